/*
 * Checks the change-PIN form on save; if it passes, sends a PinChangeRequest through the
 * repository in ChangePinState, with ChangePinCallback handling the reply. The form validator runs
 * first, and the two cross-field checks run only when it passes.
 */
package app.cardmanagement.changepin;

import android.view.View;

import app.request.PinChangeRequest;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.card_management.change_pin.CardManagementChangePinActivity;

public final class ChangePinSaveListener implements View.OnClickListener {
    public final CardManagementChangePinActivity activity;

    public ChangePinSaveListener(CardManagementChangePinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean isValid = activity.pinFormValidator.isValid();
        if (isValid) {
            // Both checks run even when the first one fails, so a new PIN equal to the current one
            // and a mismatched confirmation can both be flagged on a single tap.
            if (activity.currentPinField.getText().equals(activity.newPinField.getText())) {
                activity.newPinField.setError(activity.getString(R.string.card_management_change_pin_same_pin_error));
                isValid = false;
            }
            if (!activity.newPinField.getText().equals(activity.confirmPinField.getText())) {
                activity.confirmPinField.setError(activity.getString(R.string.card_management_change_pin_confirm_wrong_error));
                isValid = false;
            }
        }
        if (isValid) {
            // Loading is shown before the request is queued; ChangePinCallback hides it on each
            // outcome.
            activity.showLoading();
            ChangePinState state = activity.pinChange;
            String oldPin = activity.currentPinField.getText();
            String newPin = activity.newPinField.getText();
            // SSN and date of birth are sent as entered, alongside the old and new PINs.
            String ssn = activity.ssnField.getText();
            String dob = activity.dobField.getText();
            // The request carries the cached account's card number, so the account looked up in
            // ChangePinState must exist.
            PinChangeRequest request = new PinChangeRequest(state.account.cardNumber, oldPin, newPin, ssn, dob);
            state.repository.changePin(request).enqueue(new ChangePinCallback(state));
        }
    }
}
