/*
 * Holds the change-password screen together with the account API service from ApiFactory, so the
 * submit listener can issue the call and the callback can reach the screen.
 */
package app.more.changepassword;

import api.ApiFactory;
import app.api.AccountApi;

import com.selbevan.mobile.pls_android.views.more.change_password.ChangePasswordActivity;

public class ChangePasswordRequest {
    public ChangePasswordActivity activity;
    public AccountApi api;

    public ChangePasswordRequest(ChangePasswordActivity activity) {
        this.activity = activity;
        this.api = ApiFactory.getIdService();
    }
}
