// Stand-in for com.facebook.internal.a_2, an R8-obfuscated Facebook SDK core class (AAR only), here
// only named as a type.
package com.facebook.internal;

public final class a_2 {

    private a_2() {
    }
}
