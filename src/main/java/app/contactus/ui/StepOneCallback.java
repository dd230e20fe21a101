package app.contactus.ui;

/**
 * The step-one callback; clearing the focus casts it to ContactUsStepOneView.
 */
public interface StepOneCallback {
    boolean focusField(int field);

    void validateField(int field, String value);

    void validateEmailField(int field);
}
