/*
 * Checks the rate prompt that back shows until Rated is 1, and the banner and interstitial
 * callbacks. The ad classes run under test here: a banner load raises adDisplayCount, and a shown
 * interstitial appears as an AlertDialog whose message is "Ad". The rate, no-thanks and later
 * buttons each get their own check of the stored flag and of started activities.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.arslan.lcmhcfcs.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RatingAndAdsTest {

    MainActivity activity;

    @Before
    public void start() {
        // autoShow is static and outlives each activity, so a value set by one test would
        // otherwise leak into the next.
        MainActivity.autoShow = false;
        activity = Screens.start();
    }

    AlertDialog prompt() {
        activity.onBackPressed();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idling runs any work the button posted before the caller asserts.
     */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rateOpensTheStorePageAndMarksRated() {
        // Rate starts an activity for the store's market: URI and stores Rated = 1.
        press(prompt(), DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.lcmhcfcs"), store.getData());
        assertEquals(1, MainActivity.preferences.getInt("Rated", 0));

        // with no app for the market: link, the web page is opened
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.lcmhcfcs"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        new RateAppListener(activity, MainActivity.preferences).onClick(null, 0);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());

        ShadowAlertDialog.reset();
        // Once rated, back shows no dialog and finishes the activity through super.onBackPressed.
        activity.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterOnlyClosesAndNoThanksMarksRated() {
        AlertDialog later = prompt();
        // Later closes the dialog and writes nothing. No thanks starts no activity and stores
        // Rated = 1.
        press(later, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(later.isShowing());
        assertEquals(0, MainActivity.preferences.getInt("Rated", 0));

        press(prompt(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, MainActivity.preferences.getInt("Rated", 0));
    }

    @Test
    public void displayedBannerAdsAreCountedAcrossRestarts() {
        // The first start loads one banner, counted both in the field and in preferences. A second
        // start in the same test begins from the stored 1 and ends at 2.
        assertEquals(1, activity.adDisplayCount);
        assertEquals(1, MainActivity.preferences.getInt("adDisplayCount", 0));
        assertEquals(2, Screens.start().adDisplayCount);
    }

    @Test
    public void failedBannerLoadIsRetriedAfterTenSeconds() {
        // After a failed load nothing runs within 9 seconds. The reload comes at 10 seconds and
        // raises the count to 2.
        new AdViewListener(activity).onAdLoadFailed("banner", null);
        ShadowLooper.idleMainLooper(9, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, activity.adDisplayCount);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, activity.adDisplayCount);
    }

    @Test
    public void interstitialShowsAtCalculationsAndAfterAFailedDisplay() {
        AdViewListener banner = new AdViewListener(activity);
        // A display failure with autoShow false leaves the interstitial ready without showing it.
        banner.onAdDisplayFailed(null, null);
        assertTrue(MainActivity.interstitialAd.isReady());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        HcfFragment hcf = Screens.hcf(activity);
        Screens.enter(hcf.countSpinner, hcf.inputViews, Screens.keys(hcf), 12, 18);
        // A calculation with the interstitial ready shows it, and afterwards it is no longer
        // ready.
        hcf.factorsButton.performClick();
        assertEquals("Ad", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(MainActivity.interstitialAd.isReady());

        ShadowAlertDialog.reset();
        // The next calculation finds nothing ready, so it loads and sets autoShow. The following
        // display failure then shows the interstitial.
        hcf.divisionButton.performClick();
        assertTrue(MainActivity.autoShow);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        banner.onAdDisplayFailed(null, null);
        assertEquals("Ad", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
