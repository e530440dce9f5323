/*
 * After the list's children are drawn, draws a freshly inflated and bound copy of the header for
 * the group of the topmost visible child, pinned at the top edge. Through StickyHeaderInterface,
 * the adapter tells which position heads an item's group, which layout that header uses, how to
 * bind its data and which positions are headers. When another header's top edge enters the pinned
 * header's height, the drawing moves up by the overlap.
 */
package si.Cynerio.View;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the header of the topmost visible group over a RecyclerView; the next group's header
 * pushes it up as it arrives.
 */
public class StickHeaderItemDecoration extends RecyclerView.ItemDecoration {

    public interface StickyHeaderInterface {
        int getHeaderPositionForItem(int itemPosition);
        int getHeaderLayout(int headerPosition);
        void bindHeaderData(View header, int headerPosition);
        boolean isHeader(int itemPosition);
    }

    private final StickyHeaderInterface mListener;

    public StickHeaderItemDecoration(StickyHeaderInterface listener) {
        mListener = listener;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Child 0 is the topmost attached view, so an empty list draws nothing.
        View topChild = parent.getChildAt(0);
        if (topChild == null) {
            return;
        }
        int topPosition = parent.getChildAdapterPosition(topChild);
        if (topPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPosition = mListener.getHeaderPositionForItem(topPosition);
        // The header is inflated on every draw. Passing the parent gives it layout params, while
        // attachToRoot false keeps it out of the list.
        View header = LayoutInflater.from(parent.getContext()).inflate(mListener.getHeaderLayout(headerPosition), parent, false);
        mListener.bindHeaderData(header, headerPosition);
        // Width is forced to the list's width and height grows as the content needs; the list's
        // padding is taken off both.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        header.measure(ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), lp.width),
                ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), lp.height));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        // The first header below the sticky one's bottom edge pushes it up.
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != headerPosition && position != RecyclerView.NO_POSITION && mListener.isHeader(position)
                    && child.getTop() > 0 && child.getTop() < header.getHeight()) {
                // The offset is the negative overlap: with a 60 px header and the next header's
                // top at 40, it is -20, so the sticky header's bottom meets the next header.
                offset = child.getTop() - header.getHeight();
                break;
            }
        }
        // Saving and restoring keeps the shift from affecting later drawing on the canvas.
        c.save();
        c.translate(0, offset);
        header.draw(c);
        c.restore();
    }
}
