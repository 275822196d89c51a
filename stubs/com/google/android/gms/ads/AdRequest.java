/*
 * Stand-in for the ad service's AdRequest: an ad service is not rebuilt here; this lets
 * MainActivity ask for its banner.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
