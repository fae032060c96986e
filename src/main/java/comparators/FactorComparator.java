package comparators;

import java.util.Comparator;

/**
 * Orders factors: mode 1 (HCF) and 2 sort ascending, so the first is the smallest; mode 3 sorts
 * descending, for display.
 */
public final class FactorComparator implements Comparator<Integer> {

    public final int mode;

    public FactorComparator(int sortMode) {
        this.mode = sortMode;
    }

    @Override
    public final int compare(Integer a, Integer b) {
        // Every mode other than 3, including 1 and 2, sorts ascending. A null element throws from
        // compareTo.
        switch (mode) {
            case 3:
                return b.compareTo(a);
            default:
                return a.compareTo(b);
        }
    }
}
