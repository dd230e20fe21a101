/*
 * Forwards a click on the header back button to the screen's onBackClicked, which by default
 * finishes it.
 */
package app.ui.base;

import android.view.View;

public final class HeaderBackListener implements View.OnClickListener {
    public final HeaderActivity header;

    public HeaderBackListener(HeaderActivity header) {
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        header.onBackClicked();
    }
}
