package app.login;

import androidx.annotation.NonNull;

import api.ApiFactory;
import api.IdServerHeaderInterceptor;
import app.api.AccountApi;
import app.api.PortalApi;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.login.LoginActivity;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the services used by {@link LoginActivity}
 */
public class LoginPresenter {

	public LoginActivity activity;

	public AccountApi api;
	public PortalApi portalApi;
	public String token;

	/**
	 * Presenter requiring {@link LoginActivity}; builds the shared gateway {@link PortalApi} on first use.
	 * @param activity {@link LoginActivity}
	 */
	public LoginPresenter(LoginActivity activity) {
		this.activity = activity;
		this.api = ApiFactory.getIdService();

		// The gateway client is built once and cached statically in ApiFactory for all later
		// presenters.
		if (ApiFactory.fallbackApiService == null) {
			Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
					.baseUrl(System.getProperty("pls.api.url", "https://api.service.example/"));

			OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
			// Both 30-second timeout settings apply to every request through this cached client.
			clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
			clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
			// Adds the identity-server headers to every call on this client.
			clientBuilder.addInterceptor(IdServerHeaderInterceptor.instance);

			ApiFactory.fallbackApiService = retrofitBuilder.client(clientBuilder.build())
					.addConverterFactory(ScalarsConverterFactory.create())
					.addConverterFactory(GsonConverterFactory.create())
					.build()
					.create(PortalApi.class);
		}
		this.portalApi = ApiFactory.fallbackApiService;
	}

	/**
	 * Request temporary code by SMS
	 */
	public void requestSmsOtp(String token) {
		/* store user's token */
		this.token = token;

		/* token auth bearer header and "sms" key passed to the backend */
		api.sendMfaCode("Bearer " + token, "sms").enqueue(new Callback<String>() {
			@Override
			public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
				// No code was sent: say so, rather than leave the user waiting for it.
				activity.showError(activity.getString(R.string.general_services_unavailable_error));
			}

			@Override
			public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
				if (!response.isSuccessful()) {
					activity.showError(ApiFactory.parseErrorResponse(activity, response.errorBody()).getMessage());
				}
			}
		});
	}
}
