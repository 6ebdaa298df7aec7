/*
 * Returns a new, unconfigured Android ad-services DeletionRequest builder on each call.
 */
package deletion;

import android.adservices.measurement.DeletionRequest;

public final class DeletionRequestBuilders {

    public static DeletionRequest.Builder newBuilder() {
        return new DeletionRequest.Builder();
    }

}
