// Stand-in for androidx.lifecycle.h_2, an R8-obfuscated androidx.lifecycle interface (an AAR that
// plain Maven cannot use), here only named as a supertype.
package androidx.lifecycle;

public interface h_2 {
}
