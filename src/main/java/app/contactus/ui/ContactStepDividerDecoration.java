package app.contactus.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ScreenUtils;

/**
 * {@link RecyclerView.ItemDecoration ItemDecoration} which draws a divider at index
 * {@link #dividerPosition} and at the last item in the list, and stores the values for item spacing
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
     * Adapter position of the item above which a divider is drawn
     */
    public int dividerPosition;

    /**
     * Drawable to be used as divider
     */
    public Drawable divider;

    public ContactStepDividerDecoration(Drawable divider, int dividerPosition) {
        this.divider = divider;
        this.dividerPosition = dividerPosition;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position, for example one being removed, gets no offset.
        if (RecyclerView.NO_POSITION == position) {
            return;
        } else if (0 == position) {
            outRect.top = itemSpacing;
            return;
        } else {
            final RecyclerView.Adapter adapter = parent.getAdapter();
            // The divider items reserve room for the divider height plus the item spacing. All
            // other items get no offset.
            if (null != adapter && (position == this.dividerPosition || position == adapter.getItemCount() - 1)) {
                outRect.top =  this.divider.getIntrinsicHeight() + itemSpacing;
                return;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        // dividerPosition and the last item are adapter positions, as in getItemOffsets; an item that
        // is not laid out (scrolled away, or an empty list) gets no divider.
        final View dividerChild = parent.getLayoutManager().findViewByPosition(dividerPosition);
        if (dividerChild != null) {
            // If the list has reached that item, draw the divider above it
            this.drawDivider(c, dividerChild, left, right);
        }
        // Also, draw a divider above the last element in the list
        final View lastChild = parent.getLayoutManager().findViewByPosition(state.getItemCount() - 1);
        if (lastChild != null) {
            this.drawDivider(c, lastChild, left, right);
        }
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
