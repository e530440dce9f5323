/*
 * An EditText with a grey clear icon on its right side that is visible only while the field holds
 * text and that empties the field when tapped. The constructors taking attributes first read an
 * optional font index from the CynerioFont styleable, then run init like the context-only
 * constructor. init gives the icon its size, decides its starting visibility through
 * handleClearButton, and installs a touch listener for clearing plus a TextWatcher that reruns
 * handleClearButton after every change, so the icon appears and vanishes along with the text.
 */
package si.Cynerio.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import si.Cynerio.IQube.R;

/**
 * Cynerio EditText with decent font and delete sign
 */

public class CynerioTextFieldGreyDelete extends EditText {


    /**
     * Initialized after the super constructor returns but before the constructor body, so init and
     * parseAttributes can rely on it.
     */
    private Drawable imgCloseButton = getResources().getDrawable(R.drawable.texteditdeletegrey);

    public CynerioTextFieldGreyDelete(Context context) {
        super(context);
        init();
    }

    public CynerioTextFieldGreyDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context,attrs);
        init();
    }

    public CynerioTextFieldGreyDelete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context,attrs);
        init();
    }

    void init() {
        // Bounds are required because setCompoundDrawables draws with the drawable's current
        // bounds; without them the grey icon would not be visible.
        imgCloseButton.setBounds(0, 0, imgCloseButton.getIntrinsicWidth(),
                imgCloseButton.getIntrinsicHeight());

        handleClearButton();

        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                CynerioTextFieldGreyDelete et = CynerioTextFieldGreyDelete.this;

                // Position 2 holds the right-hand drawable; with no icon shown, the touch is
                // ignored here.
                if (et.getCompoundDrawables()[2] == null)
                    return false;

                // Tested only on ACTION_UP, so each tap clears at most once, judged by where the
                // finger lifted.
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;

                // The tap counts when it lands within the icon's width left of the right padding;
                // e.g. width 400, padding 16 and icon width 40 mean any x above 344 clears the
                // field.
                if (event.getX() > et.getWidth() - et.getPaddingRight()
                        - imgCloseButton.getIntrinsicWidth()) {
                    et.setText("");
                    // The TextWatcher already ran handleClearButton during setText; this repeats
                    // that step and leaves the icon hidden.
                    handleClearButton();
                }
                // Always false, so the normal EditText touch handling still places the cursor and
                // opens the keyboard.
                return false;
            }
        });

        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(
                    CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(
                    CharSequence s, int start,
                    int before, int count) {
                CynerioTextFieldGreyDelete.this.handleClearButton();
            }
        });
    }

    /**
     * Only the right slot changes, while the left, top and bottom drawables are passed back as
     * they are; empty text removes the icon and any text shows it.
     */
    void handleClearButton() {
        if (this.getText().toString().equals("")) {
            this.setCompoundDrawables(this.getCompoundDrawables()[0],
                    this.getCompoundDrawables()[1], null,
                    this.getCompoundDrawables()[3]);
        } else {
            this.setCompoundDrawables(this.getCompoundDrawables()[0],
                    this.getCompoundDrawables()[1], imgCloseButton,
                    this.getCompoundDrawables()[3]);
        }
    }

    /**
     * The font index comes from the first CynerioFont attribute, defaulting to 0; only values
     * above 0 replace the typeface, using whatever CynerioTypeFaces.get returns for that index.
     */
    private void parseAttributes(Context context, AttributeSet attrs){
        int iFontIndex;
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.CynerioFont);

        //Get font index
        iFontIndex =  values.getInt(0, 0);

        if (iFontIndex > 0) {
            Typeface tfFont = CynerioTypeFaces.get(context, iFontIndex);
            setTypeface(tfFont);
        } //End if
    } //End parseAttributes method
} //End CynerioTextFieldGreyDelete class
