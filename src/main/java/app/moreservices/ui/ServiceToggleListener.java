/*
 * Opens or closes one service card when it is tapped, by adding or removing its position in the
 * adapter's expandedPositions and then rebinding every card.
 */
package app.moreservices.ui;

import android.view.View;

public final class ServiceToggleListener implements View.OnClickListener
{
    public final MoreServicesAdapter adapter;
    public final int position;

    public ServiceToggleListener(MoreServicesAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view)
    {
        if (adapter.expandedPositions.contains(position))
        {
            // remove(int) would delete the element at that index rather than the value, so the
            // position is boxed first.
            adapter.expandedPositions.remove(Integer.valueOf(position));
        }
        else
        {
            adapter.expandedPositions.add(position);
        }

        adapter.notifyDataSetChanged();
    }
}
