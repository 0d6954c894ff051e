package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request, which no registry here serves: an empty request that
 * the Builder makes and AdView.loadAd takes.
 */
public class AdRequest {

    private AdRequest() {
    }

    /**
     * The library's Builder also takes options such as keywords; this one only builds.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
