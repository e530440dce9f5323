/*
 * An ImageView that carries the selection flag, selectable flag and string key required by
 * CynerioViewSelectContainer.iCynerioSelectedItemBase, so the container can handle it like its
 * other items. Each constructor starts it selectable, unselected and with an empty key. The
 * getters and setters only store and return these fields, and none of them redraws the view.
 */
package si.Cynerio.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Custom imageview for Cynerio with selection inside CynerioViewSelectContainer
 */
@SuppressLint("AppCompatCustomView")
public class CynerioImageView extends ImageView implements CynerioViewSelectContainer.iCynerioSelectedItemBase {


    private boolean isSelectable;
    /**
     * Kept apart from View's own selected state, because setIsSelected never calls setSelected, so
     * drawable state lists and the pressed or selected look do not react to it.
     */
    private boolean isSelected;
    private String mKey;

    private final Context mContext;
    public CynerioImageView(Context context) {
        super(context);
        isSelectable = true;
        isSelected = false;
        mKey = "";
        mContext = context;
    }

    public CynerioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isSelectable = true;
        isSelected = false;
        mKey = "";
        mContext = context;
    }

    public CynerioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isSelectable = true;
        isSelected = false;
        mKey = "";
        mContext = context;
    }

    @Override
    public void setIsSelectable(boolean isSelectable) {
        this.isSelectable = isSelectable;
    }

    @Override
    public void setIsSelected(boolean isSelected) {
        // Only records the flag; the image is neither changed nor invalidated here.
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

}
