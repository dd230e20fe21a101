/*
 * A step-one row holding a phone input box. It forwards box events to the step's StepOneCallback
 * together with its stored position, so the callback knows which field changed.
 */
package app.contactus.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.tc_fancy_box.TCFancyPhoneBox;
import com.selbevan.mobile.pls_android.views.contact_us.ContactUsStepOneView;

import ui.fancybox.FancyBoxListener;

public class PhoneViewHolder extends RecyclerView.ViewHolder implements FancyBoxListener {
    public StepOneCallback host;
    public int position;
    public TCFancyPhoneBox phoneBox;

    public PhoneViewHolder(View view) {
        super(view);
        this.phoneBox = view.findViewById(R.id.tcf_contactus_phonebox);
        if (phoneBox != null) {
            phoneBox.setListener(this);
        }
    }

    @Override
    public void onTextEntered(View v, String text) {
        if (host != null) {
            host.validateField(position, text);
        }
    }

    /**
     * Complete only when the box exists and its text is non-blank and exactly its max length. With
     * a max of 10, a 10-character entry is complete and a 9-character one is not.
     */
    public boolean isPhoneComplete() {
        boolean valid = false;
        if (this.phoneBox != null) {
            String phone = this.phoneBox.getText();
            if (phone == null || phone.trim().isEmpty() || phone.length() != this.phoneBox.getMaxLength()) {
                valid = false;
            } else {
                valid = true;
            }
        }

        return valid;
    }

    /**
     * Clearing focus needs the concrete step view, so the host must be a ContactUsStepOneView.
     */
    @Override
    public void onAccessoryClick(View anchor) {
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
     * Returning false leaves the long press unconsumed.
     */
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
