package app.calc;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.arslan.lcmhcfcs.MainActivity;

/**
 * Applies a keypad key to the focused input, or "allClear" to every input. Type 0 uses an
 * HcfFragment's inputViews, and any other type an LcmFragment's numberLabels.
 */
public final class KeyClickListener implements View.OnClickListener {

    public final Fragment fragment;
    public final String key;
    public final int type;

    public KeyClickListener(Fragment fragment, String key, int keyType) {
        this.fragment = fragment;
        this.key = key;
        this.type = keyType;
    }

    @Override
    public final void onClick(View v) {
        // The type picks which fragment's fields are used, and the cast fails if the fragment is
        // not of that class.
        TextView[] views = type == 0 ? ((HcfFragment) fragment).inputViews : ((LcmFragment) fragment).numberLabels;
        // This always walks nine fields, and allClear empties each one, focused or not.
        for (int i = 0; i < 9; i++) {
            if (views[i].isFocused() || key.equals("allClear")) {
                MainActivity.applyKey(views[i], key);
            }
        }
    }
}
