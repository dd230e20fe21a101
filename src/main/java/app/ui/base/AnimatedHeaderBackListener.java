/*
 * Forwards a click on the animated header's back arrow to the screen's onBackClicked, which by
 * default runs confirmExit.
 */
package app.ui.base;

import android.view.View;

public final class AnimatedHeaderBackListener implements View.OnClickListener {
    public final AnimatedHeaderActivity header;

    public AnimatedHeaderBackListener(AnimatedHeaderActivity header) {
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        header.onBackClicked();
    }
}
