/*
 * Drives the LCM screen the same way, through its multiples, division and prime tabs and the
 * flattened solutionContainer. The checks include the multiples lists, the division ladders in
 * stepViews and how the prime method splits common and non-common factors. They also cover the
 * dots in long multiple lists, the spinner, keypad and focus behaviour, and rejected input, for
 * two to nine numbers.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.arslan.lcmhcfcs.MainActivity;
import com.arslan.lcmhcfcs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LcmScreenTest {

    MainActivity activity;
    LcmFragment lcm;

    @Before
    public void start() {
        activity = Screens.start();
        lcm = Screens.lcm(activity);
    }

    /** Clears every field with AC, then types the values into the first fields. */
    void enter(int... values) {
        // enter is called several times in one test and the keys only append digits, so each field
        // must start empty.
        lcm.allClearCard.performClick();
        Screens.enter(lcm.countSpinner, lcm.numberLabels, Screens.keys(lcm), values);
    }

    String solve(View tab) {
        tab.performClick();
        return Screens.text(lcm.solutionContainer);
    }

    @Test
    public void countSpinnerShowsThatManyCardsAndIsRestored() {
        // Position 2 stands for four numbers, so cards 0 to 3 show.
        Screens.pick(lcm.countSpinner, 2);
        assertEquals(View.VISIBLE, lcm.numberCards[3].getVisibility());
        assertEquals(View.GONE, lcm.numberCards[4].getVisibility());

        // Screens.lcm clicks show_lcm and idles, so "again" is a freshly built LcmFragment.
        activity.findViewById(R.id.show_hcf).performClick();
        ShadowLooper.idleMainLooper();
        LcmFragment again = Screens.lcm(activity);
        assertEquals("4", again.countSpinner.getSelectedItem());
        assertEquals(View.VISIBLE, again.numberCards[3].getVisibility());
    }

    @Test
    public void keypadEditsTheFocusedField() {
        Screens.checkKeypad(lcm.numberLabels, Screens.keys(lcm), lcm.backCard, lcm.clearCard, lcm.allClearCard);
    }

    @Test
    public void threeMethodsShowTheLcmWithSteps() {
        // Each list runs until the first common multiple: 4, 8, 12 and 6, 12.
        enter(4, 6);
        String multiples = solve(lcm.multiplesTab);
        assertTrue(multiples.contains("\n4: \n6: \n\n4, 8, 12\n6, 12\n"));
        assertTrue(multiples.contains("Least Common Multiple (LCM) = 12"));
        assertEquals(View.GONE, LcmFragment.keyLayout.getVisibility());

        // The divisors are 2, 2, 3. A value not divisible by the current divisor is carried down
        // unchanged: 6 goes to 3, stays 3, then becomes 1. The LCM is 2 X 2 X 3 = 12.
        String division = solve(lcm.divisionTab);
        assertEquals("\n              2\n              2\n              3\n              \n", lcm.stepViews[0].getText().toString());
        assertEquals("\n4\n2\n1\n1\n", lcm.stepViews[2].getText().toString());
        assertEquals("\n6\n3\n3\n1\n", lcm.stepViews[4].getText().toString());
        assertTrue(division.contains("LCM = 2 X 2 X 3\n\nLeast Common Multiple (LCM) = 12"));

        enter(12, 18);
        String primes = solve(lcm.primeTab);
        // 12 and 18 share 2 and 3, and each keeps one more prime, 2 and 3. Both lines read in
        // descending order, "3, 2". The LCM is (3 X 2) X (3 X 2) = 36.
        assertTrue(primes.contains("12: \n18: \n\n2 X 2 X 3\n2 X 3 X 3\n"));
        assertTrue(primes.contains("Common Factors: \nNon-Common Factors: \n\n3, 2\n3, 2\n"));
        assertTrue(primes.contains("LCM = (3 X 2) X (3 X 2)\n\nLeast Common Multiple (LCM) = 36"));

        // With three or more numbers, factors shared only by later numbers count once.
        enter(8, 12, 15);
        primes = solve(lcm.primeTab);
        // 8, 12 and 15 give "Nill" on the common line, and 5, 3, 2, 2, 2 make 120. For 4, 6, 9 it
        // is again "Nill", and 3, 3, 2, 2 make 36.
        assertTrue(primes.contains("\n\nNill\n5, 3, 2, 2, 2\n"));
        assertTrue(primes.contains("LCM = (5 X 3 X 2 X 2 X 2)\n\nLeast Common Multiple (LCM) = 120"));
        enter(4, 6, 9);
        primes = solve(lcm.primeTab);
        assertTrue(primes.contains("\n\nNill\n3, 3, 2, 2\n"));
        assertTrue(primes.contains("LCM = (3 X 3 X 2 X 2)\n\nLeast Common Multiple (LCM) = 36"));
        enter(12, 18, 30);
        primes = solve(lcm.primeTab);
        // For 12, 18 and 30 the common line is 3, 2 and the rest 5, 3, 2. That gives 6 X 30 = 180.
        assertTrue(primes.contains("\n\n3, 2\n5, 3, 2\n"));
        assertTrue(primes.contains("LCM = (3 X 2) X (5 X 3 X 2)\n\nLeast Common Multiple (LCM) = 180"));
    }

    @Test
    public void divisorsAreBoundedByTheLargestInput() {
        enter(2, 3);
        assertTrue(solve(lcm.multiplesTab).contains("2, 4, 6\n3, 6\n"));
        assertTrue(solve(lcm.divisionTab).contains("LCM = 2 X 3\n\nLeast Common Multiple (LCM) = 6"));
        String primes = solve(lcm.primeTab);
        assertTrue(primes.contains("\n\nNill\n3, 2\n"));
        assertTrue(primes.contains("LCM = (3 X 2)\n\nLeast Common Multiple (LCM) = 6"));

        enter(4, 6, 9);
        assertTrue(solve(lcm.multiplesTab).contains("Least Common Multiple (LCM) = 36"));
        // The division for 4, 6, 9 needs 3 twice, giving 2 X 2 X 3 X 3 = 36.
        assertTrue(solve(lcm.divisionTab).contains("LCM = 2 X 2 X 3 X 3\n\nLeast Common Multiple (LCM) = 36"));
        assertTrue(solve(lcm.primeTab).contains("Least Common Multiple (LCM) = 36"));
    }

    @Test
    public void everySizeFromTwoToNine() {
        // lcms[n - 2] is the LCM of 2 to n + 1. For n = 2 that is {2, 3} = 6, for n = 5 it is
        // {2..6} = 60, and for n = 9 it is {2..10} = 2520.
        int[] lcms = {6, 12, 60, 60, 420, 840, 2520, 2520};
        for (int n = 2; n <= 9; n++) {
            int[] values = new int[n];
            for (int i = 0; i < n; i++) values[i] = i + 2;
            enter(values);
            String expected = "Least Common Multiple (LCM) = " + lcms[n - 2];
            assertTrue(solve(lcm.multiplesTab).contains(expected));
            assertTrue(solve(lcm.divisionTab).contains(expected));
            // The last column starts with n + 1, the last input, and ends at 1, as every ladder
            // here divides down to 1.
            String last = lcm.stepViews[2 * n].getText().toString();
            assertTrue(last, last.startsWith("\n" + (n + 1) + "\n") && last.endsWith("\n1\n"));
            assertEquals(2 * n + 1, ((ViewGroup) lcm.stepViews[0].getParent()).getChildCount());
            assertTrue(solve(lcm.primeTab).contains(expected));
        }
    }

    @Test
    public void longMultipleListsAreCutWithDots() {
        // Twelve multiples of 1 print in full. With 13 entries a run of dots follows the ninth
        // entry, and entries 10 to 13 still follow it.
        enter(1, 12);
        assertTrue(solve(lcm.multiplesTab).contains("\n1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12\n12\n"));
        enter(1, 13);
        assertTrue(solve(lcm.multiplesTab).contains("\n1, 2, 3, 4, 5, 6, 7, 8, 9, ..........10, 11, 12, 13\n13\n"));
    }

    @Test
    public void missingOrZeroInputComputesNothing() {
        enter(4, 6);
        String before = solve(lcm.multiplesTab);
        // Emptying field 1 and then typing 0 into it both keep the previous result, and both show
        // a toast that names field 1.
        lcm.numberLabels[0].setText("");
        assertEquals(before, solve(lcm.divisionTab));
        assertEquals("n1 is missing..", ShadowToast.getTextOfLatestToast());

        Screens.tap(lcm.numberLabels[0]);
        Screens.type(Screens.keys(lcm), "0");
        ShadowToast.reset();
        assertEquals(before, solve(lcm.primeTab));
        assertEquals("n1 is missing..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextAndRefocusCardsMoveFocus() {
        // With three numbers, next moves focus through fields 0, 1 and 2 and then stays on field
        // 2.
        Screens.pick(lcm.countSpinner, 1);
        Screens.tap(lcm.numberLabels[0]);
        lcm.nextCard.performClick();
        assertTrue(lcm.numberLabels[1].isFocused());
        lcm.refocusCard.performClick();
        assertTrue(lcm.numberLabels[1].isFocused());
        lcm.nextCard.performClick();
        assertTrue(lcm.numberLabels[2].isFocused());
        lcm.nextCard.performClick();
        assertTrue(lcm.numberLabels[2].isFocused());
    }

    @Test
    public void keypadShowsOnFieldTapAndHidesOnItsCard() {
        // The hide card removes the keypad, and tapping a field brings it back.
        lcm.hideCard.performClick();
        assertEquals(View.GONE, LcmFragment.keyLayout.getVisibility());
        Screens.tap(lcm.numberLabels[0]);
        assertEquals(View.VISIBLE, LcmFragment.keyLayout.getVisibility());
    }
}
