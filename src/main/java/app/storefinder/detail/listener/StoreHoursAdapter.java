/*
 * Shows a store's opening hours as a RecyclerView list with one row per OpeningHours entry. Each
 * row is inflated from one layout, and HoursViewHolder looks up its child views once.
 * onBindViewHolder then fills the row with the service name and either a 24/7 label or a weekly
 * table. The list is kept by reference, so its size and contents at the time of each call decide
 * what shows.
 */
package app.storefinder.detail.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.StoreLocation;

import com.selbevan.mobile.pls_android.R;

import java.util.List;

public class StoreHoursAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The inflater is derived from this context once in the constructor, so giving the field a new
     * value later does not change the inflater.
     */
    public Context context;
    public LayoutInflater inflater;

    /**
     * Must not be null, since getItemCount calls size on it. A null element skips binding, so its
     * row keeps whatever a recycled holder last showed.
     */
    public List<StoreLocation.OpeningHours> hours;

    public StoreHoursAdapter(Context context, List<StoreLocation.OpeningHours> hours) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.hours = hours;
    }

    @Override
    public int getItemCount() {
        return hours.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This local shadows the field. The position comes from RecyclerView and indexes the same
        // list whose size getItemCount reported.
        StoreLocation.OpeningHours hours = this.hours.get(position);
        // onCreateViewHolder only ever creates HoursViewHolder, so in practice this check skips
        // only the null entries.
        if (holder instanceof HoursViewHolder && hours != null) {
            HoursViewHolder hoursViewHolder = (HoursViewHolder) holder;
            hoursViewHolder.headerText.setText(hours.serviceName);
            // When alwaysOpen is set, only the 247 text shows; otherwise only the table, as a recycled row
            // may still show the other.
            if (hours.alwaysOpen) {
                hoursViewHolder.twentyFourSevenText.setVisibility(View.VISIBLE);
                hoursViewHolder.hoursTable.setVisibility(View.GONE);
            } else {
                hoursViewHolder.twentyFourSevenText.setVisibility(View.GONE);
                // The closed text is looked up once per bind and reused for each of the seven
                // days.
                String closed = context.getString(R.string.store_locator_closed);
                hoursViewHolder.hoursTable.setVisibility(View.VISIBLE);
                // A day with null hours shows the closed string.
                hoursViewHolder.mondayText.setText(hours.mondayHours == null ? closed : hours.mondayHours);
                hoursViewHolder.tuesdayText.setText(hours.tuesdayHours == null ? closed : hours.tuesdayHours);
                hoursViewHolder.wednesdayText.setText(hours.wednesdayHours == null ? closed : hours.wednesdayHours);
                hoursViewHolder.thursdayText.setText(hours.thursdayHours == null ? closed : hours.thursdayHours);
                hoursViewHolder.fridayText.setText(hours.fridayHours == null ? closed : hours.fridayHours);
                hoursViewHolder.saturdayText.setText(hours.saturdayHours == null ? closed : hours.saturdayHours);
                hoursViewHolder.sundayText.setText(hours.sundayHours == null ? closed : hours.sundayHours);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params sized for the
        // RecyclerView and leaves attaching the row to the RecyclerView itself.
        View view = inflater.inflate(R.layout.view_store_finder_detail_hours_item, parent, false);
        return new HoursViewHolder(view);
    }

    /**
     * Inner, non-static class, so each holder also keeps a reference to its adapter instance.
     */
    public class HoursViewHolder extends RecyclerView.ViewHolder {
        public TextView headerText;
        public TextView mondayText;
        public TextView tuesdayText;
        public TextView wednesdayText;
        public TextView thursdayText;
        public TextView fridayText;
        public TextView saturdayText;
        public TextView sundayText;
        public TableLayout hoursTable;
        public TextView twentyFourSevenText;

        /**
         * Each id must exist in the inflated row layout. If one is missing, its field stays null
         * and binding fails when that view is used.
         */
        public HoursViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.store_finder_detail_hours_header);
            mondayText = itemView.findViewById(R.id.store_finder_detail_hours_monday);
            tuesdayText = itemView.findViewById(R.id.store_finder_detail_hours_tuesday);
            wednesdayText = itemView.findViewById(R.id.store_finder_detail_hours_wednesday);
            thursdayText = itemView.findViewById(R.id.store_finder_detail_hours_thursday);
            fridayText = itemView.findViewById(R.id.store_finder_detail_hours_friday);
            saturdayText = itemView.findViewById(R.id.store_finder_detail_hours_saturday);
            sundayText = itemView.findViewById(R.id.store_finder_detail_hours_sunday);
            hoursTable = itemView.findViewById(R.id.store_finder_detail_hours_table);
            twentyFourSevenText = itemView.findViewById(R.id.store_finder_detail_hours_247);
        }
    }
}
