/*
 * Writes info to standard output and errors to standard error, formatting with String.format where
 * a format is given.
 */
package logging;

public class SystemLogger implements Logger2 {
	
	@Override public void error(String format, Object... args) {
		System.err.println(String.format(format, args));
	}

	@Override public void info(Object obj) {
		System.out.println(obj);
	}

	@Override public void infof(String format, Object... args) {
		System.out.println(String.format(format, args));
	}

	@Override public void errorValue(Object obj) {
		System.err.println(obj);
	}

	/**
	 * A null throwable is ignored rather than printed.
	 */
	@Override public void exception(Throwable thr) {
		if (thr != null) {
			thr.printStackTrace();
		}
	}

}
