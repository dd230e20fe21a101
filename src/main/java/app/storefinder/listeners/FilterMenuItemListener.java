/*
 * Applies the service filter picked from the store finder's filter popup. The chosen item is
 * checked, its id is mapped to a StoreLocation.ServiceType stored in the activity's filter field,
 * and the activity's refreshStores() then runs.
 */
package app.storefinder.listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.model.StoreLocation;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.store_finder.StoreFinderActivity;

/************
 * Class:   FilterMenuItemListener
 *
 * The OnMenuItemClickListener that listens to the user's clicks
 * on the filter popup menu.
 *
 * Used by:
 *  R.id.menu_store_finder_filter_all
 *  R.id.menu_store_finder_filter_loans
 *  R.id.menu_store_finder_filter_check_cashing
 *  R.id.menu_store_finder_filter_insurance
 *  R.id.menu_store_finder_filter_transportation
 */
public final class FilterMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final StoreFinderActivity activity;

    public FilterMenuItemListener(StoreFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        boolean refresh = false;
        // The item is checked before its id is looked at, so even an unrecognised id ends up
        // checked.
        item.setChecked(true);
        // Example: tapping the check cashing item sets filter to CHECKS and refresh to true, so
        // refreshStores() runs and true is returned.
        switch (item.getItemId()) {
            case R.id.menu_store_finder_filter_all:
                this.activity.filter = StoreLocation.ServiceType.ALL;
                refresh = true;
                break;
            case R.id.menu_store_finder_filter_loans:
                this.activity.filter = StoreLocation.ServiceType.LOANS;
                refresh = true;
                break;
            case R.id.menu_store_finder_filter_check_cashing:
                this.activity.filter = StoreLocation.ServiceType.CHECKS;
                refresh = true;
                break;
            case R.id.menu_store_finder_filter_insurance:
                this.activity.filter = StoreLocation.ServiceType.INSURANCE;
                refresh = true;
                break;
            case R.id.menu_store_finder_filter_transportation:
                this.activity.filter = StoreLocation.ServiceType.TRANSPORTATION;
                refresh = true;
                break;
        }

        // An id outside the five listed leaves refresh false: the filter is unchanged, nothing
        // reloads, and false reports the click as not handled.
        if(refresh) {
            this.activity.refreshStores();
        }
        return refresh;
    }
}
