// Stand-in for com.facebook.w_2, an R8-obfuscated Facebook SDK core class (AAR only). p() answers
// whether automatic app-event logging is on; this stand-in logs nothing, so it is off.
package com.facebook;

public final class w_2 {

    private w_2() {
    }

    public static boolean p() {
        return false;
    }
}
