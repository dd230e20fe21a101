// Stand-in for the stepstone stepper library's VerificationError (com.stepstone.stepper), which is
// not served here.
package com.stepstone.stepper;

/** What a step's verifyStep returns when it may not be left. */
public class VerificationError {
    private final String errorMessage;

    public VerificationError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
