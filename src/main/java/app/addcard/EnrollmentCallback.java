/*
 * Handles the outcome of the enrollment call for the add-card screen. On an HTTP success it
 * returns the card's last four digits to the calling screen, logs which entry mode was used,
 * closes the screen and stores the PIN and last four. On an error response or a network failure it
 * hides the spinner, shows a message and logs a failure.
 */
package app.addcard;

import android.app.Activity;
import android.content.Intent;

import api.ApiFactory;
import app.session.EntityCache;
import app.session.SessionManager;

import com.selbevan.mobile.pls_android.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnrollmentCallback implements Callback<String> {

    public final AddCardPresenter presenter;
    public final String cardNumber;
    public final String pin;

    public EnrollmentCallback(AddCardPresenter pres, String card, String inPin) {
        presenter = pres;
        cardNumber = card;
        pin = inPin;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {

            // Only the last four digits leave this screen; for a 16-digit number this is
            // substring(12).
            final String lastFour = cardNumber.substring(cardNumber.length() - 4);

            presenter.activity.hideLoading();
            Intent result = new Intent();
            result.putExtra("add_card_number", lastFour);
            presenter.activity.setResult(Activity.RESULT_OK, result);
            if (presenter.activity.ssnMode) {
                presenter.activity.logEvent("card_enrollment_ssn_success");
            } else {
                presenter.activity.logEvent("card_enrollment_pin_success");
            }
            // finish() only schedules the close, so the session and cache updates below still run.
            presenter.activity.finish();

            SessionManager.instance.userPin = pin;
            EntityCache.put(lastFour, null, EntityCache.cacheSize());

        } else {
            // The server's error body is parsed into a readable message; onFailure covers requests
            // that never got a response.
            final String message = ApiFactory.parseErrorResponse(presenter.activity, response.errorBody()).getMessage();
            presenter.activity.hideLoading();
            presenter.activity.showError(message);
            presenter.activity.logEvent("card_enrollment_failure");
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        final String message = presenter.activity.getString(R.string.general_parsing_error);
        presenter.activity.hideLoading();
        presenter.activity.showError(message);
        presenter.activity.logEvent("card_enrollment_failure");
    }
}
