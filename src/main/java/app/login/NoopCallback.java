/*
 * Callback that ignores the presenter it is given and does nothing on success or failure, so a
 * request enqueued with it has no visible effect.
 */
package app.login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoopCallback implements Callback<String> {
	public NoopCallback(LoginPresenter presenter) {
		/* empty body */
	}
	@Override
	public void onFailure(Call<String> call, Throwable t) {
		/* empty body */
	}
	@Override
	public void onResponse(Call<String> call, Response<String> response) {
		/* empty body */
	}
}
