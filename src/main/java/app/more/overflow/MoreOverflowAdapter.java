/*
 * Feeds a RecyclerView with three fixed rows for the More screen's overflow menu. Each row is
 * inflated from one item layout and wrapped in OverflowViewHolder. Binding then picks a label, an
 * icon and a click listener by position alone. Every listener keeps this adapter and reads its
 * context field to show dialogs or start activities, so the context passed in must stay usable
 * while the list is shown.
 */
package app.more.overflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbevan.mobile.pls_android.R;

/**
 * Fixed three-row overflow menu. Each position maps to one action, and the count returned by getItemCount()
 * must match the switch cases.
 */
public class MoreOverflowAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;

    public MoreOverflowAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates OverflowViewHolder
        // instances.
        OverflowViewHolder itemHolder = (OverflowViewHolder) holder;

        switch (position) {
            case 0:
                // A new listener is attached on each bind, replacing whatever listener a recycled
                // holder carried from its earlier position.
                itemHolder.itemView.setOnClickListener(new LegalClickListener(this));
                itemHolder.nameView.setText(this.context.getString(R.string.main_menu_legal));
                itemHolder.iconView.setImageDrawable(this.context.getDrawable(R.drawable.ic_legal_notice));
                break;
            case 1:
                itemHolder.itemView.setOnClickListener(new RateAppClickListener(this));
                itemHolder.nameView.setText(this.context.getString(R.string.main_menu_rate));
                itemHolder.iconView.setImageDrawable(this.context.getDrawable(R.drawable.ic_rate));
                break;
            // Positions beyond 2 are never bound, because getItemCount() caps the list at three rows.
            case 2:
                itemHolder.itemView.setOnClickListener(new LeavingSiteClickListener(this));
                itemHolder.nameView.setText(this.context.getString(R.string.main_menu_visit247));
                itemHolder.iconView.setImageDrawable(this.context.getDrawable(R.drawable.ic_visit_247));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // passed only so that the layout's params are resolved.
        View view = inflater.inflate(R.layout.view_more_overflow_item, parent, false);
        return new OverflowViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // This must match the number of cases handled in onBindViewHolder().
        return 3;
    }

    public static class OverflowViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView nameView;
        public ImageView iconView;

        public OverflowViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Both lookups are done once here, so binding only has to set the text, the icon and
            // the listener.
            nameView = itemView.findViewById(R.id.more_overflow_item_name);
            iconView = itemView.findViewById(R.id.more_overflow_item_imageview);
        }
    }
}
