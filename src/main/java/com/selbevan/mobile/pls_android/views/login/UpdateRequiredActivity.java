/*
 * A screen telling the user an app update is required, whose single button opens a Play Store
 * click listener. The layout comes from getLayoutResId, which the BaseActivity superclass can
 * call.
 */
package com.selbevan.mobile.pls_android.views.login;

import android.os.Bundle;
import android.widget.Button;

import app.ui.base.BaseActivity;
import app.login.OpenPlayStoreClickListener;

import com.google.android.material.button.MaterialButton;
import com.selbevan.mobile.pls_android.R;

public class UpdateRequiredActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The button is looked up after super.onCreate and wired only if found, so a layout
        // without this id shows no error.
        Button updateButton = (MaterialButton)findViewById(R.id.update_required_button);
        if (updateButton != null) {
            updateButton.setOnClickListener(new OpenPlayStoreClickListener(this));
        }
    }

    /**
     * Supplies the layout id for this screen so the base class can use it.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_update_required;
    }
}
