/*
 * Shows the FAQ screen by creating a FaqController around this activity, showing the loading
 * indicator and queueing the FAQ request, whose FaqResponseCallback is handed the controller so
 * the response is handled through it.
 */
package com.selbevan.mobile.pls_android.views.faq;

import android.os.Bundle;

import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;
import app.faq.FaqController;
import app.faq.FaqResponseCallback;

import com.selbevan.mobile.pls_android.R;

public class FaqActivity extends HeaderActivity {

    public FaqController faqController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        faqController = new FaqController(this);
        showLoading();
        faqController.faqService.getFaqs().enqueue(new FaqResponseCallback(faqController));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_faq;
    }

    /**
     *  Header Activity Methods
     */

    @Override
    public HeaderInfo getHeaderInfo() {
        String title = getString(R.string.faq_title);
        return new HeaderInfo(title, null, true);
    }
}
