package app.contactus.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbevan.mobile.pls_android.R;

/**
 * {@link RecyclerView.ViewHolder} implementation for the pairs of Strings formatted as
 * {@link #titleView Titles}: {@link #dataView Data} that are shown in the contact us step three
 * list.
 */
public class ContactStepThreeViewHolder extends RecyclerView.ViewHolder {
    // TextView in which to put the string in the key of a StringPair passed to the ViewHolder
    public TextView titleView;
    // TextView in which to put the string in the value of a StringPair passed to the ViewHolder
    public TextView dataView;

    /**
     * Base constructor which also looks up the {@link #titleView} and {@link #dataView} TextView
     * references
     *
     * @param itemView The view to hold
     */
    public ContactStepThreeViewHolder(View itemView) {
        super(itemView);
        // Views are looked up once per holder and may be null if the layout lacks them; the
        // adapter checks for that.
        titleView = itemView.findViewById(R.id.tv_contact_us_step_three_viewholder_title);
        dataView = itemView.findViewById(R.id.tv_contact_us_step_three_viewholder_data);
    }
}
