/*
 * Dialog button handler that only stores "Rated" as 1 in the given preferences, the same key and
 * value RateAppListener writes.
 */
package app.calc;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class RatePreferenceListener implements DialogInterface.OnClickListener {

    public final SharedPreferences prefs;

    public RatePreferenceListener(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        prefs.edit().putInt("Rated", 1).apply();
    }
}
