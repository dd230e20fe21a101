/*
 * Controls the home screen's card pane, switching between a loading indicator, the card list and
 * an empty state. onCreateView must run first because it finds the views, builds the letter
 * animation and shows loading. Until then, the null checks make the show and hide methods do
 * nothing. Cards are added later through openCard as child fragments inside the list layout. The
 * loading flag keeps showLoading and hideLoading paired, so the indicator animation is started or
 * ended only on a real change of state.
 */
package com.selbevan.mobile.pls_android.views.main.card_list;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.ui.cardlist.AddCardClickListener;
import app.ui.cardlist.CardItemFragment;
import app.ui.cardlist.CardListAnimatorListener;
import app.ui.cardlist.ReloadCardsClickListener;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.selbevan.mobile.pls_android.R;

/**
 * Fragment for displaying list of cards on main home screen.
 */
public class CardListFragment extends Fragment {

  /** Flag for indicator to display or not. */
  public boolean loading = false;

  public ConstraintLayout indicatorOverlay;
  public ConstraintLayout loadingGroup;
  public LinearLayout cardListLayout;
  public ConstraintLayout errorGroup;
  public ConstraintLayout emptyGroup;
  /**
   * Built in onCreateView before showLoading is first called there, since showLoading starts it.
   */
  public AnimatorSet indicatorAnimator;
  public FragmentActivity activity;
  public int errorCount;

  public CardListFragment() {
    // Required empty public constructor
  }

  /**
   * The card number is both the fragment's tag and its "number" argument; calling twice with the
   * same number adds two fragments under one tag.
   */
  public void openCard(String cardNumber){
    // getChildFragmentManager throws when the fragment is not attached, so a detached fragment
    // skips the call.
    if(!isAdded())
      return;

    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    CardItemFragment fragment = new CardItemFragment();
    Bundle args = new Bundle();
    args.putString("number", cardNumber);
    fragment.setArguments(args);
    transaction.add(R.id.main_card_list, fragment, cardNumber);

    transaction.commit();
  }

  public final void hideLoading(){
    // A repeated call, or one made before onCreateView, changes nothing and leaves the animator
    // alone.
    if(loading && indicatorOverlay != null && loadingGroup != null){
      loading = false;
      indicatorOverlay.setVisibility(View.INVISIBLE);
      indicatorAnimator.end();
      loadingGroup.setVisibility(View.INVISIBLE);
    }
  }

  public final void showLoading(){
    if(!loading && indicatorOverlay != null && loadingGroup != null){
      loading = true;
      indicatorOverlay.setVisibility(View.VISIBLE);
      indicatorAnimator.start();
      loadingGroup.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Removes the loading pane and shows the card list.
   */
  public void showCardList(){
    if(!isAdded())
      return;

    // Both views are set in onCreateView; before that the whole call does nothing, including
    // hideLoading.
    if(emptyGroup != null && cardListLayout != null){
      hideLoading();
      cardListLayout.setVisibility(View.VISIBLE);
      emptyGroup.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Shows the empty card state.
   */
  public void showEmptyState() {
    if (emptyGroup != null && cardListLayout != null) {
      hideLoading();
      cardListLayout.setVisibility(View.INVISIBLE);
      emptyGroup.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_card_list, container, false);

    cardListLayout = view.findViewById(R.id.main_card_list);
    indicatorOverlay = view.findViewById(R.id.activity_indicator_transparent);
    loadingGroup = view.findViewById(R.id.card_list_loading_group);

    // P
    ImageView p = indicatorOverlay.findViewById(R.id.indicator_p);
    // ofFloat with a single value animates from the view's current alpha, so each letter moves
    // between full opacity and 0.2.
    ObjectAnimator p_fadeIn = ObjectAnimator.ofFloat(p, "alpha", 1f);
    ObjectAnimator p_fadeOut = ObjectAnimator.ofFloat(p, "alpha", 0.2f);

    // L
    ImageView l = indicatorOverlay.findViewById(R.id.indicator_l);
    ObjectAnimator l_fadeIn = ObjectAnimator.ofFloat(l, "alpha", 1f);
    ObjectAnimator l_fadeOut = ObjectAnimator.ofFloat(l, "alpha", 0.2f);

    // S
    ImageView s = indicatorOverlay.findViewById(R.id.indicator_s);
    ObjectAnimator s_fadeIn = ObjectAnimator.ofFloat(s, "alpha", 1f);
    ObjectAnimator s_fadeOut = ObjectAnimator.ofFloat(s, "alpha", 0.2f);

    AnimatorSet s_and_L = new AnimatorSet();
    s_and_L.playTogether(s_fadeIn, l_fadeOut);
    AnimatorSet s_append_L = new AnimatorSet();
    s_append_L.playSequentially(s_and_L, s_fadeOut);

    AnimatorSet l_and_P = new AnimatorSet();
    l_and_P.playTogether(l_fadeIn, p_fadeOut);
    AnimatorSet l_append_P = new AnimatorSet();
    l_append_P.playSequentially(l_and_P, s_append_L);

    indicatorAnimator = new AnimatorSet();
    // One pass runs four steps in order: P brightens; L brightens while P dims; S brightens while
    // L dims; S dims.
    indicatorAnimator.playSequentially(p_fadeIn, l_append_P);
    // The set's duration is passed down to its child animations, so each of the four steps lasts
    // 200 ms, about 800 ms per pass.
    indicatorAnimator.setDuration(200);
    indicatorAnimator.addListener(new CardListAnimatorListener(this));

    // Show the loading indicator on initial loading
    showLoading();

    // Click listener on the error group
    errorGroup = view.findViewById(R.id.card_list_error_group);
    // Either group may be absent from the layout, so listeners are attached only when found;
    // without the empty group, showCardList and showEmptyState do nothing.
    if(errorGroup != null)
      errorGroup.setOnClickListener(new ReloadCardsClickListener(this));

    // Setting add card listener
    emptyGroup = view.findViewById(R.id.card_list_empty_group);
    if(emptyGroup != null)
      emptyGroup.setOnClickListener(new AddCardClickListener(this));

    return view;
  }
}
