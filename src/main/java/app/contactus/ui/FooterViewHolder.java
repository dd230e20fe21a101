/*
 * A footer row that shows a message with a phone number inserted into it, colored through HTML
 * font markup.
 */
package app.contactus.ui;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbevan.mobile.pls_android.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {
    public FooterViewHolder(View view) {
        super(view);
        TextView callPlsView = view.findViewById(R.id.tv_contactus_call_pls);
        Context context = view.getContext();
        if (callPlsView != null && context != null) {
            String text = context.getString(R.string.contact_us_step_one_footer_message);
            String number = "<font color=#00B138>" + context.getString(R.string.contact_us_step_one_footer_phone_number) + "</font>";
            // The message string is a format pattern, and the colored number fills its placeholder
            // before the HTML is parsed.
            number = String.format(text, number);

            // API 24 and above take the legacy parsing mode flag; older releases only have the
            // one-argument method.
            Spanned h = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? Html.fromHtml(number, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(number);

            callPlsView.setText(h);
        }
    }
}
