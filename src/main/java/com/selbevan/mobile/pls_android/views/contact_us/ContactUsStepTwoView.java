package com.selbevan.mobile.pls_android.views.contact_us;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ContactFormData;
import app.model.SectionNode;
import app.contactus.ui.ContactStepTwoContainer;
import app.contactus.ui.BaseStepView;

import com.selbevan.mobile.pls_android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Step view that wraps the question table and copies its answers into the form data once the table
 * is complete.
 */
public class ContactUsStepTwoView extends BaseStepView implements ContactStepTwoContainer {
    public ContactUsStepTwoTableView tableView;

    public ContactUsStepTwoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void inflateViews(Context context) {
        tableView = findViewById(R.id.view_contact_us_step_two_table);
        if (tableView != null) {
            // Gives the table a back reference so it can reach the host's next button.
            tableView.step = this;
        }
    }

    @Override
    public void initialize() {
        layoutId = R.layout.view_contact_us_step_two;
    }

    // Complete only when the question table is complete
    @Override
    public boolean validate() {
        if (tableView != null) {
            return tableView.isStepComplete();
        }
        return false;
    }

    @Override
    public void setAnswer(ContactFormData data) {
        // Does nothing until every question is passed and a message entered, so the form data
        // is never filled from a partial table.
        if (tableView != null && tableView.isStepComplete()) {
            if (tableView.model != null) {
                SectionNode[] questions = tableView.model.questionNodes;
                List<String> answers = new ArrayList<>();
                // Each answer is the node's selectedId as a string, one per question in model order;
                // this replaces any answers the table already held.
                for (SectionNode question : questions) {
                    answers.add(Integer.toString(question.selectedId));
                }
                tableView.answers = answers;
            }
            // If the model is null, whatever answers the table already held are used as they are.
            data.answers = tableView.answers;
            data.message =  tableView.message;
            if (host != null) {
                ((ContactUsFormsFragment) host).showNextStep();
            }
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Scroll back to the top whenever this view itself becomes visible
        if(changedView.getId() == this.getId() && visibility == VISIBLE){
            if (tableView != null && tableView.questionList != null) {
                tableView.questionList.scrollToPosition(0);
            }
        }
    }
}
