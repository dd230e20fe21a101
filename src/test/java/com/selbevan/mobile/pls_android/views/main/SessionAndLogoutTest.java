/*
 * Robolectric tests of the main screen's session handling, run against the harness backend that
 * @Before starts for each test. Each test drives a MainActivity through AppHarness and polls with
 * AppHarness.waitUntil until the asynchronous work settles. It then checks both
 * SessionManager.instance and the token maps of the harness server. The cases are an early token
 * refresh on user interaction, the return to sign-in when a session is missing or expired, logout
 * from the home screen, and the card list's error, reload and call flow.
 */
package com.selbevan.mobile.pls_android.views.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.session.SessionManager;

import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.login.LoginActivity;
import com.selbevan.mobile.pls_android.views.main.card_list.CardListFragment;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SessionAndLogoutTest {

    @Before
    public void startBackend() throws Exception {
        // Every test below reads the server's token maps or request results, so the backend must
        // be running before any activity is built.
        AppHarness.startBackend();
    }

    /** Before expiry the next touch refreshes the tokens with the refresh grant. */
    @Test
    public void refreshesTheTokensBeforeExpiry() throws Exception {
        MainActivity main = AppHarness.signIn("jdoe", "Spring#2026");
        SessionManager session = SessionManager.instance;
        String access = session.accessToken;
        String refresh = session.refreshToken;

        // Setting the refresh time to the epoch makes the session due for a refresh, so the next
        // interaction takes the refresh path.
        session.refreshAt = new Date(0);
        main.onUserInteraction();

        // The wait needs both conditions, because the flag alone can be clear before the refresh
        // starts, and the token alone can change while the refresh is still finishing.
        assertTrue(AppHarness.waitUntil(() -> !session.refreshing && !access.equals(session.accessToken)));
        assertEquals("jdoe", AppHarness.server.accessTokens.get(session.accessToken));
        assertEquals("jdoe", AppHarness.server.refreshTokens.get(session.refreshToken));
        assertEquals("the refresh token is given back", refresh, session.refreshToken);
        // A refreshAt later than the epoch shows that the next refresh was scheduled again from
        // the new tokens.
        assertTrue(session.refreshAt.after(new Date(0)));
        assertFalse(main.loading);
    }

    /** A screen that needs a session closes without one; an expired session goes back to sign-in, timed out. */
    @Test
    public void anExpiredSessionReturnsToSignInTimedOut() throws Exception {
        // No session has been started at this point, so this covers the bare no-session case
        // before the expired one is built.
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());

        // The session starts normally and only its expiry is forced into the past, so expiry alone
        // sends the screen away.
        SessionManager.instance.startSession("expired-access", "expired-refresh", 1200);
        SessionManager.instance.expiresAt = new Date(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(main.isFinishing());
        // Clearing the expired session drops the refresh token too, not only the access token.
        assertNull(SessionManager.instance.refreshToken);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Starting the login intent shows that it carries the timed-out reason, which is read back
        // as the dialog message.
        LoginActivity login = (LoginActivity) AppHarness.start(next);
        assertEquals(login.getString(R.string.login_timed_out_message), AppHarness.latestDialogMessage());
    }

    /** Back on the home screen, log out: the access token is revoked and the sign-in screen is left. */
    @Test
    public void logsOutFromTheHomeScreen() throws Exception {
        MainActivity main = AppHarness.signIn("msmith", "Autumn#2026");
        // The wait checks each nested fragment and view for null before it reads the balance,
        // because the detail and its card item load asynchronously.
        assertTrue("a single card opens its detail", AppHarness.waitUntil(() -> main.cardDetailFragment != null
                && main.cardDetailFragment.cardItemFragment != null && main.cardDetailFragment.cardItemFragment.balanceText != null
                && "$87.20".equals(main.cardDetailFragment.cardItemFragment.balanceText.getText().toString())));
        String access = SessionManager.instance.accessToken;
        String refresh = SessionManager.instance.refreshToken;

        // Back on the home screen asks for confirmation first, and a click on the latest dialog's
        // positive button confirms.
        main.onBackPressed();
        assertEquals(main.getString(R.string.log_out_alert_dialog_message), AppHarness.latestDialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(AppHarness.waitUntil(main::isFinishing));
        assertNull(SessionManager.instance.accessToken);
        // On logout the server loses only the access token, while the refresh token is still
        // mapped to the user.
        assertNull(AppHarness.server.accessTokens.get(access));
        assertEquals("the refresh token stays for biometric sign-in", "msmith", AppHarness.server.refreshTokens.get(refresh));
        // The login screen the harness last started stays open underneath once main finishes.
        assertFalse(AppHarness.lastLogin.isFinishing());
    }

    /** A failing card list shows the error group; a tap reloads; past three failures a call is offered. */
    @Test
    public void cardListErrorsReloadAndOfferACall() throws Exception {
        // The server knows neither token, so every card list request fails and the error count
        // rises.
        SessionManager.instance.startSession("unknown-access", "unknown-refresh", 1200);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CardListFragment list = main.cardListFragment;

        // Each pass waits for errorCount to equal the pass number, and from the second pass a tap
        // on the error group reloads first. Before each tap no dialog may show, so three failures
        // offer nothing and the fourth brings the call dialog.
        for (int failures = 1; failures <= 4; failures++) {
            // The lambda can only capture an effectively final value, so the loop counter is
            // copied here.
            int count = failures;
            if (failures > 1) {
                assertNull("no call offered yet", ShadowDialog.getLatestDialog());
                list.errorGroup.performClick();
            }
            assertTrue(AppHarness.waitUntil(() -> list.errorCount == count && list.errorGroup.getVisibility() == View.VISIBLE));
        }
        assertEquals(main.getString(R.string.card_list_error_getting_cards_dialog), AppHarness.latestDialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda keep the started intent for the checks after the
        // wait.
        Intent[] dial = new Intent[1];
        assertTrue(AppHarness.waitUntil(() -> (dial[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_DIAL, dial[0].getAction());
        assertEquals("tel:5555550100", dial[0].getDataString());

        // Mapping the unknown token to a user makes the next reload succeed, and the finally block
        // removes the mapping again.
        AppHarness.server.accessTokens.put("unknown-access", "jdoe");
        try {
            list.errorGroup.performClick();
            // Success is seen as a card fragment added under this tag to the list's child fragment
            // manager.
            assertTrue(AppHarness.waitUntil(() -> list.getChildFragmentManager().findFragmentByTag("5300123456789037") != null));
            assertEquals(View.GONE, list.errorGroup.getVisibility());
        } finally {
            AppHarness.server.accessTokens.remove("unknown-access");
        }
    }
}
