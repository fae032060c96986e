/*
 * Dialog button handler that opens the app's store page through the market: scheme. If no activity
 * handles that link, it opens the web store page instead. It then records "Rated" as 1 in the
 * given preferences.
 */
package app.calc;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.arslan.lcmhcfcs.MainActivity;

public final class RateAppListener implements DialogInterface.OnClickListener {

    public final SharedPreferences prefs;
    public final MainActivity activity;

    public RateAppListener(final MainActivity ma, final SharedPreferences shf) {
        activity = ma;
        prefs = shf;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.lcmhcfcs")));
        } catch (ActivityNotFoundException anf) {
            // Fallback for devices without an app that handles market: links.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.lcmhcfcs")));
        }
        // Runs after either branch. If the fallback also throws, the exception propagates and the
        // flag is not written. apply saves without blocking the click.
        prefs.edit().putInt("Rated", 1).apply();
    }
}
