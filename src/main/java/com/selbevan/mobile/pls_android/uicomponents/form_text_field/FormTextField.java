/*
 * A compound text field that inflates a Material text input layout and sets its keyboard type,
 * formatting watchers, length limits and pattern rules from XML attributes. init reads the
 * attributes once. The inputType value picks a preset, and a preset may override the max and min
 * lengths and add entries to validationRules. validate trims the text, checks minLength and then
 * each rule pattern, and shows the first failure as the layout's error. The field saves and
 * restores its own text through a Bundle, because state saving is switched off on its children.
 */
package com.selbevan.mobile.pls_android.uicomponents.form_text_field;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.ResourceIds;
import app.ui.input.CardNumberFormatter;
import app.ui.input.CurrencyFormatter;
import app.ui.input.ExpiryDateFormatter;
import app.client.mobile.common.ui.input.FormTextWatcher;
import app.ui.input.InvalidCardFocusListener;
import app.client.mobile.common.ui.input.PasswordTextWatcher;
import app.ui.input.ValidationFocusListener;
import app.common.ValidationUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selbevan.mobile.pls_android.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormTextField extends ConstraintLayout {
    public Context                     context;
    public TextInputLayout             editTextLayout;
    public TextInputEditText           editText;
    /**
     * Preset name from the layout attribute, or null when none is given. validate and
     * validatePattern check it again so that "textPassword" input is left untrimmed.
     */
    public String                      inputType;
    /**
     * -1 means no minimum. The otp, zip, address and state presets force their own value.
     */
    public int                         minLength;
    /**
     * Maps each error message to a pattern that the text must contain a match for. The map is a
     * HashMap, so the order in which rules are checked, and with it the message shown when several
     * fail, is not fixed.
     */
    public Map<String, Pattern>        validationRules;
    /**
     * When false, validation still returns its result but sets no error text.
     */
    public boolean                     showErrors = true;
    /**
     * Written only by init and setValid; nothing in this class reads it.
     */
    public boolean                     valid;

    public FormTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public final void init(Context context, AttributeSet set) {
        LayoutInflater.from(context).inflate(R.layout.field_text_form, this);

        this.context = context;
        valid = false;
        validationRules = new HashMap<>();

        editTextLayout = findViewById(R.id.edit_text_layout);
        editText = findViewById(R.id.edit_text);
        // Every field's children have the same ids, so the field keeps its own text (below) instead.
        editTextLayout.setSaveEnabled(false);
        editText.setSaveEnabled(false);
        // Both listeners are attached before the presets run. The card preset replaces this focus
        // listener, while the text watchers that presets add run alongside this one.
        editText.setOnFocusChangeListener(new ValidationFocusListener(this));
        editText.addTextChangedListener(new FormTextWatcher(FormTextField.this));

        if (set != null) {
            // Attribute indices 0 to 7 must match the order of ResourceIds.formTextFieldAttrs; shifting
            // that array silently reads the wrong values.
            TypedArray typedArray = context.obtainStyledAttributes(set, ResourceIds.formTextFieldAttrs);

            String hint                   = typedArray.getString(2);
            inputType                     = typedArray.getString(3);
            // -1 means no limit, both here and in the checks further down.
            int maxLength                 = typedArray.getInteger(4, -1);
            minLength                     = typedArray.getInteger(5, -1);
            showErrors                    = typedArray.getBoolean(6, true);
            boolean counterEnabled        = typedArray.getBoolean(0, false);
            String passwordToggle         = typedArray.getString(1);
            int startIcon                 = typedArray.getResourceId(7, 0);

            typedArray.recycle();

            editTextLayout.setHint(hint);
            // The hint is also formatted into the accessibility description of the error.
            editTextLayout.setErrorContentDescription(String.format(context.getString(R.string.general_field_error), hint));

            if (inputType != null) {
                switch (inputType) {
                    case "number" : editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                                    editText.setTypeface(Typeface.DEFAULT);
                                    break;

                    // The card preset swaps in its own focus listener, so ValidationFocusListener
                    // no longer runs for this field. It also forces a 19-character limit.
                    case "card"     : editText.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                                    editText.addTextChangedListener(new CardNumberFormatter(editText));
                                    editText.setOnFocusChangeListener(new InvalidCardFocusListener(this, context));
                                    maxLength = 19;
                                    break;

                    case "numberPassword" :
                                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                                    editText.setTypeface(Typeface.DEFAULT);
                                    break;

                    case "textPassword" :
                                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                                    editText.setTypeface(Typeface.DEFAULT);

                                    editText.addTextChangedListener(new PasswordTextWatcher(FormTextField.this));
                                    break;

                    // OTP codes must be exactly 6 characters: the length filter stops longer
                    // input, and validate rejects shorter input.
                    case "otp"      : editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                                    editText.setAllCaps(true);
                                    editText.setTypeface(Typeface.DEFAULT);
                                    minLength = 6;
                                    maxLength = 6;
                                    break;

                    // Zip codes are held to exactly 5 characters, the same way as the OTP preset.
                    case "zip"      : editText.setInputType(InputType.TYPE_CLASS_PHONE);
                                    minLength = 5;
                                    maxLength = 5;
                                    break;

                    case "currency" : editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                    editText.addTextChangedListener(new CurrencyFormatter(editText));
                                    break;

                    // Adds the date rule, so validate fails unless DATE_PATTERN finds a match, and
                    // caps the formatted text at 10 characters.
                    case "date"     : editText.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
                                    Pattern datePattern = ValidationUtils.DATE_PATTERN;
                                    String dateRule     = context.getString(R.string.text_field_date_rule);
                                    validationRules.put(dateRule, datePattern);
                                    editText.addTextChangedListener(new ExpiryDateFormatter(editText));
                                    maxLength = 10;
                                    break;

                    case "email" : Pattern emailPattern = ValidationUtils.EMAIL_PATTERN;
                                    String emailRule    = context.getString(R.string.text_field_email_format_error_message);
                                    validationRules.put(emailRule, emailPattern);
                                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                                    maxLength = 150;
                                    break;

                    case "capitalized" : editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                                    break;

                    // 14 characters fits a US number in the formatter's style, for example "(555)
                    // 123-4567".
                    case "phone" :  maxLength = 14;
                                    editText.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                                    editText.addTextChangedListener(new PhoneNumberFormattingTextWatcher("US"));

                                    Pattern phonePattern = ValidationUtils.PHONE_PATTERN;
                                    String phoneRule     = context.getString(R.string.text_field_phone_rule);
                                    validationRules.put(phoneRule, phonePattern);
                                    break;

                    case "address" : editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                                    editText.setTypeface(Typeface.DEFAULT);
                                    minLength = 1;
                                    break;

                    case "state"   : editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                        minLength = 2;
                        maxLength = 2;
                        break;

                    default:
                        break;
                }
            }

            // setFilters replaces any earlier filters, so the length filter is the only one. With
            // no attribute and no preset limit, no filter is set.
            if (maxLength != -1) {
                InputFilter[] maxLengthFilter = new InputFilter[1];
                maxLengthFilter[0] = new InputFilter.LengthFilter(maxLength);
                editText.setFilters(maxLengthFilter);
            }

            if (counterEnabled) {
                editTextLayout.setCounterEnabled(true);
                // The counter uses the final maxLength, after any preset override.
                editTextLayout.setCounterMaxLength(maxLength);
            }

            // Unknown values leave the layout's default end icon.
            if (passwordToggle != null) {
                switch (passwordToggle) {
                    case "password_toggle"  : editTextLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
                                        break;
                    case "clear_text"       : editTextLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
                                        break;
                    default: break;
                }
            }

            // getResourceId returns 0 when the attribute is absent.
            if (startIcon != 0) {
                editTextLayout.setStartIconDrawable(startIcon);
            }
        }
    }


    public void disable() {
        editText.setEnabled(false);
    }

    /**
     * Returns false at the first failed check: minimum length first, then the rule patterns. An
     * empty field passes only when minLength is -1 and there are no rules.
     */
    public boolean validate() {
        String input = editText.getText() == null ? "" : editText.getText().toString();

        // Passwords are left untrimmed because leading or trailing spaces may be part of them;
        // other input is trimmed and, if that changed it, written back with the cursor at the end
        // (writing back the same text would stop the phone formatter).
        if (inputType == null || !inputType.equals("textPassword")) {
            input = input.trim();
            // getText() still returns the untrimmed text here. When the text was already trimmed,
            // any earlier error is cleared before the checks run.
            if (!input.equals(getText())) {
                editText.setText(input);
                editText.setSelection(input.length());
            } else {
                setError(null);
            }
        }

        if (minLength != -1 && input.length() < minLength) {
            if (showErrors) {
                // For example, minLength 6 gives "Must be at least 6 characters long", and
                // minLength 1 gives "Must be at least 1 character long".
                StringBuilder errorMessage = new StringBuilder("Must be at least ").append(minLength).append(" character");

                if (minLength > 1) {
                    errorMessage.append("s");
                }

                errorMessage.append(" long");

                setError(errorMessage.toString());
            }

            return false;
        }

        for (Map.Entry<String, Pattern> currentRule : validationRules.entrySet()) {
            // find accepts a match anywhere in the input, so a rule must carry its own anchors to
            // test the whole text.
            if (!currentRule.getValue().matcher(input).find()) {
                if (showErrors) {
                    setError(currentRule.getKey());
                }

                return false;
            }
        }

        return true;
    }

    /**
     * The reverse of a rule: the pattern describes forbidden text, and any match makes the field
     * invalid. Unlike validate, this always writes the trimmed text back and moves the cursor to
     * the end.
     */
    public boolean validatePattern(Pattern pattern, String errorMessage) {
        boolean valid = true;

        String input = editText.getText() == null ?
                "" : editText.getText().toString();

        if (inputType == null || !inputType.equals("textPassword")) {
            input = input.trim();
            editText.setText(input);
            editText.setSelection(input.length());
        }

        Matcher matcher = pattern.matcher(input);

        if (matcher.find()) {
            valid = false;
            // The first match is put into errorMessage through String.format, so the message needs
            // one %s. For example, the pattern [^a-z ]+ on "ab#c" reports "#", and a match
            // containing a space is reported as "space(s)".
            String illegalChar = matcher.group(0);

            // No error is shown when errors are off, when the message is null or empty, or when
            // the match is empty, which happens if the pattern can match zero characters.
            if (showErrors && errorMessage != null && !errorMessage.isEmpty()
                    && illegalChar != null && !illegalChar.isEmpty()) {
                if (illegalChar.contains(" ")) {
                    illegalChar = "space(s)";
                }

                setError(String.format(errorMessage, illegalChar));
            }
        }

        return valid;
    }

    public void setError(String error) {
        editTextLayout.setError(error);
    }

    /**
     * The keys are fixed message strings, so calling this twice overwrites the same four entries
     * instead of adding duplicates.
     */
    public void addPasswordRules() {
        validationRules.put(context.getString(R.string.text_field_password_lower_case_rule),
                ValidationUtils.LOWERCASE_PATTERN);

        validationRules.put(context.getString(R.string.text_field_password_upper_case_rule),
                ValidationUtils.UPPERCASE_PATTERN);

        validationRules.put(context.getString(R.string.text_field_password_number_rule),
                ValidationUtils.DIGITS_PATTERN);

        validationRules.put(context.getString(R.string.text_field_password_symbol_rule),
                ValidationUtils.SYMBOLS_PATTERN);
    }

    public String getText() {
        Editable text = editText.getText();

        return text != null ? text.toString() : "";
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    /**
     * Sends the listener to the inner edit text, replacing the listener that init attached.
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The parent's state is wrapped next to the text, so onRestoreInstanceState must read back
        // the same two keys.
        Bundle state = new Bundle();
        state.putParcelable("view", super.onSaveInstanceState());
        state.putString("text", getText());
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Casts to Bundle, expecting the state built by onSaveInstanceState.
        super.onRestoreInstanceState(((Bundle) state).getParcelable("view"));
        String text = ((Bundle) state).getString("text");
        // Set only when it differs, so a formatter does not turn an untouched field into "$0.00".
        if (!text.equals(getText())) setText(text);
    }
}
