package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the given view while the control it belongs to is touched, and returns false so that the
 * control's own click and long-click listeners still fire.
 */
public final class TouchEffectListener implements View.OnTouchListener {

    public final View view;
    public final int mode;

    public TouchEffectListener(View pressedView, int effectMode) {
        this.view = pressedView;
        this.mode = effectMode;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Half alpha marks the press. The given view changes, not v, so an icon card can
                // dim its image.
                view.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL also restores the view, else a press dragged off or taken by a parent would
            // stay dim.
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1f);
                break;
        }
        return false;
    }
}
