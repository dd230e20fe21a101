// Stand-in for the android-pdf-viewer library's scroll handle interface: the library's native
// renderer can't load in this build, so com.github.barteksc.pdfviewer is replaced by a plain
// stand-in. The library interface's members; the stand-in PDFView calls all but shown, show and hide.
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {
    /** Moves the handle to a position, 0 to 1 of the document. */
    void setScroll(float position);

    /** Adds the handle to the view when a document is loaded. */
    void setupLayout(PDFView pdfView);

    /** Removes the handle from the view when the document is replaced. */
    void destroyLayout();

    /** The page shown, counted from 1. */
    void setPageNum(int pageNum);

    /** Whether the handle is visible. */
    boolean shown();

    void show();

    void hide();

    /** Called when a drag or fling ends. */
    void hideDelayed();
}
