/*
 * Restarts the card list's indicator animation each time it ends while the fragment is still
 * loading, so the indicator loops until loading turns false.
 */
package app.ui.cardlist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.selbevan.mobile.pls_android.views.main.card_list.CardListFragment;

public class CardListAnimatorListener extends AnimatorListenerAdapter {

    public final CardListFragment fragment;

    public CardListAnimatorListener(CardListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {

        if (fragment.loading) {
            fragment.indicatorAnimator.start();
        }
    }
}
