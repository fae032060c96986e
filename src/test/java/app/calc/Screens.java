package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.arslan.lcmhcfcs.MainActivity;
import com.arslan.lcmhcfcs.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Drives the app as a user does: starts MainActivity, picks a count, taps fields and keys. */
final class Screens {

    static MainActivity start() {
        // The activity is run through create, start and resume, so onCreate's HCF screen is in
        // place.
        return Robolectric.setupActivity(MainActivity.class);
    }

    static HcfFragment hcf(MainActivity activity) {
        // This reads whatever screen is in the container, and the cast fails while LCM is shown.
        return (HcfFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static LcmFragment lcm(MainActivity activity) {
        // Idling lets the committed fragment transaction run before the lookup.
        activity.findViewById(R.id.show_lcm).performClick();
        ShadowLooper.idleMainLooper();
        return (LcmFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Idling delivers the spinner's selection callback before the caller checks the cards.
        ShadowLooper.idleMainLooper();
    }

    static void tap(TextView field) {
        // Both steps are needed: focus picks the field the keys apply to, and the click shows the
        // keypad.
        field.requestFocus();
        field.performClick();
    }

    /** Types the value's digits on the keypad whose digit cards are given in the order 0 to 9. */
    static void type(CardView[] keys, String value) {
        // Only the digits 0 to 9 are allowed, since any other character indexes outside keys.
        for (char c : value.toCharArray()) keys[c - '0'].performClick();
    }

    /** Fills the first values.length fields through the keypad, after picking that count. */
    static void enter(Spinner spinner, TextView[] fields, CardView[] keys, int... values) {
        // The position is the count minus 2, so two to nine values are allowed.
        pick(spinner, values.length - 2);
        for (int i = 0; i < values.length; i++) {
            tap(fields[i]);
            type(keys, String.valueOf(values[i]));
        }
    }

    /** Digits, back, a long press of back and C act on the focused field; AC empties every field. */
    static void checkKeypad(TextView[] fields, CardView[] keys, CardView back, CardView clear, CardView allClear) {
        tap(fields[1]);
        type(keys, "123");
        // Keys touch only the focused field.
        assertEquals("", fields[0].getText().toString());
        assertEquals("123", fields[1].getText().toString());
        back.performClick();
        assertEquals("12", fields[1].getText().toString());
        // performLongClick returns true only if a long-click listener handled it, so back must
        // have one.
        assertTrue(back.performLongClick());
        assertEquals("", fields[1].getText().toString());
        type(keys, "4");
        clear.performClick();
        assertEquals("", fields[1].getText().toString());

        tap(fields[0]);
        type(keys, "5");
        tap(fields[1]);
        type(keys, "6");
        // AC also empties fields that are not focused.
        allClear.performClick();
        assertEquals("", fields[0].getText().toString());
        assertEquals("", fields[1].getText().toString());
    }

    static CardView[] keys(HcfFragment f) {
        return new CardView[]{f.digitZeroCard, f.digitOneCard, f.digitTwoCard, f.digitThreeCard, f.digitFourCard,
                f.digitFiveCard, f.digitSixCard, f.digitSevenCard, f.digitEightCard, f.digitNineCard};
    }

    static CardView[] keys(LcmFragment f) {
        return new CardView[]{f.zeroCard, f.oneCard, f.twoCard, f.threeCard, f.fourCard,
                f.fiveCard, f.sixCard, f.sevenCard, f.eightCard, f.nineCard};
    }

    /** All text under a view, one TextView a line. */
    static String text(View view) {
        // A TextView ends the walk with its own text and a newline.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
