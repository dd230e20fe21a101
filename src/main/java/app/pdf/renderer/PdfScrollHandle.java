/*
 * Draws a small translucent bar on the right edge of a PDFView and ties it to the view's scroll
 * position both ways. The viewer library calls setupLayout to attach it and setScroll as the
 * document moves, which shows and places the bar; dragging the bar moves the document through
 * setPositionOffset. scrollPosition and dragOffset carry state between these calls, and a
 * main-thread Handler runs HideViewRunnable to hide the bar.
 */
package app.pdf.renderer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.common.ScreenUtils;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.selbevan.mobile.pls_android.R;

/**
 * Scroll handle shown along the edge of the PDF view.
 */
public class PdfScrollHandle extends RelativeLayout implements ScrollHandle {

    /**
     * Null until setupLayout runs; onTouchEvent checks for that, but setPosition, setScroll and
     * destroyLayout assume it is set.
     */
    public PDFView pdfView;
    public float scrollPosition = 0f;
    /**
     * Distance from the touch point to the bar's leading edge, taken on ACTION_DOWN so the bar
     * does not jump under the finger while dragged.
     */
    public float dragOffset;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable hideRunnable = new HideViewRunnable(this);
    public Context context;

    public PdfScrollHandle(Context context) {
        super(context);

        this.context = context;
        setVisibility(INVISIBLE);
    }

    private void setPosition(float pos) {
        if (Float.isInfinite(pos) || Float.isNaN(pos)) {
            return;
        }

        float pdfViewSize;
        // isSwipeVertical() picks the axis: height when true, width otherwise. The same test is used
        // in every method here.
        pdfViewSize = (pdfView.isSwipeVertical()) ? pdfView.getHeight() : pdfView.getWidth();

        float drag = pos - scrollPosition;

        // The handle is kept inside the view. The 40 passed to dpToPx matches the handle length in
        // setupLayout.
        if (drag < 0) {
            drag = 0f;
        } else if (drag > pdfViewSize - ScreenUtils.dpToPx(40)) {
            drag = pdfViewSize - ScreenUtils.dpToPx(40);
        }

        if (pdfView.isSwipeVertical()) {
            setY(drag);
        } else {
            setX(drag);
        }

        float handlePos, viewSize;
        if (pdfView.isSwipeVertical()) {
            handlePos = getY();
            viewSize = getHeight();
            pdfViewSize = pdfView.getHeight();
        } else {
            handlePos = getX();
            viewSize = getWidth();
            pdfViewSize = pdfView.getWidth();
        }

        // Rescales the stored position from the view's length to the bar's own; for example, with
        // the bar at 500 in a 1000-pixel view, a 120-pixel bar and a previous value of 0,
        // scrollPosition becomes 60.
        scrollPosition = ((handlePos + scrollPosition) / pdfViewSize) * viewSize;
        invalidate();
    }

    @Override
    public void hideDelayed() {
        // Hides the bar 1000 ms later unless a touch or scroll removes hideRunnable first.
        handler.postDelayed(hideRunnable, 1000);
    }

    @Override
    public boolean shown() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are handled only when a document with pages is shown and documentFitsView() is
        // false.
        if (!((pdfView != null && pdfView.getPageCount() > 0) && !pdfView.documentFitsView())) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_MOVE:
                if (pdfView.isSwipeVertical()) {
                    setPosition(event.getRawY() - dragOffset + scrollPosition);
                    // The bar's position over its own length becomes the view's offset; false
                    // keeps the view from moving the handle back while it is being dragged.
                    pdfView.setPositionOffset(scrollPosition / getHeight(), false);
                } else {
                    setPosition(event.getRawX() - dragOffset + scrollPosition);
                    pdfView.setPositionOffset(scrollPosition / getWidth(), false);
                }

                return true;

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                pdfView.stopFling();
                // Cancels a pending hide so the bar stays visible while held.
                handler.removeCallbacks(hideRunnable);
                if (pdfView.isSwipeVertical()) {
                    dragOffset = event.getRawY() - getY();
                } else {
                    dragOffset = event.getRawX() - getX();
                }

                // Keeps the touch, so the moves that follow come to the handle.
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                hideDelayed();
                return true;

            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void setScroll(float position) {
        // Shows a hidden bar, or cancels a pending hide of a visible one, so the bar stays while
        // the document scrolls.
        if (!shown()) {
            setVisibility(VISIBLE);
        } else {
            handler.removeCallbacks(hideRunnable);
        }

        float size = pdfView.isSwipeVertical() ? pdfView.getHeight() : pdfView.getWidth();
        // position is a fraction of the document; for example 0.25 in a 1000-pixel view is passed
        // on as 250.
        setPosition(size * position);
    }

    @Override
    public void setupLayout(PDFView pdfView) {
        setBackgroundColor(ScreenUtils.getColorCompat(context, R.color.translucent));
        // 3 dp wide and 40 dp long, the length setPosition subtracts to keep the bar inside the
        // view.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(3), ScreenUtils.dpToPx(40));
        int margin = 0;
        params.setMargins(margin, margin, margin, margin);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pdfView.addView(this, params);
        this.pdfView = pdfView;
    }

    @Override
    public void destroyLayout() {
        pdfView.removeView(this);
    }

    @Override
    public void setPageNum(int pageNum) {

    }
}
