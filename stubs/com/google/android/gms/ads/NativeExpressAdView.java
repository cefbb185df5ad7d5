package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the mobile-ads SDK's ad view: the ad service is not rebuilt, so it is an empty
 * view that can sit in a layout, and loading an ad does nothing.
 */
public class NativeExpressAdView extends FrameLayout {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The SDK requests and shows an ad here.
     */
    public void loadAd(AdRequest request) {
    }
}
