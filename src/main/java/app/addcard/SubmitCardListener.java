/*
 * Validates the add-card form and starts enrollment. The card number must pass the checksum and
 * not already be in EntityCache. The date of birth and whichever of SSN or PIN the mode selects
 * must then validate, and only then is the spinner shown and the request queued with
 * EnrollmentCallback.
 */
package app.addcard;

import android.view.View;

import app.request.IdentityRequest;
import app.common.ValidationUtils;
import app.session.EntityCache;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;
import com.selbevan.mobile.pls_android.views.add_card.AddCardActivity;

public final class SubmitCardListener implements View.OnClickListener {

    public final AddCardActivity activity;

    public SubmitCardListener(AddCardActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(final View view) {
        final String cardNumber = activity.cardNumberField.getText().replaceAll(" ", "");
        final boolean validCardNumber = ValidationUtils.isValidCardNumber(cardNumber);
        if (!validCardNumber) {
            activity.cardNumberField.setError(activity.getString(R.string.card_mng_invalid_card));
            return;
        } else if (EntityCache.lookup(cardNumber) != null || EntityCache.lookup(cardNumber.substring(cardNumber.length() - 4)) != null) {
            activity.cardNumberField.setError(activity.getString(R.string.card_mng_card_exists));
            return;
        }
        boolean validDob = activity.dobField.validate();
        FormTextField modeField = activity.ssnMode ? activity.ssnField : activity.pinField;
        // Both validate() calls run before the check, so each field can show its own error in one
        // pass.
        boolean validModeField = modeField.validate();
        if (validDob && validModeField) {
            activity.showLoading();
            AddCardPresenter presenter = activity.presenter;
            // SSN and PIN are both sent in either mode; the mode listeners clear the hidden one.
            String ssn = activity.ssnField.getText();
            String pin = activity.pinField.getText();
            String dob = activity.dobField.getText();
            presenter.repository.enrollCard(new IdentityRequest(cardNumber, ssn, pin, dob))
                    .enqueue(new EnrollmentCallback(presenter, cardNumber, pin));
        }
    }
}
