/*
 * Computes the least common multiple of up to nine integers held in inputNumbers, either as one
 * number through computeLcm or as an on-screen division ladder through showSolution. Both use
 * trial division: a divisor starting at 2 is retried while it divides any entry, each hit is
 * recorded, and the product of the hits is the result. computeLcm divides a copy, but showSolution
 * divides inputNumbers in place, so a computeLcm call after it sees the reduced values.
 * onCreateView looks up and wires the input boxes, keypad and tabs, and the spinner position is
 * written in onPause and read back in onCreateView under one preferences key.
 */
package app.calc;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.applovin.mediation.nativeAds.KeyboardShowClickListener;
import com.arslan.lcmhcfcs.MainActivity;
import com.arslan.lcmhcfcs.R;

import java.util.ArrayList;
import java.util.Collections;

import compat.AccessibilityHelper;
import touch.TouchEffectListener;
import listeners.SpinnerSelectionListener;
import comparators.FactorComparator;

/**
 * Most fields are public, non-final view references assigned in onCreateView, so they stay null
 * until that has run, and showSolution and onPause depend on it having run.
 */
public class LcmFragment extends Fragment{
   public TextView clearLabel;
   public TextView allClearLabel;
   /**
    * Static, so one reference is shared by every instance of this fragment; each onCreateView call
    * overwrites it with its own layout's key panel, which the input boxes' listeners are then
    * given.
    */
   public static LinearLayout keyLayout;
   /**
    * Parent for the generated solution; showSolution empties it with removeAllViews before each
    * rebuild, so only the latest solution is shown.
    */
   public LinearLayout solutionContainer;
   /**
    * Slot i of numberLabels and numberCards belongs to input i; onCreateView fills both from the
    * one-to-nine ids in matching order.
    */
   public final TextView[] numberLabels = new TextView[9];
   public final CardView[] numberCards = new CardView[9];

   public Spinner countSpinner;
   /**
    * Replaced in onCreateView by the strings 2 through 9, so spinner position p stands for a count
    * of p + 2: position 0 is two numbers, position 7 is nine.
    */
   public String[] spinnerItems = new String[8];
    public TextView multiplesTab;
    public TextView divisionTab;
    public TextView primeTab;

    public CardView oneCard;
    public CardView twoCard;
    public CardView threeCard;
    public CardView fourCard;
    public CardView fiveCard;
    public CardView sixCard;
    public CardView sevenCard;
    public CardView eightCard;
    public CardView nineCard;
    public CardView zeroCard;

    public CardView backCard;
    public CardView hideCard;
    public CardView clearCard;
    public CardView allClearCard;

    public CardView refocusCard;
    public CardView nextCard;

    public ImageView backIcon;
    public ImageView hideIcon;
    public ImageView refocusIcon;
    public ImageView nextIcon;

    /**
     * The entered values read by both computeLcm and showSolution; its 9 slots cap the count, and
     * showSolution overwrites the entries with their reduced quotients.
     */
    public final int[] inputNumbers = new int[9];
    /**
     * One TextView per ladder column: slot 0 holds the divisors, odd slots 1 to 17 the bar
     * separators, even slots 2 to 18 the numbers, and slot 21 the final product line. showSolution
     * recreates all 22 on each call.
     */
    public final TextView[] stepViews = new TextView[22];

    /**
     * Shared comparator instance that computeLcm and showSolution use to put the largest input
     * last.
     */
    public final FactorComparator ascendingComparator = new FactorComparator(2);
    public final FactorComparator descendingComparator = new FactorComparator(3);

    // ------------------------------------------------------------------
    // LCM Computation
    // ------------------------------------------------------------------
    public final Integer computeLcm(int count) {
        // Returns the product of the divisors found while reducing the first count entries of
        // inputNumbers, which for positive entries is their least common multiple, autoboxed to
        // Integer. count must be from 1 to 9: arraycopy throws for a count above the 9-slot
        // source, and a count of 0 or less leaves the list below empty.
        int currentPrime;
        boolean foundPrime;
        ArrayList<Integer> primeFactors = new ArrayList<>();
        // Working copy, so the divisions below leave inputNumbers untouched; only its first count
        // slots are used.
        int[] inputCopy = new int[10];
        // A negative count skips the copy, but the empty list below then makes get throw.
        if (count >= 0) {
            System.arraycopy(inputNumbers, 0, inputCopy, 0, count);
        }

        // Boxed copy of the inputs used only to find the maximum; the factoring itself works on
        // inputCopy.
        ArrayList<Integer> prefixPrimes = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            prefixPrimes.add(inputCopy[i]);
        }

        // The list is sorted only so that its last element can serve as the loop bound below. The
        // comparator built with 2 sorts ascending, so that element is the largest input.
        Collections.sort(prefixPrimes, ascendingComparator);
        // An empty prefix (count of 0) makes this get throw IndexOutOfBoundsException, so
        // callers need count >= 1.
        int max = prefixPrimes.get(prefixPrimes.size() - 1);

        // Every divisor that reaches primeFactors is prime: a divisor d is tried only after every
        // smaller divisor has been retried until no entry takes it, so a composite such as 4 finds
        // no entry still divisible by 2 and is passed over.
        currentPrime = 2;
        // The loop runs while the divisor is at most the largest input, so a factor that appears
        // only in the largest input is still tried. With 4 and 9 the bound is 9, the divisors found
        // are 2, 2, 3, 3, and the product is 2*2*3*3 = 36.
        while (currentPrime <= max) {
            // Reset for each pass so it records whether this pass divided at least one entry.
            foundPrime = false;
            // Each entry the divisor divides is divided exactly once per pass, so a factor shared
            // by several inputs is recorded once, as the LCM needs: with 6 and 8 the first pass at
            // 2 turns them into 3 and 4 and records a single 2.
            for (int i = 0; i < count; i++) {
                // A zero entry is divisible by every divisor and stays zero. That keeps this test
                // true on every pass, so the loop ends only because the divisor is bounded by the
                // largest input.
                if (inputCopy[i] % currentPrime == 0) {
                    inputCopy[i] /= currentPrime;
                    foundPrime = true;
                }
            }
            // With 6 and 8 the passes record 2, 2, 2 (8 needs three), then 3 for the 3 left from
            // 6, and the divisor runs on to 8 with no further hits, giving 2*2*2*3 = 24.
            if (foundPrime) {
                primeFactors.add(currentPrime);
                // try the same divisor again on the next pass
                currentPrime--;
            }
            // After a hit this cancels the decrement above; with no hit it moves on to the next
            // divisor.
            currentPrime++;
        }

        // Starting at 1 makes an empty factor list yield 1, as happens when every input is 1 and
        // the bound stops the loop at once. The product is an int, so Java's wrapping arithmetic
        // applies past Integer.MAX_VALUE.
        int lcm = 1;
        for (int i = 0; i < primeFactors.size(); i++) {
            lcm *= primeFactors.get(i);
        }
        return lcm;
    }

    /**
     * Attaches the first rowCount columns of stepViews to parent in index order, which is left to
     * right in showSolution's horizontal row. It relies on showSolution having just created those
     * views, because Android throws IllegalStateException when a view that already has a parent is
     * added again.
     */
    public final void addStepRows(LinearLayout parent, int rowCount) {
        for (int i = 0; i < rowCount; i++) {
            parent.addView(stepViews[i]);
        }
    }

    /**
     * Each key gets its own KeyClickListener holding this fragment and the given string (a digit,
     * back, clear or allClear); a later setOnClickListener on the same card replaces it, because a
     * view keeps a single click listener.
     */
    public final void bindKey(CardView key, String value) {
        key.setOnClickListener(new KeyClickListener(this, value, 1));
    }

    // ------------------------------------------------------------------
    // LCM Solution Display
    // ------------------------------------------------------------------
    public final void showSolution(int size) {
        // Rebuilds the solution panel for the first size entries of inputNumbers: a Given header,
        // a ladder with the divisors on the left and the shrinking numbers beside them, then the
        // LCM written as a product. size must be from 1 to 9, since the header reads
        // inputNumbers[size - 1] and the max lookup needs a non-empty list.
        ArrayList<Integer> primeFactors = new ArrayList<>();

        // Clearing first keeps repeated calls from stacking old solutions under each other.
        solutionContainer.removeAllViews();

        // Wraps everything in a horizontal scroller so a ladder wider than the panel can be
        // scrolled sideways.
        HorizontalScrollView scrollView = new HorizontalScrollView(requireContext());
        solutionContainer.addView(scrollView);

        // Vertical column holding, in the order added: header, ladder row, result line.
        LinearLayout container = new LinearLayout(requireContext());
        container.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(container);

        TextView title = new TextView(requireContext());
        title.setText("Given:\n");
        // Lists the entries with commas between them; the break on the last index drops the
        // trailing separator, so 6 and 8 give "  6,   8".
        for (int i = 0; i < size; i++) {
            title.append("  " + inputNumbers[i]);
            if (i == size - 1) break;
            title.append(", ");
        }
        // The header is finished before the ladder divides inputNumbers, so it shows the values as
        // entered.
        title.append("\n\n" + "Solution:");
        container.addView(title);

        // Horizontal, so each step view added to it becomes one column of the ladder.
        LinearLayout stepsContainer = new LinearLayout(requireContext());
        stepsContainer.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(stepsContainer);

        // New views on every call, because the previous ones still have their old parent. Each
        // starts with a newline, so every column opens with the same blank line and the rows of
        // all columns line up.
        for (int i = 0; i < 22; i++) {
            stepViews[i] = new TextView(requireContext());
            stepViews[i].setText("\n");
            stepViews[i].setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }

        // Sorted copy used only to find the largest entry; sorting inputNumbers itself would
        // reorder the ladder's columns.
        ArrayList<Integer> primeList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            primeList.add(inputNumbers[i]);
        }

        Collections.sort(primeList, ascendingComparator);
        // The largest value caps the divisors tried, as it does in computeLcm. The displayed
        // steps therefore follow the same bound.
        int max = primeList.get(primeList.size() - 1);

        // One branch per count from 2 to 9, each the same ladder with 2 * size + 1 columns. A size
        // of 1 matches none, so no columns are added, primeFactors stays empty and the result line
        // reads 1.
        if (size == 2) {
            int i = 2;
            while (i <= max) {
                // The non-short-circuit | evaluates every remainder; the operands have no side
                // effects, so the outcome equals that of ||.
                boolean found = inputNumbers[0] % i == 0 | inputNumbers[1] % i == 0;
                if (found) {
                    // Each hit adds one line to every column: the divisor after space padding in
                    // column 0, bars in the odd columns and the values before this division in the
                    // even ones. With 6 and 8 the rows read 2 | 6 | 8, 2 | 3 | 4, 2 | 3 | 2 and 3
                    // | 3 | 1.
                    stepViews[0].append("              " + i + "\n");
                    stepViews[1].append("|\n");
                    stepViews[2].append(inputNumbers[0] + "\n");
                    stepViews[3].append("|\n");
                    stepViews[4].append(inputNumbers[1] + "\n");

                    // Only entries the divisor divides are reduced, once each; the rest are
                    // carried down unchanged, as the 3 from 6 is across three rows in the example
                    // above.
                    if (inputNumbers[0] % i == 0) {
                        inputNumbers[0] /= i;
                    }
                    if (inputNumbers[1] % i == 0) {
                        inputNumbers[1] /= i;
                    }
                    // Recorded once per row and then retried through the decrement, as in
                    // computeLcm, so primeFactors lists the left column from top to bottom.
                    primeFactors.add(i);
                    i--;
                }
                i++;
            }
            // A closing row with a blank divisor shows the remainders, 1 | 1 for 6 and 8; the
            // padding still adds a line to column 0 so it keeps the same line count as the number
            // columns.
            stepViews[0].append("              \n");
            stepViews[1].append("|\n");
            stepViews[2].append(inputNumbers[0] + "\n");
            stepViews[3].append("|\n");
            stepViews[4].append(inputNumbers[1] + "\n");

            // Adds columns 0 to 4: divisor, bar, first number, bar, second number.
            addStepRows(stepsContainer, 5);
        }
        // Same ladder for three numbers, with columns 5 and 6 added for the third.
        if (size == 3) {
            int i = 2;
            while (i <= max) {
                boolean found = inputNumbers[0] % i == 0 | inputNumbers[1] % i == 0 | inputNumbers[2] % i == 0;
                if (found) {
                    stepViews[0].append("              " + i + "\n");
                    stepViews[1].append("|\n");
                    stepViews[2].append(inputNumbers[0] + "\n");
                    stepViews[3].append("|\n");
                    stepViews[4].append(inputNumbers[1] + "\n");
                    stepViews[5].append("|\n");
                    stepViews[6].append(inputNumbers[2] + "\n");

                    if (inputNumbers[0] % i == 0) {
                        inputNumbers[0] /= i;
                    }
                    if (inputNumbers[1] % i == 0) {
                        inputNumbers[1] /= i;
                    }
                    if (inputNumbers[2] % i == 0) {
                        inputNumbers[2] /= i;
                    }
                    primeFactors.add(i);
                    i--;
                }
                i++;
            }
            stepViews[0].append("              \n");
            stepViews[1].append("|\n");
            stepViews[2].append(inputNumbers[0] + "\n");
            stepViews[3].append("|\n");
            stepViews[4].append(inputNumbers[1] + "\n");
            stepViews[5].append("|\n");
            stepViews[6].append(inputNumbers[2] + "\n");

            addStepRows(stepsContainer, 7);
        }
        // Four numbers use columns 0 to 8.
        if (size == 4) {
            int i = 2;
            while (i <= max) {
                boolean found = inputNumbers[0] % i == 0 | inputNumbers[1] % i == 0 | inputNumbers[2] % i == 0 | inputNumbers[3] % i == 0;
                if (found) {
                    stepViews[0].append("              " + i + "\n");
                    stepViews[1].append("|\n");
                    stepViews[2].append(inputNumbers[0] + "\n");
                    stepViews[3].append("|\n");
                    stepViews[4].append(inputNumbers[1] + "\n");
                    stepViews[5].append("|\n");
                    stepViews[6].append(inputNumbers[2] + "\n");
                    stepViews[7].append("|\n");
                    stepViews[8].append(inputNumbers[3] + "\n");

                    if (inputNumbers[0] % i == 0) {
                        inputNumbers[0] /= i;
                    }
                    if (inputNumbers[1] % i == 0) {
                        inputNumbers[1] /= i;
                    }
                    if (inputNumbers[2] % i == 0) {
                        inputNumbers[2] /= i;
                    }
                    if (inputNumbers[3] % i == 0) {
                        inputNumbers[3] /= i;
                    }
                    primeFactors.add(i);
                    i--;
                }
                i++;
            }
            stepViews[0].append("              \n");
            stepViews[1].append("|\n");
            stepViews[2].append(inputNumbers[0] + "\n");
            stepViews[3].append("|\n");
            stepViews[4].append(inputNumbers[1] + "\n");
            stepViews[5].append("|\n");
            stepViews[6].append(inputNumbers[2] + "\n");
            stepViews[7].append("|\n");
            stepViews[8].append(inputNumbers[3] + "\n");

            addStepRows(stepsContainer, 9);
        }
        // Five numbers use columns 0 to 10.
        if (size == 5) {
            int i = 2;
            while (i <= max) {
                boolean found = inputNumbers[0] % i == 0 | inputNumbers[1] % i == 0 | inputNumbers[2] % i == 0 | inputNumbers[3] % i == 0 | inputNumbers[4] % i == 0;
                if (found) {
                    stepViews[0].append("              " + i + "\n");
                    stepViews[1].append("|\n");
                    stepViews[2].append(inputNumbers[0] + "\n");
                    stepViews[3].append("|\n");
                    stepViews[4].append(inputNumbers[1] + "\n");
                    stepViews[5].append("|\n");
                    stepViews[6].append(inputNumbers[2] + "\n");
                    stepViews[7].append("|\n");
                    stepViews[8].append(inputNumbers[3] + "\n");
                    stepViews[9].append("|\n");
                    stepViews[10].append(inputNumbers[4] + "\n");

                    if (inputNumbers[0] % i == 0) {
                        inputNumbers[0] /= i;
                    }
                    if (inputNumbers[1] % i == 0) {
                        inputNumbers[1] /= i;
                    }
                    if (inputNumbers[2] % i == 0) {
                        inputNumbers[2] /= i;
                    }
                    if (inputNumbers[3] % i == 0) {
                        inputNumbers[3] /= i;
                    }
                    if (inputNumbers[4] % i == 0) {
                        inputNumbers[4] /= i;
                    }
                    primeFactors.add(i);
                    i--;
                }
                i++;
            }
            stepViews[0].append("              \n");
            stepViews[1].append("|\n");
            stepViews[2].append(inputNumbers[0] + "\n");
            stepViews[3].append("|\n");
            stepViews[4].append(inputNumbers[1] + "\n");
            stepViews[5].append("|\n");
            stepViews[6].append(inputNumbers[2] + "\n");
            stepViews[7].append("|\n");
            stepViews[8].append(inputNumbers[3] + "\n");
            stepViews[9].append("|\n");
            stepViews[10].append(inputNumbers[4] + "\n");

            addStepRows(stepsContainer, 11);
        }
        // Six numbers use columns 0 to 12.
        if (size == 6) {
            int i = 2;
            while (i <= max) {
                boolean found = inputNumbers[0] % i == 0 | inputNumbers[1] % i == 0 | inputNumbers[2] % i == 0 | inputNumbers[3] % i == 0 | inputNumbers[4] % i == 0 | inputNumbers[5] % i == 0;
                if (found) {
                    stepViews[0].append("              " + i + "\n");
                    stepViews[1].append("|\n");
                    stepViews[2].append(inputNumbers[0] + "\n");
                    stepViews[3].append("|\n");
                    stepViews[4].append(inputNumbers[1] + "\n");
                    stepViews[5].append("|\n");
                    stepViews[6].append(inputNumbers[2] + "\n");
                    stepViews[7].append("|\n");
                    stepViews[8].append(inputNumbers[3] + "\n");
                    stepViews[9].append("|\n");
                    stepViews[10].append(inputNumbers[4] + "\n");
                    stepViews[11].append("|\n");
                    stepViews[12].append(inputNumbers[5] + "\n");

                    if (inputNumbers[0] % i == 0) {
                        inputNumbers[0] /= i;
                    }
                    if (inputNumbers[1] % i == 0) {
                        inputNumbers[1] /= i;
                    }
                    if (inputNumbers[2] % i == 0) {
                        inputNumbers[2] /= i;
                    }
                    if (inputNumbers[3] % i == 0) {
                        inputNumbers[3] /= i;
                    }
                    if (inputNumbers[4] % i == 0) {
                        inputNumbers[4] /= i;
                    }
                    if (inputNumbers[5] % i == 0) {
                        inputNumbers[5] /= i;
                    }
                    primeFactors.add(i);
                    i--;
                }
                i++;
            }
            stepViews[0].append("              \n");
            stepViews[1].append("|\n");
            stepViews[2].append(inputNumbers[0] + "\n");
            stepViews[3].append("|\n");
            stepViews[4].append(inputNumbers[1] + "\n");
            stepViews[5].append("|\n");
            stepViews[6].append(inputNumbers[2] + "\n");
            stepViews[7].append("|\n");
            stepViews[8].append(inputNumbers[3] + "\n");
            stepViews[9].append("|\n");
            stepViews[10].append(inputNumbers[4] + "\n");
            stepViews[11].append("|\n");
            stepViews[12].append(inputNumbers[5] + "\n");

            addStepRows(stepsContainer, 13);
        }
        // Seven numbers use columns 0 to 14.
        if (size == 7) {
            int i = 2;
            while (i <= max) {
                boolean found = inputNumbers[0] % i == 0 | inputNumbers[1] % i == 0 | inputNumbers[2] % i == 0 | inputNumbers[3] % i == 0 | inputNumbers[4] % i == 0 | inputNumbers[5] % i == 0 | inputNumbers[6] % i == 0;
                if (found) {
                    stepViews[0].append("              " + i + "\n");
                    stepViews[1].append("|\n");
                    stepViews[2].append(inputNumbers[0] + "\n");
                    stepViews[3].append("|\n");
                    stepViews[4].append(inputNumbers[1] + "\n");
                    stepViews[5].append("|\n");
                    stepViews[6].append(inputNumbers[2] + "\n");
                    stepViews[7].append("|\n");
                    stepViews[8].append(inputNumbers[3] + "\n");
                    stepViews[9].append("|\n");
                    stepViews[10].append(inputNumbers[4] + "\n");
                    stepViews[11].append("|\n");
                    stepViews[12].append(inputNumbers[5] + "\n");
                    stepViews[13].append("|\n");
                    stepViews[14].append(inputNumbers[6] + "\n");

                    if (inputNumbers[0] % i == 0) {
                        inputNumbers[0] /= i;
                    }
                    if (inputNumbers[1] % i == 0) {
                        inputNumbers[1] /= i;
                    }
                    if (inputNumbers[2] % i == 0) {
                        inputNumbers[2] /= i;
                    }
                    if (inputNumbers[3] % i == 0) {
                        inputNumbers[3] /= i;
                    }
                    if (inputNumbers[4] % i == 0) {
                        inputNumbers[4] /= i;
                    }
                    if (inputNumbers[5] % i == 0) {
                        inputNumbers[5] /= i;
                    }
                    if (inputNumbers[6] % i == 0) {
                        inputNumbers[6] /= i;
                    }
                    primeFactors.add(i);
                    i--;
                }
                i++;
            }
            stepViews[0].append("              \n");
            stepViews[1].append("|\n");
            stepViews[2].append(inputNumbers[0] + "\n");
            stepViews[3].append("|\n");
            stepViews[4].append(inputNumbers[1] + "\n");
            stepViews[5].append("|\n");
            stepViews[6].append(inputNumbers[2] + "\n");
            stepViews[7].append("|\n");
            stepViews[8].append(inputNumbers[3] + "\n");
            stepViews[9].append("|\n");
            stepViews[10].append(inputNumbers[4] + "\n");
            stepViews[11].append("|\n");
            stepViews[12].append(inputNumbers[5] + "\n");
            stepViews[13].append("|\n");
            stepViews[14].append(inputNumbers[6] + "\n");

            addStepRows(stepsContainer, 15);
        }
        // Eight numbers use columns 0 to 16.
        if (size == 8) {
            int i = 2;
            while (i <= max) {
                boolean found = inputNumbers[0] % i == 0 | inputNumbers[1] % i == 0 | inputNumbers[2] % i == 0 | inputNumbers[3] % i == 0 | inputNumbers[4] % i == 0 | inputNumbers[5] % i == 0 | inputNumbers[6] % i == 0 | inputNumbers[7] % i == 0;
                if (found) {
                    stepViews[0].append("              " + i + "\n");
                    stepViews[1].append("|\n");
                    stepViews[2].append(inputNumbers[0] + "\n");
                    stepViews[3].append("|\n");
                    stepViews[4].append(inputNumbers[1] + "\n");
                    stepViews[5].append("|\n");
                    stepViews[6].append(inputNumbers[2] + "\n");
                    stepViews[7].append("|\n");
                    stepViews[8].append(inputNumbers[3] + "\n");
                    stepViews[9].append("|\n");
                    stepViews[10].append(inputNumbers[4] + "\n");
                    stepViews[11].append("|\n");
                    stepViews[12].append(inputNumbers[5] + "\n");
                    stepViews[13].append("|\n");
                    stepViews[14].append(inputNumbers[6] + "\n");
                    stepViews[15].append("|\n");
                    stepViews[16].append(inputNumbers[7] + "\n");

                    if (inputNumbers[0] % i == 0) {
                        inputNumbers[0] /= i;
                    }
                    if (inputNumbers[1] % i == 0) {
                        inputNumbers[1] /= i;
                    }
                    if (inputNumbers[2] % i == 0) {
                        inputNumbers[2] /= i;
                    }
                    if (inputNumbers[3] % i == 0) {
                        inputNumbers[3] /= i;
                    }
                    if (inputNumbers[4] % i == 0) {
                        inputNumbers[4] /= i;
                    }
                    if (inputNumbers[5] % i == 0) {
                        inputNumbers[5] /= i;
                    }
                    if (inputNumbers[6] % i == 0) {
                        inputNumbers[6] /= i;
                    }
                    if (inputNumbers[7] % i == 0) {
                        inputNumbers[7] /= i;
                    }
                    primeFactors.add(i);
                    i--;
                }
                i++;
            }
            stepViews[0].append("              \n");
            stepViews[1].append("|\n");
            stepViews[2].append(inputNumbers[0] + "\n");
            stepViews[3].append("|\n");
            stepViews[4].append(inputNumbers[1] + "\n");
            stepViews[5].append("|\n");
            stepViews[6].append(inputNumbers[2] + "\n");
            stepViews[7].append("|\n");
            stepViews[8].append(inputNumbers[3] + "\n");
            stepViews[9].append("|\n");
            stepViews[10].append(inputNumbers[4] + "\n");
            stepViews[11].append("|\n");
            stepViews[12].append(inputNumbers[5] + "\n");
            stepViews[13].append("|\n");
            stepViews[14].append(inputNumbers[6] + "\n");
            stepViews[15].append("|\n");
            stepViews[16].append(inputNumbers[7] + "\n");

            addStepRows(stepsContainer, 17);
        }
        // Nine numbers use columns 0 to 18, the widest ladder and the highest index addStepRows
        // reaches.
        if (size == 9) {
            int i = 2;
            while (i <= max) {
                boolean found = inputNumbers[0] % i == 0 | inputNumbers[1] % i == 0 | inputNumbers[2] % i == 0 | inputNumbers[3] % i == 0 | inputNumbers[4] % i == 0 | inputNumbers[5] % i == 0 | inputNumbers[6] % i == 0 | inputNumbers[7] % i == 0 | inputNumbers[8] % i == 0;
                if (found) {
                    stepViews[0].append("              " + i + "\n");
                    stepViews[1].append("|\n");
                    stepViews[2].append(inputNumbers[0] + "\n");
                    stepViews[3].append("|\n");
                    stepViews[4].append(inputNumbers[1] + "\n");
                    stepViews[5].append("|\n");
                    stepViews[6].append(inputNumbers[2] + "\n");
                    stepViews[7].append("|\n");
                    stepViews[8].append(inputNumbers[3] + "\n");
                    stepViews[9].append("|\n");
                    stepViews[10].append(inputNumbers[4] + "\n");
                    stepViews[11].append("|\n");
                    stepViews[12].append(inputNumbers[5] + "\n");
                    stepViews[13].append("|\n");
                    stepViews[14].append(inputNumbers[6] + "\n");
                    stepViews[15].append("|\n");
                    stepViews[16].append(inputNumbers[7] + "\n");
                    stepViews[17].append("|\n");
                    stepViews[18].append(inputNumbers[8] + "\n");

                    if (inputNumbers[0] % i == 0) {
                        inputNumbers[0] /= i;
                    }
                    if (inputNumbers[1] % i == 0) {
                        inputNumbers[1] /= i;
                    }
                    if (inputNumbers[2] % i == 0) {
                        inputNumbers[2] /= i;
                    }
                    if (inputNumbers[3] % i == 0) {
                        inputNumbers[3] /= i;
                    }
                    if (inputNumbers[4] % i == 0) {
                        inputNumbers[4] /= i;
                    }
                    if (inputNumbers[5] % i == 0) {
                        inputNumbers[5] /= i;
                    }
                    if (inputNumbers[6] % i == 0) {
                        inputNumbers[6] /= i;
                    }
                    if (inputNumbers[7] % i == 0) {
                        inputNumbers[7] /= i;
                    }
                    if (inputNumbers[8] % i == 0) {
                        inputNumbers[8] /= i;
                    }
                    primeFactors.add(i);
                    i--;
                }
                i++;
            }
            stepViews[0].append("              \n");
            stepViews[1].append("|\n");
            stepViews[2].append(inputNumbers[0] + "\n");
            stepViews[3].append("|\n");
            stepViews[4].append(inputNumbers[1] + "\n");
            stepViews[5].append("|\n");
            stepViews[6].append(inputNumbers[2] + "\n");
            stepViews[7].append("|\n");
            stepViews[8].append(inputNumbers[3] + "\n");
            stepViews[9].append("|\n");
            stepViews[10].append(inputNumbers[4] + "\n");
            stepViews[11].append("|\n");
            stepViews[12].append(inputNumbers[5] + "\n");
            stepViews[13].append("|\n");
            stepViews[14].append(inputNumbers[6] + "\n");
            stepViews[15].append("|\n");
            stepViews[16].append(inputNumbers[7] + "\n");
            stepViews[17].append("|\n");
            stepViews[18].append(inputNumbers[8] + "\n");

            addStepRows(stepsContainer, 19);
        }

        // The product is rebuilt from the recorded divisors; computeLcm would read the now reduced
        // inputNumbers and, for positive entries, return 1.
        int solution = 1;
        // setText replaces the leading newline this view was created with, where append would keep
        // it.
        stepViews[21].setText("\nLCM = ");
        for (int i = 0; i < primeFactors.size(); i++) {
            solution *= primeFactors.get(i);

            stepViews[21].append(primeFactors.get(i).toString());
            // Breaking on the last factor leaves no trailing " X ", so 6 and 8 give "LCM = 2 X 2 X
            // 2 X 3" followed by the total 24.
            if (i == primeFactors.size() - 1) {
                break;
            }
            stepViews[21].append(" X ");
        }
        stepViews[21].append("\n\n" + "Least Common Multiple (LCM) = " + solution);

        // Slot 21 goes below the ladder in the vertical container, not into the row of columns.
        container.addView(stepViews[21]);
    }

    /**
     * Fetches every view into its field first, then wires effects and listeners; the wiring and
     * bindKey calls dereference those fields, so the lookups must stay ahead of them.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to container
        // itself; adding it here as well would make that second add throw.
        View view = inflater.inflate(R.layout.activity_calc_fragment_lcm, container, false);

        // The view behind this id must be a LinearLayout, since the field type requires it and
        // showSolution adds child views to it.
        solutionContainer = view.findViewById(R.id.solution_text);

        numberLabels[0] = view.findViewById(R.id.box_one);
        numberLabels[1] = view.findViewById(R.id.box_two);
        numberLabels[2] = view.findViewById(R.id.box_three);
        numberLabels[3] = view.findViewById(R.id.box_four);
        numberLabels[4] = view.findViewById(R.id.box_five);
        numberLabels[5] = view.findViewById(R.id.box_six);
        numberLabels[6] = view.findViewById(R.id.box_seven);
        numberLabels[7] = view.findViewById(R.id.box_eight);
        numberLabels[8] = view.findViewById(R.id.box_nine);

        numberCards[0] = view.findViewById(R.id.card_one);
        numberCards[1] = view.findViewById(R.id.card_two);
        numberCards[2] = view.findViewById(R.id.card_three);
        numberCards[3] = view.findViewById(R.id.card_four);
        numberCards[4] = view.findViewById(R.id.card_five);
        numberCards[5] = view.findViewById(R.id.card_six);
        numberCards[6] = view.findViewById(R.id.card_seven);
        numberCards[7] = view.findViewById(R.id.card_eight);
        numberCards[8] = view.findViewById(R.id.card_nine);

        countSpinner = view.findViewById(R.id.base_select);
            // Eight entries, one for each count the spinner offers.
            spinnerItems =  new String[]{"2","3","4","5","6","7","8","9"};

            multiplesTab = view.findViewById(R.id.lcm_tab);
            divisionTab = view.findViewById(R.id.gcd_tab);
            primeTab = view.findViewById(R.id.prime_tab);

            oneCard = view.findViewById(R.id.one_card);
            twoCard = view.findViewById(R.id.two_card);
            threeCard = view.findViewById(R.id.three_card);
            fourCard = view.findViewById(R.id.four_card);
            fiveCard = view.findViewById(R.id.five_card);
            sixCard = view.findViewById(R.id.six_card);
            sevenCard = view.findViewById(R.id.seven_card);
            eightCard = view.findViewById(R.id.eight_card);
            nineCard = view.findViewById(R.id.nine_card);
            zeroCard = view.findViewById(R.id.zero_card);

            backCard = view.findViewById(R.id.back_card);
            hideCard = view.findViewById(R.id.info_card);

            backIcon = view.findViewById(R.id.back);
            hideIcon = view.findViewById(R.id.help);

            keyLayout = view.findViewById(R.id.card_layout);

            clearLabel = view.findViewById(R.id.clr_txt);
            allClearLabel = view.findViewById(R.id.aclr_txt);

            clearCard = view.findViewById(R.id.clr_card);
            allClearCard = view.findViewById(R.id.aclr_card);

            refocusCard = view.findViewById(R.id.select_steps_card);
            nextCard = view.findViewById(R.id.select_terms_card);

            refocusIcon = view.findViewById(R.id.select_steps);
            nextIcon = view.findViewById(R.id.select_terms);

        MainActivity.bindImageButton(backCard, backIcon);
        MainActivity.bindImageButton(hideCard, hideIcon);
        MainActivity.bindImageButton(refocusCard, refocusIcon);
        MainActivity.bindImageButton(nextCard, nextIcon);

        MainActivity.buttonEffect(multiplesTab);
        MainActivity.buttonEffect(divisionTab);
        MainActivity.buttonEffect(primeTab);
        MainActivity.buttonEffect(zeroCard);
        MainActivity.buttonEffect(oneCard);
        MainActivity.buttonEffect(twoCard);
        MainActivity.buttonEffect(threeCard);
        MainActivity.buttonEffect(fourCard);
        MainActivity.buttonEffect(fiveCard);
        MainActivity.buttonEffect(sixCard);
        MainActivity.buttonEffect(sevenCard);
        MainActivity.buttonEffect(eightCard);
        MainActivity.buttonEffect(nineCard);

        // Clear and all-clear get a TouchEffectListener on their text labels, unlike the digit
        // cards, which go through MainActivity.buttonEffect.
        clearCard.setOnTouchListener(new TouchEffectListener(clearLabel, 2));
        allClearCard.setOnTouchListener(new TouchEffectListener(allClearLabel, 2));

        // markHeading runs only on API level 26 (Android O) and above, and only for the first box.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AccessibilityHelper.markHeading(numberLabels[0]);
        }

        // numberLabels and numberCards have the same 9 slots.
        for (int i = 0; i < numberLabels.length; i++) {
            // Focusable in touch mode, so a tap can move focus to the box and reach its
            // FocusHighlightListener.
            numberLabels[i].setFocusableInTouchMode(true);
            numberLabels[i].setOnClickListener(new KeyboardShowClickListener(keyLayout, 5));
            numberLabels[i].setOnFocusChangeListener(new FocusHighlightListener(numberLabels[i], keyLayout));
            // All nine number cards start hidden; nothing in this method makes any of them visible
            // again.
            numberCards[i].setVisibility(CardView.GONE);
        }
            hideCard.setOnClickListener(new KeyboardHideClickListener(1));


            // The long press on back goes to a ClearLongClickListener; the short tap is set
            // separately by bindKey below, and a view holds both kinds at once.
            backCard.setOnLongClickListener(new ClearLongClickListener(1, this));

            // IndexClickListener gets this fragment and an index: 0 for all-clear, 1 to 3 for the
            // three tabs, 4 and 5 for the two select cards.
            nextCard.setOnClickListener(new IndexClickListener(this, 5));
            refocusCard.setOnClickListener(new IndexClickListener(this, 4));

            bindKey(zeroCard, "0");
            bindKey(oneCard, "1");
            bindKey(twoCard, "2");
            bindKey(threeCard, "3");
            bindKey(fourCard, "4");
            bindKey(fiveCard, "5");
            bindKey(sixCard, "6");
            bindKey(sevenCard, "7");
            bindKey(eightCard, "8");
            bindKey(nineCard, "9");
            bindKey(backCard, "back");
            bindKey(clearCard, "clear");
            bindKey(allClearCard, "allClear");

            // Replaces the KeyClickListener that bindKey set on allClearCard above, because a view
            // keeps one click listener, so a tap here reaches IndexClickListener with index 0.
            allClearCard.setOnClickListener(new IndexClickListener(this, 0));

            // The adapter wraps spinnerItems, so it must be built after that array is assigned
            // above.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, spinnerItems);
        countSpinner.setAdapter(adapter);

        // The saved position is read under the same key that onPause() writes, so the selected count
        // survives recreation of the view. With no saved value it defaults to position 0, that is
        // "2".
        int savedPosition = MainActivity.preferences.getInt("spinnerPositionLCM", 0);
        countSpinner.setSelection(savedPosition);

        countSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 3));

        multiplesTab.setOnClickListener(new IndexClickListener(this, 1));
        divisionTab.setOnClickListener(new IndexClickListener(this, 2));
        primeTab.setOnClickListener(new IndexClickListener(this, 3));


        return view;
    }

    /**
     * Runs on every pause, so the position saved is the latest one onCreateView will read. apply
     * updates the in-memory SharedPreferences at once and writes to disk in the background;
     * countSpinner must already be set by onCreateView.
     */
    @Override
    public final void onPause() {
        super.onPause();

        // Save the selected spinner item position
        MainActivity.preferences.edit().putInt("spinnerPositionLCM", countSpinner.getSelectedItemPosition()).apply();
    }
}
