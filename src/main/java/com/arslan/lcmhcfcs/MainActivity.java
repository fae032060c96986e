package com.arslan.lcmhcfcs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;

import app.calc.AdViewListener;
import app.calc.DismissDialogListener;
import app.calc.HcfFragment;
import app.calc.LcmFragment;
import app.calc.RateAppListener;
import app.calc.RatePreferenceListener;
import touch.TouchEffectListener;

/**
 * The start: holds the HCF and LCM screens, the banner and the interstitial, and the helpers the
 * screens share (keypad, key input, pressed looks, ads at each calculation).
 */
public class MainActivity extends FragmentActivity {

    public static SharedPreferences preferences;
    public static Handler handler;
    public static MaxAdView adView;
    public static MaxInterstitialAd interstitialAd;
    // Set when a calculation found no interstitial ready, so that a later chance shows it.
    public static boolean autoShow;

    public int adDisplayCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        preferences = getPreferences(MODE_PRIVATE);
        handler = new Handler(Looper.getMainLooper());
        // The count is read back from storage, where setAdCount writes it, so it carries across
        // restarts.
        adDisplayCount = preferences.getInt("adDisplayCount", 0);

        interstitialAd = new MaxInterstitialAd("interstitial", this);
        adView = new MaxAdView("banner", this);
        adView.setListener(new AdViewListener(this));
        ((FrameLayout) findViewById(R.id.banner)).addView(adView);
        adView.loadAd();

        findViewById(R.id.show_hcf).setOnClickListener(v -> showScreen(new HcfFragment()));
        findViewById(R.id.show_lcm).setOnClickListener(v -> showScreen(new LcmFragment()));
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // shown screen, and a second replace here would discard it.
        if (savedInstanceState == null) {
            showScreen(new HcfFragment());
        }
    }

    public final void showScreen(Fragment screen) {
        // replace drops whatever screen is in the container, so only one of HCF or LCM is shown at
        // a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, screen).commit();
    }

    public final void setAdCount(int count) {
        preferences.edit().putInt("adDisplayCount", count).apply();
    }

    @Override
    public void onBackPressed() {
        // Once Rated is 1, back leaves at once. Any other value shows the prompt and stays.
        if (preferences.getInt("Rated", 0) == 1) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("Do you like this calculator? Please rate it.")
                .setPositiveButton("Rate", new RateAppListener(this, preferences))
                .setNegativeButton("No thanks", new RatePreferenceListener(preferences))
                .setNeutralButton("Later", new DismissDialogListener())
                .show();
    }

    /** Runs at each calculation: shows the interstitial when ready, else loads it for later. */
    public static void onCalculate(Activity activity) {
        if (interstitialAd.isReady()) {
            interstitialAd.showAd(activity);
        } else {
            interstitialAd.loadAd();
            autoShow = true;
        }
    }

    public static void hideKeyBoard(LinearLayout keypad) {
        keypad.setVisibility(View.GONE);
    }

    public static void showKeyBoard(LinearLayout keypad) {
        keypad.setVisibility(View.VISIBLE);
    }

    /** A digit is appended; "back" drops the last one; "backLong", "clear" and "allClear" empty the field. */
    public static void applyKey(TextView field, String key) {
        CharSequence text = field.getText();
        switch (key) {
            case "back":
                // Back on an empty field does nothing, so subSequence never gets a negative end.
                if (text.length() > 0) field.setText(text.subSequence(0, text.length() - 1));
                break;
            case "backLong":
            case "clear":
            case "allClear":
                field.setText("");
                break;
            default:
                // Any other key string is appended as it is, so keys that are not digits must be
                // matched above.
                field.append(key);
                break;
        }
    }

    /**
     * The button dims itself while pressed, and its clicks still reach it.
     */
    public static void buttonEffect(View button) {
        button.setOnTouchListener(new TouchEffectListener(button, 2));
    }

    /** The pressed look of an icon card is drawn on its image. */
    public static void bindImageButton(CardView card, ImageView image) {
        // The listener sits on the card so the whole card reacts, while the image is what dims.
        card.setOnTouchListener(new TouchEffectListener(image, 2));
    }
}
