// Stand-in for com.facebook.l_2, an R8-obfuscated Facebook SDK core type (AAR only), here only
// named as a type.
package com.facebook;

public interface l_2<RESULT> {
}
