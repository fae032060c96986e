package com.applovin.impl.sdk;

import com.arslan.lcmhcfcs.MainActivity;

/**
 * The app's own retry of a failed banner load: loads the banner again.
 */
public final class BannerReloadRunnable implements Runnable {

    public final int mode;

    public BannerReloadRunnable(int retryMode) {
        mode = retryMode;
    }

    @Override
    public final void run() {
        // The reload goes through the shared static banner, which onCreate sets before its first
        // load.
        MainActivity.adView.loadAd();
    }
}
