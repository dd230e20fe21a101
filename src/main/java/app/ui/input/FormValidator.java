package app.ui.input;

import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the form's fields; the form is valid only when every field is.
 */
public class FormValidator {
    public List<FormTextField> fields;

    public FormValidator() {
        this.fields = new ArrayList<>();
    }

    public boolean isValid() {
        boolean valid = true;
        for (FormTextField field : fields) {
            // Fields already marked valid are trusted without re-running validation. Fields not
            // yet valid are validated again by their own focus-loss check (a card field's includes
            // the card-number check), which can show their errors. Every field is visited so all
            // errors appear, and an empty list counts as valid.
            if (!field.valid) {
                field.editText.getOnFocusChangeListener().onFocusChange(field.editText, false);
                if (!field.valid) {
                    valid = false;
                }
            }
        }
        return valid;
    }
}
