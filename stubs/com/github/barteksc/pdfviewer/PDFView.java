// Stand-in for the android-pdf-viewer library's PDFView: its native renderer (pdfium) can't load
// in this build or under Robolectric. This plain view keeps the document's bytes, counts its pages
// from the PDF's page objects, draws each page as a blank sheet, scrolls them by drag and fling,
// and drives the scroll handle it is given. Only the members the app calls.
package com.github.barteksc.pdfviewer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps a document's bytes and shows them as a vertical stack of blank white pages as wide as the
 * view, scrolled by one offset from 0 to 1. Drag, fling and setPositionOffset all move that
 * offset, and each move also updates the scroll handle's position and page number. Configurator
 * gathers the handle and spacing, and load() applies them at once on the calling thread, unlike
 * the library, which decodes the document in the background.
 */
public class PDFView extends RelativeLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");
    /** Height of a page over its width (US letter). */
    private static final float PAGE_RATIO = 11f / 8.5f;

    private byte[] documentBytes;
    private int pageCount;
    private int spacing;
    private float positionOffset;
    private ScrollHandle scrollHandle;
    private ValueAnimator flingAnimator;
    private final Paint pagePaint = new Paint();
    private final GestureDetector gestureDetector;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setWillNotDraw(false);
        pagePaint.setColor(Color.WHITE);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                stopFling();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                moveBy(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (scrollRange() <= 0) {
                    return false;
                }
                float from = positionOffset;
                float to = from - velocityY / 4f / scrollRange();
                flingAnimator = ValueAnimator.ofFloat(from, Math.max(0f, Math.min(1f, to)));
                flingAnimator.setDuration(400);
                flingAnimator.addUpdateListener(a -> setPositionOffset((Float) a.getAnimatedValue(), true));
                flingAnimator.start();
                return true;
            }
        });
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes);
    }

    public int getPageCount() {
        return pageCount;
    }

    /** Pages are laid out top to bottom. */
    public boolean isSwipeVertical() {
        // Always vertical in this stub; the library returns whichever direction was configured.
        return true;
    }

    /** Whether all pages fit in the view at once, so there is nothing to scroll. */
    public boolean documentFitsView() {
        return scrollRange() <= 0;
    }

    /** Scrolls to a fraction (0 to 1) of the document, moving the handle too when asked. */
    public void setPositionOffset(float progress, boolean moveHandle) {
        positionOffset = Math.max(0f, Math.min(1f, progress));
        if (scrollHandle != null) {
            if (moveHandle) {
                scrollHandle.setScroll(positionOffset);
            }
            scrollHandle.setPageNum(currentPage() + 1);
        }
        invalidate();
    }

    public float getPositionOffset() {
        return positionOffset;
    }

    public void stopFling() {
        if (flingAnimator != null) {
            flingAnimator.cancel();
            flingAnimator = null;
        }
    }

    private float pageHeight() {
        return getWidth() * PAGE_RATIO;
    }

    private float documentHeight() {
        return pageCount * pageHeight() + Math.max(0, pageCount - 1) * spacing;
    }

    private float scrollRange() {
        return documentHeight() - getHeight();
    }

    private int currentPage() {
        float top = positionOffset * Math.max(0f, scrollRange());
        int page = (int) (top / (pageHeight() + spacing));
        return Math.max(0, Math.min(pageCount - 1, page));
    }

    private void moveBy(float dy) {
        if (scrollRange() > 0) {
            setPositionOffset(positionOffset + dy / scrollRange(), true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && scrollHandle != null) {
            scrollHandle.hideDelayed();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = -positionOffset * Math.max(0f, scrollRange());
        for (int i = 0; i < pageCount; i++) {
            float pageTop = top + i * (pageHeight() + spacing);
            if (pageTop < getHeight() && pageTop + pageHeight() > 0) {
                canvas.drawRect(0, pageTop, getWidth(), pageTop + pageHeight(), pagePaint);
            }
        }
    }

    private void load(byte[] bytes, ScrollHandle handle, int spacing) {
        stopFling();
        if (scrollHandle != null) {
            scrollHandle.destroyLayout();
        }
        this.documentBytes = bytes;
        this.pageCount = countPages(bytes);
        this.spacing = spacing;
        this.scrollHandle = handle;
        if (handle != null) {
            handle.setupLayout(this);
        }
        setPositionOffset(0f, false);
    }

    /** Counts the page objects; where they sit in compressed streams, the page tree's count. */
    private static int countPages(byte[] bytes) {
        // The page count comes from a text match on the raw bytes, not from a renderer parsing the
        // document as in the library.
        if (bytes == null || bytes.length == 0) {
            return 0;
        }
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        int pages = 0;
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            pages++;
        }
        if (pages == 0) {
            Matcher count = COUNT.matcher(text);
            while (count.find()) {
                pages = Math.max(pages, Integer.parseInt(count.group(1)));
            }
        }
        return Math.max(pages, 1);
    }

    /** Settings for one document; load() shows it. */
    public class Configurator {
        private final byte[] bytes;
        private ScrollHandle scrollHandle;
        private int spacing;

        private Configurator(byte[] bytes) {
            this.bytes = bytes;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /** Space between pages, in dp. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public void load() {
            PDFView.this.load(bytes, scrollHandle,
                    Math.round(spacing * getResources().getDisplayMetrics().density));
        }
    }
}
