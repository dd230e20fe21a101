package com.selbevan.mobile.pls_android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonElement;

import com.selbevan.mobile.pls_android.views.login.LoginActivity;
import com.selbevan.mobile.pls_android.views.main.MainActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;

/** What the tests and the start share: the backend stand-in, and time passing as on a device. */
public final class AppHarness {

    public static BackendServer server;

    private AppHarness() {
    }

    /** Starts the backend stand-in once for the process and points the app's hosts at it. */
    public static synchronized BackendServer startBackend() throws Exception {
        // Synchronized with the null check, so the process gets one server and pointApp runs once;
        // later calls return the same server.
        if (server == null) {
            server = BackendServer.start();
            server.pointApp();
        }
        return server;
    }

    /** Starts the backend before each test and gives those keys of its data back their values after it. */
    public static TestRule keeping(String... keys) {
        Map<String, JsonElement> kept = new HashMap<>();
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                // Each key must already exist in data. The deep copy keeps what the test then
                // changes in that value from reaching the kept copy.
                for (String key : keys) kept.put(key, startBackend().data.get(key).deepCopy());
            }

            @Override
            protected void after() {
                // Put back under the same key, replacing what the test left there. Keys the test
                // added and that are not kept stay.
                kept.forEach(server.data::add);
            }
        };
    }

    /**
     * Lets time pass on the main looper in steps of 100 ms, while the network answers, until the
     * condition holds (at most 30 s of real time: a loaded 2-core machine can be slow).
     */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, not looper time: a slow machine still gets its full 30
        // s.
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            // Advances Robolectric's clock by 100 ms and runs what fell due (timers, posted
            // callbacks). The condition is tested only after each step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            // Real time, so the network threads can deliver their answers between steps.
            Thread.sleep(10);
        }
        return false;
    }

    /** Lets the screen run for a while (timers, animations, calls); follows any activity it starts. */
    public static Activity settle(Activity activity) throws InterruptedException {
        // 50 steps of 200 ms: 10 s of looper time and at least 1 s of real sleep.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Intents without a component, such as a dial intent, are skipped. Each screen started
            // replaces the one followed, so the last one is returned.
            if (next != null && next.getComponent() != null) {
                activity = start(next);
            }
        }
        return activity;
    }

    /** Hands a finished screen's result to the screen that started it for a result, as Android does. */
    public static void returnResult(Activity child, Activity parent, Intent started) {
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The message of the dialog shown last, or null. */
    public static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown or the dialog has no message view.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * Signs in on the real sign-in screen (types both fields, taps sign in) and returns the home
     * screen it opens (the sign-in screen stays under it, in lastLogin). The device has no
     * biometrics, so no biometric sign-in is offered on the way.
     */
    public static MainActivity signIn(String username, String password) throws InterruptedException {
        // Must come before the screen is built, as LoginActivity reads it when it is created.
        withoutBiometrics();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        lastLogin = login;
        login.userDataFragment.userNameField.setText(username);
        login.userDataFragment.passwordField.setText(password);
        login.findViewById(R.id.sign_in).performClick();
        // A one-element array, so the lambda can hand back the intent it found.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns: screens other than MainActivity
        // started meanwhile are dropped and polling goes on.
        if (!waitUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(MainActivity.class.getName()))) {
            // The last dialog's message usually shows why sign-in failed.
            throw new AssertionError("sign-in did not open the home screen: " + latestDialogMessage());
        }
        return (MainActivity) start(next[0]);
    }

    /** The device has no biometrics (LoginActivity reads this when it is created). */
    public static void withoutBiometrics() {
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class))).setCanAuthenticate(false);
    }

    /** The sign-in screen signIn used last. */
    public static LoginActivity lastLogin;

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            // The component's class must be an Activity on the test classpath; any other class
            // fails the cast or throws here.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
