/*
 * Holds the second forgot-password screen, the identity API service and the username entered in
 * step one.
 */
package app.forgot.password;

import api.ApiFactory;
import app.api.AccountApi;

import com.selbevan.mobile.pls_android.views.forgot_flow.forgot_password.ForgotPasswordStepTwoActivity;

public class ForgotPasswordStepTwoController {

    /**
     * Used both to resend the code and to build the reset request.
     */
    public String username;
    public ForgotPasswordStepTwoActivity activity;
    public AccountApi service;

    public ForgotPasswordStepTwoController(ForgotPasswordStepTwoActivity activity,
                                           String username) {
        this.username = username;
        this.activity = activity;
        this.service = ApiFactory.getIdService();
    }
}
