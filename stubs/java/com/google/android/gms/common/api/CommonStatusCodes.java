// Stand-in for com.google.android.gms.common.api.CommonStatusCodes (Google Play services base, an
// AAR that plain Maven cannot use).
package com.google.android.gms.common.api;

public class CommonStatusCodes {

    /** The user closed the flow. */
    public static final int CANCELED = 16;

    /** Google Play services are not there to answer. */
    public static final int API_NOT_CONNECTED = 17;

    protected CommonStatusCodes() {
    }
}
