/*
 * Shows a short list of one card's recent transactions inside a larger screen. It takes the card
 * number from its arguments and reads the card from EntityCache. onCreateView finds the views,
 * wires the retry and view-more listeners, then branches on the card's transactionsState: a
 * finished load is shown at once, an error shows the error group, and a card not yet loaded is
 * marked LOADING and handed to MainActivity to fetch. showError and showTransactions are public
 * and set the card's state themselves; both use the view fields filled in onCreateView and skip
 * views that are still null.
 */
package app.transactions.load;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiFactory;
import app.common.ScreenUtils;
import app.model.account.Account;
import app.model.account.Transaction;
import app.session.EntityCache;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.main.MainActivity;

import java.util.List;

/**
 * Shows up to four recent transactions for one card and drives the card's transactionsState between
 * loading, loaded and error.
 */
public class CardTransactionsFragment extends Fragment {

    /**
     * Key for EntityCache lookups; set from the "card_number" argument in onCreateView and read by
     * both show methods and both listeners.
     */
    public String cardNumber;

    /**
     * View references found in onCreateView; they stay null before it runs, which is why both show
     * methods check them.
     */
    public RecyclerView recyclerView;
    public TextView emptyStateText;
    public TextView moreButton;
    public ConstraintLayout errorGroup;
    public ProgressBar progressBar;

    public void showError(){

        // The state is written to the cached card even when the views are missing, so a later
        // onCreateView takes the ERROR branch.
        Account card = EntityCache.lookup(cardNumber);
        if(card != null){
            card.transactionsState = Account.LoadState.ERROR;
            if(errorGroup != null && progressBar != null){
                progressBar.setVisibility(View.INVISIBLE);
                errorGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showTransactions(){

        Account card = EntityCache.lookup(cardNumber);
        if(card != null){
            card.transactionsState = Account.LoadState.LOADED;

            List<Transaction> transactions = card.transactions;
            Context context = getContext();

            // All four must be present; if any is missing the state is still LOADED but nothing on
            // screen changes.
            if(transactions != null && context != null && recyclerView != null && progressBar != null){
                if(!transactions.isEmpty()){

                    // Vertical scrolling is turned off so this short list never scrolls by itself.
                    recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    recyclerView.addItemDecoration(new DividerItemDecoration(context, RecyclerView.VERTICAL));

                    // At most four rows are shown: with 7 transactions countToShow is 4, and with
                    // 3 it is 3.
                    int countToShow;
                    if(transactions.size() > 4){
                        countToShow = 4;
                    }else{
                        countToShow = transactions.size();
                    }

                    // The adapter copies this sublist into its own list, and since it holds at
                    // most four items the adapter adds no footer row.
                    TransactionsAdapter adapter = new TransactionsAdapter(getActivity(),
                            transactions.subList(0,countToShow), cardNumber);
                    recyclerView.setAdapter(adapter);

                    recyclerView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    // The more button appears only when rows were cut off; for example, 7
                    // transactions with 4 shown.
                    if(transactions.size() > countToShow && moreButton != null){
                        moreButton.setVisibility(View.VISIBLE);
                    }
                }else{
                    // An empty list hides the progress bar and shows the empty-state text instead
                    // of the list.
                    progressBar.setVisibility(View.GONE);
                    if(emptyStateText != null){
                        emptyStateText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.view_card_transactions, container, false);
        FragmentActivity activity = getActivity();

        emptyStateText = view.findViewById(R.id.transaction_empty_state);

        errorGroup = view.findViewById(R.id.transaction_error_group);
        recyclerView = view.findViewById(R.id.transaction_recycler_view);
        moreButton = view.findViewById(R.id.transaction_more);
        progressBar = view.findViewById(R.id.transaction_progressbar);

        Bundle bundle = getArguments();
        if (bundle != null) {

            // cardNumber must be set here, before any listener or show method runs, because they
            // all read it.
            cardNumber = bundle.getString("card_number");
            Account card = EntityCache.lookup(cardNumber);
            if(card != null) {

                if(moreButton != null){
                    // The button color is picked through ApiFactory from the card's sortOrder.
                    moreButton.setTextColor(ScreenUtils.getColorCompat(getContext(), ApiFactory.getCardColorRes(card.sortOrder)));
                    moreButton.setOnClickListener(new ViewMoreTransactionsListener(this));
                }

                // Tapping the error group retries the load through CardTransactionsRetryListener.
                errorGroup.setOnClickListener(new CardTransactionsRetryListener(this, activity, card));

                // dispatch on the card's transactions load state
                switch (card.transactionsState) {
                    case ERROR:
                        showError();
                        break;
                    case NOTLOADED:
                        // Only a MainActivity host can fetch; under another host the state stays
                        // NOTLOADED. The state is set to LOADING before the call, and LOADING has
                        // no case here, so a second view creation does not start the fetch again.
                        if (activity instanceof MainActivity) {
                            card.transactionsState = Account.LoadState.LOADING;
                            ((MainActivity) activity).loadCardTransactions(cardNumber);
                        }
                        break;
                    case LOADED:
                        showTransactions();
                        break;
                }
            }
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
