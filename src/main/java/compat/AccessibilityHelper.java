package compat;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * This holds static accessibility helpers and no state.
 */
public final class AccessibilityHelper {

    /** Marks the view as a heading for accessibility services. */
    public static void markHeading(View view) {
        ViewCompat.setAccessibilityHeading(view, true);
    }
}
