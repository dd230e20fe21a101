/*
 * Displays notification messages in a RecyclerView, one row per message, each showing a title,
 * message text and sent date. onCreateViewHolder inflates the item layout and wraps it in a
 * HistoryViewHolder, which looks up the three text views once. onBindViewHolder then fills those
 * views from the message at the given position. The adapter keeps the list reference the caller
 * passed in rather than a copy, so the caller and the adapter share one list.
 */
package notification.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.response.NotificationMessage;

import com.selbevan.mobile.pls_android.R;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter {

    /**
     * Built once from the context in the constructor and reused for every row.
     */
    public LayoutInflater inflater;
    /**
     * getItemCount and onBindViewHolder read this list directly, so it must not be null.
     */
    public ArrayList<NotificationMessage> items;

    public HistoryAdapter(Context context, ArrayList<NotificationMessage> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder is the only place holders are made, and it
        // always returns a HistoryViewHolder.
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        NotificationMessage item = items.get(position);

        viewHolder.title.setText(item.getTitle());
        viewHolder.message.setText(item.getMessage());
        viewHolder.date.setText(item.getSentDate());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the row's layout params without attaching
        // the row, which RecyclerView does itself.
        View notificationView = inflater.inflate(R.layout.view_notification_history_item, parent, false);
        return new HistoryViewHolder(notificationView);
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView message;
        public TextView date;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            // The three lookups run once per holder rather than on every bind.
            title = itemView.findViewById(R.id.notification_history_item_title);
            message = itemView.findViewById(R.id.notification_history_item_message);
            date = itemView.findViewById(R.id.notification_history_item_date);
        }
    }
}
