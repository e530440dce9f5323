/*
 * A HorizontalScrollView holds one direct child, so all items sit in the inner horizontal
 * LinearLayout mItems. Every lookup walks its children and casts each one to
 * iCynerioSelectedItemBase. Taps on selectable items go to the shared ocl_Item, which updates the
 * selection of all items through setSelectedKey before telling the listener.
 */
package si.Cynerio.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Scrollable row of items (CynerioTextView, CynerioImageView, CynerioSortSeperator) of which one is
 * selected; a tap on a selectable item selects it and reports its key.
 */
public class CynerioViewSelectContainer extends HorizontalScrollView {

    /**
     * What an item of the container must offer.
     */
    public interface iCynerioSelectedItemBase {
        void setIsSelectable(boolean isSelectable);
        void setIsSelected(boolean isSelected);
        void setKey(String key);
        boolean getIsSelectable();
        boolean getIsSelected();
        String getKey();
    }

    public interface onCynerioViewSelectContainerEvents {
        void onCynerioViewSelectContainer_SelectionChanged(String key);
    }

    private final LinearLayout mItems;
    private onCynerioViewSelectContainerEvents mListener;

    public CynerioViewSelectContainer(Context context) {
        this(context, null);
    }

    public CynerioViewSelectContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.HORIZONTAL);
        // A WRAP_CONTENT width lets the row grow wider than the screen, which is what makes it
        // scroll.
        addView(mItems, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces any earlier listener; passing null stops reports.
     */
    public void setonCynerioViewSortContainer_SortChanged(onCynerioViewSelectContainerEvents listener) {
        mListener = listener;
    }

    /**
     * Adds an item; it must be a view implementing iCynerioSelectedItemBase.
     */
    public void addSortItem(View item) {
        // The cast comes before addView, so a view that does not implement the interface throws
        // ClassCastException and is never added.
        iCynerioSelectedItemBase base = (iCynerioSelectedItemBase) item;
        mItems.addView(item);
        // Selectability is checked only here, at add time.
        if (base.getIsSelectable()) {
            item.setOnClickListener(ocl_Item);
        }
    }

    public View getItemByKey(String key) {
        for (int i = 0; i < mItems.getChildCount(); i++) {
            View v = mItems.getChildAt(i);
            // key must not be null. An item whose own key is null never matches, and with
            // duplicate keys the first match wins.
            if (key.equals(((iCynerioSelectedItemBase) v).getKey())) {
                return v;
            }
        }
        return null;
    }

    /**
     * Shows the item with the key as selected, without reporting it.
     */
    public void setSelectedKey(String key) {
        for (int i = 0; i < mItems.getChildCount(); i++) {
            iCynerioSelectedItemBase item = (iCynerioSelectedItemBase) mItems.getChildAt(i);
            // Deselects every other item. Non-selectable items are never selected, an unknown key
            // clears the selection, and duplicate selectable keys all become selected.
            item.setIsSelected(item.getIsSelectable() && key.equals(item.getKey()));
        }
    }

    private final OnClickListener ocl_Item = new OnClickListener() {
        @Override
        public void onClick(View v) {
            String key = ((iCynerioSelectedItemBase) v).getKey();
            // The selection is updated before the listener runs, so the listener sees the new
            // state. A tap on the item that is already selected still reports.
            setSelectedKey(key);
            if (mListener != null) {
                mListener.onCynerioViewSelectContainer_SelectionChanged(key);
            }
        }
    };
}
