/*
 * Stand-in for the ad service's banner: a plain text view that shows where the ad would be once
 * MainActivity has asked for it. No ad is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public final class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the request and fetches nothing, where the real loadAd requests an ad.
     */
    public void loadAd(AdRequest request) {
        setText("Ad banner (stand-in)");
    }
}
