/*
 * Routes libGDX application logging to a Logger2 sink, and does nothing when the sink is null.
 * Each message is formatted as "tag: message". debug and log both go to infof, while error goes to
 * error. The overloads that take a Throwable pass it to exception after the message.
 */
package app.logging2;

import com.badlogic.gdx.ApplicationLogger;

import logging.Logger2;

public class ApplicationLoggerAdapter implements ApplicationLogger {
    private final Logger2 sink;

    public ApplicationLoggerAdapter(Logger2 sink) {
        this.sink = sink;
    }

    @Override
    public void debug(String tag, String message) {
        if (sink == null) return;

        // debug has no separate level here; it is logged at info like log.
        sink.infof("%s: %s", tag, message);
    }

    @Override
    public void error(String tag, String message) {
        if (sink == null) return;

        sink.error("%s: %s", tag, message);
    }

    @Override
    public void log(String tag, String message) {
        if (sink == null) return;

        sink.infof("%s: %s", tag, message);
    }

    @Override
    public void debug(String tag, String message, Throwable exception) {
        if (sink == null) return;

        sink.infof("%s: %s", tag, message);
        sink.exception(exception);
    }

    @Override
    public void error(String tag, String message, Throwable exception) {
        if (sink == null) return;

        sink.error("%s: %s", tag, message);
        sink.exception(exception);
    }

    @Override
    public void log(String tag, String message, Throwable exception) {
        if (sink == null) return;

        sink.infof("%s: %s", tag, message);
        sink.exception(exception);
    }
}
