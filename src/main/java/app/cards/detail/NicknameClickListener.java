/*
 * Opens a dialog for editing the card's nickname. It inflates a layout with a FormTextField and
 * adds a validation rule rejecting the card number itself. It prefills the current nickname from
 * EntityCache with all text selected and asks for the keyboard. The positive button gets a null
 * listener here and is rewired by NicknameDialogShowListener once shown, so NicknameSaveListener
 * can keep the dialog open on invalid input.
 */
package app.cards.detail;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;

import java.util.regex.Pattern;

import app.model.account.Account;
import app.session.EntityCache;

public final class NicknameClickListener implements View.OnClickListener {

    public final CardItemFragment fragment;

    public NicknameClickListener(CardItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CardItemFragment fragment = this.fragment;
        // The layout is inflated before the activity and icon checks, so it is built even when no
        // dialog follows.
        View dialogView = fragment.getLayoutInflater().inflate(R.layout.view_one_input_nickname_dialog, null);
        FormTextField field = dialogView.findViewById(R.id.input);
        if (fragment.activity != null) {
            ImageView editIcon = fragment.editIcon;
            // The dialog opens only while the edit icon is visible, which is not the case while a
            // save is in progress.
            if (editIcon != null && editIcon.getVisibility() == View.VISIBLE) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.activity, R.style.AlertDialog));
                String title = fragment.getString(R.string.card_management_nickname_title);
                builder.setTitle(title);
                String message = fragment.getString(R.string.card_management_nickname_message);
                builder.setMessage(message);
                builder.setView(dialogView);
                builder.setNegativeButton(fragment.getString(R.string.card_management_nickname_cancel), DismissDialogListener.instance);
                builder.setPositiveButton(fragment.getString(R.string.card_management_nickname_change), null);
                AlertDialog dialog = builder.create();
                if (field != null) {
                    // Reject a nickname equal to the card number
                    Pattern pattern = Pattern.compile("^(?!(" + fragment.cardNumber + ")$).*$");
                    String error = fragment.getString(R.string.card_management_nickname_error_same_number);
                    field.validationRules.put(error, pattern);
                    Account account = EntityCache.lookup(fragment.cardNumber);
                    if (account != null) {
                        field.setText(account.nickname);
                        // The whole nickname is selected only when focus is granted, so typing
                        // replaces it at once.
                        if (field.editText.requestFocus()) {
                            EditText editText = field.editText;
                            editText.setSelection(0, editText.length());
                        }
                        if (dialog.getWindow() != null) {
                            // SOFT_INPUT_STATE_ALWAYS_VISIBLE opens the keyboard together with the
                            // dialog.
                            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        }
                    }
                }
                dialog.setOnShowListener(new NicknameDialogShowListener(fragment, dialog, field));
                dialog.show();
            }
        }
    }
}
