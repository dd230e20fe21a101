/*
 * Handles the reply to a PIN change request for the activity held in ChangePinState. A successful
 * response closes the screen with RESULT_OK. Any other outcome leaves the screen open with an
 * error dialog titled with the change-PIN error string. The loading indicator is hidden on every
 * path.
 */
package app.cardmanagement.changepin;

import android.app.Activity;
import android.widget.Toast;

import api.ApiFactory;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.card_management.change_pin.CardManagementChangePinActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePinCallback implements Callback<String> {
    public final ChangePinState state;

    public ChangePinCallback(ChangePinState state) {
        this.state = state;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // onFailure runs when no response arrives or the reply cannot be converted, so a generic
        // parsing error is shown instead of a server message.
        CardManagementChangePinActivity activity = state.activity;
        String parsingError = activity.getString(R.string.general_parsing_error);
        activity.hideLoading();
        activity.showErrorWithTitle(activity.getString(R.string.card_management_change_pin_error_message), parsingError);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            CardManagementChangePinActivity activity = state.activity;
            activity.hideLoading();
            activity.logEvent("card_change_pin");
            Toast.makeText(activity, R.string.card_management_change_pin_success_message, Toast.LENGTH_LONG).show();
            // The result is set before finish so that the calling screen receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            CardManagementChangePinActivity activity = state.activity;
            // A non-2xx response carries its message in the error body, which ApiFactory decodes
            // into an error object.
            String errorMsg = ApiFactory.parseErrorResponse(activity, response.errorBody()).getMessage();
            activity.hideLoading();
            activity.showErrorWithTitle(activity.getString(R.string.card_management_change_pin_error_message), errorMsg);
        }
    }
}
