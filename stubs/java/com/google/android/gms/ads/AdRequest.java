// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK, not available as a jar).
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
