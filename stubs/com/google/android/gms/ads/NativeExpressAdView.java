// Stand-in for the Google Mobile Ads native express banner (the ad service is not rebuilt
// here): an empty view that stays hidden, since no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {
    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts hidden; the library's view starts visible.
        setVisibility(GONE);
    }

    /** Asks for an ad; none is ever served, so the view stays hidden. */
    public void loadAd(AdRequest request) {
    }
}
