// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK, not available as a jar).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    /** The code the SDK uses when it has no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
