package listeners;

import android.view.View;
import android.widget.AdapterView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.calc.HcfFragment;
import app.calc.LcmFragment;

/**
 * Shows as many number cards as the count spinner names: position p stands for p + 2 numbers.
 * Mode 2 uses the HCF fragment's inputCards, and any other mode the LCM fragment's numberCards.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final Fragment fragment;
    public final int mode;

    public SpinnerSelectionListener(Fragment fragment, int spinnerMode) {
        this.fragment = fragment;
        this.mode = spinnerMode;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        CardView[] cards = mode == 2 ? ((HcfFragment) fragment).inputCards : ((LcmFragment) fragment).numberCards;
        // There are always nine cards, so position runs from 0 to 7 for two to nine numbers.
        for (int i = 0; i < 9; i++) {
            // Cards 0 to position + 1 show and the rest hide. For example, position 1 shows cards
            // 0, 1 and 2, three numbers.
            cards[i].setVisibility(i <= position + 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
