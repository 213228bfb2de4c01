// Stand-in for Google Mobile Ads' InterstitialAd: no ad network, so loadAd always posts onAdFailedToLoad(3 = no fill)
// to the main thread after returning; isLoaded() is always false, show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    AdListener listener;
    String adUnitId;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public void setAdListener(AdListener listener) { this.listener = listener; }
    public void loadAd(AdRequest request) { AdRequest.postNoFill(this); }
    public boolean isLoaded() { return false; }
    public void show() {}
}
