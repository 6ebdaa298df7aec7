package netlog;

import com.esotericsoftware.minlog.Log;

import logging.Log2;

/**
 * Sends the network library's (minlog) log lines to Log2. The lines are built by minlog itself,
 * with time, level, category and any exception's stack trace.
 */
public class NetLogger extends Log.Logger {

    @Override
    protected void print(String message) {
        Log2.info(message);
    }
}
