// Stand-in for the stepstone stepper library's BlockingStep (com.stepstone.stepper), which is not
// served here; only the members the app calls.
package com.stepstone.stepper;

/** A step that decides itself when the stepper moves on: it gets a callback for each button. */
public interface BlockingStep extends Step {
    void onNextClicked(StepperLayout.OnNextClickedCallback callback);

    void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback);

    void onBackClicked(StepperLayout.OnBackClickedCallback callback);
}
