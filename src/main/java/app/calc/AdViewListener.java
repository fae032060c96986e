/*
 * Handles banner ad events for the activity. A shown ad raises the activity's display count, and a
 * failed load schedules a BannerReloadRunnable ten seconds later on the shared handler. A failed
 * display falls back to the shared interstitial ad. All other callbacks do nothing.
 */
package app.calc;

import com.applovin.impl.sdk.BannerReloadRunnable;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.arslan.lcmhcfcs.MainActivity;

public final class AdViewListener implements MaxAdViewAdListener {

    public final MainActivity activity;

    public AdViewListener(final MainActivity ma) {
        activity = ma;
    }

    @Override
    public final void onAdExpanded(final MaxAd ad) {
    }

    @Override
    public final void onAdCollapsed(final MaxAd ad) {
    }

    @Override
    public final void onAdLoaded(final MaxAd ad) {
    }

    @Override
    public final void onAdDisplayed(final MaxAd ad) {
        // The pre-increment updates the activity's field before the call, so the stored count and
        // the passed value agree: a count of 3 becomes 4, and 4 is passed.
        activity.setAdCount(++activity.adDisplayCount);
    }

    @Override
    public final void onAdHidden(final MaxAd ad) {
    }

    @Override
    public final void onAdClicked(final MaxAd ad) {
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        MainActivity.handler.postDelayed(new BannerReloadRunnable(2), 10000);
    }

    @Override
    public final void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        if (!MainActivity.interstitialAd.isReady()) MainActivity.interstitialAd.loadAd();
        // Readiness is checked again after the load request, so showAd runs only if the
        // interstitial reports ready at this point. Otherwise nothing is shown for this failure.
        if (MainActivity.autoShow) if (MainActivity.interstitialAd.isReady()) MainActivity.interstitialAd.showAd(activity);
    }
}
