/*
 * Shares the checked account details as plain text through the system chooser and logs
 * card_share_accountinfo. It reads the checkbox flags on AccountNumbersFragment and the holder's
 * card number, and builds an AccountNumbersHolder.EmailContent from the cached account. That
 * content becomes the subject and body of an ACTION_SEND intent.
 */
package app.cards.detail;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selbevan.mobile.pls_android.R;

import app.model.account.Account;
import app.session.EntityCache;
import app.ui.base.BaseActivity;

public final class ShareAccountInfoListener implements View.OnClickListener {

    public final AccountNumbersFragment fragment;

    public ShareAccountInfoListener(AccountNumbersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AccountNumbersFragment fragment = this.fragment;
        AccountNumbersHolder holder = fragment.holder;
        boolean accountChecked = fragment.accountChecked;
        boolean routingChecked = fragment.routingChecked;
        // The account is looked up by the holder's card number. If no account is cached,
        // nothing is shared and no event is logged.
        Account account = EntityCache.lookup(holder.cardNumber);
        AccountNumbersHolder.EmailContent content;
        if (account != null) {
            // EmailContent is an inner class, so it is created through the holder instance.
            content = holder.new EmailContent();
            String accountLabel = holder.fragment.getString(R.string.card_management_email_account);
            String routingLabel = holder.fragment.getString(R.string.card_management_email_routing);
            // Example: with both boxes checked the subject is the all-data string and the body is
            // that subject, a blank line, then "account label: number" and "routing label: number"
            // lines; with one branch below the subject is that label and the body a single
            // labelled line.
            if (accountChecked && routingChecked) {
                content.subject = holder.fragment.getString(R.string.card_management_email_all_data);
                content.body = content.subject + "\n\n" + accountLabel + ": " + account.accountNumber + "\n" + routingLabel + ": " + account.routingNumber;
            } else if (accountChecked) {
                content.subject = accountLabel;
                content.body = accountLabel + ": " + account.accountNumber;
            } else {
                content.subject = routingLabel;
                content.body = routingLabel + ": " + account.routingNumber;
            }
        } else {
            content = null;
        }
        if (content != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, content.subject);
            intent.putExtra(Intent.EXTRA_TEXT, content.body);
            intent.setType("text/plain");
            // If no app can handle the chooser intent, a short toast is shown instead, and the
            // event is still logged afterwards.
            try {
                fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.card_management_email_select_app)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(fragment.activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
            Activity activity = fragment.activity;
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).logEvent("card_share_accountinfo");
            }
        }
    }
}
