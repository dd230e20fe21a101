/*
 * When its animation ends, hides the main activity's welcome text, main header and card list
 * scroll view; start and repeat do nothing.
 */
package app.main.callbacks;

import android.view.View;
import android.view.animation.Animation;

import com.selbevan.mobile.pls_android.views.main.MainActivity;

public class HideViewsAnimationListener implements Animation.AnimationListener{

    public final MainActivity activity;

    public HideViewsAnimationListener (MainActivity activity){
this.activity = activity;
    }

@Override
public void onAnimationEnd(Animation animation) {

    // INVISIBLE rather than GONE, so these views keep their space in the layout.
    activity.welcomeText.setVisibility(View.INVISIBLE);

    activity.mainHeader.setVisibility(View.INVISIBLE);

    activity.cardListScrollView.setVisibility(View.INVISIBLE);
}

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
