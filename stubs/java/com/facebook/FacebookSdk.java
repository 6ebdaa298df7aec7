// Stand-in for com.facebook.FacebookSdk (Facebook SDK core, AAR only). O(Context) is the obfuscated
// sdkInitialize, as the code calls it; nothing is started.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void O(Context context) {
        // No SDK behind this stand-in: login and app events are not available.
    }
}
