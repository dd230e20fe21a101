/*
 * Reads a StoreLocation from the "store_finder_detail" parcelable extra and fills the title, the
 * city/state/zip line, the distance label and the services text from it. It then lists store.hours
 * through a StoreHoursAdapter. The call and directions buttons each get a listener holding this
 * activity and the store, and trackEvent passes an event name on to the inherited logEvent.
 */
package com.selbevan.mobile.pls_android.views.store_finder.store_detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.StoreLocation;
import app.storefinder.detail.listener.CallDialogClickListener;
import app.storefinder.detail.listener.DirectionsClickListener;
import app.storefinder.detail.listener.StoreHoursAdapter;
import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;

import com.selbevan.mobile.pls_android.R;

import java.text.DecimalFormat;

/**
 * Shows one store passed in the "store_finder_detail" extra: its address, distance, services and
 * opening hours, with buttons to call it and to get directions.
 */
public class StoreFinderDetailActivity extends HeaderActivity {
    public StoreLocation store;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_store_finder_detail;
    }

    @Override
    public HeaderInfo getHeaderInfo() {
        return new HeaderInfo(getString(R.string.store_locator_detail_title), null, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getParcelableExtra returns null when the extra is missing, and every line below reads
        // store without a check, so starters must always pass it.
        store = getIntent().getParcelableExtra("store_finder_detail");

        TextView titleText = findViewById(R.id.store_finder_detail_title);
        titleText.setText(store.title);
        TextView addressText = findViewById(R.id.store_finder_detail_address);
        addressText.setText(store.cityStateZip());

        // A distance of 0 means none is known (no location was found yet), so the label hides.
        TextView distanceText = findViewById(R.id.store_finder_detail_distance);
        if (store.distance != 0) {
            // "#.00" always gives two decimals and no forced leading digit: 3.456 shows as "3.46"
            // and 0.5 as ".50". The decimal separator follows the default locale.
            distanceText.setText(String.format(getString(R.string.store_locator_distance_miles),
                    new DecimalFormat("#.00").format(store.distance)));
            distanceText.setVisibility(View.VISIBLE);
        } else {
            distanceText.setVisibility(View.GONE);
        }

        TextView servicesText = findViewById(R.id.store_finder_detail_services);
        servicesText.setText(store.servicesText);

        RecyclerView hoursList = findViewById(R.id.store_finder_detail_hours_list);
        // LinearLayoutManager defaults to a vertical list, so the hours stack one row under
        // another.
        hoursList.setLayoutManager(new LinearLayoutManager(this));
        hoursList.setAdapter(new StoreHoursAdapter(this, store.hours));

        findViewById(R.id.store_finder_detail_call).setOnClickListener(new CallDialogClickListener(this, store));
        findViewById(R.id.store_finder_detail_directions).setOnClickListener(new DirectionsClickListener(this, store));
    }

    /**
     * Logs an analytics event for this screen.
     */
    public void trackEvent(String eventName) {
        // Passes the name on unchanged, adding nothing of its own.
        logEvent(eventName);
    }
}
