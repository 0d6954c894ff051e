package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad service's banner view, which no registry here serves. It inflates from a
 * layout like the real one; with no ad service to ask, loadAd leaves the slot empty.
 */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here; the library's AdView requests and shows an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
