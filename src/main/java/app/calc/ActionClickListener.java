/*
 * Handles clicks for an HcfFragment, with the mode given at construction choosing the action:
 * refocus an input, list every divisor, hand off to the fragment's showSolution, draw a
 * prime-factor ladder, or move focus forward. The three calculation modes follow one path: they
 * read and validate the first count inputs into fragment.numbers, where count is the spinner
 * position plus 2, and show a toast for each bad field. Only when every field is valid do they
 * hide the keyboard and rebuild resultContainer from scratch. Results go into arrays the fragment
 * owns (numbers, factorLists, outputViews), so each run overwrites the previous one; factorLists
 * is recreated for indices 0 to 9 on every run.
 */
package app.calc;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.arslan.lcmhcfcs.MainActivity;

import java.util.ArrayList;
import java.util.Collections;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the action and is fixed at construction: 0 refocuses the focused input, 1 lists all
     * divisors, 2 hands off to showSolution, 3 shows the prime factorisation, and any other value
     * advances focus.
     */
    public final int mode;
    /**
     * Fragment whose inputs, spinner, arrays and result container are read and overwritten on
     * every click; requireContext and requireActivity are called on it, and they throw if it is
     * not attached.
     */
    public final HcfFragment fragment;

    public ActionClickListener(HcfFragment fragment, int actionType) {
        this.mode = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // focusId holds the focused input's index plus 2, so 0 means none of the first
                // nine inputs has focus; if several report focus, the last one wins.
                int focusId = 0;
                for (int i = 0; i < 9; i++) {
                    if (fragment.inputViews[i].isFocused()) {
                        focusId = i + 2;
                    }
                }

                // Requests focus on the input whose index plus 2 equals focusId, which is the
                // input found above; with focusId 0 no index matches and focus is left alone.
                for (int i = 0; i < 9; i++) {
                    if (focusId == i + 2) {
                        fragment.inputViews[i].requestFocus();
                    }
                }
                break;

            case 1:
                MainActivity.onCalculate(fragment.requireActivity());

                // Counts rejected inputs so that every empty or zero field gets its own toast
                // before the calculation is abandoned.
                int errorCount = 0;

                // Reads spinner position plus 2 inputs, at indices 0 through position plus 1:
                // position 0 reads two numbers and position 2 reads four. Each valid value
                // overwrites fragment.numbers at the same index.
                for (int i = 0; i <= fragment.countSpinner.getSelectedItemPosition() + 1; i++) {
                    // Empty text and a zero such as "0" or "00" are both rejected. The
                    // non-short-circuit | evaluates both checks, with the same result as ||.
                    if (!(fragment.inputViews[i].getText().toString().isEmpty()
                            | fragment.inputViews[i].getText().toString().matches("0+"))) {
                        fragment.numbers[i] = Integer.parseInt(fragment.inputViews[i].getText().toString());
                    } else {
                        // Toast labels are one-based, so the field at index 0 is reported as n1.
                        Toast.makeText(fragment.requireContext(), "n" + (i + 1) + " is missing..", Toast.LENGTH_SHORT).show();
                        errorCount++;
                    }
                }

                // Nothing below runs unless every field parsed, so results are never drawn from a
                // mix of stale and fresh numbers.
                if (errorCount == 0) {

                    MainActivity.hideKeyBoard(HcfFragment.keyLayout);

                    // count equals the number of inputs just validated.
                    int count = fragment.countSpinner.getSelectedItemPosition() + 2;

                    // The loop below only appends, so fresh lists for all ten slots drop the
                    // divisors left by a previous click.
                    for (int i = 0; i < 10; i++) {
                        fragment.factorLists[i] = new ArrayList<>();
                    }


                    final ArrayList<Integer> common = new ArrayList<>();
                    // The HCF printed at the end comes from computeHcf; the common-divisor list
                    // built below is computed separately and is only displayed.
                    int hcf = fragment.computeHcf(count);

                    // Clearing first makes each click replace the old solution rather than stack
                    // below it.
                    fragment.resultContainer.removeAllViews();

                    // The scroll view lets wide divisor lists scroll sideways; it wraps a vertical
                    // column holding the given numbers, the divisor table and the result.
                    HorizontalScrollView horizontalScrollView = new HorizontalScrollView(fragment.requireContext());
                    horizontalScrollView.setSmoothScrollingEnabled(true);
                    horizontalScrollView.setPadding(10, 10, 10, 10);
                    horizontalScrollView.setScrollBarSize(1);

                    fragment.resultContainer.addView(horizontalScrollView);

                    LinearLayout linearLayout = new LinearLayout(fragment.requireContext());
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    horizontalScrollView.addView(linearLayout);

                    TextView textView = new TextView(fragment.requireContext());
                    textView.setText("Given:\n");

                    // Joins the inputs with ", " and stops at index count minus 1, so the last
                    // number has no trailing separator; 12 and 18 give "  12,   18".
                    for (int i = 0; i < count; i++) {
                        textView.append("  " + fragment.numbers[i]);
                        if (i == fragment.countSpinner.getSelectedItemPosition() + 1) {
                            break;
                        } else {
                            textView.append(", ");
                        }
                    }
                    textView.append("\n\nSolution:\n\n");
                    textView.append("Factors:");
                    linearLayout.addView(textView);

                    LinearLayout factorsLayout = new LinearLayout(fragment.requireContext());
                    factorsLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.addView(factorsLayout);

                    // Two side-by-side columns: outputViews[0] holds the "n: " labels and
                    // outputViews[1] the matching divisor lines, one line per number so the rows
                    // stay aligned.
                    fragment.outputViews[0] = new TextView(fragment.requireContext());
                    fragment.outputViews[1] = new TextView(fragment.requireContext());

                    for (int x = 0; x < count; x++) {
                        fragment.outputViews[0].append(fragment.numbers[x] + ": ");
                        // Trial division from 1 to n records every divisor both on screen and in
                        // factorLists[x], and the break at i == n skips the trailing separator.
                        // For 12 this gives 1, 2, 3, 4, 6, 12, so each list starts with 1 and ends
                        // with its own number.
                        for (int i = 1; i <= fragment.numbers[x]; i++) {
                            if (fragment.numbers[x] % i == 0) {
                                fragment.outputViews[1].append(i + "");
                                fragment.factorLists[x].add(i);
                                if (i == fragment.numbers[x]) {
                                    break;
                                }
                                fragment.outputViews[1].append(", ");
                            }
                        }
                        fragment.outputViews[0].append("\n");
                        fragment.outputViews[1].append("\n");
                    }

                    // Each list ends with its own number, so the largest of all divisors is the
                    // largest input, and it bounds the search for common divisors.
                    ArrayList<Integer> allFactors = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        allFactors.addAll(fragment.factorLists[i]);
                    }

                    int maxFactor = Collections.max(allFactors);

                    // For each candidate from 2 up, the inner loop walks the lists in order and
                    // breaks at the first one that lacks it; only a candidate that reaches the
                    // last list (index count minus 1) is recorded. With 12 and 18 the common list
                    // is 2, 3, 6, and starting at 2 leaves 1 out.
                    for (int i = 2; i <= maxFactor; i++) {
                        for (int x = 0; x < count; x++) {
                            if (fragment.factorLists[x].contains(i)) {
                                if (x == fragment.countSpinner.getSelectedItemPosition() + 1) {
                                    common.add(i);
                                }
                            } else {
                                break;
                            }
                        }
                    }

                    factorsLayout.addView(fragment.outputViews[0]);
                    factorsLayout.addView(fragment.outputViews[1]);

                    TextView resultText = new TextView(fragment.requireContext());
                    resultText.append("\nCommon Factors: ");
                    // 1 divides every number, but the search starts at 2, so an empty list is
                    // shown as 1 instead.
                    if (common.isEmpty()) resultText.append("1");
                    // Joins the common divisors with ", " and breaks before adding a separator
                    // after the last one.
                    for (int i1 = 0; i1 < common.size(); i1++) {
                        resultText.append(common.get(i1).toString());
                        if (i1 == common.size() - 1) {
                            break;
                        } else {
                            resultText.append(", ");
                        }
                    }
                    resultText.append("\n\nHighest Common Factor (HCF) = " + hcf);
                    linearLayout.addView(resultText);
                }
                break;

            case 2:
                MainActivity.onCalculate(fragment.requireActivity());
                int errors = 0;

                // Same validation as mode 1; on success fragment.showSolution draws the whole
                // solution.
                for (int i = 0; i <= fragment.countSpinner.getSelectedItemPosition() + 1; i++) {
                    if (!(fragment.inputViews[i].getText().toString().isEmpty()
                            | fragment.inputViews[i].getText().toString().matches("0+"))) {
                        fragment.numbers[i] = Integer.parseInt(fragment.inputViews[i].getText().toString());
                    } else {
                        Toast.makeText(fragment.requireContext(), "n" + (i + 1) + " is missing..", Toast.LENGTH_SHORT).show();
                        errors++;
                    }
                }

                if (errors == 0) {
                    MainActivity.hideKeyBoard(HcfFragment.keyLayout);
                    // The count passed is position plus 2, the number of inputs just read.
                    fragment.showSolution(fragment.countSpinner.getSelectedItemPosition() + 2);
                }

                break;
            case 3:
                MainActivity.onCalculate(fragment.requireActivity());

                int counter = 0;

                // Same validation and one toast per bad field as in mode 1.
                for (int i = 0; i <= fragment.countSpinner.getSelectedItemPosition() + 1; i++) {
                    if (!(fragment.inputViews[i].getText().toString().isEmpty()
                            | fragment.inputViews[i].getText().toString().matches("0+"))) {
                        fragment.numbers[i] = Integer.parseInt(fragment.inputViews[i].getText().toString());
                    } else {
                        Toast.makeText(fragment.requireContext(), "n" + (i + 1) + " is missing..", Toast.LENGTH_SHORT).show();
                        counter++;
                    }
                }

                if (counter == 0) {

                    MainActivity.hideKeyBoard(HcfFragment.keyLayout);

                    // tempCount is the number of inputs validated above.
                    int tempCount = fragment.countSpinner.getSelectedItemPosition() + 2;

                    // All ten lists are recreated because the factorisation below appends primes
                    // and the matching step later overwrites entries with 1.
                    for (int i = 0; i < 10; i++) {
                        fragment.factorLists[i] = new ArrayList<>();
                    }

                    final ArrayList<Integer> common = new ArrayList<>();
                    // This mode adds its views straight to resultContainer, without the scroll
                    // view used in mode 1.
                    fragment.resultContainer.removeAllViews();


                    TextView textView = new TextView(fragment.requireContext());
                    textView.setText("Given:\n");

                    for (int i = 0; i < tempCount; i++) {
                        textView.append("  " + fragment.numbers[i]);
                        if (i == fragment.countSpinner.getSelectedItemPosition() + 1) {
                            break;
                        } else {
                            textView.append(", ");
                        }
                    }
                    textView.append("\n\nSolution:");
                    fragment.resultContainer.addView(textView);

                    // Horizontal row that will hold the divisor, bar and dividend columns of the
                    // factor ladder.
                    LinearLayout linearLayout = new LinearLayout(fragment.requireContext());
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    fragment.resultContainer.addView(linearLayout);

                    // Working copy: the ladder divides num[x] down to 1, which leaves
                    // fragment.numbers intact for the labels and for computeHcf later.
                    int[] num = new int[10];

                    System.arraycopy(fragment.numbers, 0, num, 0, tempCount);

                    // Five views: 0 is the divisor column, 1 the bar column, 2 the dividend
                    // column, 4 the "n: " labels and 3 the prime products beside them.
                    for (int i = 0; i < 5; i++) {
                        fragment.outputViews[i] = new TextView(fragment.requireContext());
                        fragment.outputViews[i].setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    }


                    for (int x = 0; x < tempCount; x++) {
                        // The same blank lines go into all three columns so each number's ladder
                        // starts on the same row in every column.
                        fragment.outputViews[0].append("\n\n");
                        fragment.outputViews[1].append("\n\n");
                        fragment.outputViews[2].append("\n\n");
                        // Each hit writes one ladder row (divisor, bar, dividend before division),
                        // divides num[x] and stores the divisor. Then i-- retries the same
                        // divisor, so repeated factors are caught. The smallest remaining divisor
                        // is always prime, and the loop ends once i passes the shrinking num[x].
                        // For 12 the rows are 2|12, 2|6, 3|3, then 1, and factorLists gets 2, 2,
                        // 3. An input of 1 gives no rows and an empty list.
                        for (int i = 2; i <= num[x]; i++) {
                            if (num[x] % i == 0) {
                                fragment.outputViews[0].append("              " + i + "\n");
                                fragment.outputViews[1].append("|\n");
                                fragment.outputViews[2].append(num[x] + "\n");
                                num[x] = num[x] / i;
                                fragment.factorLists[x].add(i);
                                i--;
                            }
                        }
                        // Closing row of the ladder: padding under the divisors, a bar, and the
                        // remainder, which is 1 for any input of at least 1.
                        fragment.outputViews[0].append("                ");
                        fragment.outputViews[1].append("|");
                        fragment.outputViews[2].append(num[x] + "");
                    }

                    // The 3 matches the three ladder columns filled above.
                    fragment.addOutputRows(linearLayout, 3);

                    LinearLayout factorsLayout = new LinearLayout(fragment.requireContext());
                    factorsLayout.setOrientation(LinearLayout.HORIZONTAL);

                    // The header is added before factorsLayout so it appears above the products;
                    // the two columns are attached only after they are filled.
                    TextView factorsHeader = new TextView(fragment.requireContext());
                    factorsHeader.append("\nFactors: ");
                    fragment.resultContainer.addView(factorsHeader);
                    fragment.resultContainer.addView(factorsLayout);


                    // Each number gets one line: its label in outputViews[4] and its primes joined
                    // with " X " in outputViews[3]. Exactly one of the x == 0 to 9 blocks matches,
                    // and each prints factorLists[x]; for 12 the line is "12: " beside "2 X 2 X
                    // 3". An input of 1 leaves an empty product line.
                    for (int x = 0; x < tempCount; x++) {

                        fragment.outputViews[4].append(fragment.numbers[x] + ": ");

                        if (x == 0) {
                            for (int i = 0; i < fragment.factorLists[0].size(); i++) {
                                fragment.outputViews[3].append(fragment.factorLists[0].get(i).toString());
                                if (i == fragment.factorLists[0].size() - 1) {
                                    break;
                                } else {
                                    fragment.outputViews[3].append(" X ");
                                }
                            }
                        }
                        if (x == 1) {
                            for (int i = 0; i < fragment.factorLists[1].size(); i++) {
                                fragment.outputViews[3].append(fragment.factorLists[1].get(i).toString());
                                if (i == fragment.factorLists[1].size() - 1) {
                                    break;
                                } else {
                                    fragment.outputViews[3].append(" X ");
                                }
                            }
                        }
                        if (x == 2) {
                            for (int i = 0; i < fragment.factorLists[2].size(); i++) {
                                fragment.outputViews[3].append(fragment.factorLists[2].get(i).toString());
                                if (i == fragment.factorLists[2].size() - 1) {
                                    break;
                                } else {
                                    fragment.outputViews[3].append(" X ");
                                }
                            }
                        }
                        if (x == 3) {
                            for (int i = 0; i < fragment.factorLists[3].size(); i++) {
                                fragment.outputViews[3].append(fragment.factorLists[3].get(i).toString());
                                if (i == fragment.factorLists[3].size() - 1) {
                                    break;
                                } else {
                                    fragment.outputViews[3].append(" X ");
                                }
                            }
                        }
                        if (x == 4) {
                            for (int i = 0; i < fragment.factorLists[4].size(); i++) {
                                fragment.outputViews[3].append(fragment.factorLists[4].get(i).toString());
                                if (i == fragment.factorLists[4].size() - 1) {
                                    break;
                                } else {
                                    fragment.outputViews[3].append(" X ");
                                }
                            }
                        }
                        if (x == 5) {
                            for (int i = 0; i < fragment.factorLists[5].size(); i++) {
                                fragment.outputViews[3].append(fragment.factorLists[5].get(i).toString());
                                if (i == fragment.factorLists[5].size() - 1) {
                                    break;
                                } else {
                                    fragment.outputViews[3].append(" X ");
                                }
                            }
                        }
                        if (x == 6) {
                            for (int i = 0; i < fragment.factorLists[6].size(); i++) {
                                fragment.outputViews[3].append(fragment.factorLists[6].get(i).toString());
                                if (i == fragment.factorLists[6].size() - 1) {
                                    break;
                                } else {
                                    fragment.outputViews[3].append(" X ");
                                }
                            }
                        }
                        if (x == 7) {
                            for (int i = 0; i < fragment.factorLists[7].size(); i++) {
                                fragment.outputViews[3].append(fragment.factorLists[7].get(i).toString());
                                if (i == fragment.factorLists[7].size() - 1) {
                                    break;
                                } else {
                                    fragment.outputViews[3].append(" X ");
                                }
                            }
                        }
                        if (x == 8) {
                            for (int i = 0; i < fragment.factorLists[8].size(); i++) {
                                fragment.outputViews[3].append(fragment.factorLists[8].get(i).toString());
                                if (i == fragment.factorLists[8].size() - 1) {
                                    break;
                                } else {
                                    fragment.outputViews[3].append(" X ");
                                }
                            }
                        }
                        if (x == 9) {
                            for (int i = 0; i < fragment.factorLists[9].size(); i++) {
                                fragment.outputViews[3].append(fragment.factorLists[9].get(i).toString());
                                if (i == fragment.factorLists[9].size() - 1) {
                                    break;
                                } else {
                                    fragment.outputViews[3].append(" X ");
                                }
                            }
                        }

                        // Both columns end the line together so each label stays beside its
                        // product.
                        fragment.outputViews[4].append("\n");
                        fragment.outputViews[3].append("\n");

                    }

                    factorsLayout.addView(fragment.outputViews[4]);
                    factorsLayout.addView(fragment.outputViews[3]);


                    // Finds the shared prime factors, counting repeats, by taking each prime of
                    // the first number and looking for an unused equal prime in every other list.
                    for (int i = 0; i < fragment.factorLists[0].size(); i++) {
                        // count tallies how many of the other lists (indices 1 to tempCount minus
                        // 1) held an unused copy of this prime.
                        int count = 0;
                        // Exactly one x == k block runs for each x, and each scans factorLists[k]
                        // the same way.
                        for (int x = 1; x < tempCount; x++) {
                            if (x == 1) {

                                for (int y = 0; y < fragment.factorLists[1].size(); y++) {

                                    // A matched entry is overwritten with 1 so it cannot be
                                    // matched again; 1 never occurs among the primes, so it serves
                                    // as a used marker. The two values are already equal here, so
                                    // both "not 1" checks give the same result.
                                    if ((fragment.factorLists[0].get(i)).equals(fragment.factorLists[1].get(y))) {
                                        if (!fragment.factorLists[0].get(i).equals(1)
                                                & !fragment.factorLists[1].get(y).equals(1)) {
                                            count++;
                                            fragment.factorLists[1].set(y, 1);
                                            // break stops at the first unused match, so each prime
                                            // of the first list uses up at most one entry in each
                                            // other list.
                                            break;
                                        }
                                    }
                                }
                            }
                            if (x == 2) {

                                for (int y = 0; y < fragment.factorLists[2].size(); y++) {

                                    if ((fragment.factorLists[0].get(i)).equals(fragment.factorLists[2].get(y))) {
                                        if (!fragment.factorLists[0].get(i).equals(1)
                                                & !fragment.factorLists[2].get(y).equals(1)) {
                                            count++;
                                            fragment.factorLists[2].set(y, 1);
                                            break;
                                        }
                                    }
                                }
                            }
                            if (x == 3) {

                                for (int y = 0; y < fragment.factorLists[3].size(); y++) {

                                    if ((fragment.factorLists[0].get(i)).equals(fragment.factorLists[3].get(y))) {
                                        if (!fragment.factorLists[0].get(i).equals(1)
                                                & !fragment.factorLists[3].get(y).equals(1)) {
                                            count++;
                                            fragment.factorLists[3].set(y, 1);
                                            break;
                                        }
                                    }
                                }
                            }
                            if (x == 4) {

                                for (int y = 0; y < fragment.factorLists[4].size(); y++) {

                                    if ((fragment.factorLists[0].get(i)).equals(fragment.factorLists[4].get(y))) {
                                        if (!fragment.factorLists[0].get(i).equals(1)
                                                & !fragment.factorLists[4].get(y).equals(1)) {
                                            count++;
                                            fragment.factorLists[4].set(y, 1);
                                            break;
                                        }
                                    }
                                }
                            }
                            if (x == 5) {

                                for (int y = 0; y < fragment.factorLists[5].size(); y++) {

                                    if ((fragment.factorLists[0].get(i)).equals(fragment.factorLists[5].get(y))) {
                                        if (!fragment.factorLists[0].get(i).equals(1)
                                                & !fragment.factorLists[5].get(y).equals(1)) {
                                            count++;
                                            fragment.factorLists[5].set(y, 1);
                                            break;
                                        }
                                    }
                                }
                            }
                            if (x == 6) {

                                for (int y = 0; y < fragment.factorLists[6].size(); y++) {

                                    if ((fragment.factorLists[0].get(i)).equals(fragment.factorLists[6].get(y))) {
                                        if (!fragment.factorLists[0].get(i).equals(1)
                                                & !fragment.factorLists[6].get(y).equals(1)) {
                                            count++;
                                            fragment.factorLists[6].set(y, 1);
                                            break;
                                        }
                                    }
                                }
                            }
                            if (x == 7) {

                                for (int y = 0; y < fragment.factorLists[7].size(); y++) {

                                    if ((fragment.factorLists[0].get(i)).equals(fragment.factorLists[7].get(y))) {
                                        if (!fragment.factorLists[0].get(i).equals(1)
                                                & !fragment.factorLists[7].get(y).equals(1)) {
                                            count++;
                                            fragment.factorLists[7].set(y, 1);
                                            break;
                                        }
                                    }
                                }
                            }
                            if (x == 8) {

                                for (int y = 0; y < fragment.factorLists[8].size(); y++) {

                                    if ((fragment.factorLists[0].get(i)).equals(fragment.factorLists[8].get(y))) {
                                        if (!fragment.factorLists[0].get(i).equals(1)
                                                & !fragment.factorLists[8].get(y).equals(1)) {
                                            count++;
                                            fragment.factorLists[8].set(y, 1);
                                            break;
                                        }
                                    }
                                }
                            }
                            if (x == 9) {

                                for (int y = 0; y < fragment.factorLists[9].size(); y++) {

                                    if ((fragment.factorLists[0].get(i)).equals(fragment.factorLists[9].get(y))) {
                                        if (!fragment.factorLists[0].get(i).equals(1)
                                                & !fragment.factorLists[9].get(y).equals(1)) {
                                            count++;
                                            fragment.factorLists[9].set(y, 1);
                                            break;
                                        }
                                    }
                                }
                            }
                        }


                        // Position plus 1 equals tempCount minus 1, the number of other lists, so
                        // the prime counts as common only if every other list supplied a match.
                        // With 12 and 18 (2, 2, 3 and 2, 3, 3) this yields 2 and 3; the second 2
                        // finds no unused 2 in the second list.
                        if (count == fragment.countSpinner.getSelectedItemPosition() + 1) {
                            common.add(fragment.factorLists[0].get(i));
                            fragment.factorLists[0].set(i, 1);
                        }


                    }

                    TextView resultText = new TextView(fragment.requireContext());
                    resultText.append("\nHCF = ");
                    // No shared prime means the HCF is 1, and 1 is shown.
                    if (common.isEmpty()) resultText.append("1");
                    // Joins the shared primes with " X " so the line reads as their product, for
                    // example "2 X 3" for 12 and 18.
                    for (int i1 = 0; i1 < common.size(); i1++) {
                        resultText.append(common.get(i1) + "");
                        if (i1 == common.size() - 1) {
                            break;
                        } else {
                            resultText.append(" X ");
                        }
                    }
                    // The numeric HCF comes from computeHcf over fragment.numbers, which still
                    // holds the original inputs because the ladder worked on num.
                    resultText.append("\nHighest Common Factor (HCF) = " + fragment.computeHcf(tempCount));
                    fragment.resultContainer.addView(resultText);
                }
                break;

            default:
                // Move focus to the input after the focused one
                int focusedIndex = 0;
                // The loop stops before the last of the count inputs, so when the last one has
                // focus focusedIndex stays 0 and focus does not move. With three numbers and focus
                // on index 1, focusedIndex becomes 2.
                for (int i = 0; i < fragment.countSpinner.getSelectedItemPosition() + 1; i++) {
                    if (fragment.inputViews[i].isFocused()) {
                        focusedIndex = i + 1;
                    }
                }

                // i is incremented before the test, so it takes the values 1 to 9 and index 0 is
                // never targeted; focus goes to inputViews[focusedIndex].
                for (int i = 0; i < 9; ) {
                    i++;
                    if (focusedIndex == i) {
                        fragment.inputViews[i].requestFocus();
                    }
                }
                break;
        }
    }
}
