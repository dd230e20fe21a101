/*
 * Passes a newly chosen dropdown index to MoreServicesActivity.selectState. It compares the chosen
 * id with selectedState so that re-selecting the current state does not repeat the work.
 */
package app.moreservices.ui;

import android.view.View;
import android.widget.AdapterView;

import com.selbevan.mobile.pls_android.views.more.more_services.MoreServicesActivity;

public class MoreServicesSpinnerListener
    implements AdapterView.OnItemSelectedListener
{
    public final MoreServicesActivity activity;

    public MoreServicesSpinnerListener(final MoreServicesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // selectState sets the spinner itself; that selection arrives here too and is already chosen.
        if (!activity.stateIds.get(position).equals(activity.selectedState))
        {
            activity.selectState(position);
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent)
    {

    }
}
