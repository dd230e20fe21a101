/*
 * Robolectric test of the home screen's navigation drawer, signed in as jdoe through
 * CardDetailTest.home. The drawer's slide is advanced by calling computeScroll inside each wait,
 * because drawing never drives it in this test. The test then checks the version footer, that the
 * fingerprint item shows only when biometrics are available, the account button in the header, and
 * each menu item: the activity it starts, its request code, and that the drawer closes afterwards.
 */
package com.selbevan.mobile.pls_android.views.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.add_card.AddCardActivity;
import com.selbevan.mobile.pls_android.views.biometrics.BiometricsSettingsActivity;
import com.selbevan.mobile.pls_android.views.more.account_details.AccountDetailsActivity;
import com.selbevan.mobile.pls_android.views.more.more_overflow.MoreOverflowActivity;
import com.selbevan.mobile.pls_android.views.more.more_services.MoreServicesActivity;
import com.selbevan.mobile.pls_android.views.more.notification_history.NotificationHistoryActivity;
import com.selbevan.mobile.pls_android.views.more.notification_settings.NotificationSettingsActivity;
import com.selbevan.mobile.pls_android.views.more.xpress_benefits.XpressBenefitsActivity;

import api.ApiFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The home screen's drawer: its button, header, version footer, and the screen each item opens. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void theDrawerOpensAndEachItemOpensItsScreen() throws Exception {
        MainActivity main = CardDetailTest.home("jdoe", "Spring#2026");
        // computeScroll is called on each poll to move the drawer's animation forward until it
        // reports open.
        main.drawerButton.performClick();
        // The drawer slides in as it is drawn (computeScroll), which the test does in place of the screen.
        assertTrue(AppHarness.waitUntil(() -> {
            main.drawerLayout.computeScroll();
            return main.drawerLayout.isDrawerOpen(GravityCompat.START);
        }));
        // The footer fills the version format string with 2.5.1.
        assertEquals(String.format(main.getString(R.string.main_menu_version), "2.5.1"),
                ((TextView) main.findViewById(R.id.main_navigation_build_number)).getText().toString());
        Menu menu = main.navigationView.getMenu();
        // The fingerprint item is visible exactly when ApiFactory reports biometrics as available.
        assertEquals(ApiFactory.isBiometricAvailable(main), menu.findItem(R.id.menu_main_fingerprint).isVisible());

        main.navigationView.getHeaderView(0).findViewById(R.id.drawer_header_account_button).performClick();
        ShadowActivity shadow = shadowOf(main);
        // The account button starts its screen for a result.
        assertEquals(AccountDetailsActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Each pair holds a menu item id and the activity that item must start.
        Object[][] items = {{R.id.menu_main_add_card, AddCardActivity.class}, {R.id.menu_main_notifications, NotificationHistoryActivity.class},
                {R.id.menu_main_notification_settings, NotificationSettingsActivity.class}, {R.id.menu_main_fingerprint, BiometricsSettingsActivity.class},
                {R.id.menu_main_more_services, MoreServicesActivity.class}, {R.id.menu_main_xpress_benefits, XpressBenefitsActivity.class},
                {R.id.menu_main_more, MoreOverflowActivity.class}};
        for (Object[] item : items) {
            // The drawer button is pressed before every item, because each item closes the drawer.
            main.drawerButton.performClick();
            // performIdentifierAction returns true only when an item with that id ran its action.
            assertTrue(menu.performIdentifierAction((Integer) item[0], 0));
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            Intent started = next.intent;
            // Add card is started with request code 9. Every other item reports -1, the value
            // recorded for a launch that asks for no result.
            assertEquals(item[1] == AddCardActivity.class ? 9 : -1, next.requestCode);
            assertEquals(((Class<?>) item[1]).getName(), started.getComponent().getClassName());
            // The drawer must close after each item, again advanced through computeScroll.
            assertTrue(AppHarness.waitUntil(() -> {
                main.drawerLayout.computeScroll();
                return !main.drawerLayout.isDrawerOpen(GravityCompat.START);
            }));
            if (item[1] == NotificationHistoryActivity.class) {
                // The notification screen receives the home screen's notification history as a
                // parcelable list extra.
                assertEquals(main.notificationHistory, started.getParcelableArrayListExtra("notification_history_list"));
            }
        }
    }
}
