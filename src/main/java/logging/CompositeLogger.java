/*
 * Forwards each logging call to every registered logger in the order they were added, passing the
 * same format and arguments unchanged. With no loggers registered, every call does nothing.
 */
package logging;

import com.badlogic.gdx.utils.Array;

public class CompositeLogger implements Logger2 {

	protected final Array<Logger2> loggers = new Array<>();
	
	@Override
	public void error(String format, Object... args) {
		for (int i = 0; i < loggers.size; i++) {
			loggers.get(i).error(format, args);
		}
	}

	@Override
	public void info(Object logValue) {
		for (int i = 0; i < loggers.size; i++) {
			loggers.get(i).info(logValue);
		}		
	}

	@Override
	public void infof(String format, Object... args) {
		for (int i = 0; i < loggers.size; i++) {
			loggers.get(i).infof(format, args);
		}		
	}
	
	@Override
	public void errorValue(Object value) {
		for (int i = 0; i < loggers.size; i++) {
			loggers.get(i).errorValue(value);
		}		
	}
	
	@Override
	public void exception(Throwable t) {
		for (int i = 0; i < loggers.size; i++) {
			loggers.get(i).exception(t);
		}
	}
	
	/**
	 * Duplicates are not filtered, so a logger added twice receives each message twice.
	 */
	public void addLogger(Logger2 logger) {
		loggers.add(logger);
	}
	
}
