package app.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import api.ApiFactory;
import app.response.UserProfile;
import app.session.SessionManager;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.biometrics.BiometricRegistrationActivity;
import com.selbevan.mobile.pls_android.views.main.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Handles the user profile response after login
 */
public class DeviceCheckCallback implements Callback<String> {

	public final LoginPresenter presenter;
	public DeviceCheckCallback(LoginPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
		// Without the profile the sign-in can't go on: the form comes back with the error.
		presenter.activity.hideLoading();
		presenter.activity.showError(presenter.activity.getString(R.string.general_services_unavailable_error));
	}

	@Override
	public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
		// expecting success status (200) with body containing user profile data
		if (response.isSuccessful()) {
			UserProfile parsed = ApiFactory.parseJson(response.body(), UserProfile.class);
			if (parsed != null) {
                SessionManager session = SessionManager.instance;
				String firstName = SessionManager.capitalize(parsed.getFirstName());
				session.firstName = firstName;

				String lastName = SessionManager.capitalize(parsed.getLastName());
				session.lastName = lastName;
				session.username = presenter.activity.username;
				session.email = parsed.getEmail();
				session.phone = parsed.getPhoneNumber();
				session.dob = parsed.getDateOfBirth();

				/* Offer biometric registration when enabled, supported and not yet registered */
				SharedPreferences sharedPreferences =
						presenter.activity.getSharedPreferences("885y877jlolx", Context.MODE_PRIVATE);
				// Defaults to true, so registration is offered until the preference is set false.
				boolean prompt = sharedPreferences.getBoolean("05accbheca0", true);
				if (prompt && presenter.activity.biometricSupported && !presenter.activity.biometricEnrolled) {
					Intent biometricIntent = new Intent(presenter.activity, BiometricRegistrationActivity.class);
					biometricIntent.putExtra("u_e", presenter.activity.username);
					// The refresh token is passed to registration under this key.
					biometricIntent.putExtra("p_e", SessionManager.instance.refreshToken);
					// Request code 2 identifies the registration result in the activity.
					presenter.activity.startActivityForResult(biometricIntent, 2);
					presenter.activity.completeLogin();
				/* Otherwise go straight to the main screen */
				} else {
					presenter.activity.completeLogin();
					Intent intent = new Intent(presenter.activity.getApplicationContext(), MainActivity.class);
					presenter.activity.startActivity(intent);
				}
			}
		} else {
			// An error status ends as a failed request does.
			onFailure(call, new HttpException(response));
		}
	}
}
