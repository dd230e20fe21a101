/*
 * Shows the forgot-PIN dialog with three choices: call support, switch the form to SSN entry, or
 * cancel.
 */
package app.addcard;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.add_card.AddCardActivity;

public final class ForgotPinClickListener implements View.OnClickListener {

    public final AddCardActivity activity;

    public ForgotPinClickListener(AddCardActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(final View view) {

        // The ContextThemeWrapper applies the AlertDialog style to this dialog without changing
        // the activity's own theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(new android.view.ContextThemeWrapper(activity, R.style.AlertDialog));
        builder.setTitle(activity.getString(R.string.card_mng_forgot_pin));
        // The call and SSN buttons get new listeners bound to this activity, while cancel reuses
        // the shared stateless one.
        builder.setPositiveButton(R.string.card_mng_forgot_call, new CallSupportListener(activity));
        builder.setNegativeButton(R.string.card_mng_forgot_register, new SsnModeListener(activity));
        builder.setNeutralButton(R.string.card_mng_forgot_cancel, CancelDialogListener.INSTANCE);
        builder.show();
    }
}
