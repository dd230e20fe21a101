/*
 * Passes the row index of a tap on the state picker list straight to
 * MoreServicesActivity.selectState. The row index lines up with the activity's state lists.
 */
package app.moreservices.ui;

import android.view.View;
import android.widget.AdapterView;

import com.selbevan.mobile.pls_android.views.more.more_services.MoreServicesActivity;

public final class MoreServicesItemClickListener
    implements AdapterView.OnItemClickListener
{
    public final MoreServicesActivity activity;

    public MoreServicesItemClickListener(final MoreServicesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        activity.selectState(position);
    }
}
