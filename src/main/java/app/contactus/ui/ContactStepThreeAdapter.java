package app.contactus.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.StringPair;

import com.selbevan.mobile.pls_android.R;

public class ContactStepThreeAdapter extends RecyclerView.Adapter {

    public int itemCount;
    public StringPair[] items;

    public ContactStepThreeAdapter(StringPair[] items) {
        this.items = items;
        // The count is fixed when the adapter is built. Later changes to the array length are not
        // seen, and a null array throws here.
        this.itemCount = items.length;
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at
     * the given position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only for holders made by onCreateViewHolder below.
        ContactStepThreeViewHolder vh = (ContactStepThreeViewHolder) holder;
        StringPair item = items[position];

        if (vh.titleView != null) {
            // The views may be missing from the layout, so each one is checked before use.
            vh.titleView.setText(item.key);
        }

        if (vh.dataView != null) {
            vh.dataView.setText(item.value);
        }
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to
     * represent an item.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type
     *
     * @return A new ViewHolder that holds a View of the given view type, or null if the parent
     * has no context.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        ContactStepThreeViewHolder holder = null;

        if (null != context) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(
                    R.layout.view_holder_contact_us_step_three,
                    parent,
                    false
            );

            holder = new ContactStepThreeViewHolder(view);
        }

        // Null is returned when the parent has no context.
        return holder;
    }
}
