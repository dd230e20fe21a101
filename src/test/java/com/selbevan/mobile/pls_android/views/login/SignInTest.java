package com.selbevan.mobile.pls_android.views.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import app.session.SessionManager;
import app.ui.cardlist.CardItemFragment;

import com.google.firebase.messaging.FirebaseMessaging;
import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void startBackend() throws Exception {
        AppHarness.startBackend();
    }

    /** Sign-in, profile, push token, and the card list with each card's balance, status and plan. */
    @Test
    public void signsInAndShowsEachCard() throws Exception {
        MainActivity main = AppHarness.signIn("jdoe", "Spring#2026");

        SessionManager session = SessionManager.instance;
        assertEquals("jdoe", AppHarness.server.accessTokens.get(session.accessToken));
        assertEquals("jdoe", AppHarness.server.refreshTokens.get(session.refreshToken));
        assertEquals("jane.doe@mail.test", session.email);
        assertEquals("04/12/1985", session.dob);
        assertEquals("", AppHarness.lastLogin.userDataFragment.userNameField.getText());
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(),
                AppHarness.server.user("jdoe").get("notificationToken").getAsString());

        String[][] cards = {{"5300123456789011", "$1520.75", "Active", "Pay-as-you-go"},
                {"5300123456789029", "$310.00", "Frozen", "Monthly plan"}, {"5300123456789037", "$0.00", "Active", "Pay-as-you-go"}};
        for (String[] card : cards) {
            assertTrue(card[0], AppHarness.waitUntil(() -> {
                CardItemFragment item = (CardItemFragment) main.cardListFragment.getChildFragmentManager().findFragmentByTag(card[0]);
                return item != null && item.balanceText != null && ("$" + card[1].substring(1)).equals(item.balanceText.getText().toString());
            }));
            CardItemFragment item = (CardItemFragment) main.cardListFragment.getChildFragmentManager().findFragmentByTag(card[0]);
            assertEquals(card[2], item.statusText.getText().toString());
            assertEquals(card[3], item.planText.getText().toString());
        }
        assertTrue(main.cardListFragment.cardListLayout.isShown());
    }
}
