/*
 * Closes the contact-us activity on any click from the dialog it is attached to. The dialog and
 * button index passed in are ignored.
 */
package app.contactus.ui;

import android.content.DialogInterface;

import com.selbevan.mobile.pls_android.views.contact_us.ContactUsActivity;

/**
 * Listener class for the simple dialogs that dismiss the ContactUsActivity.
 */
public final class ContactUsDismissDialogListener implements DialogInterface.OnClickListener {
    public final ContactUsActivity activity;

    public ContactUsDismissDialogListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
