/*
 * One click handler whose action code picks a job on the shared LcmFragment: clear the inputs,
 * show the LCM by listing multiples, delegate to the fragment's own solution view, show the LCM by
 * common and non-common prime factors, or move focus. The three calculating actions validate the
 * same way. They read the first spinner-position-plus-two labels into screen.inputNumbers, skip
 * empty or all-zero entries with a toast, and go on only if none were skipped. The results are
 * then built as new views inside screen.solutionContainer.
 */
package app.calc;

import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.arslan.lcmhcfcs.MainActivity;

import util.FactorUtils;

import java.util.ArrayList;
import java.util.Collections;

public final class IndexClickListener implements View.OnClickListener {

    /**
     * Code 0 clears, 1 lists multiples, 2 calls showSolution, 3 shows factors, 4 refocuses the
     * focused field, and any other value moves focus to the next field.
     */
    public final int action;
    /**
     * Fragment whose labels, spinner, input array and solution container every case reads or
     * writes.
     */
    public final LcmFragment screen;


    public IndexClickListener(final LcmFragment fragment, final int actionCode) {
        action = actionCode;
        screen = fragment;
    }


    @Override
    public final void onClick(final View v) {

        switch (action) {
            case 0:
                // Clears all nine labels, however many the spinner currently selects.
                for (int i = 0; i < 9; i++) screen.numberLabels[i].setText("");
                break;

            case 1:
                // Show LCM by listing multiples.
                int inputErrorCount = 0;
                // Called before validation, so it runs even when the inputs are then rejected.
                MainActivity.onCalculate(screen.requireActivity());
                // Spinner position p covers labels 0 to p+1, so position 0 means two numbers.
                for (int i = 0; i <= screen.countSpinner.getSelectedItemPosition() + 1; i++) {
                    // The non-short-circuit | evaluates both tests. The regex "0+" rejects "0" and
                    // "000" alike. Each bad field gets its own toast, such as "n2 is missing..",
                    // while valid fields are still parsed into inputNumbers.
                    if (screen.numberLabels[i].getText().toString().isEmpty() | screen.numberLabels[i].getText().toString().matches("0+")) {
                        inputErrorCount++;
                        Toast.makeText(screen.requireContext(), "n" + (i + 1) + " is missing..", Toast.LENGTH_SHORT).show();
                    } else screen.inputNumbers[i] = Integer.parseInt(screen.numberLabels[i].getText().toString());
                }
                // With any bad field, nothing below runs and the container keeps its earlier
                // solution.
                if (inputErrorCount == 0) {
                    MainActivity.hideKeyBoard(LcmFragment.keyLayout);
                    final int numberCount = screen.countSpinner.getSelectedItemPosition() + 2;
                    // The Integer is unboxed in the comparison and the divisions below.
                    final Integer maxLoopNum = screen.computeLcm(numberCount);
                    final int[] loopNum = new int[10];
                    // A result of 1 or less draws nothing and leaves the container's earlier
                    // content in place.
                    if (maxLoopNum > 1) {

                        for (int i = 0; i < 10; i++) {
                            loopNum[i] = 0;
                        }
                        // loopNum[x] ends as maxLoopNum / inputNumbers[x] by integer division, the
                        // number of multiples up to the LCM. For an LCM of 12 and an input of 4 it
                        // is 3.
                        for (int x = 0; x < numberCount; x++) {
                            for (int j = 1; j <= maxLoopNum / screen.inputNumbers[x]; j++) {
                                loopNum[x]++;
                            }
                        }

                        // display on multiple views
                        screen.solutionContainer.removeAllViews();
                        // A horizontal scroll view lets long rows of multiples scroll sideways.
                        final HorizontalScrollView solutionScrollView = new HorizontalScrollView(screen.requireContext());
                        solutionScrollView.setSmoothScrollingEnabled(true);
                        solutionScrollView.setPadding(10, 10, 10, 10);
                        solutionScrollView.setScrollBarSize(1);
                        screen.solutionContainer.addView(solutionScrollView);

                        final LinearLayout verticalLoopLayout = new LinearLayout(screen.requireContext());
                        verticalLoopLayout.setOrientation(LinearLayout.VERTICAL);
                        solutionScrollView.addView(verticalLoopLayout);

                        final TextView given = new TextView(screen.requireContext());
                        given.setText("Given:\n");
                        // Stops before the trailing comma at the last index, which equals spinner
                        // position plus one, that is numberCount minus one.
                        for (int i = 0; i < numberCount; i++) {
                            given.append("  " + screen.inputNumbers[i]);
                            if (i == screen.countSpinner.getSelectedItemPosition() + 1)
                                break;
                            given.append(", ");
                        }
                        given.append("\n\nSolution:\n\nMultiples of given numbers:");
                        verticalLoopLayout.addView(given);

                        LinearLayout loopLayout = new LinearLayout(screen.requireContext());
                        loopLayout.setOrientation(LinearLayout.HORIZONTAL);
                        verticalLoopLayout.addView(loopLayout);

                        // Two columns: [0] holds each number's label and [1] its multiples. Both
                        // get one newline per number, so rows line up.
                        final TextView[] textViews = new TextView[2];
                        for (int i = 0; i < 2; i++) {
                            textViews[i] = new TextView(screen.requireContext());
                        }

                        for (int x = 0; x < numberCount; x++) {
                            textViews[0].append("\n" + screen.inputNumbers[x] + ": ");
                            textViews[1].append("\n");

                            // Rows with at least 13 multiples (L = loopNum[x]) are shortened. At j
                            // == 10, j jumps to L-3, so multiples 1 to 9, an ellipsis, and
                            // multiples L-3 to L are shown. For input 2 and LCM 30 (L = 15) the
                            // row is 2, 4, … 18, ..........24, 26, 28, 30. Shorter rows are
                            // printed in full.
                            for (int j = 1; j <= maxLoopNum / screen.inputNumbers[x]; j++) {
                                if ((j == 10) & (loopNum[x] - 3 >= 10)) {
                                    j = loopNum[x] - 3;
                                    textViews[1].append(".........." + screen.inputNumbers[x] * j);
                                } else {
                                    // limit only 10
                                    textViews[1].append("" + screen.inputNumbers[x] * j);
                                }
                                // Breaking at the last multiple leaves no trailing comma.
                                if (j == maxLoopNum / screen.inputNumbers[x])
                                    break;
                                if (((j <= 10) | (j >= loopNum[x] - 3)))
                                    textViews[1].append(", ");
                            }
                        }
                        loopLayout.addView(textViews[0]);
                        loopLayout.addView(textViews[1]);

                        final TextView result = new TextView(screen.requireContext());
                        result.append("\n\nLeast Common Multiple (LCM) = " + maxLoopNum + "\n\n");
                        verticalLoopLayout.addView(result);

                    }
                }
                break;

            case 2:
                // Validate the inputs and show the solution.
                int missingInputCount = 0;
                MainActivity.onCalculate(screen.requireActivity());
                for (int i = 0; i <= screen.countSpinner.getSelectedItemPosition() + 1; i++) {
                    if (screen.numberLabels[i].getText().toString().isEmpty() | screen.numberLabels[i].getText().toString().matches("0+")) {
                        missingInputCount++;
                        Toast.makeText(screen.requireContext(), "n" + (i + 1) + " is missing..", Toast.LENGTH_SHORT).show();
                    } else
                        screen.inputNumbers[i] = Integer.parseInt(screen.numberLabels[i].getText().toString());
                }
                if (missingInputCount == 0) {
                    MainActivity.hideKeyBoard(LcmFragment.keyLayout);
                    // Spinner position plus two is the count of validated numbers passed on.
                    screen.showSolution(screen.countSpinner.getSelectedItemPosition() + 2);
                }
                break;

            case 3:
                // Show LCM by common factors.
                int inputsMissingCount = 0;
                MainActivity.onCalculate(screen.requireActivity());
                for (int i = 0; i <= screen.countSpinner.getSelectedItemPosition() + 1; i++) {
                    if (screen.numberLabels[i].getText().toString().isEmpty() | screen.numberLabels[i].getText().toString().matches("0+")) {
                        inputsMissingCount++;
                        Toast.makeText(screen.requireContext(), "n" + (i + 1) + " is missing..", Toast.LENGTH_SHORT).show();
                    } else {
                        screen.inputNumbers[i] = Integer.parseInt(screen.numberLabels[i].getText().toString());
                    }
                }
                if (inputsMissingCount == 0) {
                    MainActivity.hideKeyBoard(LcmFragment.keyLayout);
                    final int inputCount = screen.countSpinner.getSelectedItemPosition() + 2;
                    // Working copy for the division, so inputNumbers keeps the original values for
                    // the labels printed later and for computeLcm.
                    final int[] temp = new int[10];

                    // One list of factors per input. Later, matched entries are overwritten with 1
                    // as a "used" marker instead of being removed, so indexes stay stable during
                    // the matching loops.
                    final ArrayList<Integer>[] numberFactors = new ArrayList[10];
                    final ArrayList<Integer> commonFactors = new ArrayList<>(),
                            nonCommonFactors = new ArrayList<>();
                    for (int i = 0; i < 10; i++) {
                        numberFactors[i] = new ArrayList<>();
                    }

                    //showing task
                    screen.solutionContainer.removeAllViews();
                    final TextView givenNumbers = new TextView(screen.requireContext());

                    givenNumbers.setText("Given:\n");
                    for (int i = 0; i < inputCount; i++) {
                        givenNumbers.append("  " + screen.inputNumbers[i]);
                        if (i == screen.countSpinner.getSelectedItemPosition() + 1)
                            break;
                        givenNumbers.append(", ");
                    }
                    givenNumbers.append("\n\nSolution:");
                    screen.solutionContainer.addView(givenNumbers);


                    // Container for prime factorisation
                    LinearLayout factorisationLayout = new LinearLayout(screen.requireContext());
                    factorisationLayout.setOrientation(LinearLayout.HORIZONTAL);
                    screen.solutionContainer.addView(factorisationLayout);


                    // Only the first inputCount entries are copied; the rest of temp stays 0 and
                    // is never read.
                    System.arraycopy(screen.inputNumbers, 0, temp, 0, inputCount);


                    // Layouts for prime factorisation
                    final TextView[] textViews = new TextView[4];
                    for (int i = 0; i < 4; i++) {
                        textViews[i] = new TextView(screen.requireContext());
                    }
                    // The divisor column is right-aligned beside the "| value" column, giving a
                    // division-ladder layout with one row per division.
                    textViews[0].setGravity(Gravity.RIGHT);

                    for (int x = 0; x < inputCount; x++) {
                        int prime = 2; // start from 2 which is the least prime number
                        textViews[0].append("\n\n");
                        textViews[1].append("\n\n");
                        // Trial division runs while the divisor does not exceed what is left. Each
                        // hit prints the divisor and the value before dividing. prime is then
                        // replaced by FactorUtils.addAndAdvance's return value and incremented, so
                        // the next divisor tried depends on that return value.
                        while ((prime <= temp[x])) {
                            // divide while the number still has factors left
                            if (temp[x] % prime == 0) {
                                textViews[0].append("              " + prime + "\n");
                                textViews[1].append("| " + temp[x] + "\n");
                                temp[x] = temp[x] / prime;
                                prime = FactorUtils.addAndAdvance(prime, numberFactors[x], prime, -1);
                            }
                            // increase to next number
                            prime++;
                        }
                        // Padding for the divisor column on the last row. That row shows what is
                        // left in temp[x] once it is below the current divisor.
                        textViews[0].append("                ");
                        textViews[1].append("| " + temp[x]);

                    }
                    factorisationLayout.addView(textViews[0]);
                    factorisationLayout.addView(textViews[1]);

                    LinearLayout factorsInfoLayout = new LinearLayout(screen.requireContext());
                    factorsInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
                    TextView factorTextHeader = new TextView(screen.requireContext());
                    factorTextHeader.append("\nFactors: ");
                    screen.solutionContainer.addView(factorTextHeader);
                    screen.solutionContainer.addView(factorsInfoLayout);
                    // Prints each input's factor list joined with " X ". It must run before the
                    // matching below, which overwrites matched entries with 1.
                    for (int x = 0; x < inputCount; x++) {
                        textViews[2].append(screen.inputNumbers[x] + ": ");
                        for (int i = 0; i < numberFactors[x].size(); i++) {
                            textViews[3].append(numberFactors[x].get(i).toString());
                            if (i == numberFactors[x].size() - 1)
                                break;
                            textViews[3].append(" X ");
                        }
                        textViews[2].append("\n");
                        textViews[3].append("\n");
                    }
                    factorsInfoLayout.addView(textViews[2]);
                    factorsInfoLayout.addView(textViews[3]);


                    // separate and find common factors
                    // Each number in turn is the base and is matched against the numbers after
                    // it, so a factor shared by later numbers only (the 3 of 12 and 15 in 8, 12,
                    // 15) is also counted once.
                    int commonCount;
                    // Matched factors in later numbers become 1 even when the base factor falls
                    // short of the common count. A factor shared by only some numbers therefore
                    // survives once, in the earliest list. For 8, 12, 15 the leftovers are 2, 2,
                    // 2, 3, 5, whose product is 120.
                    for (int base = 0; base < inputCount - 1; base++) {
                    for (int i = 0; i < numberFactors[base].size(); i++) {
                        commonCount = 0;
                        for (int x = base + 1; x < inputCount; x++) {
                            for (int j = 0; j < numberFactors[x].size(); j++) {
                                // A factor set to 1 has already been matched and is skipped, so
                                // each factor of a later number pairs with at most one factor of
                                // the base number; for 12 (2,2,3) and 18 (2,3,3) the matches are
                                // 2 and 3.
                                if (!(numberFactors[base].get(i).equals(1)) & !(numberFactors[x].get(j).equals(1))) {
                                    if ((numberFactors[base].get(i).equals(numberFactors[x].get(j)))) {
                                        commonCount++;
                                        numberFactors[x].set(j, 1);
                                        break;
                                    }
                                }
                            }
                        }
                        // A factor of the base number is common only if it matched in every other
                        // number, one match per number, which is inputCount minus one matches;
                        // only the first number as the base has that many numbers after it.
                        if (commonCount == screen.countSpinner.getSelectedItemPosition() + 1) {
                            // The base factor is also set to 1 so it is not collected again as
                            // non-common. For 12 and 18 this yields common factors 2 and 3, with 2
                            // left from 12 and 3 left from 18.
                            commonFactors.add(numberFactors[base].get(i));
                            numberFactors[base].set(i, 1);
                        }
                    }
                    }

                    // separate non common factors
                    ArrayList<Integer> combinedFactors = new ArrayList<>();
                    // Flattens all lists and keeps only entries not marked 1, which are the
                    // factors that were never matched.
                    for (int x = 0; x < inputCount; x++) {
                        combinedFactors.addAll(numberFactors[x]);
                    }
                    for (int i = 0; i < combinedFactors.size(); i++) {
                        if (!combinedFactors.get(i).equals(1)) {
                            nonCommonFactors.add(combinedFactors.get(i));
                        }
                    }

                    // sort the lists
                    Collections.sort(commonFactors, screen.descendingComparator);
                    Collections.sort(nonCommonFactors, screen.descendingComparator);

                    // display as lists
                    LinearLayout commonFactorsLayout = new LinearLayout(screen.requireContext());
                    commonFactorsLayout.setOrientation(LinearLayout.HORIZONTAL);
                    screen.solutionContainer.addView(commonFactorsLayout);

                    final TextView commonFHeader = new TextView(screen.requireContext());
                    final TextView commonFactorsValue = new TextView(screen.requireContext());

                    commonFHeader.append("\nCommon Factors: ");
                    commonFactorsValue.append("\n");
                    for (int i = 0; i < commonFactors.size(); i++) {
                        commonFactorsValue.append("" + commonFactors.get(i));
                        // join them with commas in the end
                        if (i == commonFactors.size() - 1)
                            break;
                        commonFactorsValue.append(", ");
                    }
                    // A placeholder for an empty list, for example coprime inputs 4 and 9, which
                    // share no factors.
                    if (commonFactors.isEmpty())
                        commonFactorsValue.append("Nill");


                    // Headers and values sit in two parallel TextViews. Each section adds one
                    // newline to both, so every header lines up with its values.
                    commonFHeader.append("\nNon-Common Factors: ");
                    commonFactorsValue.append("\n");
                    for (int i = 0; i < nonCommonFactors.size(); i++) {
                        commonFactorsValue.append("" + nonCommonFactors.get(i));
                        // join them with commas in the end
                        if (i == nonCommonFactors.size() - 1)
                            break;
                        commonFactorsValue.append(", ");
                    }
                    if (nonCommonFactors.isEmpty())
                        commonFactorsValue.append("Nill");

                    commonFactorsLayout.addView(commonFHeader);
                    commonFactorsLayout.addView(commonFactorsValue);

                    final TextView lcmCommonFactorText = new TextView(screen.requireContext());
                    lcmCommonFactorText.append("\nLCM = (Common Factors) X (Non-Common Factors)\n");
                    // The "LCM = " line is skipped only when both lists are empty, as when every
                    // input is 1.
                    if ((!commonFactors.isEmpty()) | (!nonCommonFactors.isEmpty()))
                        lcmCommonFactorText.append("\nLCM = ");

                    // Brackets depend on which lists have entries: both give "(3 X 2) X (3 X 2)"
                    // for 12 and 18. Common only is closed after the common list. Non-common only
                    // gets its opening bracket in the next loop.
                    for (int i = 0; i < commonFactors.size(); i++) {
                        if (i == 0) lcmCommonFactorText.append("(");
                        lcmCommonFactorText.append(commonFactors.get(i).toString());
                        if (i == commonFactors.size() - 1)
                            break;
                        lcmCommonFactorText.append(" X ");
                    }
                    if (nonCommonFactors.isEmpty() & (!commonFactors.isEmpty()))
                        lcmCommonFactorText.append(")");
                    for (int i = 0; i < nonCommonFactors.size(); i++) {
                        if (i == 0) {
                            if (commonFactors.isEmpty()) {
                                //no left bracket will be appended in previous for loop if common factors is empty, so add it here
                                lcmCommonFactorText.append("(");
                            } else {
                                lcmCommonFactorText.append(") X (");
                            }
                        }
                        lcmCommonFactorText.append("" + nonCommonFactors.get(i));
                        if (i == nonCommonFactors.size() - 1) {
                            lcmCommonFactorText.append(")");
                            break;
                        }
                        lcmCommonFactorText.append(" X ");

                    }
                    // The final value comes from computeLcm, not from multiplying the factors
                    // shown above.
                    lcmCommonFactorText.append("\n\nLeast Common Multiple (LCM) = " + screen.computeLcm(inputCount));

                    screen.solutionContainer.addView(lcmCommonFactorText);
                }
                break;

            case 4:
                // Request focus again on the currently focused EditText
                int focusId = 0;
                // The focused label is stored as index plus 2, keeping 0 for "none focused". With
                // no label focused, no focus request is made.
                for (int i = 0; i < 9; i++)
                    if (screen.numberLabels[i].isFocused())
                        focusId = i + 2;
                for (int i = 0; i < 9; i++) {
                    if (focusId == i + 2) {
                        screen.numberLabels[i].requestFocus();
                    }
                }
                break;

            default:
                // Go to next EditText
                int focusedIndex = 0;
                // Only labels 0 to p are scanned, so focus on the last selected label (p+1), or on
                // none, leaves focusedIndex at 0 and nothing moves. With p = 1, focus on label 1
                // moves to label 2.
                for (int i = 0; i < screen.countSpinner.getSelectedItemPosition() + 1; i++)
                    if (screen.numberLabels[i].isFocused())
                        focusedIndex = i + 1;
                for (int i = 0; i < 9; i++) {
                    if (focusedIndex == i + 1) {
                        screen.numberLabels[i + 1].requestFocus();
                    }
                }
                break;
        }
    }
}
