package app.addcard;

import android.content.DialogInterface;
import android.view.View;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.add_card.AddCardActivity;

/**
 * This handles a change in input mode from pin mode to SSN mode. It clears the PIN input and
 * changes the hint to show SSN as the input requirement.
 */
public final class SsnModeListener implements DialogInterface.OnClickListener {

    /**
     * Launched from the forgot PIN dialog, so it uses the dialog listener interface.
     */
    public final AddCardActivity activity;

    public SsnModeListener(AddCardActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.ssnMode = true;
        if (activity.instructionsText != null) {
            activity.instructionsText.setText(
                    activity.getString(R.string.card_mng_add_with_ssn));
        }
        if (activity.pinField != null && activity.ssnField != null) {
            // Clearing PIN keeps a hidden stale value out of the next request.
            activity.pinField.setText(null);
            activity.pinField.setVisibility(View.GONE);
            activity.ssnField.setVisibility(View.VISIBLE);
        }
        if (activity.pinModeLabel != null && activity.ssnModeLabel != null) {
            activity.pinModeLabel.setVisibility(View.GONE);
            activity.ssnModeLabel.setVisibility(View.VISIBLE);
        }
    }
}
