package app.contactus.ui;

/**
 * Marker type for the step-one callback; every use casts it to ContactUsStepOneView.
 */
public interface StepOneCallback {
}
