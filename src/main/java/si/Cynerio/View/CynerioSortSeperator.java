/*
 * A plain View painted as a divider line that also implements the selectable-item interface of
 * CynerioViewSelectContainer, so it can sit among selectable items. It starts non-selectable,
 * unselected and with an empty key. Each constructor stores the context before calling setColors,
 * which looks up R.attr.Divider in the theme and uses it as the background color.
 */
package si.Cynerio.View;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import si.Cynerio.IQube.R;

/**
 * Cynerio horizontal line seperator
 */

public class CynerioSortSeperator extends View implements CynerioViewSelectContainer.iCynerioSelectedItemBase {


    private boolean isSelectable;
    private boolean isSelected;
    private String mKey;

    private final Context mContext;
    public CynerioSortSeperator(Context context) {
        super(context);
        // Starts non-selectable, unlike CynerioImageView; setIsSelectable can still change this
        // later.
        isSelectable = false;
        isSelected = false;
        mKey = "";
        mContext = context;
        // Must follow the mContext assignment, since setColors reads the theme from mContext; in
        // the other order getTheme would throw a NullPointerException, the catch would swallow it
        // and the view would keep its default background.
        setColors();
    }

    public CynerioSortSeperator(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context,attrs);
        isSelectable = false;
        isSelected = false;
        mKey = "";
        mContext = context;
        setColors();
    }

    public CynerioSortSeperator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context,attrs);
        isSelectable = false;
        isSelected = false;
        mKey = "";
        mContext = context;
        setColors();
    }


    /**
     * Resolves the attribute with resolveRefs true, so a reference to a color resource is followed
     * to the color itself, and typedValue.data is then used directly as an ARGB value. The boolean
     * result of resolveAttribute is ignored, so a theme without the attribute leaves data at its
     * initial 0, a fully transparent color.
     */
    private void setColors(){

        try {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = mContext.getTheme();
            theme.resolveAttribute(R.attr.Divider, typedValue, true);
            int color = typedValue.data;
            setBackgroundColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setIsSelectable(boolean isSelectable) {
        this.isSelectable = isSelectable;
    }

    @Override
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;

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


    private void parseAttributes(Context context, AttributeSet attrs){
    }
}
