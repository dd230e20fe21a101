// Stand-in for the stepstone stepper library's Step (com.stepstone.stepper), which is not served
// here; only the members the app calls.
package com.stepstone.stepper;

/** One page of a StepperLayout. */
public interface Step {
    /** Returns null when the step may be left, or the error that keeps the user on it. */
    VerificationError verifyStep();

    /** Called each time the step becomes the shown one. */
    void onSelected();

    /** Called with the error verifyStep returned. */
    void onError(VerificationError error);
}
