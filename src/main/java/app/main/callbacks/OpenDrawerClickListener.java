package app.main.callbacks;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import common.text.UrlBuilder;

import com.selbevan.mobile.pls_android.views.main.MainActivity;

public final class OpenDrawerClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public OpenDrawerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The drawer must sit at start gravity; without it the click fails loudly instead of doing
        // nothing.
        DrawerLayout layout = activity.drawerLayout;
        // 8388611 is the start gravity
        View drawerView = layout.findDrawerWithGravity(8388611);
        if (drawerView == null) {
            // Thrown on the main thread, so a layout missing the start drawer crashes on the first
            // tap.
            throw new IllegalArgumentException(UrlBuilder.builderOf("No drawer view found with gravity ")
                    .append(DrawerLayout.gravityToString(8388611)).toString());
        }
        // True animates the drawer open.
        layout.openDrawer(drawerView, true);
    }
}
