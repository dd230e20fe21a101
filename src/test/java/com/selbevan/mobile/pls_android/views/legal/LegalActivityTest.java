/*
 * Robolectric tests of the legal-documents screen, run against the backend that AppHarness starts
 * before each test. The first test follows the login screen's privacy link to the document list,
 * opens one entry in the PDF renderer, and drives raw touches on the PDF view to check its scroll
 * handle. The second removes the server's "legals" data so the list request fails, checks the
 * error dialog, and puts the data back in a finally block.
 */
package com.selbevan.mobile.pls_android.views.legal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.pdf.renderer.PdfScrollHandle;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonElement;
import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.login.LoginActivity;
import com.selbevan.mobile.pls_android.views.pdf_renderer.PDFRendererHeaderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LegalActivityTest {

    /**
     * Runs before every test, so the harness server is up before any activity sends a request.
     */
    @Before
    public void startBackend() throws Exception {
        AppHarness.startBackend();
    }

    @Test
    public void thePrivacyLinkListsTheDocumentsAndOpensOneAsPdfWithADraggableHandle() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the privacy link is clicked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.privacy).performClick();
        // The click only records the next intent; AppHarness.start turns that recorded intent into
        // a running activity.
        LegalActivity legal = (LegalActivity) AppHarness.start(shadowOf(login).getNextStartedActivity());

        // The list is looked up only after it appears, and waitUntil returns whether the condition
        // came true, which assertTrue then checks.
        assertTrue(AppHarness.waitUntil(() -> legal.findViewById(R.id.rv_legals) != null));
        RecyclerView list = legal.findViewById(R.id.rv_legals);
        // Robolectric runs no real layout pass, so measuring and laying out at 1080 by 1920 makes
        // the RecyclerView create its row views; without this, getChildAt(2) would find no row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getAdapter().getItemCount());
        // Index 2 is the third and last of the three rows.
        assertEquals("Cardholder Agreement", ((TextView) list.getChildAt(2).findViewById(R.id.tv_legal_document_name)).getText().toString());

        list.getChildAt(2).performClick();
        PDFRendererHeaderActivity pdf = (PDFRendererHeaderActivity) AppHarness.start(shadowOf(legal).getNextStartedActivity());
        assertEquals("Cardholder Agreement", pdf.titleView.getText().toString());
        PDFView pages = pdf.pdfFragment.pdfView;
        // The five pages load after the activity starts, so the page count is polled rather than
        // read once.
        assertTrue(AppHarness.waitUntil(() -> pages.getPageCount() == 5));

        // A swipe up on the pages shows the handle at the right edge; dragging it down moves the
        // handle with the finger and the document towards its end.
        touch(pages, MotionEvent.ACTION_DOWN, 100, 400);
        // Moving 20 pixels up, from y 400 to y 380, makes the gesture a swipe up, which brings the
        // handle into view.
        touch(pages, MotionEvent.ACTION_MOVE, 100, 380);
        touch(pages, MotionEvent.ACTION_UP, 100, 380);
        // The scroll handle is the PDF view's first child.
        PdfScrollHandle handle = (PdfScrollHandle) pages.getChildAt(0);
        // The document offset and the handle's top are recorded before the drag, so the later
        // checks can measure how far each moved.
        float offset = pages.getPositionOffset(), handleY = handle.getY();
        assertTrue(handle.shown());
        // x is the last pixel column, on the right edge where the handle sits, and y is 10 pixels
        // below the handle's top, so the touch lands on the handle.
        float x = pages.getWidth() - 1, y = handleY + 10;
        touch(pages, MotionEvent.ACTION_DOWN, x, y);
        touch(pages, MotionEvent.ACTION_MOVE, x, y + 150);
        touch(pages, MotionEvent.ACTION_UP, x, y + 150);
        // The handle follows the finger's 150 pixel drag, to within 1 pixel.
        assertEquals(handleY + 150, handle.getY(), 1);
        // The document must move more than 0.1 towards its end.
        assertTrue(pages.getPositionOffset() > offset + 0.1f);
    }

    /**
     * Down time and event time are both the current uptime, and the meta state is 0. Idling the
     * main looper afterwards runs whatever the event posted before the next touch or assertion.
     */
    private static void touch(PDFView view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFailedListShowsTheError() throws Exception {
        // Without the "legals" entry the list request fails; the removed element is kept so it can
        // be restored.
        JsonElement legals = AppHarness.server.data.remove("legals");
        try {
            LegalActivity legal = Robolectric.buildActivity(LegalActivity.class).setup().get();
            assertTrue(AppHarness.waitUntil(() -> legal.getString(R.string.general_services_unavailable_error)
                    .equals(AppHarness.latestDialogMessage())));
            // The failed request leaves the list container with no children.
            assertEquals(0, legal.listContainer.getChildCount());
        } finally {
            // Restored in finally, so the server data has its "legals" entry again even if an
            // assertion above failed.
            AppHarness.server.data.add("legals", legals);
        }
    }
}
