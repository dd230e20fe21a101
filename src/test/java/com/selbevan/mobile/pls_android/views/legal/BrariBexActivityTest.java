package com.selbevan.mobile.pls_android.views.legal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
public class BrariBexActivityTest {

    @Before
    public void startBackend() throws Exception {
        AppHarness.startBackend();
    }

    @Test
    public void thePrivacyLinkListsTheDocumentsAndOpensOneAsPdf() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.privacy).performClick();
        BrariBexActivity legal = (BrariBexActivity) AppHarness.start(shadowOf(login).getNextStartedActivity());

        assertTrue(AppHarness.waitUntil(() -> legal.findViewById(R.id.rv_legals) != null));
        RecyclerView list = legal.findViewById(R.id.rv_legals);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Cardholder Agreement", ((TextView) list.getChildAt(2).findViewById(R.id.tv_legal_document_name)).getText().toString());

        list.getChildAt(2).performClick();
        PDFRendererHeaderActivity pdf = (PDFRendererHeaderActivity) AppHarness.start(shadowOf(legal).getNextStartedActivity());
        assertEquals("Cardholder Agreement", pdf.titleView.getText().toString());
        assertTrue(AppHarness.waitUntil(() -> pdf.pdfFragment.pdfView.getPageCount() == 5));
    }

    @Test
    public void aFailedListShowsTheError() throws Exception {
        JsonElement legals = AppHarness.server.data.remove("legals");
        try {
            BrariBexActivity legal = Robolectric.buildActivity(BrariBexActivity.class).setup().get();
            assertTrue(AppHarness.waitUntil(() -> legal.getString(R.string.general_services_unavailable_error)
                    .equals(AppHarness.latestDialogMessage())));
            assertEquals(0, legal.listContainer.getChildCount());
        } finally {
            AppHarness.server.data.add("legals", legals);
        }
    }
}
