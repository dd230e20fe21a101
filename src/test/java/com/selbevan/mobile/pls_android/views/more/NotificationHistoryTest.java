/*
 * Robolectric tests of the notification history screen, which shows the list the home screen
 * fetched after sign-in. open waits until MainActivity holds that history and the server has
 * logged its request, then opens the screen from the drawer. The tests check a user with two
 * entries, a user with none, and a screen started with a bare intent, whose error container
 * fetches again when tapped.
 */
package com.selbevan.mobile.pls_android.views.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.main.MainActivity;
import com.selbevan.mobile.pls_android.views.more.notification_history.NotificationHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationHistoryTest {

    @Before
    public void startBackend() throws Exception {
        AppHarness.startBackend();
    }

    private static NotificationHistoryActivity open(MainActivity main) throws Exception {
        // Both conditions are awaited so the drawer is not used before the home screen's fetch has
        // finished and been stored.
        assertTrue(AppHarness.waitUntil(() -> main.notificationHistory != null && AppHarness.server.requests.contains("GET notification/GetNotificationHistory")));
        main.navigationView.getMenu().performIdentifierAction(R.id.menu_main_notifications, 0);
        return (NotificationHistoryActivity) AppHarness.start(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theDrawerShowsTheHistoryTheHomeScreenFetched() throws Exception {
        NotificationHistoryActivity screen = open(AppHarness.signIn("jdoe", "Spring#2026"));
        // This user has two history rows, and the title of the second one is read.
        assertTrue(AppHarness.waitUntil(() -> screen.recyclerView.getChildCount() == 2));
        TextView title = screen.recyclerView.getChildAt(1).findViewById(R.id.notification_history_item_title);
        assertEquals("Card frozen", title.getText().toString());
        assertEquals(View.GONE, screen.notFoundLabel.getVisibility());
    }

    @Test
    public void anEmptyHistorySaysSoAndTheErrorContainerReloads() throws Exception {
        MainActivity main = AppHarness.signIn("msmith", "Autumn#2026");
        NotificationHistoryActivity screen = open(main);
        assertEquals(View.VISIBLE, screen.notFoundLabel.getVisibility());

        // No list handed over (the home screen's fetch failed): the error container, tapped, fetches again.
        NotificationHistoryActivity failed = (NotificationHistoryActivity) AppHarness.start(new Intent(main, NotificationHistoryActivity.class));
        assertEquals(View.VISIBLE, failed.errorContainer.getVisibility());
        failed.errorContainer.performClick();
        // The refetch returns the same empty history, so success shows the not-found label and
        // hides the error container.
        assertTrue(AppHarness.waitUntil(() -> failed.notFoundLabel.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, failed.errorContainer.getVisibility());
    }
}
