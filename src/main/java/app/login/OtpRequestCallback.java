package app.login;

import androidx.annotation.NonNull;

import api.ApiFactory;

import com.selbevan.mobile.pls_android.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles response from the one-time code verification
 */
public class OtpRequestCallback implements Callback<String> {

	public final LoginPresenter presenter;
	public OtpRequestCallback(LoginPresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Shows a general parsing error when the request fails
	 */
	@Override
	public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
		// A transport failure is reported with the general parsing message, not a service message.
		String errorMessage = presenter.activity.getString(R.string.general_parsing_error);
		presenter.activity.hideLoading();
		presenter.activity.showError(errorMessage);
	}

	@Override
	public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
		// expecting success status (200) when the code was accepted, then log in again
		if (response.isSuccessful()) {
			presenter.activity.logEvent("user_login_new_device_verify_otp");
			// Re-runs login with the saved credentials; the final flag is passed as false.
			presenter.activity.login(presenter.activity.username, presenter.activity.password, false);
			/* Got non-200 status, parse error from body and present message to user */
		} else {
			String errorResponseMessage = ApiFactory.parseErrorResponse(presenter.activity, response.errorBody()).getMessage();
			presenter.activity.hideLoading();
			presenter.activity.showError(errorResponseMessage);
		}
	}
}
