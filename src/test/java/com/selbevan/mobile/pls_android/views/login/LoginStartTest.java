/*
 * Robolectric tests of the app's first screen, each run against the AppHarness backend. One test
 * checks that the sign-in views show, that sign-in stays disabled, that the splash overlay fades,
 * that no other screen opens, and that the keyboard observer drops the activity once it is
 * destroyed. The other raises the server's "version" property so the screen finishes and opens the
 * update screen. An @After method sets the version back to "22" after every test.
 */
package com.selbevan.mobile.pls_android.views.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.common.KeyboardVisibilityObserver;

import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginStartTest {

    @Before
    public void startBackend() throws Exception {
        AppHarness.startBackend();
    }

    /**
     * Undoes the "23" that the update test writes to the shared server data, so the other test
     * sees version "22" whatever order the tests run in.
     */
    @After
    public void restoreVersion() {
        AppHarness.server.data.addProperty("version", "22");
    }

    @Test
    public void startsOnTheSignInScreenAndFadesTheSplash() throws Exception {
        // The controller is kept so the test can later drive the activity's lifecycle to destroy.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = screen.get();

        // Each of these seven views must be shown on the sign-in screen.
        for (int id : new int[] {R.id.user_name, R.id.user_password, R.id.sign_in, R.id.forgot_information,
                R.id.login_create_account, R.id.login_store_locator_button, R.id.login_contact_us_button}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertFalse("sign in waits for both fields", activity.findViewById(R.id.sign_in).isEnabled());

        // The splash is done when the overlay's alpha reaches 0.
        assertTrue(AppHarness.waitUntil(() -> activity.overlayView.getAlpha() == 0f));
        // With the server at version "22", no other activity is started and the screen stays open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // The keyboard observer lets the screen go when it is destroyed.
        assertTrue(KeyboardVisibilityObserver.listeners.containsKey(activity));
        // Destroy comes only after pause and stop, in lifecycle order; only after destroy must the
        // observer's map no longer hold the activity.
        screen.pause().stop().destroy();
        assertFalse(KeyboardVisibilityObserver.listeners.containsKey(activity));
    }

    @Test
    public void aNewerServerVersionOpensTheUpdateScreen() throws Exception {
        // Version "23" is above the "22" restored after each test, and that difference is what
        // opens the update screen.
        AppHarness.server.data.addProperty("version", "23");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // isFinishing is polled because the version check finishes the screen only once the server
        // has answered.
        assertTrue(AppHarness.waitUntil(activity::isFinishing));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateRequiredActivity.class.getName(), next.getComponent().getClassName());
    }
}
