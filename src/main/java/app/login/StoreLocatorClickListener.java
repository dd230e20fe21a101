/*
 * Footer click handler that logs an analytics event and then opens the store finder screen.
 */
package app.login;

import android.content.Intent;
import android.view.View;

import app.ui.base.BaseActivity;

import com.selbevan.mobile.pls_android.views.login.LoginFooterFragment;
import com.selbevan.mobile.pls_android.views.store_finder.StoreFinderActivity;

public final class StoreLocatorClickListener implements View.OnClickListener {
    public final LoginFooterFragment fragment;

    public StoreLocatorClickListener(LoginFooterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((BaseActivity) this.fragment.activity).logEvent("storelocator_home_viewed");
        // It starts from the fragment with no result requested, using the fragment's activity
        // field as the intent context.
        this.fragment.startActivity(new Intent(this.fragment.activity, StoreFinderActivity.class));
    }
}
