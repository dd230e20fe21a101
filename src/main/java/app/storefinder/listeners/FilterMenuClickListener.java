/*
 * Shows the items of the activity's filterMenu in a popup anchored to the clicked view.
 */
package app.storefinder.listeners;

import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

import com.selbevan.mobile.pls_android.views.store_finder.StoreFinderActivity;

public final class FilterMenuClickListener implements View.OnClickListener {

    public final StoreFinderActivity activity;

    public FilterMenuClickListener(StoreFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // show the filter menu with its icons, anchored to the clicked view
        MenuPopupHelper menu = new MenuPopupHelper(this.activity, (MenuBuilder) this.activity.filterMenu.getMenu(), v);
        // Popup menus hide item icons by default; forcing them on makes the filter icons show.
        menu.setForceShowIcon(true);
        // Horizontal offset 0 and vertical offset 40 from the anchor view.
        menu.show(0, 40);
    }

}
