/*
 * Handles the reply to the statement request that StatementChildClickListener enqueues on a cache
 * miss. A successful reply with at least one item becomes a Document tied to the presenter's card
 * number, which is written to cache and then opened. Any other reply goes to the error path, and a
 * network failure shows a generic parsing message. Each of the three paths hides the loading
 * indicator.
 */
package app.statement.ui;

import api.ApiFactory;
import app.response.ApiResponse;
import app.model.Document;
import app.ui.base.BaseActivity;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.card_management.statement.CardStatementActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatementCallback implements Callback<String> {

    public final StatementPresenter presenter;

    public StatementCallback(StatementPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            ApiResponse apiResponse = ApiFactory.parseJson(response.body(), ApiResponse.class);

            if (apiResponse != null && apiResponse.getItems() != null && !apiResponse.getItems().isEmpty()) {
                Document requestedStatement = new Document(apiResponse, this.presenter.cardInfo.cardNumber);
                CardStatementActivity activity = this.presenter.activity;

                activity.hideLoading();
                ApiFactory.writeCache(activity.getApplicationContext(), requestedStatement);
                activity.openDocument(requestedStatement);
                return;
            }
        }

        // Reached by an unsuccessful status, and also by a successful one whose body parsed to
        // null or held a null or empty item list.
        BaseActivity activity = this.presenter.activity;
        String message = ApiFactory.parseErrorResponse(activity, response.errorBody()).getMessage();

        activity.hideLoading();
        activity.showError(message);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        CardStatementActivity activity = this.presenter.activity;
        String errorMessage = activity.getString(R.string.general_parsing_error);

        activity.hideLoading();
        activity.showError(errorMessage);
    }
}
