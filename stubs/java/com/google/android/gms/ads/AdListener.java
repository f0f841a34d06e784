// Stand-in for the ad service's listener (ads are not rebuilt): the stand-in PublisherAdView
// never calls it, since no ad is ever served.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
