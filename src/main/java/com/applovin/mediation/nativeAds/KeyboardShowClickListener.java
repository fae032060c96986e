package com.applovin.mediation.nativeAds;

import android.view.View;
import android.widget.LinearLayout;

import com.arslan.lcmhcfcs.MainActivity;

/**
 * The app's own listener on a number field: a tap shows the given keypad.
 */
public final class KeyboardShowClickListener implements View.OnClickListener {

    public final LinearLayout keypad;
    public final int mode;

    public KeyboardShowClickListener(LinearLayout layout, int clickMode) {
        keypad = layout;
        mode = clickMode;
    }

    @Override
    public final void onClick(View v) {
        // The keypad shown is the one given at construction, whichever field was tapped.
        MainActivity.showKeyBoard(keypad);
    }
}
