/*
 * Ends the contact-us activity on any click of the dialog it is set on, regardless of which button
 * was pressed.
 */
package app.contactus.ui;

import android.content.DialogInterface;

import com.selbevan.mobile.pls_android.views.contact_us.ContactUsActivity;

/**
 * Listener that exits the {@link ContactUsActivity} activity.
 */
public final class ContactUsExitDialogListener implements DialogInterface.OnClickListener {
    public final ContactUsActivity activity;

    public ContactUsExitDialogListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
