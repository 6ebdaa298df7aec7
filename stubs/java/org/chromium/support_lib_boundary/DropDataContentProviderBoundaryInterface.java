// Stand-in for org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface (the WebView support-library boundary
// interfaces shipped inside androidx.webkit, an AAR that plain Maven cannot use).
package org.chromium.support_lib_boundary;

public interface DropDataContentProviderBoundaryInterface {
}
