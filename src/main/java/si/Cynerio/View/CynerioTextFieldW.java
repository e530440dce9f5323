/*
 * An EditText with no clear icon whose only addition is an optional font: the attribute-taking
 * constructors read an index from the CynerioFont styleable and, when it is positive, apply the
 * typeface from CynerioTypeFaces.get. The context-only constructor skips this and keeps the
 * default typeface.
 */
package si.Cynerio.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import si.Cynerio.IQube.R;

/**
 * Cynerio EditText with decent font which lacks a delete button
 */

public class CynerioTextFieldW extends EditText {

    public CynerioTextFieldW(Context context) {
        super(context);
    }

    public CynerioTextFieldW(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context,attrs);
    }

    public CynerioTextFieldW(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context,attrs);
    }


    private void parseAttributes(Context context, AttributeSet attrs){
        int iFontIndex;
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.CynerioFont);

        //Get font index
        iFontIndex =  values.getInt(0, 0);

        // An index of 0, the default when the attribute is unset, leaves the typeface unchanged.
        if (iFontIndex > 0) {
            Typeface tfFont = CynerioTypeFaces.get(context, iFontIndex);
            setTypeface(tfFont);
        } //End if
    } //End parseAttributes method
} //End CynerioTextFieldW class
