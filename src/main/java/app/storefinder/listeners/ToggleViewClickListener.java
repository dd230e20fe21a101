/*
 * Switches the store finder between list and map. Each click flips listShown, shows or hides
 * listContainer to match, and sets storeIcon to the view the next click would switch to.
 */
package app.storefinder.listeners;

import android.view.View;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.store_finder.StoreFinderActivity;

public final class ToggleViewClickListener implements View.OnClickListener {

    public final StoreFinderActivity activity;

    public ToggleViewClickListener(StoreFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // listShown is true while the list is visible and
        // the icon offers a switch back to the map.
        if (this.activity.listShown) {
            this.activity.listShown = false;
            // GONE rather than INVISIBLE, so the hidden list takes no layout space.
            this.activity.listContainer.setVisibility(View.GONE);
            this.activity.storeIcon.setImageDrawable(this.activity.getDrawable(R.drawable.ic_list));
        } else {
            // listShown and the container's visibility are set together so that the next click
            // reads the right state.
            this.activity.listShown = true;
            this.activity.listContainer.setVisibility(View.VISIBLE);
            this.activity.storeIcon.setImageDrawable(this.activity.getDrawable(R.drawable.ic_map));
        }
    }

}
