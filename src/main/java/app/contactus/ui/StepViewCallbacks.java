/*
 * Events a form step reports to its listener: start, answer change, completion, Next.
 */
package app.contactus.ui;

import app.model.ContactFormData;

public interface StepViewCallbacks {
    void onStepStarted();

    void onAnswerChanged(ContactFormData data);

    void onStepCompleted();

    void onNextClicked();
}
