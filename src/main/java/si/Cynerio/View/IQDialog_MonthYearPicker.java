/*
 * A title-less dialog with two NumberPickers for a month and a year, a caption echoing the choice,
 * and OK and cancel buttons that report to a listener. The constructor sets the month picker to
 * indices 0 to 11 shown with translated month names and the year picker to 2000 to 2099, then
 * loads the given year and zero-based month. Each picker updates mSelectedMonth or mSelectedYear
 * on change and refreshes the caption through setLabelText. A button click shows a progress row
 * and posts locRaiseEvent 10 ms later; OK rereads both pickers and passes year and month to
 * onClickOk, cancel calls onClick_Cancel, and the dialog is then dismissed.
 */
package si.Cynerio.View;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class IQDialog_MonthYearPicker extends Dialog {

    /**
     * Tag values placed on the two button containers and matched in locRaiseEvent.
     */
    public static final int IQD_BUTTON1 = 1;
    public static final int IQD_BUTTON2 = 2;
    private onIQDialogMonthYearPickerClick mListener;

    
    private Activity mActivity;
    private LinearLayout linlaB1, linlaB2, linlaHeaderProgress;
    public TextView txtB1;
    public TextView txtB2;
    private TextView txtCaption;
    NumberPicker mnpMonth;
    NumberPicker mnpYear;
    String[] mMonthNames;
    private DatePickerDialog.OnDateSetListener  listener;
    /**
     * Year picker bounds, applied only in the constructor, so changing these fields afterwards
     * does not affect the picker.
     */
    private int mMinYear=2000;
    private int mMaxYear=2099;
    /**
     * Zero-based index into mMonthNames, 0 to 11; together with mSelectedYear it drives the
     * caption.
     */
    private int mSelectedMonth=0;
    private int mSelectedYear=2018;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private View.OnClickListener oclButtons = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            // Unboxes the Integer tag set on linlaB1 or linlaB2 in the constructor.
            final int buttonId=(int)v.getTag();

            // Shown before the listener call, which is posted 10 ms later so the progress row can
            // be drawn first.
            linlaHeaderProgress.setVisibility(View.VISIBLE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    locRaiseEvent(buttonId);
                }
            }, 10);
        }
    };


    public IQDialog_MonthYearPicker(Activity ctx, int currYear, int currMonth){
        super(ctx);
        mActivity = ctx;
        // Has to precede setContentView, since a window feature cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.iq_dialog_month_year_picker);

        txtCaption= (TextView)findViewById(R.id.txtDialogBox_Title);
        mnpMonth = (NumberPicker) findViewById(R.id.npMonth);
        mnpMonth.setMinValue(0);
        // Indices 0 to 11 match the twelve entries given to setDisplayedValues, which needs at
        // least max minus min plus one names.
        mnpMonth.setMaxValue(11);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change by scrolling and the soft keyboard does not open.
        mnpMonth.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        mnpYear = (NumberPicker) findViewById(R.id.npYear);
        mnpYear.setMaxValue(mMaxYear);
        mnpYear.setMinValue(mMinYear);
        mnpYear.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);


        ApplicationSingletonClass singleton;
        singleton= ((CynerioApplication)mActivity.getApplicationContext()).getSingletonClass();

        mMonthNames = new String[]{
                singleton.getTranslatableText().getTranslatedText("Januar"),
                singleton.getTranslatableText().getTranslatedText("Februar"),
                singleton.getTranslatableText().getTranslatedText("Marec"),
                singleton.getTranslatableText().getTranslatedText("April"),
                singleton.getTranslatableText().getTranslatedText("Maj"),
                singleton.getTranslatableText().getTranslatedText("Junij"),
                singleton.getTranslatableText().getTranslatedText("Julij"),
                singleton.getTranslatableText().getTranslatedText("Avgust"),
                singleton.getTranslatableText().getTranslatedText("September"),
                singleton.getTranslatableText().getTranslatedText("Oktober"),
                singleton.getTranslatableText().getTranslatedText("November"),
                singleton.getTranslatableText().getTranslatedText("December"),
        };
        // From here on the picker shows these names while getValue still returns the index 0 to
        // 11.
        mnpMonth.setDisplayedValues(mMonthNames);

        txtB1 = (TextView)findViewById(R.id.txtDialogBox_Action_Affirmative);
        txtB2 = (TextView)findViewById(R.id.txtDialogBox_Action_Dismissive);
        linlaB1 = (LinearLayout)findViewById(R.id.linlaYes);
        linlaB2 = (LinearLayout)findViewById(R.id.linlaNo);
        linlaHeaderProgress=(LinearLayout)findViewById(R.id.linlaHeaderProgress);

        linlaHeaderProgress.setVisibility(View.GONE);

        linlaB1.setTag(IQD_BUTTON1);
        linlaB2.setTag(IQD_BUTTON2);

        linlaB1.setOnClickListener(oclButtons);
        linlaB2.setOnClickListener(oclButtons);
        // currMonth must be a zero-based index from 0 to 11, because setLabelText uses
        // mSelectedMonth directly as an index into mMonthNames.
        mSelectedMonth=currMonth;
        mSelectedYear=currYear;
        mnpMonth.setValue(currMonth);
        mnpYear.setValue(mSelectedYear);
        // Called once so the caption shows the starting choice before any picker moves; month 2
        // with year 2018 shows the third translated name, a space and 2018.
        setLabelText();
        // Added after the initial setValue calls; each change stores the new value i1 and rebuilds
        // the caption.
        mnpYear.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int i, int i1) {
                mSelectedYear=i1;
                setLabelText();
            }
        });
        mnpMonth.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int i, int i1) {
                mSelectedMonth=i1;
                setLabelText();
            }
        });

    }





    /**
     * Joins the translated name at index mSelectedMonth, a space and the year; index 0 with year
     * 2050 gives the first name followed by 2050.
     */
    private void setLabelText(){
        String sCaption;
        sCaption=mMonthNames[mSelectedMonth]+" "+Integer.toString(mSelectedYear);
        txtCaption.setText(sCaption);
    }
    /**
     * Sets listener.
     * @param listener is the new listener
     */
    public void setonIQDialogClick(IQDialog_MonthYearPicker.onIQDialogMonthYearPickerClick listener){
        mListener = listener;
    }


    /**
     * OK reads both pickers again instead of relying on the fields kept by the change listeners,
     * so the reported values match what is shown; the month stays zero-based.
     */
    private void locRaiseEvent(int buttonId){
        if (mListener!=null){
            switch (buttonId) {
                case IQD_BUTTON1: mSelectedYear=mnpYear.getValue();
                    mSelectedMonth=mnpMonth.getValue();
                    mListener.onClickOk(mSelectedYear,mSelectedMonth);
                    break;
                case IQD_BUTTON2: mListener.onClick_Cancel();
                    break;
            } //end switch
        } //end if
        // Also runs without a listener, so either button always closes the dialog.
        dismiss();
    } //end locRaiseEvent method

    /**
     * Listener interface.
     */
    public interface onIQDialogMonthYearPickerClick {
        /**
         * iMonth is zero-based: 0 is the first entry of mMonthNames and 11 the last.
         */
        void onClickOk(int iYear, int iMonth);
        void onClick_Cancel();
    } //end listener interface




} //end IQDialog_MonthYearPicker class
