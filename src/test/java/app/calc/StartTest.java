/*
 * Checks the first screen and screen switching. The activity opens on HCF with the keypad showing
 * and a count of 2, so only cards 0 and 1 are visible. The LCM screen starts the same way, and
 * switching back resumes an HCF fragment.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.arslan.lcmhcfcs.MainActivity;
import com.arslan.lcmhcfcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsOnHcfAndSwitchesScreens() {
        MainActivity activity = Screens.start();
        HcfFragment hcf = Screens.hcf(activity);
        // keyLayout is static, so it is read through the class.
        assertEquals(View.VISIBLE, HcfFragment.keyLayout.getVisibility());
        assertEquals("2", hcf.countSpinner.getSelectedItem());
        assertEquals(View.VISIBLE, hcf.inputCards[1].getVisibility());
        assertEquals(View.GONE, hcf.inputCards[2].getVisibility());

        LcmFragment lcm = Screens.lcm(activity);
        assertTrue(lcm.isResumed());
        assertEquals(View.VISIBLE, LcmFragment.keyLayout.getVisibility());
        assertEquals("2", lcm.countSpinner.getSelectedItem());
        assertEquals(View.VISIBLE, lcm.numberCards[1].getVisibility());
        assertEquals(View.GONE, lcm.numberCards[2].getVisibility());

        activity.findViewById(R.id.show_hcf).performClick();
        // Idling runs the committed replace before the fragment is looked up.
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.hcf(activity).isResumed());
    }
}
