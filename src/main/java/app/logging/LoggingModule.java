/*
 * Sets up logging as the module named "log". libGDX application log output goes through an
 * ApplicationLoggerAdapter over Log2's logger, and a SystemLogger is added to Log2. minlog output
 * goes to a NetLogger, at a level chosen from the application's mode.
 */
package app.logging;

import com.badlogic.gdx.Gdx;
import com.melbeno.core.Mode;

import app.core2.BaseApplication;
import app.logging2.ApplicationLoggerAdapter;
import logging.Log2;
import logging.SystemLogger;
import app.module.Module;
import netlog.NetLogger;

public class LoggingModule extends Module {

    public LoggingModule() {
        super("log");
    }

    @Override
    public void init(BaseApplication core) {
        // Gdx.app must already be set when init runs, or this line throws a NullPointerException.
        Gdx.app.setApplicationLogger(new ApplicationLoggerAdapter(Log2.getLogger()));
    }

    @Override
    public void start(BaseApplication core) {
        com.esotericsoftware.minlog.Log.setLogger(new NetLogger());
        // PRODUCTION mode gets LEVEL_WARN, so minlog info and debug messages are dropped; every
        // other mode gets LEVEL_INFO.
        com.esotericsoftware.minlog.Log.set(core.getMode().equals(Mode.PRODUCTION) ? com.esotericsoftware.minlog.Log.LEVEL_WARN : com.esotericsoftware.minlog.Log.LEVEL_INFO);
    }

    @Override
    public int getPriority() {
        return 999;
    }

    @Override
    public void registerExtensions(BaseApplication core) {
        Log2.addLogger(new SystemLogger());
    }
}
