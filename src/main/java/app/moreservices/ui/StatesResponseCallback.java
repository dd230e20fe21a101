/*
 * Handles the reply to the states request. It keeps only entries whose active flag is true, fills
 * the activity's name and id lists in matching order, and sets up the state dropdown over the
 * names. If an id read from the activity's preferences is still among the active ids, that state
 * is selected at once. Otherwise a list of state names is shown in place of the main layout, so
 * the user picks one. Unsuccessful or unparsable replies and transport failures hide loading and
 * show an error.
 */
package app.moreservices.ui;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import api.ApiFactory;
import app.response.ProviderInfo;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.more.more_services.MoreServicesActivity;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatesResponseCallback implements Callback<String>
{
    public final MoreServicesPresenterImpl presenter;

    public StatesResponseCallback(MoreServicesPresenterImpl presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response)
    {
        if (response.isSuccessful())
        {
            ProviderInfo[] infoResponse = ApiFactory.parseJson(response.body(), ProviderInfo[].class);
            if (infoResponse != null)
            {
                ArrayList<ProviderInfo> info = new ArrayList<>(Arrays.asList(infoResponse));
                //Filter out inactive states...
                ArrayList<String> activeStateNames = new ArrayList<>();
                ArrayList<String> activeStateIds = new ArrayList<>();
                for (ProviderInfo eachInfo : info)
                {
                    // Boolean.TRUE.equals treats a null active flag as inactive and avoids
                    // unboxing a null.
                    if (Boolean.TRUE.equals(eachInfo.getActive()))
                    {
                        // Names and ids are added together, so index i refers to the same entry in
                        // both lists. For example, with entries A active, B inactive and C active,
                        // index 1 means C in both lists, which is what the spinner, picker list
                        // and selectState rely on.
                        activeStateNames.add(eachInfo.getName());
                        activeStateIds.add(eachInfo.getShortName());
                    }
                }
                MoreServicesActivity activity = (MoreServicesActivity) presenter.view;
                activity.hideLoading();
                activity.stateNames = activeStateNames;
                activity.stateIds = activeStateIds;
                // The spinner is looked up again on every successful reply and stored on the
                // activity.
                activity.stateSpinner = activity.findViewById(R.id.more_services_states_dropdown);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, activity.stateNames);
                activity.stateSpinner.setAdapter(adapter);
                activity.stateSpinner.setSelection(MoreServicesActivity.DEFAULT_INDEX, false);
                // The listener is attached only after stateIds and the spinner's items are set,
                // because it reads stateIds by the selected index.
                activity.stateSpinner.setOnItemSelectedListener(new MoreServicesSpinnerListener(activity));

                // Null when nothing has been stored under this key.
                String previousState = activity.preferences.getString("f78ccabe09f", null);
                // A stored id that is no longer active fails contains and leads to the picker list
                // instead.
                if (previousState != null && activeStateIds.contains(previousState))
                {
                    // indexOf gives the position within the active lists, matching the spinner's
                    // items.
                    activity.selectState(activeStateIds.indexOf(previousState));
                }
                else
                {
                    ListView stateList = activity.noStateList;
                    // When the activity has no picker list, nothing more happens here: no state is
                    // selected and the layouts keep their visibility.
                    if (stateList != null)
                    {
                        // The picker uses the same activeStateNames list, so a tapped row index
                        // maps to the same entry in stateIds.
                        ArrayAdapter<String> stateAdapter = new ArrayAdapter<>(activity, R.layout.view_textview_centered, activeStateNames);
                        stateList.setAdapter(stateAdapter);
                        stateList.setOnItemClickListener(new MoreServicesItemClickListener(activity));
                        activity.selectStateLayout.setVisibility(View.VISIBLE);
                        activity.mainLayout.setVisibility(View.GONE);
                    }
                }
            }
            else
                {
                String errorMessage = ApiFactory.parseErrorResponse(presenter.context, response.errorBody()).getMessage();
                MoreServicesActivity activity = (MoreServicesActivity) presenter.view;
                activity.hideLoading();
                activity.showError(errorMessage);
            }
        }
        else
        {
            //Error response
            String errorMessage = ApiFactory.parseErrorResponse(presenter.context, response.errorBody()).getMessage();
            MoreServicesActivity activity = (MoreServicesActivity) presenter.view;
            activity.hideLoading();
            activity.showError(errorMessage);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t)
    {
        MoreServicesActivity activity = (MoreServicesActivity) presenter.view;
        activity.hideLoading();
        String currentErrorMessage = presenter.context.getString(R.string.general_services_unavailable_error);
        activity.showError(currentErrorMessage);
    }


}
