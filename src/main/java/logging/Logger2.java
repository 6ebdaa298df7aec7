/*
 * Logging contract with formatted and plain variants of info and error output, plus exception
 * reporting.
 */
package logging;

public interface Logger2 {
	
	public void error(String format, Object... args);
	public void info(Object logValue);
	public void infof(String format, Object... args);
	public void errorValue(Object logValue);
	public void exception(Throwable t);

}
