/*
 * Hosts an Android screen where two to nine whole numbers are entered and their highest common
 * factor is shown as a division table. onCreateView looks up the input fields, keypad cards and
 * count spinner, attaches their listeners, and restores the spinner position from shared
 * preferences; onPause saves that position again. showSolution first calls computeHcf, which runs
 * trial division on a copy of numbers. It then repeats the same trial division on numbers itself,
 * appending each divisor and quotient to TextView columns laid side by side. Each candidate that
 * divides every value at once is a common factor, and their product is the HCF; because
 * showSolution divides numbers in place, the array must hold fresh values before each run.
 */
package app.calc;

import android.annotation.SuppressLint;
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

import util.FactorUtils;
import comparators.FactorComparator;
import compat.AccessibilityHelper;
import touch.TouchEffectListener;
import listeners.SpinnerSelectionListener;

/**
 * Holds the views found in onCreateView and the numeric state that both solution methods read. The
 * view fields stay null until onCreateView runs, so computeHcf, which uses only numbers and
 * comparator, is the one method here that works before then.
 */
public class HcfFragment extends Fragment {

    /**
     * Parent that showSolution empties and refills on every run, so only the latest solution is
     * ever on screen.
     */
    public LinearLayout resultContainer;
    public static LinearLayout keyLayout;

    /**
     * One field per possible number, nine being the largest spinner option; index i is set up
     * together with inputCards[i] in onCreateView.
     */
    public final TextView[] inputViews = new TextView[9];
    public final CardView[] inputCards = new CardView[9];
    public CardView hideCard, backCard, digitOneCard, digitTwoCard, digitThreeCard, digitFourCard, digitFiveCard,
            digitSixCard, digitSevenCard, digitEightCard, digitNineCard, digitZeroCard, clearCard, allClearCard, refocusCard, nextCard;
    public ImageView backImage, hideImage, refocusImage, nextImage;
    public TextView primeButton, factorsButton, divisionButton, allClearLabel, clearLabel;

    public Spinner countSpinner;
    /**
     * Sized eight here, but onCreateView replaces it with the eight labels 2 to 9 that the spinner
     * adapter shows.
     */
    public String[] spinnerOptions = new String[8];

    /**
     * The values a solution is worked from, of which only the first count entries are used.
     * computeHcf reads them through a copy, while showSolution divides them in place and leaves
     * the final quotients behind, e.g. 12 and 18 end as 2 and 3.
     */
    public final int[] numbers = new int[9];
    public final ArrayList<Integer>[] factorLists = new ArrayList[10];
    /**
     * Columns of the division table. Index 0 holds the divisors, each odd index holds a column of
     * bars, and each even index from 2 holds the successive values of one number. So n numbers use
     * 2n+1 views (5 for two numbers, 19 for nine), and the last two slots are created but never
     * added to a layout.
     */
    public final TextView[] outputViews = new TextView[21];

    /**
     * Orders the size lists in both solution methods before their first element is taken as the
     * candidate limit.
     */
    public final FactorComparator comparator = new FactorComparator(1);


    /**
     * Gives a keypad card its own KeyClickListener carrying this fragment and the key string. It
     * is used for the ten digits and for back, clear and allClear; a later setOnClickListener on
     * the same card would replace it.
     */
    public final void bindKey(CardView card, String key) {
        card.setOnClickListener(new KeyClickListener(this, key, 0));
    }


    // Helper: add all output TextViews to LinearLayout
    public final void addOutputRows(LinearLayout layout, int count) {
        // Adds views 0 to count-1 in order, so the columns appear left to right. A view that
        // already has a parent cannot be added again; that holds here because showSolution creates
        // a fresh set of views before each call.
        for (int i = 0; i < count; i++) {
            layout.addView(outputViews[i]);
        }
    }

    /**
     * Returns the HCF of numbers[0..count) without changing numbers. It divides a scratch copy by
     * every candidate from 2 upward that divides all the values at once, then multiplies those
     * candidates together. For 12 and 18, candidate 2 leaves 6 and 9, candidate 3 leaves 2 and 3,
     * and the result is 2 X 3 = 6. A count of zero leaves the sorted list empty, so get(0) throws,
     * and a count of one matches no branch, so the result is 1.
     */
    public final int computeHcf(int count) {
        // Every candidate accepted as a common factor, in the order found; the returned value is
        // their product.
        ArrayList<Integer> commonFactors = new ArrayList<>();
        // Scratch copy, so the divisions below leave numbers untouched for showSolution, which
        // runs afterwards and needs the original values.
        int[] work = new int[10];
        if (count >= 0) {
            // Copies only the first count values; the remaining slots of work stay 0 and are never
            // read, since each branch touches only indices below count.
            System.arraycopy(numbers, 0, work, 0, count);
        }

        // Find smallest number
        ArrayList<Integer> sizes = new ArrayList<>();
        // The loop has no body: each step hands the current value and index to addAndAdvance and
        // takes its return as the next index, so the loop ends only once that return reaches
        // count.
        for (int i = 0; i < count; i = FactorUtils.addAndAdvance(work[i], sizes, i, 1)) {
        }
        Collections.sort(sizes, comparator);
        // After sorting with comparator, the first element becomes the upper limit for candidates.
        // It stays at the undivided value, so the candidate loop keeps running to this limit even
        // after the work values have shrunk; the extra iterations simply find nothing.
        int smallest = sizes.get(0);

        // Check for each possible HCF factor
        for (int candidate = 2; candidate <= smallest; candidate++) {
            boolean allDivisible;

            // Only the branch whose count matches runs, and each branch repeats the same test for
            // a fixed number of values. Supporting another count means adding a branch here and a
            // pass in showSolution, and growing numbers, work and outputViews.
            if (count == 2) {
                // The non-short-circuit & evaluates every remainder; the operands have no side
                // effects, so the result is the same as with &&. A value of 0 passes for every
                // candidate, since 0 % n is 0.
                allDivisible = work[0] % candidate == 0 & work[1] % candidate == 0;
                if (allDivisible) {
                    // Inside the allDivisible block these checks always pass, so every value is
                    // divided exactly once for each accepted candidate.
                    if (work[0] % candidate == 0) work[0] /= candidate;
                    if (work[1] % candidate == 0) work[1] /= candidate;
                    // This call is the only place that adds to commonFactors, and its result
                    // replaces candidate before the loop's own increment. The step passed here is
                    // -1, against 1 in the index loops. For input such as 8 and 12, the HCF 4 is
                    // reached only if candidate 2 is accepted twice (8 and 12, then 4 and 6, then
                    // 2 and 3), so the value handed back has to let the same candidate be tested
                    // again.
                    candidate = FactorUtils.addAndAdvance(candidate, commonFactors, candidate, -1);
                }
            }

            if (count == 3) {
                allDivisible = work[0] % candidate == 0 & work[1] % candidate == 0
                        & work[2] % candidate == 0;
                if (allDivisible) {
                    if (work[0] % candidate == 0) work[0] /= candidate;
                    if (work[1] % candidate == 0) work[1] /= candidate;
                    if (work[2] % candidate == 0) work[2] /= candidate;
                    candidate = FactorUtils.addAndAdvance(candidate, commonFactors, candidate, -1);
                }
            }

            if (count == 4) {
                allDivisible = work[0] % candidate == 0 & work[1] % candidate == 0
                        & work[2] % candidate == 0 & work[3] % candidate == 0;
                if (allDivisible) {
                    if (work[0] % candidate == 0) work[0] /= candidate;
                    if (work[1] % candidate == 0) work[1] /= candidate;
                    if (work[2] % candidate == 0) work[2] /= candidate;
                    if (work[3] % candidate == 0) work[3] /= candidate;
                    candidate = FactorUtils.addAndAdvance(candidate, commonFactors, candidate, -1);
                }
            }

            if (count == 5) {
                allDivisible = work[0] % candidate == 0 & work[1] % candidate == 0
                        & work[2] % candidate == 0 & work[3] % candidate == 0
                        & work[4] % candidate == 0;
                if (allDivisible) {
                    if (work[0] % candidate == 0) work[0] /= candidate;
                    if (work[1] % candidate == 0) work[1] /= candidate;
                    if (work[2] % candidate == 0) work[2] /= candidate;
                    if (work[3] % candidate == 0) work[3] /= candidate;
                    if (work[4] % candidate == 0) work[4] /= candidate;
                    candidate = FactorUtils.addAndAdvance(candidate, commonFactors, candidate, -1);
                }
            }

            if (count == 6) {
                allDivisible = work[0] % candidate == 0 & work[1] % candidate == 0
                        & work[2] % candidate == 0 & work[3] % candidate == 0
                        & work[4] % candidate == 0 & work[5] % candidate == 0;
                if (allDivisible) {
                    if (work[0] % candidate == 0) work[0] /= candidate;
                    if (work[1] % candidate == 0) work[1] /= candidate;
                    if (work[2] % candidate == 0) work[2] /= candidate;
                    if (work[3] % candidate == 0) work[3] /= candidate;
                    if (work[4] % candidate == 0) work[4] /= candidate;
                    if (work[5] % candidate == 0) work[5] /= candidate;
                    candidate = FactorUtils.addAndAdvance(candidate, commonFactors, candidate, -1);
                }
            }

            if (count == 7) {
                allDivisible = work[0] % candidate == 0 & work[1] % candidate == 0
                        & work[2] % candidate == 0 & work[3] % candidate == 0
                        & work[4] % candidate == 0 & work[5] % candidate == 0
                        & work[6] % candidate == 0;
                if (allDivisible) {
                    if (work[0] % candidate == 0) work[0] /= candidate;
                    if (work[1] % candidate == 0) work[1] /= candidate;
                    if (work[2] % candidate == 0) work[2] /= candidate;
                    if (work[3] % candidate == 0) work[3] /= candidate;
                    if (work[4] % candidate == 0) work[4] /= candidate;
                    if (work[5] % candidate == 0) work[5] /= candidate;
                    if (work[6] % candidate == 0) work[6] /= candidate;
                    candidate = FactorUtils.addAndAdvance(candidate, commonFactors, candidate, -1);
                }
            }

            if (count == 8) {
                allDivisible = work[0] % candidate == 0 & work[1] % candidate == 0
                        & work[2] % candidate == 0 & work[3] % candidate == 0
                        & work[4] % candidate == 0 & work[5] % candidate == 0
                        & work[6] % candidate == 0 & work[7] % candidate == 0;
                if (allDivisible) {
                    if (work[0] % candidate == 0) work[0] /= candidate;
                    if (work[1] % candidate == 0) work[1] /= candidate;
                    if (work[2] % candidate == 0) work[2] /= candidate;
                    if (work[3] % candidate == 0) work[3] /= candidate;
                    if (work[4] % candidate == 0) work[4] /= candidate;
                    if (work[5] % candidate == 0) work[5] /= candidate;
                    if (work[6] % candidate == 0) work[6] /= candidate;
                    if (work[7] % candidate == 0) work[7] /= candidate;
                    candidate = FactorUtils.addAndAdvance(candidate, commonFactors, candidate, -1);
                }
            }

            // The largest branch uses all nine slots of numbers; the tenth slot of work is never
            // touched.
            if (count == 9) {
                allDivisible = work[0] % candidate == 0 & work[1] % candidate == 0
                        & work[2] % candidate == 0 & work[3] % candidate == 0
                        & work[4] % candidate == 0 & work[5] % candidate == 0
                        & work[6] % candidate == 0 & work[7] % candidate == 0
                        & work[8] % candidate == 0;
                if (allDivisible) {
                    if (work[0] % candidate == 0) work[0] /= candidate;
                    if (work[1] % candidate == 0) work[1] /= candidate;
                    if (work[2] % candidate == 0) work[2] /= candidate;
                    if (work[3] % candidate == 0) work[3] /= candidate;
                    if (work[4] % candidate == 0) work[4] /= candidate;
                    if (work[5] % candidate == 0) work[5] /= candidate;
                    if (work[6] % candidate == 0) work[6] /= candidate;
                    if (work[7] % candidate == 0) work[7] /= candidate;
                    if (work[8] % candidate == 0) work[8] /= candidate;
                    candidate = FactorUtils.addAndAdvance(candidate, commonFactors, candidate, -1);
                }
            }
        }

        // Calculate final HCF
        int hcf = 1;
        // With no common candidate the list is empty and the product stays 1, so 7 and 9 give 1.
        // Each factor divides every value, so the product divides them all.
        for (int f : commonFactors) {
            hcf *= f;
        }
        return hcf;
    }

    /**
     * Rebuilds resultContainer with the given numbers, a division table and the HCF line; the lint
     * suppression covers setText and append with concatenated text. For 12 and 18 the table reads
     * 2 | 12 | 18, then 3 | 6 | 9, then blank | 2 | 3. Because the passes below divide numbers in
     * place, that array must be refilled before another call, or the next run would start from 2
     * and 3.
     */
    @SuppressLint("SetTextI18n")
    public final void showSolution(int count) {


        // Taken before any division, because computeHcf copies numbers and the passes below
        // overwrite them.
        int hcf = computeHcf(count);

        // Local list kept apart from computeHcf's and filled by the display passes. It drives the
        // 'HCF = 2 X 3' line, while hcf supplies the final number.
        ArrayList<Integer> commonFactors = new ArrayList<>();

        // Drops the previous run's scroll view together with all of its children.
        resultContainer.removeAllViews();

        // A HorizontalScrollView may hold only one direct child, so everything goes into
        // outputLayout below; wide tables, such as nine large numbers, scroll sideways.
        HorizontalScrollView scrollView = new HorizontalScrollView(requireContext());
        resultContainer.addView(scrollView);

        LinearLayout outputLayout = new LinearLayout(requireContext());
        outputLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(outputLayout);

        // Lists the inputs before any division changes them, e.g. 'Given:' followed by '  12,
        // 18'.
        TextView title = new TextView(requireContext());
        title.setText("Given:\n");

        for (int i = 0; i < count; i++) {
            title.append("  " + numbers[i]);
            // Breaking on the last index keeps a trailing comma off the list.
            if (i == count - 1) break;
            title.append(", ");
        }
        title.append("\n\nSolution:");
        outputLayout.addView(title);

        // Holds the table columns side by side; each column is one TextView, and matching lines
        // across the columns form the rows.
        LinearLayout solutionLayout = new LinearLayout(requireContext());
        solutionLayout.setOrientation(LinearLayout.HORIZONTAL);
        outputLayout.addView(solutionLayout);

        // A fresh set of 21 views on each call, so none of them still belongs to the layout
        // removed above when addOutputRows adds them.
        for (int i = 0; i < outputViews.length; i++) {
            outputViews[i] = new TextView(requireContext());
            // Every column starts with an empty line, so the first row sits one line down in all
            // columns alike.
            outputViews[i].setText("\n");
            // End alignment right-aligns values with different digit counts inside a column.
            outputViews[i].setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        }

        // Same limit as in computeHcf, taken from numbers before the passes below divide them.
        ArrayList<Integer> sizes = new ArrayList<>();
        for (int i = 0; i < count; i = FactorUtils.addAndAdvance(numbers[i], sizes, i, 1)) {
        }
        Collections.sort(sizes, comparator);
        int smallest = sizes.get(0);

        // Check for each possible HCF factor
        for (int candidate = 2; candidate <= smallest; candidate++) {
            boolean allDivisible;

            // Each of the eight passes loops over every candidate up to smallest, but only the
            // pass whose count matches does any work; the other seven run without effect.
            if (count == 2) {
                allDivisible = numbers[0] % candidate == 0 & numbers[1] % candidate == 0;
                if (allDivisible) {
                    // Adds the divisor as the next line of the divisor column; the leading spaces
                    // set the width of that column.
                    outputViews[0].append("              " + candidate + "\n");
                    // Bar columns get one '|' line per row, so they stay level with the value
                    // columns.
                    outputViews[1].append("|\n");
                    // Passes each value before this candidate divides it. Each row therefore shows
                    // the numbers being divided, and the next row shows their quotients.
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[0], "\n",outputViews[2]);
                    outputViews[3].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[1], "\n", outputViews[4]);
                    // The divisions come after the row is written; numbers is changed here and
                    // keeps the quotients after the method returns.
                    if (numbers[0] % candidate == 0) numbers[0] /= candidate;
                    if (numbers[1] % candidate == 0) numbers[1] /= candidate;
                    // Same candidate bookkeeping as in computeHcf, so this list ends with the same
                    // factors as the ones behind hcf.
                    candidate = FactorUtils.addAndAdvance(candidate, commonFactors, candidate, -1);
                }
            }
        }
        // Closing row: a blank divisor cell padded to the same width, then the remaining
        // quotients, e.g. 2 and 3 for 12 and 18. After it, the first 2*2+1 = 5 views are added as
        // columns.
        if (count == 2) {
            outputViews[0].append("              " + "\n");
            outputViews[1].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[0], "\n", outputViews[2]);
            outputViews[3].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[1], "\n", outputViews[4]);
            // Helper: add all output TextViews to LinearLayout
            addOutputRows(solutionLayout, 5);
        }

        // Three-value pass. From here on, each pass adds one more bar and value column pair at the
        // next odd and even indices, and its closing row adds two more columns than the pass
        // before.
        for (int candidate = 2; candidate <= smallest; candidate++) {
            boolean allDivisible;

            if (count == 3) {
                allDivisible = numbers[0] % candidate == 0 & numbers[1] % candidate == 0
                        & numbers[2] % candidate == 0;
                if (allDivisible) {
                    outputViews[0].append("              " + candidate + "\n");
                    outputViews[1].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[0], "\n", outputViews[2]);
                    outputViews[3].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[1], "\n", outputViews[4]);
                    outputViews[5].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[2], "\n", outputViews[6]);
                    if (numbers[0] % candidate == 0) numbers[0] /= candidate;
                    if (numbers[1] % candidate == 0) numbers[1] /= candidate;
                    if (numbers[2] % candidate == 0) numbers[2] /= candidate;
                    candidate = FactorUtils.addAndAdvance(candidate, commonFactors, candidate, -1);
                }
            }
        }
        if (count == 3) {
            outputViews[0].append("              " + "\n");
            outputViews[1].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[0], "\n", outputViews[2]);
            outputViews[3].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[1], "\n", outputViews[4]);
            outputViews[5].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[2], "\n", outputViews[6]);
            // Helper: add all output TextViews to LinearLayout
            addOutputRows(solutionLayout, 7);
        }

        for (int candidate = 2; candidate <= smallest; candidate++) {
            boolean allDivisible;

            if (count == 4) {
                allDivisible = numbers[0] % candidate == 0 & numbers[1] % candidate == 0
                        & numbers[2] % candidate == 0 & numbers[3] % candidate == 0;
                if (allDivisible) {
                    outputViews[0].append("              " + candidate + "\n");
                    outputViews[1].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[0], "\n", outputViews[2]);
                    outputViews[3].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[1], "\n", outputViews[4]);
                    outputViews[5].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[2], "\n", outputViews[6]);
                    outputViews[7].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[3], "\n", outputViews[8]);
                    if (numbers[0] % candidate == 0) numbers[0] /= candidate;
                    if (numbers[1] % candidate == 0) numbers[1] /= candidate;
                    if (numbers[2] % candidate == 0) numbers[2] /= candidate;
                    if (numbers[3] % candidate == 0) numbers[3] /= candidate;
                    candidate = FactorUtils.addAndAdvance(candidate, commonFactors, candidate, -1);
                }
            }
        }
        if (count == 4) {
            outputViews[0].append("              " + "\n");
            outputViews[1].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[0], "\n", outputViews[2]);
            outputViews[3].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[1], "\n", outputViews[4]);
            outputViews[5].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[2], "\n", outputViews[6]);
            outputViews[7].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[3], "\n", outputViews[8]);
            // Helper: add all output TextViews to LinearLayout
            addOutputRows(solutionLayout, 9);
        }

        for (int candidate = 2; candidate <= smallest; candidate++) {
            boolean allDivisible;

            if (count == 5) {
                allDivisible = numbers[0] % candidate == 0 & numbers[1] % candidate == 0
                        & numbers[2] % candidate == 0 & numbers[3] % candidate == 0
                        & numbers[4] % candidate == 0;
                if (allDivisible) {
                    outputViews[0].append("              " + candidate + "\n");
                    outputViews[1].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[0], "\n", outputViews[2]);
                    outputViews[3].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[1], "\n", outputViews[4]);
                    outputViews[5].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[2], "\n", outputViews[6]);
                    outputViews[7].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[3], "\n", outputViews[8]);
                    outputViews[9].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[4], "\n", outputViews[10]);
                    if (numbers[0] % candidate == 0) numbers[0] /= candidate;
                    if (numbers[1] % candidate == 0) numbers[1] /= candidate;
                    if (numbers[2] % candidate == 0) numbers[2] /= candidate;
                    if (numbers[3] % candidate == 0) numbers[3] /= candidate;
                    if (numbers[4] % candidate == 0) numbers[4] /= candidate;
                    candidate = FactorUtils.addAndAdvance(candidate, commonFactors, candidate, -1);
                }
            }
        }
        if (count == 5) {
            outputViews[0].append("              " + "\n");
            outputViews[1].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[0], "\n", outputViews[2]);
            outputViews[3].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[1], "\n", outputViews[4]);
            outputViews[5].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[2], "\n", outputViews[6]);
            outputViews[7].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[3], "\n", outputViews[8]);
            outputViews[9].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[4], "\n", outputViews[10]);
            // Helper: add all output TextViews to LinearLayout
            addOutputRows(solutionLayout, 11);
        }

        for (int candidate = 2; candidate <= smallest; candidate++) {
            boolean allDivisible;

            if (count == 6) {
                allDivisible = numbers[0] % candidate == 0 & numbers[1] % candidate == 0
                        & numbers[2] % candidate == 0 & numbers[3] % candidate == 0
                        & numbers[4] % candidate == 0 & numbers[5] % candidate == 0;
                if (allDivisible) {
                    outputViews[0].append("              " + candidate + "\n");
                    outputViews[1].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[0], "\n", outputViews[2]);
                    outputViews[3].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[1], "\n", outputViews[4]);
                    outputViews[5].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[2], "\n", outputViews[6]);
                    outputViews[7].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[3], "\n", outputViews[8]);
                    outputViews[9].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[4], "\n", outputViews[10]);
                    outputViews[11].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[5], "\n", outputViews[12]);
                    if (numbers[0] % candidate == 0) numbers[0] /= candidate;
                    if (numbers[1] % candidate == 0) numbers[1] /= candidate;
                    if (numbers[2] % candidate == 0) numbers[2] /= candidate;
                    if (numbers[3] % candidate == 0) numbers[3] /= candidate;
                    if (numbers[4] % candidate == 0) numbers[4] /= candidate;
                    if (numbers[5] % candidate == 0) numbers[5] /= candidate;
                    candidate = FactorUtils.addAndAdvance(candidate, commonFactors, candidate, -1);
                }
            }
        }
        if (count == 6) {
            outputViews[0].append("              " + "\n");
            outputViews[1].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[0], "\n", outputViews[2]);
            outputViews[3].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[1], "\n", outputViews[4]);
            outputViews[5].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[2], "\n", outputViews[6]);
            outputViews[7].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[3], "\n", outputViews[8]);
            outputViews[9].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[4], "\n", outputViews[10]);
            outputViews[11].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[5], "\n", outputViews[12]);
            // Helper: add all output TextViews to LinearLayout
            addOutputRows(solutionLayout, 13);
        }

        for (int candidate = 2; candidate <= smallest; candidate++) {
            boolean allDivisible;

            if (count == 7) {
                allDivisible = numbers[0] % candidate == 0 & numbers[1] % candidate == 0
                        & numbers[2] % candidate == 0 & numbers[3] % candidate == 0
                        & numbers[4] % candidate == 0 & numbers[5] % candidate == 0
                        & numbers[6] % candidate == 0;
                if (allDivisible) {
                    outputViews[0].append("              " + candidate + "\n");
                    outputViews[1].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[0], "\n", outputViews[2]);
                    outputViews[3].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[1], "\n", outputViews[4]);
                    outputViews[5].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[2], "\n", outputViews[6]);
                    outputViews[7].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[3], "\n", outputViews[8]);
                    outputViews[9].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[4], "\n", outputViews[10]);
                    outputViews[11].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[5], "\n", outputViews[12]);
                    outputViews[13].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[6], "\n", outputViews[14]);
                    if (numbers[0] % candidate == 0) numbers[0] /= candidate;
                    if (numbers[1] % candidate == 0) numbers[1] /= candidate;
                    if (numbers[2] % candidate == 0) numbers[2] /= candidate;
                    if (numbers[3] % candidate == 0) numbers[3] /= candidate;
                    if (numbers[4] % candidate == 0) numbers[4] /= candidate;
                    if (numbers[5] % candidate == 0) numbers[5] /= candidate;
                    if (numbers[6] % candidate == 0) numbers[6] /= candidate;
                    candidate = FactorUtils.addAndAdvance(candidate, commonFactors, candidate, -1);
                }
            }
        }
        if (count == 7) {
            outputViews[0].append("              " + "\n");
            outputViews[1].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[0], "\n", outputViews[2]);
            outputViews[3].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[1], "\n", outputViews[4]);
            outputViews[5].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[2], "\n", outputViews[6]);
            outputViews[7].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[3], "\n", outputViews[8]);
            outputViews[9].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[4], "\n", outputViews[10]);
            outputViews[11].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[5], "\n", outputViews[12]);
            outputViews[13].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[6], "\n", outputViews[14]);
            // Helper: add all output TextViews to LinearLayout
            addOutputRows(solutionLayout, 15);
        }

        for (int candidate = 2; candidate <= smallest; candidate++) {
            boolean allDivisible;

            if (count == 8) {
                allDivisible = numbers[0] % candidate == 0 & numbers[1] % candidate == 0
                        & numbers[2] % candidate == 0 & numbers[3] % candidate == 0
                        & numbers[4] % candidate == 0 & numbers[5] % candidate == 0
                        & numbers[6] % candidate == 0 & numbers[7] % candidate == 0;
                if (allDivisible) {
                    outputViews[0].append("              " + candidate + "\n");
                    outputViews[1].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[0], "\n", outputViews[2]);
                    outputViews[3].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[1], "\n", outputViews[4]);
                    outputViews[5].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[2], "\n", outputViews[6]);
                    outputViews[7].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[3], "\n", outputViews[8]);
                    outputViews[9].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[4], "\n", outputViews[10]);
                    outputViews[11].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[5], "\n", outputViews[12]);
                    outputViews[13].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[6], "\n", outputViews[14]);
                    outputViews[15].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[7], "\n", outputViews[16]);
                    if (numbers[0] % candidate == 0) numbers[0] /= candidate;
                    if (numbers[1] % candidate == 0) numbers[1] /= candidate;
                    if (numbers[2] % candidate == 0) numbers[2] /= candidate;
                    if (numbers[3] % candidate == 0) numbers[3] /= candidate;
                    if (numbers[4] % candidate == 0) numbers[4] /= candidate;
                    if (numbers[5] % candidate == 0) numbers[5] /= candidate;
                    if (numbers[6] % candidate == 0) numbers[6] /= candidate;
                    if (numbers[7] % candidate == 0) numbers[7] /= candidate;
                    candidate = FactorUtils.addAndAdvance(candidate, commonFactors, candidate, -1);
                }
            }
        }
        if (count == 8) {
            outputViews[0].append("              " + "\n");
            outputViews[1].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[0], "\n", outputViews[2]);
            outputViews[3].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[1], "\n", outputViews[4]);
            outputViews[5].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[2], "\n", outputViews[6]);
            outputViews[7].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[3], "\n", outputViews[8]);
            outputViews[9].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[4], "\n", outputViews[10]);
            outputViews[11].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[5], "\n", outputViews[12]);
            outputViews[13].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[6], "\n", outputViews[14]);
            outputViews[15].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[7], "\n", outputViews[16]);
            // Helper: add all output TextViews to LinearLayout
            addOutputRows(solutionLayout, 17);
        }

        // The nine-value pass fills views up to index 18, the last one used; indices 19 and 20
        // stay out of the layout.
        for (int candidate = 2; candidate <= smallest; candidate++) {
            boolean allDivisible;

            if (count == 9) {
                allDivisible = numbers[0] % candidate == 0 & numbers[1] % candidate == 0
                        & numbers[2] % candidate == 0 & numbers[3] % candidate == 0
                        & numbers[4] % candidate == 0 & numbers[5] % candidate == 0
                        & numbers[6] % candidate == 0 & numbers[7] % candidate == 0
                        & numbers[8] % candidate == 0;
                if (allDivisible) {
                    outputViews[0].append("              " + candidate + "\n");
                    outputViews[1].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[0], "\n", outputViews[2]);
                    outputViews[3].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[1], "\n", outputViews[4]);
                    outputViews[5].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[2], "\n", outputViews[6]);
                    outputViews[7].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[3], "\n", outputViews[8]);
                    outputViews[9].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[4], "\n", outputViews[10]);
                    outputViews[11].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[5], "\n", outputViews[12]);
                    outputViews[13].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[6], "\n", outputViews[14]);
                    outputViews[15].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[7], "\n", outputViews[16]);
                    outputViews[17].append("|\n");
                    FactorUtils.appendValueLine(new StringBuilder(), numbers[8], "\n", outputViews[18]);
                    if (numbers[0] % candidate == 0) numbers[0] /= candidate;
                    if (numbers[1] % candidate == 0) numbers[1] /= candidate;
                    if (numbers[2] % candidate == 0) numbers[2] /= candidate;
                    if (numbers[3] % candidate == 0) numbers[3] /= candidate;
                    if (numbers[4] % candidate == 0) numbers[4] /= candidate;
                    if (numbers[5] % candidate == 0) numbers[5] /= candidate;
                    if (numbers[6] % candidate == 0) numbers[6] /= candidate;
                    if (numbers[7] % candidate == 0) numbers[7] /= candidate;
                    if (numbers[8] % candidate == 0) numbers[8] /= candidate;
                    candidate = FactorUtils.addAndAdvance(candidate, commonFactors, candidate, -1);
                }
            }
        }
        if (count == 9) {
            outputViews[0].append("              " + "\n");
            outputViews[1].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[0], "\n", outputViews[2]);
            outputViews[3].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[1], "\n", outputViews[4]);
            outputViews[5].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[2], "\n", outputViews[6]);
            outputViews[7].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[3], "\n", outputViews[8]);
            outputViews[9].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[4], "\n", outputViews[10]);
            outputViews[11].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[5], "\n", outputViews[12]);
            outputViews[13].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[6], "\n", outputViews[14]);
            outputViews[15].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[7], "\n", outputViews[16]);
            outputViews[17].append("|\n");
            FactorUtils.appendValueLine(new StringBuilder(), numbers[8], "\n", outputViews[18]);
            // Helper: add all output TextViews to LinearLayout
            addOutputRows(solutionLayout, 19);
        }

        // Added after the table, so it appears beneath it in outputLayout.
        TextView result = new TextView(requireContext());

        // No common factor was found (e.g. 7 and 9). The columns already added are blanked so no
        // table shows, and 1 is added so the line below reads 'HCF = 1'.
        if (commonFactors.isEmpty()) {
            // Clears all 21 views, including those never added, so the blanking holds for any
            // count.
            for (int i = 0; i < 21; i++) outputViews[i].setText("");
            commonFactors.add(1);
        }

        // Factors are joined with ' X ', e.g. 'HCF = 2 X 3'; the break on the last index keeps a
        // trailing separator off.
        result.setText("\nHCF = ");
        for (int i = 0; i < commonFactors.size(); i++) {
            result.append(commonFactors.get(i).toString());
            if (i == commonFactors.size() - 1) break;
            result.append(" X ");
        }
        // The number comes from computeHcf. It equals the product of the listed factors, since
        // both lists come from the same algorithm run on the same starting values.
        result.append("\n\nHighest Common Factor (HCF) = " + hcf);
        outputLayout.addView(result);

    }

    /**
     * Inflates the layout, looks up every view, attaches press effects and listeners, and restores
     * the spinner position; all nine input cards start hidden.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns this view and the framework attaches
        // it to container itself.
        View rootView = inflater.inflate(R.layout.fragment_hcf, container, false);

        resultContainer = rootView.findViewById(R.id.hcf_result_container);

        inputViews[0] = rootView.findViewById(R.id.hcf_input_1);
        inputViews[1] = rootView.findViewById(R.id.hcf_input_2);
        inputViews[2] = rootView.findViewById(R.id.hcf_input_3);
        inputViews[3] = rootView.findViewById(R.id.hcf_input_4);
        inputViews[4] = rootView.findViewById(R.id.hcf_input_5);
        inputViews[5] = rootView.findViewById(R.id.hcf_input_6);
        inputViews[6] = rootView.findViewById(R.id.hcf_input_7);
        inputViews[7] = rootView.findViewById(R.id.hcf_input_8);
        inputViews[8] = rootView.findViewById(R.id.hcf_input_9);

        // Cards around the nine inputs; the loop further down hides every one of them.
        inputCards[0] = rootView.findViewById(R.id.hcf_card_number_1);
        inputCards[1] = rootView.findViewById(R.id.hcf_card_number_2);
        inputCards[2] = rootView.findViewById(R.id.hcf_card_number_3);
        inputCards[3] = rootView.findViewById(R.id.hcf_card_number_4);
        inputCards[4] = rootView.findViewById(R.id.hcf_card_number_5);
        inputCards[5] = rootView.findViewById(R.id.hcf_card_number_6);
        inputCards[6] = rootView.findViewById(R.id.hcf_card_number_7);
        inputCards[7] = rootView.findViewById(R.id.hcf_card_number_8);
        inputCards[8] = rootView.findViewById(R.id.hcf_card_number_9);


        countSpinner = rootView.findViewById(R.id.hcf_spinner);

        // Eight labels, 2 to 9; position p shows the label p + 2.
        spinnerOptions = new String[]{
                "2", "3", "4", "5", "6", "7", "8", "9"
        };

        // The three text buttons, paired with ActionClickListener codes 1, 2 and 3 further down,
        // in the order of these fields.
        factorsButton = rootView.findViewById(R.id.hcf_hint_button);
        divisionButton = rootView.findViewById(R.id.hcf_history_button);
        primeButton = rootView.findViewById(R.id.hcf_share_button);

        digitOneCard = rootView.findViewById(R.id.hcf_card_one);
        digitTwoCard = rootView.findViewById(R.id.hcf_card_two);
        digitThreeCard = rootView.findViewById(R.id.hcf_card_three);
        digitFourCard = rootView.findViewById(R.id.hcf_card_four);
        digitFiveCard = rootView.findViewById(R.id.hcf_card_five);
        digitSixCard = rootView.findViewById(R.id.hcf_card_six);
        digitSevenCard = rootView.findViewById(R.id.hcf_card_seven);
        digitEightCard = rootView.findViewById(R.id.hcf_card_eight);
        digitNineCard = rootView.findViewById(R.id.hcf_card_nine);
        digitZeroCard = rootView.findViewById(R.id.hcf_card_zero);

        // Image cards; bindImageButton below pairs each of them with its ImageView.
        backCard = rootView.findViewById(R.id.hcf_card_four_b);
        hideCard = rootView.findViewById(R.id.hcf_card_four_c);

        backImage = rootView.findViewById(R.id.hcf_image_d);
        hideImage = rootView.findViewById(R.id.hcf_image_c);

        // keyLayout is static, so it holds the most recently created fragment's layout and is
        // shared by every instance.
        keyLayout = rootView.findViewById(R.id.mainLayout);
        clearLabel = rootView.findViewById(R.id.infoText);
        allClearLabel = rootView.findViewById(R.id.helpText);

        // Of these four cards, clearCard and allClearCard carry text labels and touch effects,
        // while refocusCard and nextCard carry images and ActionClickListener codes 0 and 4.
        clearCard = rootView.findViewById(R.id.hcf_card_long_click_D);
        allClearCard = rootView.findViewById(R.id.hcf_card_long_click_C);
        refocusCard = rootView.findViewById(R.id.hcf_card_long_click_B);
        nextCard = rootView.findViewById(R.id.hcf_card_long_click_A);
        refocusImage = rootView.findViewById(R.id.hcf_long_click_image_B);
        nextImage = rootView.findViewById(R.id.hcf_long_click_image_A);

        MainActivity.bindImageButton(backCard, backImage);
        MainActivity.bindImageButton(hideCard, hideImage);
        MainActivity.bindImageButton(refocusCard, refocusImage);
        MainActivity.bindImageButton(nextCard, nextImage);

        // Press effect for the ten digit cards and the three text buttons. The image cards and the
        // two label cards get their handling through bindImageButton and TouchEffectListener
        // instead.
        MainActivity.buttonEffect(digitZeroCard);
        MainActivity.buttonEffect(factorsButton);
        MainActivity.buttonEffect(divisionButton);
        MainActivity.buttonEffect(primeButton);
        MainActivity.buttonEffect(digitOneCard);
        MainActivity.buttonEffect(digitTwoCard);
        MainActivity.buttonEffect(digitThreeCard);
        MainActivity.buttonEffect(digitFourCard);
        MainActivity.buttonEffect(digitFiveCard);
        MainActivity.buttonEffect(digitSixCard);
        MainActivity.buttonEffect(digitSevenCard);
        MainActivity.buttonEffect(digitEightCard);
        MainActivity.buttonEffect(digitNineCard);

        // These cards also get click listeners through bindKey below; touch and click listeners
        // are separate slots on a view, so neither replaces the other.
        clearCard.setOnTouchListener(new TouchEffectListener(clearLabel, 2));
        allClearCard.setOnTouchListener(new TouchEffectListener(allClearLabel, 2));

        // AccessibilityHelper.markHeading is called only on API 26 (Android O) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AccessibilityHelper.markHeading(inputViews[0]);
        }

        // Runs over all nine slots regardless of the saved count; each input's click and focus
        // listeners share the one keyLayout.
        for (int i = 0; i < 9; i++) {
            // Without focusability in touch mode, a tap would only click, and the focus listener
            // attached below would never fire.
            inputViews[i].setFocusableInTouchMode(true); // Enables focus
            inputViews[i].setOnClickListener(new KeyboardShowClickListener(keyLayout, 5));
            inputViews[i].setOnFocusChangeListener(new FocusHighlightListener(inputViews[i], keyLayout));
            // Every input card starts hidden.
            inputCards[i].setVisibility(View.GONE);
        }

        hideCard.setOnClickListener(new KeyboardHideClickListener(0));

        // Back button in long click
        backCard.setOnLongClickListener(new ClearLongClickListener(0, this));

        // nextCard and refocusCard share the ActionClickListener class, told apart by codes 4 and
        // 0; codes 1 to 3 go to the text buttons further down.
        nextCard.setOnClickListener(new ActionClickListener(this, 4));

        refocusCard.setOnClickListener(new ActionClickListener(this, 0));

        // Each digit card is bound to the string of its digit, which KeyClickListener receives as
        // the key.
        bindKey(digitZeroCard, "0");
        bindKey(digitOneCard, "1");
        bindKey(digitTwoCard, "2");
        bindKey(digitThreeCard, "3");
        bindKey(digitFourCard, "4");
        bindKey(digitFiveCard, "5");
        bindKey(digitSixCard, "6");
        bindKey(digitSevenCard, "7");
        bindKey(digitEightCard, "8");
        bindKey(digitNineCard, "9");
        // backCard also has a long-click listener. A short press sends 'back' through
        // KeyClickListener, and a long press goes to ClearLongClickListener.
        bindKey(backCard, "back");
        bindKey(clearCard, "clear");
        bindKey(allClearCard, "allClear");

        // The adapter shows spinnerOptions as assigned above, so that array must be set before
        // this point.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                requireContext(),
                android.R.layout.simple_spinner_dropdown_item,
                spinnerOptions
        );

        countSpinner.setAdapter(adapter);

        // Restore saved position
        int saved = MainActivity.preferences.getInt("spinnerPositionHCF", 0); // default = first
        // Restored before the selection listener is attached. A missing key gives position 0,
        // which is the label '2'.
        countSpinner.setSelection(saved);

        countSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 2));


        factorsButton.setOnClickListener(new ActionClickListener(this, 1));
        divisionButton.setOnClickListener(new ActionClickListener(this, 2));
        primeButton.setOnClickListener(new ActionClickListener(this, 3));

        return rootView;
    }

    /**
     * getSelectedItemPosition is an index into spinnerOptions, so the stored 0 stands for the
     * label '2'. countSpinner is set in onCreateView and must exist by the time the fragment
     * pauses.
     */
    @Override
    public final void onPause() {
        // The current selection is saved with apply(), which writes in the background, under the
        // key that onCreateView() reads back.
        super.onPause();

        // Save current spinner position
        MainActivity.preferences.edit()
                .putInt("spinnerPositionHCF", countSpinner.getSelectedItemPosition())
                .apply();
    }
}
