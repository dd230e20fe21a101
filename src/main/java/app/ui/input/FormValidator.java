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
            // yet valid are validated again, which can show their errors. Every field is visited
            // so all errors appear, and an empty list counts as valid.
            if (!field.valid) {
                if (!field.validate()) {
                    valid = false;
                }
            }
        }
        return valid;
    }
}
