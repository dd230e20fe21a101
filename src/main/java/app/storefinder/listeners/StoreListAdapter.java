/*
 * Shows the loaded stores as a scrolling list. setStores() swaps in a new list and redraws,
 * onCreateViewHolder inflates one row layout, and onBindViewHolder fills a row with the store's
 * address, city line, services and distance. Each bind also wires the row, the call button and the
 * directions button to listeners that hold that row's store and this adapter; they use the
 * adapter's activity field to reach the host screen.
 */
package app.storefinder.listeners;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.StoreLocation;

import com.selbevan.mobile.pls_android.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StoreListAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty so getItemCount() works before the first setStores().
     */
    public List<StoreLocation> stores = new ArrayList<>();

    /**
     * The row listeners read this to log events, navigate, show the call dialog and open
     * directions.
     */
    public Activity activity;
    public LayoutInflater inflater;

    public StoreListAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Replaces the shown stores; a null list (no stores loaded yet) shows none.
     */
    public void setStores(List<StoreLocation> stores) {
        this.stores = stores != null ? stores : new ArrayList<StoreLocation>();
        // Redraws every row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.stores.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoreLocation store = this.stores.get(position);
        if(holder instanceof StoreViewHolder && store != null) {
            StoreViewHolder itemHolder = (StoreViewHolder)holder;

            // New listeners are set on every bind because a recycled holder may now show a
            // different store.
            itemHolder.itemView.setOnClickListener(new AdapterDetailClickListener(this, store));

            itemHolder.addressView.setText(store.title);
            itemHolder.cityView.setText(store.cityStateZip());

            itemHolder.servicesView.setText(store.servicesText);

            // A distance of exactly 0 hides the distance text with GONE, so it takes no space in
            // the row.
            if(store.distance != 0) {
                // Two decimals are always shown and the integer part is optional: 3.456 formats as
                // 3.46 and 0.5 as .50.
                String distance = new DecimalFormat("#.00").format(store.distance);
                distance = String.format(
                        this.activity.getString(R.string.store_locator_distance_miles),
                        distance
                );

                itemHolder.distanceView.setText(distance);
                itemHolder.distanceView.setVisibility(View.VISIBLE);
            }else {
                itemHolder.distanceView.setVisibility(View.GONE);
            }

            itemHolder.callButton.setOnClickListener(new AdapterShowClickListener(this, store));
            itemHolder.directionsButton.setOnClickListener(new AdapterSearchClickListener(this, store));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        View view = this.inflater.inflate(R.layout.view_store_list_item, parent, false);
        return new StoreViewHolder(view);
    }

    public class StoreViewHolder extends RecyclerView.ViewHolder {

        public TextView addressView;
        public TextView cityView;

        public TextView distanceView;
        public TextView servicesView;

        public ImageView directionsButton;
        public ImageView callButton;

        public StoreViewHolder(View itemView) {
            super(itemView);

            this.addressView = itemView.findViewById(R.id.store_finder_list_item_address);
            this.cityView = itemView.findViewById(R.id.store_finder_list_item_city);

            this.servicesView = itemView.findViewById(R.id.store_finder_list_item_services);
            this.distanceView = itemView.findViewById(R.id.store_finder_list_item_distance);

            this.directionsButton = itemView.findViewById(R.id.store_finder_list_item_directions);
            this.callButton = itemView.findViewById(R.id.store_finder_list_item_call);
        }
    }
}
