/*
 * libGDX Logger that forwards to a Logger2 sink instead of printing: debug and info go to info,
 * and both error forms go to errorValue, with the throwable passed to exception afterwards. With a
 * null sink each method returns early.
 */
package app.logging2;

import com.badlogic.gdx.utils.Logger;

import logging.Logger2;

public class LoggerProxy extends Logger {
  private final Logger2 sink;

  public LoggerProxy(Logger2 sink) {
    // debug level (3) when a sink is present, otherwise none (0)
    super("GdxLoggerProxy", sink != null ? 3 : 0);
    this.sink = sink;
  }

  @Override
  public void debug(String message) {
    if (sink == null) return;

    sink.info(message);
  }

  @Override
  public void info(String message) {
    if (sink == null) return;

    sink.info(message);
  }

  @Override
  public void error(String message) {
    if (sink == null) return;

    sink.errorValue(message);
  }

  @Override
  public void error(String message, Throwable exception) {
    if (sink == null) return;

    sink.errorValue(message);
    sink.exception(exception);
  }
}
