/*
 * Builds one card tile for the card list from the cached account whose number arrives as the
 * "number" argument. onCreate captures the host activity, which onCreateView then uses to load the
 * tile background. onCreateView fills in the number, nickname and background, and makes a tap on
 * the tile open the card detail. The balance, status, plan and progress views are only looked up
 * here and kept in public fields, left as the layout defines them.
 */
package app.ui.cardlist;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import api.ApiFactory;
import app.model.account.Account;
import app.session.EntityCache;

import com.selbevan.mobile.pls_android.R;

public class CardItemFragment extends Fragment {

    public TextView nameText;
    public ProgressBar nameProgressBar;
    public ProgressBar progressBar;
    public RelativeLayout balanceGroup;
    public TextView balanceText;
    public TextView statusText;
    public TextView planText;
    public LinearLayout statusGroup;

    /**
     * Set in onCreate, which runs before onCreateView, so it is ready when the background drawable
     * is loaded.
     */
    public Activity activity;
    public ConstraintLayout backgroundView;

    public String cardNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.view_card_item, container, false);

        Bundle bundle = getArguments();
        if(bundle != null){

            // The key here is "number", not the "card_number" used by the transaction screens.
            cardNumber = bundle.getString("number");
            Account card = EntityCache.lookup(cardNumber);
            // With no bundle or no cached card, the tile is inflated but left unfilled, every view
            // field stays null and taps do nothing.
            if(card != null){

                TextView numberText = view.findViewById(R.id.card_item_number);
                if(numberText != null){
                    numberText.setText(cardNumber);
                }

                nameText = view.findViewById(R.id.card_item_name);
                if(nameText != null){
                    nameText.setText(card.nickname);
                }

                backgroundView = view.findViewById(R.id.card_item_background_view);
                if (backgroundView != null) {
                    // The background drawable is picked through ApiFactory from the card's
                    // sortOrder.
                    Drawable cardBackground = activity.getDrawable(
                            ApiFactory.getCardDrawableRes(card.sortOrder)
                    );
                    backgroundView.setBackground(cardBackground);
                }

                nameProgressBar = view.findViewById(R.id.card_item_name_progressbar);
                progressBar = view.findViewById(R.id.card_item_progressbar);

                balanceGroup = view.findViewById(R.id.card_item_balance_group);
                balanceText = view.findViewById(R.id.card_item_balance);

                statusText = view.findViewById(R.id.card_item_status);
                planText = view.findViewById(R.id.card_item_plan);
                statusGroup = view.findViewById(R.id.card_item_status_group);

                // The listener holds this fragment and reads cardNumber and activity from it at
                // tap time.
                view.setOnClickListener(new CardItemClickListener(this));
            }
        }

        return view;
    }

}
