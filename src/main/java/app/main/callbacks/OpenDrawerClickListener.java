/*
 * Click handler that opens the activity's navigation drawer from its start edge, which is the left
 * side in left-to-right layouts.
 */
package app.main.callbacks;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.selbevan.mobile.pls_android.views.main.MainActivity;

public final class OpenDrawerClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public OpenDrawerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The drawer layout is read from the activity on each click, so it must be set before the
        // first tap.
        DrawerLayout layout = activity.drawerLayout;
        layout.openDrawer(GravityCompat.START);
    }
}
