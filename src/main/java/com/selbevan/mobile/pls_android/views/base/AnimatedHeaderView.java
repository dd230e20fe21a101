/*
 * Header layout that inflates three image items into an inner ConstraintLayout and positions them
 * once their width is known. On the first layout pass where the green item has a measured width,
 * onLayout lays the blue item right of a guideline and the purple item right of the blue one, each
 * at the green item's width, through constrainItem. The now nonzero itemWidth stops this block
 * from running on later passes. The offsets are fractions of ScreenUtils.screenWidth taken once,
 * at construction.
 */
package com.selbevan.mobile.pls_android.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.common.ScreenUtils;

import com.selbevan.mobile.pls_android.R;

public class AnimatedHeaderView extends ConstraintLayout {
    public ConstraintLayout container;
    public ImageView greenItem, blueItem, purpleItem;
    public int startOffset, midOffset, endOffset, itemWidth;
    public ImageView leftIcon, rightIcon;
    public boolean animating = false;

    public AnimatedHeaderView(Context context, AttributeSet attr) {
        super(context, attr);

        LayoutInflater.from(getContext()).inflate(R.layout.view_animated_header, this);

        container = findViewById(R.id.cl_animated_header);

        greenItem = findViewById(R.id.iv_animated_header_item_green);
        blueItem = findViewById(R.id.iv_animated_header_item_blue);
        purpleItem = findViewById(R.id.iv_animated_header_item_purple);

        // With a 1080-pixel screen these give -270, 837 and 2138 (2138.4 truncated); they are not
        // recomputed if the width changes later.
        startOffset = -(int)(ScreenUtils.screenWidth * 0.25);
        midOffset = (int)(ScreenUtils.screenWidth * 0.775);
        endOffset = (int)(ScreenUtils.screenWidth * 1.98);
    }

    // Pins the item's top to the parent's top and its left edge to the right edge of the given view.
    public final void constrainItem(ImageView item, int leftNextId, int parentId) {
        // Set before clone, since clone copies each child's current layout params, so the applied
        // set carries itemWidth.
        item.getLayoutParams().width = itemWidth;

        int viewId = item.getId();

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(container);
        constraintSet.connect(viewId, ConstraintSet.TOP, parentId, ConstraintSet.TOP);
        constraintSet.connect(viewId, ConstraintSet.LEFT, leftNextId, ConstraintSet.RIGHT);
        // applyTo also clears the stored set, so the container stops reapplying old constraints on
        // later layouts.
        constraintSet.applyTo(container);
        container.requestLayout();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // An itemWidth of zero marks the items as not yet placed; if the green item still measures
        // zero wide, the block runs again on the next layout.
        if(itemWidth == 0 && greenItem != null && blueItem != null && purpleItem != null && container != null) {
            int containerId = container.getId();
            itemWidth = greenItem.getWidth();

            int blueLeftId = R.id.gl_animated_header_next_left;
            int purpleLeftId = blueItem.getId();

            constrainItem(blueItem, blueLeftId, containerId);
            constrainItem(purpleItem, purpleLeftId, containerId);
        }
    }
}
