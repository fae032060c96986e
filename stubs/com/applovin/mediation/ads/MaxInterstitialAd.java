// Stand-in for the AppLovin MAX interstitial (an ad service, not rebuilt here). It makes no
// network call: a load makes it ready at once, and showing it opens a plain "Ad" dialog.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.AlertDialog;

public class MaxInterstitialAd {

    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void loadAd() {
        // Ready at once; real loads finish asynchronously.
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        ready = false;
        new AlertDialog.Builder(activity).setMessage("Ad").show();
    }
}
