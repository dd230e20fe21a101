package app.enrollment.steps;

import android.view.View;

import com.selbevan.mobile.pls_android.R;

import app.common.ValidationUtils;

/**
 * Listener for the username field's focus change. This is used to run the username validation
 * when the field is no longer focused
 */
public final class UsernameFocusListener implements View.OnFocusChangeListener {
    public final AccountInformationFragment fragment;

    /**
     * Constructor
     *
     * @param fragment Parent fragment
     */
    public UsernameFocusListener(final AccountInformationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs only on focus loss. Both the stored rules and the strict character pattern must pass
     * for the field to be marked valid, and the same pattern check repeats when the step advances.
     */
    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // Validate only once the view has lost focus
        if (!hasFocus) {
            // Reaching this block means the view has lost focus; run the validation rule
            fragment.usernameField.setValid(fragment.usernameField.validate() && fragment.usernameField
                    .validatePattern(ValidationUtils.INVALID_CHARS_STRICT_PATTERN,
                            fragment.activity.getString(R.string.text_field_invalid_characters_username_rule)));
        }
    }
}
