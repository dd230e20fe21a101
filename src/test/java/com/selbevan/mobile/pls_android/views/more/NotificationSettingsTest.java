/*
 * Robolectric tests of notification preferences and push handling against the harness backend.
 * preference reads one of the user's preference objects straight from the server data. Tests use
 * it to change what the server sends or to check what a save stored. The settings tests open the
 * screen from the drawer, wait for its two rows, and check a save, a refused save, and the
 * enrollment step for a type with every channel off. The last test feeds a push message and a new
 * token directly to FirebaseNotificationService.
 */
package com.selbevan.mobile.pls_android.views.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.services.FirebaseNotificationService;
import com.selbevan.mobile.pls_android.views.main.MainActivity;
import com.selbevan.mobile.pls_android.views.more.notification_info.NotificationInfoActivity;
import com.selbevan.mobile.pls_android.views.more.notification_settings.NotificationSettingsActivity;
import com.selbevan.mobile.pls_android.views.more.xpress_benefits.xpress_benefits_enrollment.XpressBenefitsEnrollmentActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    @Before
    public void startBackend() throws Exception {
        AppHarness.startBackend();
    }

    private static JsonObject preference(int index) {
        // The object returned is live inside the server data, so edits through it change later
        // server responses, and values saved by the server can be read back through it.
        return AppHarness.server.data.getAsJsonObject("notifications").getAsJsonObject("jdoe").getAsJsonArray("preferences").get(index).getAsJsonObject();
    }

    @Test
    public void aSettingIsSavedAndXpressBenefitsAsksForEnrollmentFirst() throws Exception {
        // The value is removed before sign-in so that the screen's first load already sees the
        // second preference without it.
        preference(1).remove("allowInApp");
        MainActivity main = AppHarness.signIn("jdoe", "Spring#2026");
        main.navigationView.getMenu().performIdentifierAction(R.id.menu_main_notification_settings, 0);
        NotificationSettingsActivity screen = (NotificationSettingsActivity) AppHarness.start(shadowOf(main).getNextStartedActivity());
        assertTrue(AppHarness.waitUntil(() -> screen.settingsRecycler.getChildCount() == 2));

        // Tapping the first row opens its settings in place of the list, where the in-app switch
        // starts on and is turned off before saving.
        screen.settingsRecycler.getChildAt(0).performClick();
        assertTrue(screen.inAppSwitch.isChecked());
        screen.inAppSwitch.performClick();
        screen.saveButton.performClick();
        assertTrue(AppHarness.waitUntil(() -> "Your Deposits settings were saved.".equals(AppHarness.latestDialogMessage())));
        // The server data shows that the save stored allowInApp as false.
        assertFalse(preference(0).get("allowInApp").getAsBoolean());

        // Back from a setting returns to the list and does not leave the screen.
        screen.onBackPressed();
        assertEquals(View.VISIBLE, screen.settingsRecycler.getVisibility());
        // Every channel off (in-app left out by the server): enrollment first, then the setting.
        screen.settingsRecycler.getChildAt(1).performClick();
        Intent enrollment = shadowOf(screen).getNextStartedActivity();
        assertEquals(XpressBenefitsEnrollmentActivity.class.getName(), enrollment.getComponent().getClassName());
        // Returning RESULT_OK as the enrollment result lets the screen go on to open the setting.
        shadowOf(screen).receiveResult(enrollment, Activity.RESULT_OK, null);
        assertTrue(AppHarness.waitUntil(() -> screen.subdescriptionLabel.getVisibility() == View.VISIBLE));
        assertTrue(screen.subdescriptionLabel.getText().toString().contains("Supplemental Security Income"));
        assertFalse(screen.inAppSwitch.isChecked());
    }

    @Test
    public void aSaveTheServerRefusesShowsTheError() throws Exception {
        MainActivity main = AppHarness.signIn("jdoe", "Spring#2026");
        main.navigationView.getMenu().performIdentifierAction(R.id.menu_main_notification_settings, 0);
        NotificationSettingsActivity screen = (NotificationSettingsActivity) AppHarness.start(shadowOf(main).getNextStartedActivity());
        assertTrue(AppHarness.waitUntil(() -> screen.settingsRecycler.getChildCount() == 2));
        screen.settingsRecycler.getChildAt(0).performClick();
        // The server no longer knows this type: the save is refused and the error is shown.
        preference(0).addProperty("notificationType", "Deposits (withdrawn)");
        screen.saveButton.performClick();
        // The refusal shows the settings failure string, and loading is cleared so the screen is
        // usable again.
        assertTrue(AppHarness.waitUntil(() -> screen.getString(R.string.notification_settings_get_failure).equals(AppHarness.latestDialogMessage())));
        assertFalse(screen.loading);
        preference(0).addProperty("notificationType", "Deposits");
    }

    @Test
    public void aPushShowsItsNotificationOpeningTheInfoScreenAndANewTokenIsSent() throws Exception {
        AppHarness.signIn("jdoe", "Spring#2026");
        // Robolectric builds and creates the service, and its callbacks are called directly with
        // no messaging backend involved.
        FirebaseNotificationService service = Robolectric.buildService(FirebaseNotificationService.class).create().get();
        Map<String, String> data = new HashMap<>();
        data.put("notification_type", "info");
        data.put("title", "Holiday hours");
        data.put("message", "Stores close early on Dec 24.");
        data.put("link", "https://pls.test/holidays");
        service.onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("Holiday hours", "Stores close early.")));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 is the first notification posted through the shadow manager.
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals(service.getString(R.string.notification_channel_global_id), shown.getChannelId());
        assertTrue(manager.getNotificationChannel(shown.getChannelId()) != null);
        // The content intent must be created with FLAG_IMMUTABLE.
        assertTrue((shadowOf(shown.contentIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
        // Starting the intent saved inside the pending intent opens the info screen. The screen
        // shows the message from the data map, not the shorter notification body.
        Activity info = AppHarness.start(shadowOf(shown.contentIntent).getSavedIntent());
        assertTrue(info instanceof NotificationInfoActivity);
        assertEquals("Stores close early on Dec 24.", ((TextView) info.findViewById(R.id.notification_info_message)).getText().toString());

        service.onNewToken("token-13");
        // The wait checks that the new token was stored on the signed-in user's server record.
        assertTrue(AppHarness.waitUntil(() -> AppHarness.server.user("jdoe").has("notificationToken")
                && "token-13".equals(AppHarness.server.user("jdoe").get("notificationToken").getAsString())));
    }
}
