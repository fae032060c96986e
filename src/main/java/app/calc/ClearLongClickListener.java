/*
 * Type 0 scans the first nine of HcfFragment.inputViews and any other type the first nine of
 * LcmFragment.numberLabels, passing each focused one to MainActivity.applyKey.
 */
package app.calc;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.arslan.lcmhcfcs.MainActivity;

/**
 * On a long press of back, applies "backLong" to whichever input currently has focus.
 */
public final class ClearLongClickListener implements View.OnLongClickListener {

    /**
     * Must match the fragment passed in, or the cast fails with ClassCastException.
     */
    public final int type;
    public final Fragment fragment;

    public ClearLongClickListener(int clearType, Fragment fragment) {
        this.type = clearType;
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (type) {
            case 0:
                for (int i = 0; i < 9; i++) {
                    TextView[] views = ((HcfFragment) fragment).inputViews;
                    if (views[i].isFocused()) {
                        MainActivity.applyKey(views[i], "backLong");
                    }
                }
                // Returning true consumes the long press, so a regular click does not also fire.
                return true;

            default:
                for (int i = 0; i < 9; i++) {
                    TextView[] views = ((LcmFragment) fragment).numberLabels;
                    if (views[i].isFocused()) {
                        MainActivity.applyKey(views[i], "backLong");
                    }
                }
                return true;

        }
    }
}
