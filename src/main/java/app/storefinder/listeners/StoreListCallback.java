/*
 * Turns the all-stores response into the store finder's data. The JSON body is parsed into
 * BranchLocation entries, each entry becomes a StoreLocation, and the activity receives them as
 * allStores before refreshing. A failed call, an unsuccessful HTTP status or a body that parses to
 * null all end in showLoadFailure().
 */
package app.storefinder.listeners;

import android.content.Context;

import api.ApiFactory;
import app.response.BranchLocation;
import app.model.StoreLocation;

import com.selbevan.mobile.pls_android.views.store_finder.StoreFinderActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreListCallback implements Callback<String> {

    public final StoreFinderPresenter presenter;
    public final Context context;

    public StoreListCallback(StoreFinderPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    /**
     * Network and conversion errors arrive here rather than in onResponse.
     */
    @Override
    public void onFailure(Call<String> call, Throwable t) {

        ((StoreFinderActivity)this.presenter.view).showLoadFailure();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        if (response.isSuccessful()) {
            BranchLocation[] branches = ApiFactory.parseJson(response.body(), BranchLocation[].class);
            // An empty array still counts as success and gives an empty store list.
            if (branches != null) {
                ArrayList<StoreLocation> parsedStores = new ArrayList<>();
                for (BranchLocation branch: branches) {
                    parsedStores.add(new StoreLocation(this.context, branch));
                }

                // presenter.view must be the StoreFinderActivity itself for these casts to hold.
                StoreFinderActivity activity = (StoreFinderActivity)this.presenter.view;
                // Loading is hidden before the settings check and the list refresh start.
                activity.hideLoading();
                activity.checkLocationSettings();
                activity.allStores = parsedStores;
                // The filter chosen while loading (all stores by default) narrows the markers and
                // the list.
                activity.refreshStores();
                return;
            }
        }
        ((StoreFinderActivity)this.presenter.view).showLoadFailure();
    }
}
