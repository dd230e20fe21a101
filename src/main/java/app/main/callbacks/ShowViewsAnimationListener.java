/*
 * When its animation ends, shows the small welcome text, the card detail scroll view and the small
 * header, then sets up the small navigation header; start and repeat do nothing.
 */
package app.main.callbacks;

import android.view.View;
import android.view.animation.Animation;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.main.MainActivity;

public class ShowViewsAnimationListener implements Animation.AnimationListener{

    public final MainActivity activity;

    public ShowViewsAnimationListener (MainActivity activity){
this.activity = activity;
    }

@Override
public void onAnimationEnd(Animation animation) {

    activity.welcomeTextSmall.setVisibility(View.VISIBLE);
    activity.cardDetailScrollView.setVisibility(View.VISIBLE);
    activity.mainHeaderSmall.setVisibility(View.VISIBLE);

    // The static helper receives the activity and the small layout id, so the navigation header
    // switches only at the end of the animation, not at its start.
    MainActivity.inflateNavigationHeader(activity, R.layout.view_navigation_header_small);
}

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
