package com.selbevan.mobile.pls_android.views.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;

import app.login.FaqClickListener;
import app.login.LegalDocumentsClickListener;

import com.selbevan.mobile.pls_android.R;

import java.util.Calendar;

public class LoginInformationFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_login_information, container, false);
        FragmentActivity activity = this.getActivity();

        TextView privacy = layout.findViewById(R.id.privacy);
        if (privacy != null) {
            // The listener gets both the fragment and its activity; the activity may be null if
            // the fragment is detached.
            privacy.setOnClickListener(new LegalDocumentsClickListener(this, activity));
        }

        TextView faqs = layout.findViewById(R.id.faqs);
        if (faqs != null) {
            faqs.setOnClickListener(new FaqClickListener(this, activity));
        }

        TextView copyrightInfo = layout.findViewById(R.id.copyright);
        if (copyrightInfo != null) {
            // The year comes from the device clock at view creation, so the label does not change
            // if the screen stays open across New Year.
            Calendar calendar = Calendar.getInstance();
            if (calendar != null) {
                int year = calendar.get(Calendar.YEAR);

                // The resource is used as a format string with one integer argument, e.g. a
                // pattern containing %d with 2025 yields that year in the text.
                copyrightInfo.setText(String.format(this.getString(R.string.login_copyright_title), year));
            }
        }

        TextView versionInfo = layout.findViewById(R.id.version);
        if (versionInfo != null) {
            String versionTitle = this.getString(R.string.login_version_title);
            if (versionTitle != null)
                versionTitle = String.format(versionTitle, "2.5.1");

            versionInfo.setText(versionTitle);
        }

        return layout;
    }
}
