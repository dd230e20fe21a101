/*
 * Lets the user choose between recovering a username and recovering a password: two selection
 * boxes get the shared title font and click listeners built around this activity. When a launched
 * recovery screen returns RESULT_OK, the activity closes itself with a result chosen by the
 * request code.
 */
package com.selbevan.mobile.pls_android.views.forgot_flow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.session.FontCache;
import app.ui.base.HeaderInfo;
import app.ui.base.HeaderActivity;
import app.forgot.ForgotUsernameClickListener;
import app.forgot.ForgotPasswordClickListener;

import com.selbevan.mobile.pls_android.R;

public class ForgotFlowActivity extends HeaderActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Selection Boxes
        View selectUsername = findViewById(R.id.forgot_flow_select_username);
        View selectPassword = findViewById(R.id.forgot_flow_select_password);
        TextView usernameTitle = findViewById(R.id.forgot_flow_select_username_text);
        TextView passwordTitle = findViewById(R.id.forgot_flow_select_password_text);
        // FontCache.instance must already exist here, or reading titleFont throws.
        Typeface titleFont = FontCache.instance.titleFont;
        usernameTitle.setTypeface(titleFont);
        passwordTitle.setTypeface(titleFont);
        selectUsername.setOnClickListener(new ForgotUsernameClickListener(this));
        selectPassword.setOnClickListener(new ForgotPasswordClickListener(this));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_forgot_flow;
    }

    /**
     *  Header Activity methods
     */

    @Override
    public HeaderInfo getHeaderInfo() {
        String title = getString(R.string.forgot_flow_title);
        return new HeaderInfo(title, null, true);
    }

    /**
     *  Activity methods
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result, or an OK result with a request code other than 0 or 1, keeps the flow
        // open.
        if (resultCode == RESULT_OK) {
            // Exit the flow on success, passing the result on
            if (requestCode == 1) {
                // Request code 1 is reported to the caller as RESULT_FIRST_USER and request code 0
                // as RESULT_OK, so the caller can tell the two outcomes apart.
                setResult(Activity.RESULT_FIRST_USER);
                finish();
            }
            if (requestCode == 0) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }
}
