/*
 * Keeps the state of the step-two question table: which question is current, whether the end was
 * reached, and the answers and message the parent step reads. ContactUsStepTwoView links itself in
 * as step, asks isStepComplete to validate, and on completion fills answers from the model and
 * copies answers and message into the form data. goBack moves the index back one question and,
 * while the table is unfinished, disables the host fragment's next button.
 */
package com.selbevan.mobile.pls_android.views.contact_us;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contactus.ui.ContactStepTwoTableListener;
import app.contactus.ui.ContactStepTwoContainer;
import app.contactus.ui.ContactUsFormState;

import com.selbevan.mobile.pls_android.R;

import java.util.List;

/**
 * Question table inside the step-two view; tracks the current question index and whether every
 * question has been passed and a message entered.
 */
public class ContactUsStepTwoTableView extends FrameLayout implements ContactStepTwoTableListener {

    public ContactUsFormState model;
    /**
     * Set by ContactUsStepTwoView.inflateViews; goBack casts it to that class, so any other
     * container would throw.
     */
    public ContactStepTwoContainer step;

    public RecyclerView questionList;
    public LinearLayoutManager layoutManager;

    public boolean finished;
    public boolean messageEntered;
    public int currentIndex;
    public List<String> answers;
    public String message;

    public ContactUsStepTwoTableView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0, 0);
        LayoutInflater.from(context).inflate(R.layout.view_contact_us_step_two_table, this);
        questionList = findViewById(R.id.rv_contact_us_step_two_questions);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    public void goBack() {
        currentIndex--;
        // With 3 questions, going back from index 3 gives 2, so finished is false and the next
        // button is disabled.
        finished = currentIndex == model.getQuestionCount();
        if (!finished && step != null) {
            ContactUsStepTwoView view = (ContactUsStepTwoView) step;
            if (view.host != null) {
                Button nextButton = ((ContactUsFormsFragment) view.host).nextButton;
                if (nextButton != null) {
                    nextButton.setEnabled(false);
                }
            }
        }
    }

    /**
     * Both flags must hold: reaching the end alone is not enough without a message.
     */
    public boolean isStepComplete () {
        return finished && messageEntered;
    }

}
