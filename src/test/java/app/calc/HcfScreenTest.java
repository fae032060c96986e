/*
 * Drives the HCF screen through Robolectric the way a user does. Each test starts a fresh
 * MainActivity, takes its HcfFragment, fills fields through the Screens helpers and clicks a
 * method button. solve flattens resultContainer into text, one TextView per line, so the
 * assertions match substrings of that text. The tests cover the count spinner and its restore
 * after a screen switch, the keypad, the factors, division and prime methods for two to nine
 * numbers, rejected input, focus moves and when the keypad shows.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.arslan.lcmhcfcs.MainActivity;
import com.arslan.lcmhcfcs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HcfScreenTest {

    MainActivity activity;
    HcfFragment hcf;

    /**
     * Runs before every test. The activity opens on the HCF screen, so hcf can look up the
     * fragment container without clicking show_hcf first.
     */
    @Before
    public void start() {
        activity = Screens.start();
        hcf = Screens.hcf(activity);
    }

    /**
     * Picks the count values.length - 2 and types each value into the first fields. It does not
     * empty the fields first, so a test that reuses fields presses AC before calling it.
     */
    void enter(int... values) {
        Screens.enter(hcf.countSpinner, hcf.inputViews, Screens.keys(hcf), values);
    }

    /**
     * Returns the whole result text after the click. When input is rejected, this text equals the
     * text from before the click.
     */
    String solve(View method) {
        method.performClick();
        return Screens.text(hcf.resultContainer);
    }

    @Test
    public void countSpinnerShowsThatManyCardsAndIsRestored() {
        // Position 1 stands for three numbers, so cards 0 to 2 show and card 3 is gone.
        Screens.pick(hcf.countSpinner, 1);
        assertEquals(View.VISIBLE, hcf.inputCards[2].getVisibility());
        assertEquals(View.GONE, hcf.inputCards[3].getVisibility());

        // showScreen builds a new HcfFragment, and idling lets the committed transaction run.
        // "again" is therefore a new instance, and the selection of "3" has to survive on it.
        Screens.lcm(activity);
        activity.findViewById(R.id.show_hcf).performClick();
        ShadowLooper.idleMainLooper();
        HcfFragment again = Screens.hcf(activity);
        assertEquals("3", again.countSpinner.getSelectedItem());
        assertEquals(View.VISIBLE, again.inputCards[2].getVisibility());
    }

    @Test
    public void keypadEditsTheFocusedField() {
        Screens.checkKeypad(hcf.inputViews, Screens.keys(hcf), hcf.backCard, hcf.clearCard, hcf.allClearCard);
    }

    @Test
    public void threeMethodsShowTheHcfWithSteps() {
        // Factors are listed in ascending order. The common list for 12 and 18 starts at 2, so 1
        // is left out when a larger common factor exists.
        enter(12, 18);
        String factors = solve(hcf.factorsButton);
        assertTrue(factors.contains("12: \n18: \n"));
        assertTrue(factors.contains("1, 2, 3, 4, 6, 12\n1, 2, 3, 6, 9, 18\n"));
        assertTrue(factors.contains("Common Factors: 2, 3, 6"));
        assertTrue(factors.contains("Highest Common Factor (HCF) = 6"));
        // keyLayout is a static field. A calculation hides the keypad.
        assertEquals(View.GONE, HcfFragment.keyLayout.getVisibility());

        // In the division layout, the divisors sit in outputViews[0], padded with spaces, and the
        // number columns sit at even indices. Here 12 goes to 6 and then 2, and 18 goes to 9 and
        // then 3. The division stops once 2 and 3 share no divisor, so the HCF is 2 X 3 = 6.
        String division = solve(hcf.divisionButton);
        assertEquals("\n              2\n              3\n              \n", hcf.outputViews[0].getText().toString());
        assertEquals("\n12\n6\n2\n", hcf.outputViews[2].getText().toString());
        assertEquals("\n18\n9\n3\n", hcf.outputViews[4].getText().toString());
        assertTrue(division.contains("HCF = 2 X 3\n\nHighest Common Factor (HCF) = 6"));

        String primes = solve(hcf.primeButton);
        // 12 = 2 X 2 X 3 and 18 = 2 X 3 X 3. The shared 2 and 3 multiply to 6.
        assertTrue(primes.contains("12: \n18: \n\n2 X 2 X 3\n2 X 3 X 3\n"));
        assertTrue(primes.contains("HCF = 2 X 3\nHighest Common Factor (HCF) = 6"));
    }

    @Test
    public void repeatedAndMissingCommonFactors() {
        // With 8, 12 and 20 the common factors are 2 and 4. The division takes 2 twice: 8 goes to
        // 4 and then 2, 12 to 6 and then 3, and 20 to 10 and then 5. That gives an HCF of 4.
        enter(8, 12, 20);
        assertTrue(solve(hcf.factorsButton).contains("Common Factors: 2, 4\n"));
        assertTrue(solve(hcf.divisionButton).contains("HCF = 2 X 2\n"));
        assertTrue(solve(hcf.primeButton).contains("HCF = 2 X 2\nHighest Common Factor (HCF) = 4"));

        hcf.allClearCard.performClick();
        // 4 and 9 share only 1. The factors method lists just 1, and the division shows "HCF = 1"
        // with no "|" drawn.
        enter(4, 9);
        assertTrue(solve(hcf.factorsButton).contains("Common Factors: 1\n\nHighest Common Factor (HCF) = 1"));
        String division = solve(hcf.divisionButton);
        assertTrue(division.contains("HCF = 1\n\nHighest Common Factor (HCF) = 1"));
        assertFalse(division.contains("|"));
        assertTrue(solve(hcf.primeButton).contains("HCF = 1\nHighest Common Factor (HCF) = 1"));
    }

    @Test
    public void everyCountFromTwoToNine() {
        // 12 and 18 already fix the HCF at 6, and every later value is a multiple of 6. So the
        // first n values keep the common factors 2, 3, 6 for any n.
        int[] all = {12, 18, 30, 42, 54, 66, 78, 90, 102};
        for (int n = 2; n <= 9; n++) {
            hcf.allClearCard.performClick();
            enter(java.util.Arrays.copyOf(all, n));
            assertTrue(solve(hcf.factorsButton).contains("Common Factors: 2, 3, 6\n\nHighest Common Factor (HCF) = 6"));
            assertTrue(solve(hcf.divisionButton).contains("HCF = 2 X 3\n\nHighest Common Factor (HCF) = 6"));
            int last = all[n - 1];
            // The last number sits in column 2n as last, last/2 and last/6. For n = 3 that is 30,
            // 15, 5. The layout holds 2n + 1 children, for example 5 for three numbers.
            assertEquals("\n" + last + "\n" + last / 2 + "\n" + last / 6 + "\n", hcf.outputViews[2 * n].getText().toString());
            assertEquals(2 * n + 1, ((android.view.ViewGroup) hcf.outputViews[0].getParent()).getChildCount());
            assertTrue(solve(hcf.primeButton).contains("HCF = 2 X 3\nHighest Common Factor (HCF) = 6"));
        }
    }

    @Test
    public void missingOrZeroInputComputesNothing() {
        enter(12, 18);
        String before = solve(hcf.factorsButton);
        // Emptying field 2 makes the division click keep the previous result and show a toast that
        // names that field.
        hcf.inputViews[1].setText("");
        assertEquals(before, solve(hcf.divisionButton));
        assertEquals("n2 is missing..", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Screens.text(hcf.resultContainer));

        Screens.tap(hcf.inputViews[1]);
        // A 0 typed on the keypad is rejected with the same toast. The reset makes sure the
        // assertion below reads a new toast, not the earlier one.
        Screens.type(Screens.keys(hcf), "0");
        ShadowToast.reset();
        assertEquals(before, solve(hcf.primeButton));
        assertEquals("n2 is missing..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextAndRefocusCardsMoveFocus() {
        // With the default count of two, next moves focus from field 0 to field 1, and refocus
        // keeps it on field 1.
        Screens.tap(hcf.inputViews[0]);
        hcf.nextCard.performClick();
        assertTrue(hcf.inputViews[1].isFocused());
        hcf.refocusCard.performClick();
        assertTrue(hcf.inputViews[1].isFocused());
        // the last field in use is not advanced from
        hcf.nextCard.performClick();
        assertTrue(hcf.inputViews[1].isFocused());
    }

    @Test
    public void keypadShowsOnFieldTapAndHidesOnItsCard() {
        hcf.hideCard.performClick();
        assertEquals(View.GONE, HcfFragment.keyLayout.getVisibility());
        Screens.tap(hcf.inputViews[0]);
        assertEquals(View.VISIBLE, HcfFragment.keyLayout.getVisibility());
        hcf.hideCard.performClick();
        // After the keypad is hidden, focus alone, without a click, shows it again. The focused
        // field's text is drawn white.
        hcf.inputViews[1].requestFocus();
        assertEquals(View.VISIBLE, HcfFragment.keyLayout.getVisibility());
        assertEquals(android.graphics.Color.WHITE, hcf.inputViews[1].getCurrentTextColor());
    }
}
