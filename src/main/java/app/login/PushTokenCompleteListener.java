/*
 * Completion handler for a push-token task. When the task succeeded with a non-null token, it
 * sends the token with the session's device id through the presenter's portal API. The call is
 * queued with a NoopCallback.
 */
package app.login;

import app.request.NotificationTokenRequest;
import app.session.SessionManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.selbevan.mobile.pls_android.views.login.LoginActivity;

/**
 * Sends the push token with this device's signature to the notification service.
 */
public final class PushTokenCompleteListener implements OnCompleteListener<String> {
    public final LoginActivity activity;

    public PushTokenCompleteListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<String> task) {
        // A successful task is also checked for a null result. A failure or a null token sends
        // nothing, and no error is reported.
        if (task.isSuccessful() && task.getResult() != null) {
            String token = task.getResult();
            LoginPresenter presenter = this.activity.presenter;
            presenter.portalApi
                    .setNotificationToken(new NotificationTokenRequest(token, SessionManager.instance.deviceId))
                    .enqueue(new NoopCallback(presenter));
        }
    }
}
