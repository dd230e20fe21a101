/*
 * A step-one row holding a plain text box. bind() sets its title and input type and stores the
 * callback and row position. Box events are then forwarded to that callback with the position, so
 * the step view handles validation and focus per field.
 */
package app.contactus.ui;

import android.text.InputType;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.tc_fancy_box.TCFancyTextBox;
import com.selbevan.mobile.pls_android.views.contact_us.ContactUsStepOneView;

import ui.fancybox.FancyBoxListener;

public class TextViewHolder extends RecyclerView.ViewHolder implements FancyBoxListener {
    public StepOneCallback host;
    public int position;
    public TCFancyTextBox textBox;

    public TextViewHolder(View view) {
        super(view);
        this.textBox = view.findViewById(R.id.tcf_contactus_regular_textbox);
        if (textBox != null) {
            textBox.setListener(this);
        }
    }

    /**
     * Before bind() runs the host is null, so this and the other callbacks do nothing.
     */
    @Override
    public void onTextEntered(View caller, String text) {
        if (host != null) {
            host.validateField(position, text);
        }
    }

    @Override
    public void onAccessoryClick(View anchor) {
        // Clearing focus needs the concrete step view, so the host must be a ContactUsStepOneView.
        if (host != null) {
            ((ContactUsStepOneView) host).clearAllFocus();
        }
    }

    @Override
    public void onFocusChange(View anchor) {
    }

    @Override
    public void onDeleteClick(View anchor) {
    }

    /**
     * Blank counts as empty: null, "" and "   " all return true, as does a row with no text box.
     */
    public boolean isEmpty() {
        String text = this.getText();
        return text == null || text.trim().isEmpty();
    }

    public String getText() {
        return (textBox != null ? textBox.getText() : null);
    }

    public void bind(String placeholder, StepOneCallback host, int position) {
        if (textBox != null) {
            this.textBox.setTitle(placeholder);
            this.textBox.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        }
        this.host = host;
        this.position = position;
    }

    public void showError(String error) {
        if (textBox != null) {
            textBox.setErrorMessage(error);
        }
    }

    /**
     * The box is expanded before its text field takes focus.
     */
    public void focusInput() {
        if (this.textBox != null) {
            this.textBox.expand();
            this.textBox.textField.requestFocus();
        }
    }

    @Override
    public boolean onLongClick(View anchor) {
        if (host != null) {
            host.focusField(position);
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (host != null) {
            host.validateEmailField(position);
        }
    }
}
