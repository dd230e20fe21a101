package app.login;

import androidx.annotation.NonNull;

import api.ApiFactory;
import app.response.VersionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles response from version check action
 */
public class VersionCheckCallback implements Callback<String> {

	public final LoginPresenter presenter;

	public VersionCheckCallback(LoginPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
		presenter.activity.onVersionChecked(false);
	}

	@Override
	public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
		boolean updateRequired = false;
		// expecting success status (200) with body containing version response
		if (response.isSuccessful()) {
			VersionResponse parsed = ApiFactory.parseJson(response.body(), VersionResponse.class);
			if (parsed != null) {
                /* True when the returned version is above 22 */
				try {
					// Only versions strictly above 22 count; "22" or a non-numeric value gives
					// false.
					if (22 < Integer.parseInt(parsed.getVersion())) {
						updateRequired = true;
					}
				} catch (NumberFormatException e) {
					e.getMessage();
				}
				// Returns so a parsed response reports exactly once.
				presenter.activity.onVersionChecked(updateRequired);
				return;
			}
		}
		/* Report false when the response could not be used */
		presenter.activity.onVersionChecked(false);
	}
}
