/*
 * Completes a slide on AnimatedHeaderView. It drops the hardware layers used during the animation,
 * then shifts each item reference one slot: left takes right, right takes green, green takes blue,
 * blue takes purple, and purple is emptied. Finally it clears animating. Green and blue must be
 * non-null.
 */
package app.ui.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import com.selbevan.mobile.pls_android.views.base.AnimatedHeaderView;

public class HeaderSlideEndListener extends AnimatorListenerAdapter {

    public final AnimatedHeaderView header;

    public HeaderSlideEndListener(AnimatedHeaderView header) {
        this.header = header;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        header.greenItem.setLayerType(ImageView.LAYER_TYPE_NONE, null);
        header.blueItem.setLayerType(ImageView.LAYER_TYPE_NONE, null);
        if (header.purpleItem != null) {
            header.purpleItem.setLayerType(ImageView.LAYER_TYPE_NONE, null);
        }
        header.leftIcon = header.rightIcon;
        header.rightIcon = header.greenItem;
        header.greenItem = header.blueItem;
        header.blueItem = header.purpleItem;
        header.purpleItem = null;
        header.animating = false;
    }
}
