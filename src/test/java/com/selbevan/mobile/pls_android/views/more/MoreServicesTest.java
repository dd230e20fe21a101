/*
 * Robolectric tests of the More Services screen, which lists services for a chosen state from the
 * harness backend. asked counts the per-state service requests in the server's request log, and
 * card reads a bound service card holder by adapter position. One test picks a state from the list
 * shown when none is saved, then switches through the spinner and checks the cards, their images
 * and an expanded link. The other test seeds a saved state and removes the services payload, then
 * checks the error dialog and that only one fetch is made. Server data removed by each test is put
 * back in a finally block.
 */
package com.selbevan.mobile.pls_android.views.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.moreservices.ui.MoreServicesAdapter.ServiceCardViewHolder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.main.MainActivity;
import com.selbevan.mobile.pls_android.views.more.more_services.MoreServicesActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreServicesTest {

    @Before
    public void startBackend() throws Exception {
        AppHarness.startBackend();
    }

    private static int asked(String state) {
        // Only exact matches of the logged line count, so only GET requests for that state's path
        // are included.
        return Collections.frequency(AppHarness.server.requests, "GET api/v1/marketingservices/getmobileservicesperstate/" + state);
    }

    private static ServiceCardViewHolder card(MoreServicesActivity screen, int position) {
        // The result is null when the position has no bound holder, so the waits below check for
        // it before reading its fields.
        return (ServiceCardViewHolder) screen.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aChosenStateShowsItsServicesOnce() throws Exception {
        // A state sent without its flag is left out, as an inactive one is.
        JsonObject ohio = AppHarness.server.data.getAsJsonArray("states").get(3).getAsJsonObject();
        // The removed value is kept so that the finally block can add it back.
        JsonElement flag = ohio.remove("isActive");
        try {
            MainActivity main = AppHarness.signIn("jdoe", "Spring#2026");
            main.navigationView.getMenu().performIdentifierAction(R.id.menu_main_more_services, 0);
            MoreServicesActivity screen = (MoreServicesActivity) AppHarness.start(shadowOf(main).getNextStartedActivity());
            // stateIds being set marks the end of the states load, and by then the names list
            // holds only the states shown.
            assertTrue(AppHarness.waitUntil(() -> screen.stateIds != null));
            assertEquals(Arrays.asList("Illinois", "Indiana", "Michigan", "Texas"), screen.stateNames);
            assertEquals(View.VISIBLE, screen.selectStateLayout.getVisibility());
            // With no saved state the selection layout is shown. Clicking position 3 picks the
            // fourth name, and the spinner follows that choice.
            screen.noStateList.performItemClick(null, 3, 3);
            assertTrue(AppHarness.waitUntil(() -> screen.adapter.getItemCount() == 1));
            assertEquals("Texas", screen.stateSpinner.getSelectedItem());

            screen.stateSpinner.setSelection(0);
            // The wait also covers both images finishing, which shows as each progress bar being
            // gone.
            assertTrue(AppHarness.waitUntil(() -> screen.adapter.getItemCount() == 2 && card(screen, 1) != null
                    && card(screen, 0).progressBar.getVisibility() == View.GONE && card(screen, 1).progressBar.getVisibility() == View.GONE));
            ServiceCardViewHolder billPay = card(screen, 0);
            assertEquals("Bill Pay", billPay.titleView.getText().toString());
            assertEquals(View.GONE, billPay.defaultImageContainer.getVisibility());
            assertEquals("a failed image keeps the placeholder", View.VISIBLE, card(screen, 1).defaultImageContainer.getVisibility());
            assertEquals(View.GONE, card(screen, 1).disclosureView.getVisibility());

            // Tapping a card expands it, and the first link span in its content starts a view
            // intent when clicked.
            billPay.rootView.performClick();
            assertTrue(AppHarness.waitUntil(() -> card(screen, 0).contentContainer.getVisibility() == View.VISIBLE));
            TextView content = card(screen, 0).contentView;
            content.getUrls()[0].onClick(content);
            Intent link = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals("https://services.mobileapp.example/billpay", link.getDataString());
        } finally {
            ohio.add("isActive", flag);
        }
    }

    @Test
    public void theSavedStateComesBackAndAFailedLoadShowsTheError() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the saved state is in the default preferences file
        // before the screen is built and reads it.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putString("f78ccabe09f", "TX").commit();
        // Without the services payload on the server, the request for the state's services fails.
        JsonElement services = AppHarness.server.data.remove("moreServices");
        try {
            // Requests made before this screen are counted first, so only its own fetch is
            // measured.
            int before = asked("TX");
            MoreServicesActivity screen = Robolectric.buildActivity(MoreServicesActivity.class).setup().get();
            assertTrue(AppHarness.waitUntil(() -> AppHarness.latestDialogMessage() != null));
            assertEquals("The services are unavailable.", AppHarness.latestDialogMessage());
            assertEquals("Texas", screen.stateSpinner.getSelectedItem());
            assertEquals(View.VISIBLE, screen.mainLayout.getVisibility());
            // waitUntil must run out of time here, because a second fetch would make it return
            // true.
            assertFalse("the services are fetched once", AppHarness.waitUntil(() -> asked("TX") > before + 1));
        } finally {
            AppHarness.server.data.add("moreServices", services);
        }
    }
}
