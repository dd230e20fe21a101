package com.selbevan.mobile.pls_android.views.contact_us;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ContactFormData;
import app.contactus.ui.ContactUsFormState;
import app.contactus.ui.BaseStepView;
import app.contactus.ui.StepViewCallbacks;

import com.selbevan.mobile.pls_android.R;

/**
 * Third contact-us step view; it has no answers of its own and, when asked for one, passes the
 * host fragment's form data to its form handler.
 */
public class ContactUsStepThreeView extends BaseStepView {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ContactUsFormState model;
    public Context context;

    public ContactUsStepThreeView (Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void inflateViews(Context context) {
        this.context = context;
        recyclerView = findViewById(R.id.rv_contact_us_step_three);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void initialize() {
        // Set here rather than in inflateViews, since the base class needs the layout id before
        // the views it finds exist.
        layoutId = R.layout.view_contact_us_step_three;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Scroll back to the top whenever this view itself becomes visible
        if(changedView.getId() == this.getId() && visibility == VISIBLE){
            if (recyclerView != null) {
                // The list may be null if this fires before inflateViews has run.
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    // Hands the fragment's collected form data to its handler
    @Override
    public void setAnswer(ContactFormData data) {
        if (host != null) {
            // The host is cast without a check, so this view must only be hosted by
            // ContactUsFormsFragment.
            ContactUsFormsFragment fragment = (ContactUsFormsFragment) host;
            StepViewCallbacks formHandler = fragment.listener;
            if (formHandler != null) {
                // The data argument is ignored; the fragment's own formData is what gets handled.
                formHandler.onAnswerChanged(fragment.formData);
            }
        }
    }

    // This view is always complete
    @Override
    public boolean validate() {
        return true;
    }
}
