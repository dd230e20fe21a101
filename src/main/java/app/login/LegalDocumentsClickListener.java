/*
 * Information-fragment click handler that opens the legal documents list and logs an analytics
 * event. The activity is passed in alongside the fragment rather than read from it.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selbevan.mobile.pls_android.views.legal.LegalActivity;
import com.selbevan.mobile.pls_android.views.login.LoginActivity;
import com.selbevan.mobile.pls_android.views.login.LoginInformationFragment;

public final class LegalDocumentsClickListener implements View.OnClickListener {
    public final LoginInformationFragment fragment;
    public final Activity activity;

    public LegalDocumentsClickListener(LoginInformationFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Opening the screen and logging both need a LoginActivity. For any other activity type,
        // the click is silently ignored.
        if (this.activity instanceof LoginActivity) {
            this.fragment.startActivity(new Intent(this.activity, LegalActivity.class));
            ((LoginActivity) this.activity).logEvent("document_home_legal_list_viewed");
        }
    }
}
