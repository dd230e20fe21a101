/*
 * Holds the first forgot-password screen together with the identity API service, which the
 * reset-code listener and its callback use.
 */
package app.forgot.password;

import api.ApiFactory;
import app.api.AccountApi;

import com.selbevan.mobile.pls_android.views.forgot_flow.forgot_password.ForgotPasswordStepOneActivity;

public class ForgotPasswordStepOneController {

    public ForgotPasswordStepOneActivity activity;
    public AccountApi service;

    public ForgotPasswordStepOneController(ForgotPasswordStepOneActivity activity) {
        this.activity = activity;
        this.service = ApiFactory.getIdService();
    }
}
