/*
 * Finishes the contact-us activity when any dialog button wired to this listener is pressed,
 * without reading which button or dialog it was.
 */
package app.contactus.ui;

import android.content.DialogInterface;

import com.selbevan.mobile.pls_android.views.contact_us.ContactUsActivity;

/**
 * Listener that finishes the {@link ContactUsActivity}
 */
public final class ContactUsBackDialogListener implements DialogInterface.OnClickListener {
    public final ContactUsActivity activity;

    public ContactUsBackDialogListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
