package com.selbevan.mobile.pls_android.views.more.account_details;

import android.os.Bundle;

import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;
import app.more.preferences.AccountDetailsFragment;

import androidx.fragment.app.FragmentTransaction;

import com.selbevan.mobile.pls_android.R;

public class AccountDetailsActivity extends HeaderActivity {

    @Override
    public int getLayoutResId()
    {
        return R.layout.activity_account_details;
    }

    @Override
    public HeaderInfo getHeaderInfo() {
        return new HeaderInfo(getString(R.string.account_details_title), null, true);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The screen's content comes entirely from AccountDetailsFragment, placed in the
        // account_details_mainview container; the title comes from getHeaderInfo. A recreated
        // screen gets its fragment back from the fragment manager.
        if (bundle == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.account_details_mainview, new AccountDetailsFragment());
            ft.commit();
        }
    }

}
