/*
 * Shows a detail screen for three sales-class standings (last, current, and current with orders).
 * Each standing has a class ID, a progress bar placing a value between a lower and an upper bound,
 * the bounds and the value as two-decimal numbers, and the amount left to the upper bound.
 * onCreate applies the stored theme and colors the status bar. It then rebuilds the data object
 * from a string intent extra, hides the action bar and wires a view to close the screen. Finally
 * it fills every view it finds, taking label text from the shared translation object.
 */
package si.Cynerio.IQube.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.NumberFormat;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_PRProdajniRazredPP;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.TranslatableText;

public class Activity_PrProdajniRazred_Detail extends Activity {

    /**
     * Shared application object; here it supplies the theme ID and the translation lookup.
     */
    private ApplicationSingletonClass asc;

    /**
     * Runs only on API 21 and up; on older devices the call does nothing. Adding
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the bar with setStatusBarColor, and
     * clearing FLAG_TRANSLUCENT_STATUS stops a translucent style from overriding that color.
     */
    private void locSetStatusBarColor(int statusBarColor, Window window)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Colored, non-translucent status bar
            window.setStatusBarColor(statusBarColor);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        asc = ((CynerioApplication) getApplicationContext()).getSingletonClass();
        // The theme is set before the StatusBarColor attribute is resolved and before
        // setContentView inflates the layout; otherwise both would use the manifest theme instead
        // of the stored one.
        setTheme(asc.getThemeID());

        Window window = this.getWindow();

        TypedValue typedValue = new TypedValue();
        Resources.Theme currentTheme = this.getTheme();
        // With resolveRefs set to true, a reference to a color resource is followed, so
        // typedValue.data holds the final color value passed to the window.
        currentTheme.resolveAttribute(R.attr.StatusBarColor, typedValue, true);
        locSetStatusBarColor(typedValue.data, window);

        this.setContentView(R.layout.view_prprodajnirazredpp);

        // get the intent data
        DSOAnalys_PRProdajniRazredPP prProdPP = null;
        // Starts from a default-constructed object, so the views are still filled when there are
        // no extras, the key is absent, or parsing throws. If createObjectFromString returns null
        // instead, the fill block below is skipped and only the close button text is set.
        prProdPP = new DSOAnalys_PRProdajniRazredPP();

        try {
            Bundle extras = this.getIntent().getExtras();
            if (extras != null)
            {
                if (extras.containsKey("ExtraData_PRProdajniRazredPP")) {
                    prProdPP = DSOAnalys_PRProdajniRazredPP.createObjectFromString(extras.getString("ExtraData_PRProdajniRazredPP"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // This view acts as the back control: tapping it finishes the activity.
        View mActionBar = this.findViewById(R.id.linlaLoginLogout);
        mActionBar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Activity_PrProdajniRazred_Detail.this.finish();
            }
        });

        // Uses the default locale, with grouping and exactly two decimals, so 1234.5 prints as
        // 1,234.50 in an English locale and 1.234,50 in a Slovenian one.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(true);
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);

        asc = ((CynerioApplication) getApplicationContext()).getSingletonClass();
        TranslatableText ttext_local = asc.getTranslatableText();

        // Set text values
        TextView b = (TextView) this.findViewById(R.id.btnPotrdi);
        b.setText(ttext_local.getTranslatedText("Zapri"));

        // Every view is looked up and set only when found, so a layout that omits one of these IDs
        // does not cause a crash.
        if (prProdPP != null)
        {
            TextView tvLabel = null;
            TextView tvValue = null;
            ProgressBar pbarLabel = null;

            // Prodajna razvrstitev - zadnja
            tvLabel = (TextView) this.findViewById(R.id.lblProdajnaRazvrstitev_Zadnja);
            if (tvLabel != null) {
                tvLabel.setText(ttext_local.getTranslatedText(("Zadnja")));
            }

            tvValue = (TextView) this.findViewById(R.id.txtProdajniRazredZadnji_Value);
            if (tvValue != null) {
                tvValue.setText(prProdPP.ZadnjiProdajniRazredID);
            }
            pbarLabel = (ProgressBar) this.findViewById(R.id.progressBarProdajnaRazvrstitev_Zadnji);
            // position of the value within the class range, clamped to 0..100
            if (pbarLabel != null) {
                // Gives the value's position between the bounds as a percentage. With MejaOD 1000,
                // MejaDO 5000 and a value of 3000, (3000-1000)/(5000-1000)*100 gives 50. intValue
                // truncates toward zero, so 49.9 becomes 49 and -0.5 becomes 0, and 125 is shown
                // as 100. With equal bounds the division yields +Infinity (shown as 100),
                // -Infinity (shown as 0) or NaN (intValue gives 0).
                Double dVal = ((prProdPP.ZadnjiProdajniRazred_VrednostProdaje - prProdPP.ZadnjiMejaOD) / (prProdPP.ZadnjiMejaDO - prProdPP.ZadnjiMejaOD)) * 100;
                Integer iVal = dVal.intValue();
                if (iVal > 100) {
                    pbarLabel.setProgress(100);
                } else if (iVal < 0)  {
                    pbarLabel.setProgress(0);
                } else {
                    pbarLabel.setProgress(iVal);
                }
            }

            tvLabel = (TextView) this.findViewById(R.id.lblProdajniRazred_MejaOD_Zadnji);
            if (tvLabel != null) {
                tvLabel.setText(numberFormat.format(prProdPP.ZadnjiMejaOD));
            }

            tvLabel = (TextView) this.findViewById(R.id.lblProdajniRazred_TrenutnaVrednost_Zadnji);
            if (tvLabel != null) {
                tvLabel.setText(numberFormat.format(prProdPP.ZadnjiProdajniRazred_VrednostProdaje));
            }

            tvLabel = (TextView) this.findViewById(R.id.lblProdajniRazred_MejaDO_Zadnji);
            if (tvLabel != null) {
                tvLabel.setText(numberFormat.format(prProdPP.ZadnjiMejaDO));
            }

            tvLabel = (TextView) this.findViewById(R.id.lblProdajnaRazvrstitev_DoNaslednjegaRazreda_Zadnji);
            if (tvLabel != null) {
                tvLabel.setText(ttext_local.getTranslatedText(("Naslednji razred čez:")));
            }

            tvValue = (TextView) this.findViewById(R.id.txtProdajnaRazvrstitev_DoNaslednjegaRazreda_Zadnji);
            if (tvValue != null) {
                // The amount still needed to reach the upper bound: 5000 - 3000 prints as
                // 2,000.00. Unlike the progress bar it is not clamped, so a value above the bound
                // prints as a negative number.
                tvValue.setText(numberFormat.format(prProdPP.ZadnjiMejaDO - prProdPP.ZadnjiProdajniRazred_VrednostProdaje));
            }

            // Prodajna razvrstitev - tekoča
            tvLabel = (TextView) this.findViewById(R.id.lblProdajnaRazvrstitev_Trenutna);
            if (tvLabel != null) {
                tvLabel.setText(ttext_local.getTranslatedText(("Trenutna")));
            }

            tvValue = (TextView) this.findViewById(R.id.txtProdajniRazredTrenutni_Value);
            if (tvValue != null) {
                tvValue.setText(prProdPP.TrenutniProdajniRazredID);
            }
            pbarLabel = (ProgressBar) this.findViewById(R.id.progressBarProdajnaRazvrstitev_Trenutna);
            if (pbarLabel != null) {
                // Same clamped percentage as the last-class bar, taken from VrednostTrenutna
                // within TrenutniMejaOD to TrenutniMejaDO.
                Double dVal = ((prProdPP.VrednostTrenutna - prProdPP.TrenutniMejaOD) / (prProdPP.TrenutniMejaDO - prProdPP.TrenutniMejaOD)) * 100;
                Integer iVal = dVal.intValue();
                if (iVal > 100) {
                    pbarLabel.setProgress(100);
                } else if (iVal < 0) {
                    pbarLabel.setProgress(0);
                } else {
                    pbarLabel.setProgress(iVal);
                }
            }

            tvLabel = (TextView) this.findViewById(R.id.lblProdajniRazred_MejaOD_Trenutni);
            if (tvLabel != null) {
                tvLabel.setText(numberFormat.format(prProdPP.TrenutniMejaOD));
            }

            tvLabel = (TextView) this.findViewById(R.id.lblProdajniRazred_TrenutnaVrednost_Trenutni);
            if (tvLabel != null) {
                tvLabel.setText(numberFormat.format(prProdPP.VrednostTrenutna));
            }

            tvLabel = (TextView) this.findViewById(R.id.lblProdajniRazred_MejaDO_Trenutni);
            if (tvLabel != null) {
                tvLabel.setText(numberFormat.format(prProdPP.TrenutniMejaDO));
            }

            tvLabel = (TextView) this.findViewById(R.id.lblProdajnaRazvrstitev_DoNaslednjegaRazreda_Trenutni);
            if (tvLabel != null) {
                tvLabel.setText(ttext_local.getTranslatedText(("Naslednji razred čez:")));
            }

            tvValue = (TextView) this.findViewById(R.id.txtProdajnaRazvrstitev_DoNaslednjegaRazreda_Trenutni);
            if (tvValue != null) {
                tvValue.setText(numberFormat.format(prProdPP.TrenutniMejaDO - prProdPP.VrednostTrenutna));
            }

            // Prodajna razvrstitev - tekoča z naročili
            tvLabel = (TextView) this.findViewById(R.id.lblProdajnaRazvrstitev_TrenutnaNarocila);
            if (tvLabel != null) {
                tvLabel.setText(ttext_local.getTranslatedText(("Trenutna z naročili")));
            }

            tvValue = (TextView) this.findViewById(R.id.txtProdajniRazredTrenutniNarocila_Value);
            if (tvValue != null) {
                tvValue.setText(prProdPP.TrenutniProdajniRazredZNarociliID);
            }
            pbarLabel = (ProgressBar) this.findViewById(R.id.progressBarProdajnaRazvrstitev_TrenutnaNarocila);
            if (pbarLabel != null) {
                // This section pairs VrednostTrenutnaZZakljucnicami with the TrenutniZNarocili
                // bounds rather than with VrednostTrenutna; the truncation and clamping work as in
                // the first bar.
                Double dVal = ((prProdPP.VrednostTrenutnaZZakljucnicami - prProdPP.TrenutniZNarociliMejaOD) / (prProdPP.TrenutniZNarociliMejaDO - prProdPP.TrenutniZNarociliMejaOD)) * 100;
                Integer iVal = dVal.intValue();
                if (iVal > 100) {
                    pbarLabel.setProgress(100);
                } else if (iVal < 0) {
                    pbarLabel.setProgress(0);
                } else {
                    pbarLabel.setProgress(iVal);
                }
            }

            tvLabel = (TextView) this.findViewById(R.id.lblProdajniRazred_MejaOD_TrenutniNarocila);
            if (tvLabel != null) {
                tvLabel.setText(numberFormat.format(prProdPP.TrenutniZNarociliMejaOD));
            }

            tvLabel = (TextView) this.findViewById(R.id.lblProdajniRazred_TrenutnaVrednost_TrenutniNarocila);
            if (tvLabel != null) {
                tvLabel.setText(numberFormat.format(prProdPP.VrednostTrenutnaZZakljucnicami));
            }

            tvLabel = (TextView) this.findViewById(R.id.lblProdajniRazred_MejaDO_TrenutniNarocila);
            if (tvLabel != null) {
                tvLabel.setText(numberFormat.format(prProdPP.TrenutniZNarociliMejaDO));
            }

            tvLabel = (TextView) this.findViewById(R.id.lblProdajnaRazvrstitev_DoNaslednjegaRazreda_TrenutniNarocila);
            if (tvLabel != null) {
                tvLabel.setText(ttext_local.getTranslatedText(("Naslednji razred čez:")));
            }

            tvValue = (TextView) this.findViewById(R.id.txtProdajnaRazvrstitev_DoNaslednjegaRazreda_TrenutniNarocila);
            if (tvValue != null) {
                // Like the other remainders, this is unclamped and turns negative once
                // VrednostTrenutnaZZakljucnicami passes TrenutniZNarociliMejaDO.
                tvValue.setText(numberFormat.format(prProdPP.TrenutniZNarociliMejaDO - prProdPP.VrednostTrenutnaZZakljucnicami));
            }

        }
    }

    /**
     * Hides the soft keyboard for the focused view. With no focused view there is no window token,
     * so it does nothing. HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED, and
     * any exception is logged as a warning instead of thrown.
     */
    private void lHideKeyboard()
    {
        try
        {
            if ( this.getCurrentFocus() != null)
            {
                InputMethodManager inputMgr =
                        (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        catch(Exception e)
        {
            Log.w("PL-HidesoftInput", e.toString());
        }
    }

}
