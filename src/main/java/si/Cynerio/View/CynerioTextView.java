/*
 * Holds a selected flag, a key and two looks, one for selected and one for normal. Each setter
 * stores its values and calls showSelection so the change shows at once. showSelection switches
 * the background only when a selected background resource is set, and the text colour only after
 * setSelectedColors has been called. The font style always switches: bold when selected and normal
 * otherwise, unless set differently. When the view is inflated from XML, parseAttributes can first
 * replace the typeface from the CynerioFont attribute.
 */
package si.Cynerio.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import si.Cynerio.IQube.R;

/**
 * Cynerio TextView with decent font; as an item of CynerioViewSelectContainer it shows its
 * selection with the background, font style and colours given by the setSelected... methods.
 */
@SuppressLint("AppCompatCustomView")
public class CynerioTextView extends TextView implements CynerioViewSelectContainer.iCynerioSelectedItemBase {

    /**
     * Defaults to false. CynerioViewSelectContainer.addSortItem checks it when the item is added,
     * so it must be set to true before then for taps to select the item.
     */
    private boolean isSelectable;
    private boolean isSelected;
    private String mKey = "";

    private int mNormalStyle = Typeface.NORMAL;
    private int mSelectedStyle = Typeface.BOLD;
    /**
     * Zero means no selected background, and showSelection then leaves the background untouched.
     */
    private int mSelectedBackground = 0;
    private int mNormalBackgroundColor = Color.TRANSPARENT;
    /**
     * Until setSelectedColors is called, the text colour is left as it was.
     */
    private boolean mHasColors = false;
    private int mSelectedColor;
    private int mNormalColor;

    /**
     * With no attribute set, the CynerioFont attribute is not read.
     */
    public CynerioTextView(Context context) {
        super(context);
    }

    public CynerioTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    public CynerioTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
    }

    /**
     * Sets the font style (Typeface.NORMAL, BOLD, ITALIC ...) shown while not selected.
     */
    public void setTypeFace(int iStyle) {
        mNormalStyle = iStyle;
        showSelection();
    }

    /**
     * iSelectedResID is a drawable resource and iNormalColor a colour value. Passing 0 as the
     * resource turns background switching off and leaves the last background in place.
     */
    public void setSelectedBackground(int iSelectedResID, int iNormalColor) {
        mSelectedBackground = iSelectedResID;
        mNormalBackgroundColor = iNormalColor;
        showSelection();
    }

    public void setSelectedFont(int iSelectedStyle, int iNormalStyle) {
        mSelectedStyle = iSelectedStyle;
        mNormalStyle = iNormalStyle;
        showSelection();
    }

    public void setSelectedColors(int iSelectedColor, int iNormalColor) {
        mHasColors = true;
        mSelectedColor = iSelectedColor;
        mNormalColor = iNormalColor;
        showSelection();
    }

    private void showSelection() {
        if (mSelectedBackground != 0) {
            if (isSelected) {
                setBackgroundResource(mSelectedBackground);
            } else {
                setBackgroundColor(mNormalBackgroundColor);
            }
        }
        // The style is derived from the current typeface family. Example: a selected item with the
        // default styles gets the bold variant of its current family.
        setTypeface(Typeface.create(getTypeface(), isSelected ? mSelectedStyle : mNormalStyle));
        if (mHasColors) {
            setTextColor(isSelected ? mSelectedColor : mNormalColor);
        }
    }

    @Override
    public void setIsSelectable(boolean isSelectable) {
        // Changing this after the view is in a container does not add or remove the container's
        // click listener.
        this.isSelectable = isSelectable;
    }

    @Override
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
        showSelection();
    }

    @Override
    public void setKey(String key) {
        this.mKey = key;
    }

    @Override
    public boolean getIsSelectable() {
        return isSelectable;
    }

    @Override
    public boolean getIsSelected() {
        return isSelected;
    }

    @Override
    public String getKey() {
        return mKey;
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        // Reads the first attribute of the CynerioFont styleable, defaulting to 0. A value of 0,
        // or an absent attribute, keeps the inherited typeface. Example: 2 maps through
        // CynerioTypeFaces to Typeface.defaultFromStyle(1), which is bold.
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.CynerioFont);
        int iFontIndex = values.getInt(0, 0);
        values.recycle();
        if (iFontIndex > 0) {
            setTypeface(CynerioTypeFaces.get(context, iFontIndex));
        }
    }
}
