package app.forgotusername;

import android.app.Activity;

import androidx.annotation.NonNull;

import api.ApiFactory;
import app.response.UserNameResponse;
import app.session.SessionManager;

import com.selbevan.mobile.pls_android.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles response from the forgot username request
 */
public class ForgotUsernameCallback implements Callback<String> {

	public final ForgotUsernamePresenter presenter;
	public ForgotUsernameCallback(ForgotUsernamePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
		// Loading is not hidden here, unlike the success path.
		presenter.activity.showErrorAlert(presenter.activity.getString(R.string.general_services_unavailable_error));
	}

	@Override
	public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
		// expecting success status (200) with body containing username
		if (response.isSuccessful()) {
			// A 2xx response whose body does not parse falls through to reading the error body,
			// which may be empty on success.
			UserNameResponse parsed = ApiFactory.parseJson(response.body(), UserNameResponse.class);
			if (parsed != null) {
				String userName = parsed.getUserName();
                /* Store the user name in the session */
				SessionManager.instance.userId = userName;
				presenter.activity.hideLoading();
				presenter.activity.logEvent("user_forgot_username");
				// RESULT_OK tells the caller that the username was recovered.
				presenter.activity.setResult(Activity.RESULT_OK);
				presenter.activity.finish();
			} else {
				presenter.activity.showErrorAlert(ApiFactory.parseErrorResponse(presenter.activity, response.errorBody()).getMessage());
			}
		// got non-200 status, parse problem from error body and present message to user
		} else {
			presenter.activity.showErrorAlert(ApiFactory.parseErrorResponse(presenter.activity, response.errorBody()).getMessage());
		}
	}
}
