/*
 * At the end of a header animation, moves the green item, and the blue item when present, off
 * hardware layers. The green item must be non-null; the blue one may be absent.
 */
package app.ui.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import com.selbevan.mobile.pls_android.views.base.AnimatedHeaderView;

public class HeaderLayerResetListener extends AnimatorListenerAdapter {

    public final AnimatedHeaderView header;

    public HeaderLayerResetListener(AnimatedHeaderView header) {
        this.header = header;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        header.greenItem.setLayerType(ImageView.LAYER_TYPE_NONE, null);
        if (header.blueItem != null) {
            header.blueItem.setLayerType(ImageView.LAYER_TYPE_NONE, null);
        }
    }
}
