package app.pdf.renderer;

import android.view.View;

/**
 * Simple Runnable to hide the handle after a timeout.
 */
public final class HideViewRunnable implements Runnable {

    public final PdfScrollHandle view;

    public HideViewRunnable(PdfScrollHandle view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Uses INVISIBLE rather than GONE, so the handle keeps its place in the layout while
        // hidden.
        view.setVisibility(View.INVISIBLE);
    }
}
