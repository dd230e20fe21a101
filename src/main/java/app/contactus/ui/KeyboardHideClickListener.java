/*
 * On click, hides the soft keyboard and then saves the current step's answers into the fragment's
 * form data.
 */
package app.contactus.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selbevan.mobile.pls_android.views.contact_us.ContactUsFormsFragment;

public final class KeyboardHideClickListener implements View.OnClickListener {
    public final ContactUsFormsFragment fragment;
    public final Context context;
    public KeyboardHideClickListener(ContactUsFormsFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }
    @Override
    public final void onClick(View v) {
        if (context != null) {
            View view = fragment.nextButton;
            // Any view in the window can supply the token, so the Next button's is used; it must
            // be non-null whenever a context is present.
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        // Answers are saved even when there is no context and the keyboard stays up.
        BaseStepView currentStep = fragment.currentStep;
        if (currentStep != null) {
            currentStep.setAnswer(fragment.formData);
        }
    }
}
