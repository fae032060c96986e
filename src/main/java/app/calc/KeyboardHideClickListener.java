package app.calc;

import android.view.View;

import com.arslan.lcmhcfcs.MainActivity;

/**
 * Hides the on-screen keyboard for whichever fragment the mode selects.
 */
public final class KeyboardHideClickListener implements View.OnClickListener {

    public final int mode;

    public KeyboardHideClickListener(int hideKeyboardType) {
        this.mode = hideKeyboardType;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 uses the HCF fragment's keyLayout, and any other mode uses the LCM fragment's
        // keyLayout.
        switch (mode) {
            case 0:
                MainActivity.hideKeyBoard(HcfFragment.keyLayout);
                break;

            default:
                MainActivity.hideKeyBoard(LcmFragment.keyLayout);
                break;


        }
    }
}
