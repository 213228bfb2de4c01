// Stand-in for Google Mobile Ads' AdRequest: an empty request; every load ends in ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Posts "no fill" to the main looper; the listener is read when the post runs. */
    static void postNoFill(final Object ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener l = ad instanceof AdView ? ((AdView) ad).listener : ((InterstitialAd) ad).listener;
                if (l != null) l.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }
}
