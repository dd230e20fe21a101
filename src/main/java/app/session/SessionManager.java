/*
 * Holds the signed-in user's tokens, profile fields and device id in a static singleton.
 * startSession records token lifetimes, and checkSessionExpiry compares them with the clock. On
 * expiry it clears the session and cached accounts and restarts at the login screen with a
 * timed-out flag. Shortly before expiry it instead starts one token refresh through the current
 * activity's presenter. Both actions need listener to hold a BaseActivity.
 */
package app.session;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import app.ui.base.ActivityMarker;
import app.ui.base.ActivityPresenter;
import app.ui.base.BaseActivity;
import app.ui.base.PresenterResponseCallback;

import com.selbevan.mobile.pls_android.views.login.LoginActivity;

import java.util.Calendar;
import java.util.Date;

public class SessionManager {

    public static SessionManager instance;

    /**
     * Read from the platform's ANDROID_ID setting and sent as the device signature when
     * refreshing.
     */
    public String deviceId;

    /**
     * Cast to BaseActivity by checkSessionExpiry; while it is null, both expiry handling and
     * refresh are skipped.
     */
    public ActivityMarker listener;

    public String userId;
    public String accessToken, refreshToken, scope, tokenType;
    public boolean rememberMe;
    public Date issuedAt, expiresAt, refreshAt;
    /**
     * refreshing blocks a second refresh request until startSession resets it.
     */
    public boolean sessionActive, refreshing;

    public String firstName;
    public String lastName;
    public String username;
    public String email;
    public String phone;
    public String dob;
    public String userPin;

    public SessionManager(Context context) {
        final ContentResolver contentResolver = context.getContentResolver();
        deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
    }

    public final void startSession(String accessToken, String refreshToken, int expirySec) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.issuedAt = new Date();
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(this.issuedAt);
        // An expiry of 0 falls back to 1200 seconds. Example: expirySec 3600 issued at time t
        // gives expiresAt t+3600 s and refreshAt t+3540 s.
        calendar.add(Calendar.SECOND, expirySec == 0 ? 1200 : expirySec);
        this.expiresAt = calendar.getTime();
        // The same calendar is stepped back 60 seconds, so refresh falls due one minute before
        // expiry.
        calendar.add(Calendar.SECOND, -60);
        this.refreshAt = calendar.getTime();
        this.refreshing = false;
    }

    /**
     * Requires instance to be set. Only the fields listed here are cleared; rememberMe, tokenType,
     * email, dob, userPin, refreshing, deviceId and listener keep their values.
     */
    public static void clearSession() {
        instance.userId = null;
        instance.accessToken = null;
        instance.scope = null;
        instance.refreshToken = null;
        instance.issuedAt = null;
        instance.refreshAt = null;
        instance.expiresAt = null;
        instance.firstName = null;
        instance.lastName = null;
        instance.username = null;
        instance.sessionActive = false;
        instance.phone = null;
        EntityCache.clearCache();
    }

    public static void checkSessionExpiry() {
        final SessionManager me = SessionManager.instance;
        final Date now = new Date();

        // After clearSession, expiresAt and refreshAt are null, so neither branch acts.
        boolean didExpire = me.expiresAt != null && now.after(me.expiresAt);
        if (didExpire) {
            if (me.listener != null) {
                EntityCache.clearCache();
                final BaseActivity activity = (BaseActivity) me.listener;
                activity.logEvent("user_session_expired");
                clearSession();
                final Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
                intent.putExtra("timedOut", true);
                // NEW_TASK combined with CLEAR_TASK removes the existing activities, so Back
                // cannot return to the expired screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.finish();
                activity.startActivity(intent);
            }
        } else {
            // Example: with refreshAt t+3540 s and expiresAt t+3600 s, a check at t+3550 s
            // refreshes, while one at t+3610 s logs out.
            boolean shouldRefresh = me.refreshAt != null && now.after(me.refreshAt) && !me.refreshing;
            if (shouldRefresh && me.listener != null) {
                BaseActivity activity = (BaseActivity) me.listener;
                SessionManager session = SessionManager.instance;
                // Start a single token refresh at a time
                if (!session.refreshing) {
                    // Set before the call is queued, so a check made during the network round trip
                    // does not start another refresh.
                    session.refreshing = true;
                    activity.onRefreshStarted();
                    ActivityPresenter presenter = activity.presenter;
                    // Sends the stored refresh token with the device id as a device signature; a
                    // PresenterResponseCallback wrapping this presenter handles the reply.
                    presenter.repository.refreshToken("AndroidClient", SessionManager.instance.refreshToken,
                            "openid offline_access IdentityServerApi IdentityGatewayApi",
                            "device_signature:" + SessionManager.instance.deviceId,
                            "refresh_token")
                            .enqueue(new PresenterResponseCallback(presenter));
                }
            }
        }

    }

    /**
     * Upper-cases only the first character, so "hello" gives "Hello"; null and empty strings come
     * back unchanged.
     */
    public static String capitalize(final String string) {
        if (string != null && string.length() > 0) {
            return string.substring(0, 1).toUpperCase() + string.substring(1);
        } else {
            return string;
        }
    }

    /**
     * Requires instance to be set and joins the names with one space; a null part appears as the
     * word null.
     */
    public static String fullName() {
        final SessionManager me = SessionManager.instance;
        return me.firstName + ' ' + me.lastName;
    }
}
