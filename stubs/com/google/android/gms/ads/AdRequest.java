/*
 * The Builder has only build(), unlike the library's, which has setters for the request.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the mobile-ads SDK's ad request: the ad service is not rebuilt, so a request
 * carries nothing.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
