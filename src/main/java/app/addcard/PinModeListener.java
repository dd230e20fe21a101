/*
 * Switches the add-card form from SSN entry back to PIN entry by clearing ssnMode and swapping the
 * visible field, label and instructions, the reverse of what SsnModeListener does.
 */
package app.addcard;

import android.view.View;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.add_card.AddCardActivity;

/**
 * This handles a change in entry mode from ssn to pin. It clears the SSN input and resets
 *  the default hint.
 */
public final class PinModeListener implements View.OnClickListener {
    public final AddCardActivity addCardActivity;

    public PinModeListener(AddCardActivity addCardActivity) {
        this.addCardActivity = addCardActivity;
    }

    @Override
    public final void onClick(final View view) {
        // ssnMode decides which field SubmitCardListener validates and which success event
        // EnrollmentCallback logs.
        addCardActivity.ssnMode = false;
        if (addCardActivity.instructionsText != null) {
            addCardActivity.instructionsText.setText(
                    addCardActivity.getString(R.string.card_mng_enter_info));
        }
        // The views may be null, so each pair is changed only when both exist; the SSN text is
        // cleared before its field is hidden.
        if (addCardActivity.pinField != null && addCardActivity.ssnField != null) {
            addCardActivity.ssnField.setText(null);
            addCardActivity.ssnField.setVisibility(View.GONE);
            addCardActivity.pinField.setVisibility(View.VISIBLE);
        }
        if (addCardActivity.pinModeLabel != null && addCardActivity.ssnModeLabel != null) {
            addCardActivity.pinModeLabel.setVisibility(View.VISIBLE);
            addCardActivity.ssnModeLabel.setVisibility(View.GONE);
        }
    }
}
