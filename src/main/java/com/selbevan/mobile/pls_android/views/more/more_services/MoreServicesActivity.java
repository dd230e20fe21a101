package com.selbevan.mobile.pls_android.views.more.more_services;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;
import app.moreservices.ui.MoreServicesAdapter;
import app.moreservices.ui.MoreServicesPresenter;
import app.moreservices.ui.MoreServicesPresenterImpl;
import app.moreservices.ui.MoreServicesView;
import app.moreservices.ui.ServicesResponseCallback;
import app.moreservices.ui.StatesResponseCallback;

import com.selbevan.mobile.pls_android.R;

import java.util.List;

/**
 * Shows the services for a chosen state. The states request starts as soon as the screen is
 * created. Picking a state stores it in preferences and then fetches that state's services.
 */
public class MoreServicesActivity extends HeaderActivity implements MoreServicesView
{
    /// PRESENTER ///

    /// The presenter for the Services
    public MoreServicesPresenter presenter;

    /// VIEWS ///

    /// Select state layout
    public ConstraintLayout selectStateLayout, mainLayout;

    /// List view to show no state selected option
    public ListView noStateList;

    /// Spinner view to show the given states
    public Spinner stateSpinner;

    /// Services Recycler View
    public RecyclerView recyclerView;

    /// Services Recycler View Adapter
    public MoreServicesAdapter adapter;

    /// DATA ///

    /// List of states names
    public List<String> stateNames;

    /// List of states IDs
    public List<String> stateIds;

    /// Default selected index
    public static final int DEFAULT_INDEX = 0;

    /// The currently selected state
    public String selectedState;

    /// SETTINGS ///

    /// Saved user preferences
    public SharedPreferences preferences;

    /// Editor to modify the user preferences
    public SharedPreferences.Editor preferencesEditor;

    @Override
    public HeaderInfo getHeaderInfo()
    {
        return new HeaderInfo(getString(R.string.more_services_title), null, true);
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.activity_more_services;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Instantiate the presenter object
        presenter = new MoreServicesPresenterImpl(this, this);

        // Show the loading dialog
        showLoading();

        // Request the list of states
        MoreServicesPresenterImpl presenterImpl = (MoreServicesPresenterImpl) presenter;
        // The request is only queued here and its result arrives later. This lets the views below
        // be looked up after the call without the callback missing them.
        presenterImpl.service.getStates().enqueue(new StatesResponseCallback(presenterImpl));

        // Get the select state layout
        this.selectStateLayout = findViewById(R.id.more_services_select_state_layout);
        // The no-state list is looked up inside the select-state layout. It stays null when that
        // layout is missing.
        if(this.selectStateLayout != null)
        {
            this.noStateList = selectStateLayout.findViewById(R.id.more_services_no_state_list);
        }

        // Get the main layout
        this.mainLayout = findViewById(R.id.more_services_main_layout);

        // Get the recycler view
        this.recyclerView = findViewById(R.id.more_services_recycler_view);
        if(this.recyclerView != null)
        {
            // Instantiate adapter class
            this.adapter = new MoreServicesAdapter(this);

            // Add linear layout manager
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            this.recyclerView.setAdapter(this.adapter);
        }

        // Get the preferences
        preferences = this.getSharedPreferences(
                getPackageName() + "_preferences",
                Context.MODE_PRIVATE
        );
    }

    /**
     * Store the selected state in the shared preferences and retrieve services list from the server
     * @param index The index on the dropdown of the selected state
     */
    public final void selectState(int index)
    {
        // Get the selected state ID
        this.selectedState = this.stateIds.get(index);

        // Store the selected state to the preferences
        this.preferencesEditor = preferences.edit();
        // The state ID is saved under this fixed key. Any code that reads the saved state must use
        // the same key.
        this.preferencesEditor.putString("f78ccabe09f", this.selectedState);
        // apply() writes in the background and does not report failure. The in-memory value is
        // visible to later reads immediately.
        this.preferencesEditor.apply();

        // Show the main layout
        this.selectStateLayout.setVisibility(View.GONE);
        // selectState expects stateIds, both layouts and stateSpinner to be set already. Index
        // must be within stateIds, or get() throws.
        this.mainLayout.setVisibility(View.VISIBLE);

        // Set the selected state on the spinner
        stateSpinner.setSelection(index);

        // Request the list of services to the server
        this.showLoading();
        MoreServicesPresenterImpl presenterImpl = (MoreServicesPresenterImpl) this.presenter;
        // A loading indicator is shown before each services request. Its callback, not this
        // method, is responsible for hiding it.
        presenterImpl.service.getServicesPerState(selectedState).enqueue(new ServicesResponseCallback(presenterImpl));
    }
}
