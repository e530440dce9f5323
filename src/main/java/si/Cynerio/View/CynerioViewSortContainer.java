/*
 * Builds a horizontal header of equally wide sort items separated by thin dividers, and keeps at
 * most one item marked with a direction. A tap on an item flips its direction, marks every other
 * item unsorted through setSelectedKey, then reports the key and the new direction to the
 * registered listener. Calling setSelectedKey directly changes the marks without reporting
 * anything. Both colours come from theme attributes resolved once in the constructor.
 */
package si.Cynerio.View;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import si.Cynerio.IQube.R;

/**
 * Header row of a sortable list: one item per column. A tap sorts by that column, ascending
 * first and then alternating; the direction is 0 unsorted, 1 ascending, 2 descending.
 */
public class CynerioViewSortContainer extends LinearLayout {

    private static final int SORT_NONE = 0;
    private static final int SORT_ASCENDING = 1;
    private static final int SORT_DESCENDING = 2;

    public interface CynerioViewSortContainerEvents {
        void onCynerioViewSortContainer_SortChanged(String key, int direction);
    }

    /**
     * One column header: its caption mtxt and the direction mark.
     */
    public class SortItem extends LinearLayout {
        public TextView mtxt;
        private final TextView mArrow;
        private final String mKey;
        private int mDirection;

        SortItem(String caption, String key, int direction, int color) {
            // As an inner class, each item takes its context and click listener from the enclosing
            // container, whose ocl_Item field is set by its initializer before any item can be
            // built.
            super(CynerioViewSortContainer.this.getContext());
            setGravity(Gravity.CENTER);
            mKey = key;
            mtxt = new TextView(getContext());
            mtxt.setText(caption);
            mtxt.setTextColor(color);
            mArrow = new TextView(getContext());
            mArrow.setTextColor(color);
            addView(mtxt);
            addView(mArrow);
            setDirection(direction);
            setOnClickListener(ocl_Item);
        }

        void setDirection(int direction) {
            mDirection = direction;
            // Any value other than 1 or 2 shows no arrow, so an unknown direction looks unsorted.
            mArrow.setText(direction == SORT_ASCENDING ? " \u25B2" : direction == SORT_DESCENDING ? " \u25BC" : "");
        }
    }

    private CynerioViewSortContainerEvents mListener;
    private final int mTextColor;

    public CynerioViewSortContainer(Context context) {
        this(context, null);
    }

    public CynerioViewSortContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedValue tv = new TypedValue();
        // One TypedValue is reused, and data is read right after each resolve, before the next
        // call overwrites it.
        context.getTheme().resolveAttribute(R.attr.BackgroundBrand, tv, true);
        setBackgroundColor(tv.data);
        context.getTheme().resolveAttribute(R.attr.PrimaryTextLight, tv, true);
        mTextColor = tv.data;
    }

    public void setonCynerioViewSortContainer_SortChanged(CynerioViewSortContainerEvents listener) {
        mListener = listener;
    }

    public void addSortItem(String caption, String key, int direction) {
        // A 2 px divider goes before every item except the first, so the children alternate item,
        // divider, item.
        if (getChildCount() > 0) {
            addView(new CynerioSortSeperator(getContext()), new LayoutParams(2, LayoutParams.MATCH_PARENT));
        }
        // Width 0 with weight 1 splits the row equally, e.g. three items each get a third of the
        // space the dividers leave.
        addView(new SortItem(caption, key, direction, mTextColor), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public SortItem getItemByKey(String key) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // Dividers are skipped by the type check, the first item with an equal key wins, and
            // null comes back when none matches.
            if (v instanceof SortItem && ((SortItem) v).mKey.equals(key)) {
                return (SortItem) v;
            }
        }
        return null;
    }

    /**
     * Shows the column with the key as sorted in the direction, the others as unsorted, without
     * reporting it.
     */
    public void setSelectedKey(String key, int direction) {
        // A key that matches no item leaves every item unsorted.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof SortItem) {
                ((SortItem) v).setDirection(((SortItem) v).mKey.equals(key) ? direction : SORT_NONE);
            }
        }
    }

    private final OnClickListener ocl_Item = new OnClickListener() {
        @Override
        public void onClick(View v) {
            SortItem item = (SortItem) v;
            // Unsorted or descending goes to ascending, and ascending goes to descending, so
            // repeated taps on a fresh column give 1, 2, 1.
            int direction = item.mDirection == SORT_ASCENDING ? SORT_DESCENDING : SORT_ASCENDING;
            // The marks are updated before the listener runs, so the listener already sees the
            // header in its new state.
            setSelectedKey(item.mKey, direction);
            if (mListener != null) {
                mListener.onCynerioViewSortContainer_SortChanged(item.mKey, direction);
            }
        }
    };
}
