// Stand-in for androidx.work.Logger (androidx.work, an AAR that plain Maven cannot use). a(...) is
// the obfuscated debug(...), as the code calls it; messages go to android.util.Log.
package androidx.work;

import android.util.Log;

public class Logger {

    private static final String TAG_PREFIX = "WM-";
    // android.util.Log tags longer than this are rejected on older releases
    private static final int MAX_TAG_LENGTH = 23;

    private static final Logger INSTANCE = new Logger();

    protected Logger() {
    }

    public static Logger get() {
        return INSTANCE;
    }

    public static String tagWithPrefix(String tag) {
        String prefixed = TAG_PREFIX + tag;
        return prefixed.length() <= MAX_TAG_LENGTH ? prefixed : prefixed.substring(0, MAX_TAG_LENGTH);
    }

    public void a(String tag, String message) {
        Log.d(tag, message);
    }
}
