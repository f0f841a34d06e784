// Stand-in for the ad service's banner view (ads are not rebuilt): an empty View that serves no
// ad, so onAdLoaded never fires and the footers that hold it stay hidden.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends View {

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSizes(AdSize... adSizes) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(PublisherAdRequest request) {
    }

    public void destroy() {
    }
}
