/*
 * A login-screen footer fragment that inflates three buttons (create account, store locator,
 * contact us), gives each the shared title typeface from FontCache and wires it to a click
 * listener that receives this fragment. The fragment holds no other state beyond the host activity
 * reference, which is set during view creation.
 */
package com.selbevan.mobile.pls_android.views.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.session.FontCache;
import app.login.ContactUsClickListener;
import app.login.EnrollmentClickListener;
import app.login.StoreLocatorClickListener;

import com.google.android.material.button.MaterialButton;
import com.selbevan.mobile.pls_android.R;

public class LoginFooterFragment extends Fragment {
    /**
     * Stays null until onCreateView runs, so listeners that read it through the fragment should
     * only do so after the view exists.
     */
    public Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_login_footer, container, false);
        // The host activity is captured here rather than in the constructor, because a fragment
        // has no activity until it is attached.
        this.activity = this.getActivity();

        // The ids are cast to MaterialButton, so a layout that gives any of these ids another view
        // type fails here with a ClassCastException.
        Button createAccountButton = (MaterialButton)layout.findViewById(R.id.login_create_account);
        Button storeLocatorButton = (MaterialButton)layout.findViewById(R.id.login_store_locator_button);
        Button contactUsButton = (MaterialButton)layout.findViewById(R.id.login_contact_us_button);

        // All three buttons share FontCache.instance.titleFont, which must already be set up
        // before this view is created.
        createAccountButton.setTypeface(FontCache.instance.titleFont);
        createAccountButton.setOnClickListener(new EnrollmentClickListener(this));

        storeLocatorButton.setTypeface(FontCache.instance.titleFont);
        storeLocatorButton.setOnClickListener(new StoreLocatorClickListener(this));

        contactUsButton.setTypeface(FontCache.instance.titleFont);
        contactUsButton.setOnClickListener(new ContactUsClickListener(this));

        return layout;
    }
}
