/*
 * A click handler for step one's Next control. It forwards the click to the forms fragment's
 * StepViewCallbacks listener, and does nothing while the step has no host or the fragment has no
 * listener.
 */
package app.contactus.ui;

import android.view.View;

import com.selbevan.mobile.pls_android.views.contact_us.ContactUsFormsFragment;
import com.selbevan.mobile.pls_android.views.contact_us.ContactUsStepOneView;

public final class StepOneNextClickListener implements View.OnClickListener {
    public final ContactUsStepOneView owner;
    public StepOneNextClickListener(ContactUsStepOneView owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(View v) {
        FormHost host = owner.host;
        if (host != null) {
            // The host must be a ContactUsFormsFragment; any other FormHost makes this cast throw.
            StepViewCallbacks callbacks = ((ContactUsFormsFragment) host).listener;
            if (callbacks != null) {
                callbacks.onNextClicked();
            }
        }
    }
}
