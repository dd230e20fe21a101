/*
 * Handles the reply to the services request. A success body that parses replaces the adapter's
 * services with the new list and redraws. Any other outcome shows an error on the screen. Each
 * path hides the loading indicator, and each casts the presenter's view to MoreServicesActivity,
 * so that view must be one.
 */
package app.moreservices.ui;

import api.ApiFactory;
import app.response.ServiceDetails;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.more.more_services.MoreServicesActivity;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServicesResponseCallback implements Callback<String>
{
    public final MoreServicesPresenterImpl presenter;

    public ServicesResponseCallback(MoreServicesPresenterImpl presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response)
    {
        if (response.isSuccessful())
        {
            // A null result from parsing is treated as a failed reply and goes to the error branch
            // below.
            ServiceDetails[] serviceResponse = ApiFactory.parseJson(response.body(), ServiceDetails[].class);
            if (serviceResponse != null)
            {
                ArrayList<ServiceDetails> list = new ArrayList<>(Arrays.asList(serviceResponse));
                MoreServicesActivity activity = (MoreServicesActivity) presenter.view;
                activity.hideLoading();
                activity.adapter.services.clear();
                // Expanded positions point into the old list, so they are cleared along with it; a
                // stale position would open an unrelated card in the new list.
                activity.adapter.expandedPositions.clear();

                activity.adapter.services.addAll(list);
                // A full notify is used because the whole list was replaced.
                activity.adapter.notifyDataSetChanged();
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
        // A transport failure carries no server message, so a fixed string resource is shown
        // instead.
        String currentErrorMessage = presenter.context.getString(R.string.general_services_unavailable_error);
        activity.showError(currentErrorMessage);
    }


}
