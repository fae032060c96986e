package util;

import android.widget.TextView;

import java.util.ArrayList;

public final class FactorUtils {

    /** Adds value to list and returns base + step, the next value of the caller's loop variable. */
    public static int addAndAdvance(int value, ArrayList<Integer> list, int base, int step) {
        list.add(value);
        // The list gets value, not base. For example, value 3, base 4 and step 2 add 3 and return
        // 6.
        return base + step;
    }

    /** Appends value and end to view, through the given builder. */
    public static void appendValueLine(StringBuilder line, int value, String end, TextView view) {
        // The builder is not reset, so a reused builder repeats its earlier text in each append.
        view.append(line.append(value).append(end));
    }
}
