/*
 * Maps each drawer item id to an action. The cards item returns from a card's detail to the list,
 * add card starts an activity for a result, notifications passes along the stored history, and the
 * other items start plain activities. Known ids close the drawer and return true; unknown ids
 * return false and leave the drawer open.
 */
package app.main.callbacks;

import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.add_card.AddCardActivity;
import com.selbevan.mobile.pls_android.views.biometrics.BiometricsSettingsActivity;
import com.selbevan.mobile.pls_android.views.main.MainActivity;
import com.selbevan.mobile.pls_android.views.more.more_overflow.MoreOverflowActivity;
import com.selbevan.mobile.pls_android.views.more.more_services.MoreServicesActivity;
import com.selbevan.mobile.pls_android.views.more.notification_history.NotificationHistoryActivity;
import com.selbevan.mobile.pls_android.views.more.notification_settings.NotificationSettingsActivity;
import com.selbevan.mobile.pls_android.views.more.xpress_benefits.XpressBenefitsActivity;

/**
 * Opens the screen of the drawer item tapped (main_menu and card_detail_menu), then closes the
 * drawer.
 */
public final class MainNavigationListener implements NavigationView.OnNavigationItemSelectedListener {

    public final MainActivity activity;

    public MainNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_main_cards) {
            // Back to the card list from a card's detail
            if (activity.cardDetailFragment != null) {
                // With no detail fragment set, this item only closes the drawer.
                activity.showCardList();
            }
        } else if (id == R.id.menu_main_add_card) {
            // Request code 9 is the one MainActivity.onActivityResult handles.
            activity.startActivityForResult(new Intent(activity, AddCardActivity.class), 9);
        } else if (id == R.id.menu_main_notifications) {
            Intent intent = new Intent(activity, NotificationHistoryActivity.class);
            // The history is null when its request failed or the body didn't parse; whatever list
            // was last stored is passed unchanged.
            intent.putParcelableArrayListExtra("notification_history_list", activity.notificationHistory);
            activity.startActivity(intent);
        } else if (id == R.id.menu_main_notification_settings) {
            activity.startActivity(new Intent(activity, NotificationSettingsActivity.class));
        } else if (id == R.id.menu_main_fingerprint) {
            activity.startActivity(new Intent(activity, BiometricsSettingsActivity.class));
        } else if (id == R.id.menu_main_more_services) {
            activity.startActivity(new Intent(activity, MoreServicesActivity.class));
        } else if (id == R.id.menu_main_xpress_benefits) {
            activity.startActivity(new Intent(activity, XpressBenefitsActivity.class));
        } else if (id == R.id.menu_main_more) {
            activity.startActivity(new Intent(activity, MoreOverflowActivity.class));
        } else {
            // Returning false tells NavigationView the item was not handled, so it isn't shown as
            // selected and the drawer stays open.
            return false;
        }
        // Every handled item closes the drawer from the start edge, including cards when no detail
        // is open.
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }
}
