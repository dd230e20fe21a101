/*
 * Lists notification preferences in a RecyclerView, one row per preference, each labelled with its
 * notification type. Each bind attaches a new SettingsItemClickListener that carries this adapter
 * and that row's preference. A tap can then act on the chosen setting and reach the activity
 * through the adapter's activity field. The adapter builds its inflater from the activity and
 * keeps the list reference it was given.
 */
package notification.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.response.NotificationPreference;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.more.notification_settings.NotificationSettingsActivity;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public List<NotificationPreference> settings;
    /**
     * SettingsItemClickListener reads this to open the chosen setting or to start enrollment.
     */
    public NotificationSettingsActivity activity;

    public SettingsAdapter(NotificationSettingsActivity activity, List<NotificationPreference> settings) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.settings = settings;
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingsAdapter.SettingsViewHolder viewHolder = (SettingsAdapter.SettingsViewHolder) holder;
        NotificationPreference setting = settings.get(position);

        viewHolder.label.setText(setting.getNotificationType());
        // The listener is set again on every bind; otherwise a recycled row would keep the
        // listener of the preference it showed before.
        viewHolder.row.setOnClickListener(new SettingsItemClickListener(this, setting));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View settingView = inflater.inflate(R.layout.view_notification_settings_list_item, parent, false);
        return new SettingsAdapter.SettingsViewHolder(settingView);
    }

    public static class SettingsViewHolder extends RecyclerView.ViewHolder {
        public View row;
        public TextView label;

        public SettingsViewHolder(View itemView) {
            super(itemView);
            // The whole row is the click target, not just the label.
            row = itemView;
            label = itemView.findViewById(R.id.notification_settings_list_item_label);
        }
    }
}
