/*
 * A title-less dialog with a text input and up to three buttons that hands the typed text to a
 * listener. The constructor inflates the layout, tags each button container with its constant and
 * routes all three to one click handler; the third button starts hidden, and set1Button,
 * set2Button and set3Button choose how many show. On a click, button 1 is refused with a toast
 * while a required comment is empty; otherwise a progress row appears and locRaiseEvent runs 10 ms
 * later, calling the listener method for that button with the current text and then dismissing.
 * Callers fill the public title, button and content views and blnIsKomentarRequired directly and
 * register the listener with setonIQDialogClick.
 */
package si.Cynerio.View;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class IQDialog_KomZavrnitev extends Dialog {

    /**
     * Tag values stored on the button containers; locRaiseEvent switches on them, so they must
     * stay distinct.
     */
    public static final int IQD_BUTTON1 = 1;
    public static final int IQD_BUTTON2 = 2;
    public static final int IQD_BUTTON3 = 3;
    private onIQDialog_KomZavrnitevClick mListener;
    private Activity mActivity;
    private LinearLayout linlaB1, linlaB2, linlaB3,linlaHeaderProgress;
    /**
     * When true, button 1 is blocked while the comment is empty; buttons 2 and 3 are never
     * checked.
     */
    public boolean blnIsKomentarRequired=false;
    public TextView txtB1;
    public TextView txtB2;
    public TextView txtB3;
    public TextView txtTitle;
    public EditText txtContent;

    public IQDialog_KomZavrnitev(Activity ctx){
        super(ctx);
        mActivity = ctx;
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.iq_dialog_komzavrnitev_komentar);

        txtB1 = (TextView)findViewById(R.id.txtDialogBox_Action_Affirmative);
        txtB2 = (TextView)findViewById(R.id.txtDialogBox_Action_Dismissive);
        txtB3 = (TextView)findViewById(R.id.txtDialogBox_Action_Third);
        txtTitle = (TextView)findViewById(R.id.txtDialogBox_Title);
        txtContent = (EditText)findViewById(R.id.txtDialogKomOdobritev_Opomba);

        linlaB1 = (LinearLayout)findViewById(R.id.linlaYes);
        linlaB2 = (LinearLayout)findViewById(R.id.linlaNo);
        linlaB3 = (LinearLayout)findViewById(R.id.linlaThird);
        linlaHeaderProgress=(LinearLayout)findViewById(R.id.linlaHeaderProgress);

        // Hidden until a button is pressed; the click handler shows it while the delayed event is
        // pending.
        linlaHeaderProgress.setVisibility(View.GONE);

        linlaB1.setTag(IQD_BUTTON1);
        linlaB2.setTag(IQD_BUTTON2);
        linlaB3.setTag(IQD_BUTTON3);

        linlaB1.setOnClickListener(oclButtons);
        linlaB2.setOnClickListener(oclButtons);
        linlaB3.setOnClickListener(oclButtons);

        // With the third button hidden, a new dialog shows two buttons unless set1Button or
        // set3Button is called.
        linlaB3.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private View.OnClickListener oclButtons = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            // Unboxes the Integer tag set in the constructor, so this handler works only for the
            // three containers tagged there.
            final int buttonId=(int)v.getTag();

            if (buttonId==IQD_BUTTON1) {
                // Comparing with an empty string is only an emptiness test, so whitespace-only
                // text counts as a comment; after the toast the dialog stays open and nothing is
                // raised.
                if (txtContent.getText().toString().equalsIgnoreCase("") && blnIsKomentarRequired==true){
                    showToastMessage(((CynerioApplication) mActivity.getApplicationContext()).getSingletonClass().getTranslatableText().getTranslatedText("Vnos komentarja je obvezen"));
                    return;
                }
            }


            // Shown first, and the listener call is posted 10 ms later on the main thread's queue,
            // so the progress row can be drawn before the listener work runs.
            linlaHeaderProgress.setVisibility(View.VISIBLE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    locRaiseEvent(buttonId);
                }
            }, 10);
        }
    };

    /**
     * Errors while showing the toast are only logged, so the validation path cannot crash the
     * dialog.
     */
    private void showToastMessage(String strMessage){
        try {
            Toast toast = Toast.makeText(mActivity, strMessage, Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Without a listener, a button still shows progress and dismisses the dialog, but nothing is
     * notified.
     */
    public void setonIQDialogClick(onIQDialog_KomZavrnitevClick listener){
        mListener = listener;
    }

    /**
     * Displays only one button. Number of buttons can be choosen by setXButton() methods.
     */
    public void set1Button() {
        linlaB3.setVisibility(View.GONE);
        linlaB2.setVisibility(View.GONE);
        linlaB1.setVisibility(View.VISIBLE);
    }

    /**
     * Displays two buttons. Number of buttons can be choosen by setXButton() methods.
     */
    public void set2Button() {
        linlaB3.setVisibility(View.GONE);
        linlaB2.setVisibility(View.VISIBLE);
        linlaB1.setVisibility(View.VISIBLE);
    }

    /**
     * Displays three buttons. Number of buttons can be choosen by setXButton() methods.
     */
    public void set3Button(){
        linlaB3.setVisibility(View.VISIBLE);
        linlaB2.setVisibility(View.VISIBLE);
        linlaB1.setVisibility(View.VISIBLE);
    }


    /**
     * Every button passes the current content text, so even a dismissive button receives what was
     * typed.
     */
    private void locRaiseEvent(int buttonId){
        if (mListener!=null){
            // each button raises only its own event
            switch (buttonId) {
                // Button 1 calls onClick1, button 2 onClick2 and button 3 onClick3.
                case IQD_BUTTON1: mListener.onClick1(txtContent.getText().toString());
                    break;
                case IQD_BUTTON2: mListener.onClick2(txtContent.getText().toString());
                    break;
                case IQD_BUTTON3: mListener.onClick3(txtContent.getText().toString());
            } //end switch
        } //end if
        // Runs in every case, also with no listener or an unknown id, so any button press closes
        // the dialog.
        dismiss();
    } //end locRaiseEvent method

    /**
     * Each method gets the content text at the moment its button fired; it can be empty unless
     * blnIsKomentarRequired was true and button 1 fired.
     */
    public interface onIQDialog_KomZavrnitevClick {
        public void onClick1(String strOutText);
        public void onClick2(String strOutText);
        public void onClick3(String strOutText);
    } //end listener interface
} //end IQDialog_KomZavrnitev class
