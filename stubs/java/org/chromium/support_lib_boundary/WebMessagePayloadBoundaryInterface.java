// Stand-in for org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface (the WebView support-library boundary
// interfaces shipped inside androidx.webkit, an AAR that plain Maven cannot use).
package org.chromium.support_lib_boundary;

public interface WebMessagePayloadBoundaryInterface {

    /**
     * 0 for a string payload, 1 for an array buffer.
     */
    int getType();

    String getAsString();

    byte[] getAsArrayBuffer();
}
