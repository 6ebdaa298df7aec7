/*
 * Static entry point that forwards every logging call to one shared CompositeLogger, so output
 * goes nowhere until addLogger registers a destination.
 */
package logging;

public final class Log2 {

    private static CompositeLogger root = new CompositeLogger();

    public static void exception(Throwable t) {
    	root.exception(t);
    }

    /**
     * Returns the shared root itself, so loggers added later also receive calls made through this
     * reference.
     */
    public static Logger2 getLogger() {
        return root;
    }

    public static void info(Object logValue) {
    	root.info(logValue);
    }

    public static void infof(String format, Object... args) {
        root.infof(format, args);
    }

    public static void errorValue(Object logValue) {
    	root.errorValue(logValue);
    }

    public static void error(String format, Object... args) {
        root.error(format, args);
    }

	public static void addLogger(Logger2 logger) {
		root.addLogger(logger);
	}


}
