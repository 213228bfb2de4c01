// Stand-in for Google Mobile Ads' AdView: an empty FrameLayout; loadAd always posts onAdFailedToLoad(3 = no fill)
// to the main thread after returning (the listener is read at delivery, so it may be set after loadAd);
// destroy() drops the listener, so a destroyed banner reports nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    AdListener listener;
    String adUnitId;
    AdSize adSize;

    public AdView(Context context) { super(context); }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public void setAdSize(AdSize adSize) { this.adSize = adSize; }
    public void setAdListener(AdListener listener) { this.listener = listener; }
    public void loadAd(AdRequest request) { AdRequest.postNoFill(this); }
    public void destroy() { listener = null; }
}
