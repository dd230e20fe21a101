package app.main.callbacks;

import com.google.android.material.navigation.NavigationView;
import com.selbevan.mobile.pls_android.views.main.MainActivity;

/**
 * Holds the activity for navigation callbacks; the interface member is named a_2 and taken as it
 * stands.
 */
public final class MainNavigationListener implements NavigationView.a_2 {

    public final MainActivity activity;

    public MainNavigationListener(MainActivity activity) {
        this.activity = activity;
    }
}
