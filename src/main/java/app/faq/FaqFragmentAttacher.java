/*
 * Posted to the UI thread by FaqResponseCallback once the categories have been parsed. It creates
 * a FaqPreferencesFragment, hands it the categories as arguments and adds it to the FAQ container,
 * then hides the loading indicator.
 */
package app.faq;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.faq.FaqActivity;

import java.util.ArrayList;

public final class FaqFragmentAttacher implements Runnable {

    public final FaqActivity faqActivity;
    public final ArrayList faqItems;

    public FaqFragmentAttacher(FaqActivity faqActivity, ArrayList faqItems) {
        this.faqActivity = faqActivity;
        this.faqItems = faqItems;
    }

    @Override
    public final void run() {
        Fragment faqFragment = new FaqPreferencesFragment();

        Bundle fragmentBundle = new Bundle();
        // The key "list" has to match the one FaqPreferencesFragment reads, and every item must be
        // Parcelable for the Bundle to accept it.
        fragmentBundle.putParcelableArrayList("list", faqItems);

        faqFragment.setArguments(fragmentBundle);
        FragmentManager fm = faqActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.activity_faq_container, faqFragment);
        // commit only schedules the transaction, so hideLoading runs before the fragment is
        // actually shown.
        ft.commit();
        faqActivity.hideLoading();
    }
}
