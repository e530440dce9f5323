/*
 * An EditText that shows a clear icon at its right edge whenever it holds text, and empties itself
 * when that icon is tapped. The attribute-taking constructors can also apply a font chosen through
 * the CynerioFont styleable, and they do so before init runs. init sizes the icon, sets its first
 * visibility through handleClearButton, then adds a touch listener that clears the text and a
 * TextWatcher that calls handleClearButton on every edit, so the icon follows the content.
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
 * Cynerio EditText with decent font
 */

public class CynerioTextField extends EditText {


    /**
     * Field initializers run right after the super constructor returns and before the constructor
     * body, so the icon is loaded before init uses it.
     */
    private Drawable imgCloseButton = getResources().getDrawable(R.drawable.texteditdelete);

    public CynerioTextField(Context context) {
        super(context);
        init();
    }

    public CynerioTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context,attrs);
        init();
    }

    public CynerioTextField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context,attrs);
        init();
    }

    void init() {
        // setCompoundDrawables draws each drawable with its existing bounds, unlike the
        // WithIntrinsicBounds variant, so without these bounds the icon would have zero size.
        imgCloseButton.setBounds(0, 0, imgCloseButton.getIntrinsicWidth(),
                imgCloseButton.getIntrinsicHeight());

        handleClearButton();

        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                CynerioTextField et = CynerioTextField.this;

                // Index 2 is the right-hand drawable; when no clear icon is shown the touch is
                // left alone.
                if (et.getCompoundDrawables()[2] == null)
                    return false;

                // Only the finger lift is tested, so the text is cleared once per tap, at the
                // position where the finger was raised.
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;

                // The hit zone is the strip as wide as the icon just inside the right padding; for
                // example with width 600, right padding 20 and a 48 px icon, any lift with x above
                // 532 clears the text.
                if (event.getX() > et.getWidth() - et.getPaddingRight()
                        - imgCloseButton.getIntrinsicWidth()) {
                    et.setText("");
                    // setText has already fired onTextChanged, which calls handleClearButton; this
                    // call hides the icon again directly.
                    handleClearButton();
                }
                // Returning false lets the EditText still handle the event itself, so focus,
                // cursor placement and the keyboard keep working.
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
                CynerioTextField.this.handleClearButton();
            }
        });
    }

    /**
     * Keeps the left, top and bottom drawables and swaps only the right one: null when the text is
     * empty, the clear icon otherwise; typing one character shows it and deleting that character
     * hides it again.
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
     * The first CynerioFont attribute is read as an integer index; 0, which is also the default
     * when the attribute is missing, and any negative value keep the inherited typeface, while a
     * positive value is passed to CynerioTypeFaces.get.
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
} //End CynerioTextField class
