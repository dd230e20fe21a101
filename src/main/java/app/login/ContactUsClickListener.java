/*
 * Footer click handler that records an analytics event and then opens the contact screen, with the
 * fragment's activity field as the intent's context.
 */
package app.login;

import android.content.Intent;
import android.view.View;

import app.ui.base.BaseActivity;

import com.selbevan.mobile.pls_android.views.contact_us.ContactUsActivity;
import com.selbevan.mobile.pls_android.views.login.LoginFooterFragment;

public final class ContactUsClickListener implements View.OnClickListener {
    public final LoginFooterFragment fragment;

    public ContactUsClickListener(LoginFooterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((BaseActivity) this.fragment.activity).logEvent("contactus_home_viewed");
        // The launch goes through the fragment rather than the activity, and no result is
        // requested.
        this.fragment.startActivity(new Intent(this.fragment.activity, ContactUsActivity.class));
    }
}
