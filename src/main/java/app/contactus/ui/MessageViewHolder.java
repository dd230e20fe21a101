/*
 * A step-two row for the free-text message. Its text box reports events here, and the listener
 * must be the step-two adapter. Through that adapter the holder reaches the table view, stores the
 * message, and switches the Next button on or off as the step becomes complete or incomplete.
 * Focus and click events also tell the adapter whether the message box is in use.
 */
package app.contactus.ui;

import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.tc_fancy_box.TCFancyTextBox;
import com.selbevan.mobile.pls_android.views.contact_us.ContactUsFormsFragment;
import com.selbevan.mobile.pls_android.views.contact_us.ContactUsStepTwoTableView;
import com.selbevan.mobile.pls_android.views.contact_us.ContactUsStepTwoView;

import ui.fancybox.FancyBoxListener;

/**
 * The table view view-holder for messages
 */
public class MessageViewHolder extends RecyclerView.ViewHolder implements FancyBoxListener {
    public String text;
    public TCFancyTextBox box;
    public AdapterCallback listener;

    public MessageViewHolder(View view) {
        super(view);
        view.setTag(getAdapterPosition());
        this.box = view.findViewById(R.id.tcfb_contact_us_message);
        if (box != null) {
            box.setListener(this);
            // Five visible lines, top-left text, sentence capitals and multi-line input suit a
            // paragraph of text.
            box.setLines(5);
            box.setGravity(Gravity.TOP | Gravity.LEFT);
            box.setFadeTitle(true);
            box.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }

    }

    @Override
    public void onTextEntered(View v, String text) {
        if (listener != null) {
            ContactStepTwoTableListener cb = ((ContactUsStepTwoAdapter) listener).listener;
            if (cb != null) {
                ContactUsStepTwoTableView table = (ContactUsStepTwoTableView) cb;
                table.message = text;
                // Only non-blank text counts: "  " is stored as the message but leaves
                // messageEntered false.
                table.messageEntered = text != null && !text.trim().isEmpty();
                if (table.step != null) {
                    // Next follows isStepComplete() after every change, so it can be switched off
                    // here as well as on. The casts require the table's step to be a
                    // ContactUsStepTwoView and its host a ContactUsFormsFragment.
                    if (table.isStepComplete()) {
                        FormHost host = ((ContactUsStepTwoView) table.step).host;
                        if (host != null) {
                            Button nextButton = ((ContactUsFormsFragment) host).nextButton;
                            if (nextButton != null) {
                                nextButton.setEnabled(true);
                            }
                        }
                    } else {
                        FormHost host = ((ContactUsStepTwoView) table.step).host;
                        if (host != null) {
                            Button nextButton = ((ContactUsFormsFragment) host).nextButton;
                            if (nextButton != null) {
                                nextButton.setEnabled(false);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDeleteClick(View anchor) {
    }

    @Override
    public void onAccessoryClick(View anchor) {
        this.hideKeyboard();
    }

    /**
     * Shared by accessory and long clicks; the box clears itself when empty before the row gives
     * up focus.
     */
    public void hideKeyboard() {
        if (box != null) {
            box.clearIfEmpty();
        }
        this.itemView.clearFocus();
    }

    /**
     * Gaining focus marks the message as visible and closes any expanded dropdown row.
     */
    @Override
    public void onFocusChange(View anchor) {
        if (listener != null) {
            ContactUsStepTwoAdapter adaptor = (ContactUsStepTwoAdapter) listener;
            adaptor.messageVisible = true;
            adaptor.collapseExpanded();
        }
    }

    @Override
    public boolean onLongClick(View anchor) {
        this.hideKeyboard();
        return false;
    }

    /**
     * A click marks the message as not visible and lets the adapter hide the keyboard.
     */
    @Override
    public void onClick(View view) {
        if (listener != null) {
            ContactUsStepTwoAdapter adaptor = (ContactUsStepTwoAdapter) listener;
            adaptor.messageVisible = false;
            adaptor.hideKeyboard();
        }
    }
}
