package app.contactus.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common2.ScreenUtils;

/**
 * {@link RecyclerView.ItemDecoration ItemDecoration} which draws a divider at index
 * {@link #skipPosition} and at the last item in the list, and stores the values for item spacing
 * and divider spacing as measured in {@link ScreenUtils#dpToPx(int)} pixels to keep the item layout
 * files generic.  All coordinates should be relative to the passed RecyclerView, and no offset
 * argument manipulation should be necessary to get the content to draw properly.
 */
public class ContactStepDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * These are converted to pixels once, when the class loads.
     */
    public static int itemSpacing = ScreenUtils.dpToPx(10);
    public static int dividerOffset = ScreenUtils.dpToPx(5);

    /**
     * Index of the child above which a divider is drawn
     */
    public int skipPosition;

    /**
     * Drawable to be used as divider
     */
    public Drawable divider;

    public ContactStepDividerDecoration(Drawable divider, int splitThroughIndex) {
        this.divider = divider;
        this.skipPosition = splitThroughIndex;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        // -1 is RecyclerView.NO_POSITION, for example a view being removed, so no offset is
        // applied.
        if (-1 == position) {
            return;
        } else if (0 == position) {
            int itemSpacing;
            itemSpacing = ContactStepDividerDecoration.itemSpacing;
            outRect.top = itemSpacing;
            return;
        } else {
            final RecyclerView.Adapter adapter = parent.getAdapter();
            // The divider items reserve room for the divider height plus the item spacing. All
            // other items get no offset.
            if (null != adapter && (position == this.skipPosition || position == adapter.getItemCount() - 1)) {
                outRect.top =  this.divider.getIntrinsicHeight() + itemSpacing;
                return;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int count = parent.getChildCount();

        // skipPosition is treated as an index among the currently laid-out children, not as an
        // adapter position.
        if (count > skipPosition) {
            // If we have enough list elements for the list to have reached it, draw the divider
            // above the child at that index
            this.drawDivider(c, parent.getChildAt(skipPosition), left, right);
        }
        // Also, draw a divider above the last element in the list
        this.drawDivider(c, parent.getChildAt(count - 1), left, right);
    }

    public final void drawDivider(Canvas c, View child, int left, int right) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // The divider sits dividerOffset pixels above the child's top edge plus its top margin,
        // inside the space reserved by getItemOffsets.
        final int top = child.getTop() + params.topMargin - dividerOffset;
        final int bottom = top + this.divider.getIntrinsicHeight();

        this.divider.setBounds(left, top, right, bottom);
        this.divider.draw(c);
    }
}
