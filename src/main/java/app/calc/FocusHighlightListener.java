/*
 * Highlights one input field while it has focus and opens the keyboard for its container. It
 * restores the plain look when the field loses focus. Both changes animate the scale over 200 ms.
 */
package app.calc;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arslan.lcmhcfcs.MainActivity;

public final class FocusHighlightListener implements View.OnFocusChangeListener {

    public final TextView field;
    public final LinearLayout container;

    public FocusHighlightListener(final TextView label, final LinearLayout layout) {
        field = label;
        container = layout;
    }

    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        // The branch depends on the stored field's own focus state, not on v or hasFocus. The
        // result follows that field whichever view fired the event.
        if (field.isFocused()) {
            MainActivity.showKeyBoard(container);
            // The field grows to 1.3 times its size while focused, and the else branch shrinks it
            // back to 1.
            field.animate().scaleX(1.3f).scaleY(1.3f).setDuration(200).start();
            field.setBackgroundColor(Color.parseColor("#EF7F7F"));
            field.setTextColor(Color.WHITE);
        } else {
            field.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
            field.setBackgroundColor(Color.WHITE);
            field.setTextColor(Color.GRAY);
        }
    }
}
