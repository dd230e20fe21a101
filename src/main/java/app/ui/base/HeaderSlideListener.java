/*
 * Slide in the opposite direction to HeaderSlideEndListener. The right icon holds a hardware layer
 * while moving and loses it at the end. Each reference then shifts one slot: purple takes blue,
 * blue takes green, green takes right, right takes left, and left is emptied. Finally animating is
 * cleared.
 */
package app.ui.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import com.selbevan.mobile.pls_android.views.base.AnimatedHeaderView;

public class HeaderSlideListener extends AnimatorListenerAdapter {

    public final AnimatedHeaderView header;

    public HeaderSlideListener(AnimatedHeaderView header) {
        this.header = header;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        header.rightIcon.setLayerType(ImageView.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        header.rightIcon.setLayerType(ImageView.LAYER_TYPE_NONE, null);
        header.purpleItem = header.blueItem;
        header.blueItem = header.greenItem;
        header.greenItem = header.rightIcon;
        header.rightIcon = header.leftIcon;
        header.leftIcon = null;
        header.animating = false;
    }
}
