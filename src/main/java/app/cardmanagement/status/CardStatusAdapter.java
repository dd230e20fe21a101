/*
 * Lists the four card statuses, Active, Frozen, Restricted and Closed, in that order; each row
 * shows the status name, a description and an image. The position picks the status name, and that
 * name then selects the title colour, the description and the drawable, so all three switches must
 * use the same four names. The row count is fixed by getCount, not by the items of the underlying
 * ArrayAdapter, which is given none here.
 */
package app.cardmanagement.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.ScreenUtils;
import app.session.FontCache;

import com.selbevan.mobile.pls_android.R;

public class CardStatusAdapter extends ArrayAdapter<Object> {

    public Context context;
    /**
     * These three fields are overwritten on every getView call and hold the views of whichever row
     * was bound most recently.
     */
    public TextView titleView;
    public TextView descView;
    public ImageView imageView;

    public CardStatusAdapter(Context context) {
        super(context, R.layout.card_information_item);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Fixed at four, matching cases 0 to 3 of the position switch below.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Without a context nothing can be inflated or styled, so the recycled view is returned
        // unchanged, which may be null.
        if (context == null) {
            return convertView;
        }

        // A position outside 0 to 3 keeps this default and is shown as Restricted.
        String status = "Restricted";
        switch (position) {
            case 0:
                status = "Active";
                break;

            case 1:
                status = "Frozen";
                break;

            case 2:
                status = "Restricted";
                break;

            case 3:
                status = "Closed";
                break;
        }

        View localView;
        // A recycled row is reused when one is given; only new rows are inflated.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            localView = inflater.inflate(R.layout.card_information_item, parent, false);
        } else {
            localView = convertView;
        }
        titleView = localView.findViewById(R.id.card_information_title);
        descView = localView.findViewById(R.id.card_information_desc);
        imageView = localView.findViewById(R.id.card_information_image);

        if (titleView != null) {
            titleView.setText(status);
            titleView.setTypeface(FontCache.instance.titleFont);
            // Only Active is shown in green; Frozen, Restricted and Closed all use red.
            switch (status) {
                case "Active":
                    titleView.setTextColor(ScreenUtils.getColorCompat(context, R.color.light_green));
                    break;

                case "Frozen":
                    titleView.setTextColor(ScreenUtils.getColorCompat(context, R.color.red));
                    break;

                case "Restricted":
                    titleView.setTextColor(ScreenUtils.getColorCompat(context, R.color.red));
                    break;

                case "Closed":
                    titleView.setTextColor(ScreenUtils.getColorCompat(context, R.color.red));
                    break;
            }
        }

        if (descView != null) {
            String desc = "";
            // Each of the four status names maps to its own description string; an unmatched name
            // would leave the description empty.
            switch (status) {
                case "Active":
                    desc = context.getString(R.string.card_mng_status_active_desc);
                    break;

                case "Frozen":
                    desc = context.getString(R.string.card_mng_status_frozen_desc);
                    break;

                case "Restricted":
                    desc = context.getString(R.string.card_mng_status_restricted_desc);
                    break;

                case "Closed":
                    desc = context.getString(R.string.card_mng_status_closed_desc);
                    break;
            }
            descView.setText(desc);
        }

        if (imageView != null) {
            // Frozen and Restricted share the card_restricted drawable, while Active and Closed
            // each have their own.
            switch (status) {
                case "Active":
                    imageView.setImageDrawable(context.getDrawable(R.drawable.card_active));
                    break;

                case "Frozen":
                    imageView.setImageDrawable(context.getDrawable(R.drawable.card_restricted));
                    break;

                case "Restricted":
                    imageView.setImageDrawable(context.getDrawable(R.drawable.card_restricted));
                    break;

                case "Closed":
                    imageView.setImageDrawable(context.getDrawable(R.drawable.card_closed));
                    break;
            }
        }
        return localView;
    }
}
