/*
 * Feeds a RecyclerView with a card's transactions plus at most one footer row, which is a loading,
 * load-more or end-of-list marker. The markers are three Transaction instances held by the
 * adapter, and getItemViewType tells them apart by checking each item with equals against them.
 * The constructor and updateItems build the list and pick the footer from the cached card's
 * hasMorePages, and LoadMoreClickListener swaps footers during a fetch. onCreateViewHolder wires
 * footer taps to shared listeners, and onBindViewHolder fills only transaction rows.
 */
package app.transactions.load;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ScreenUtils;
import app.model.account.Account;
import app.model.account.Transaction;
import app.session.EntityCache;

import com.google.android.material.button.MaterialButton;
import com.selbevan.mobile.pls_android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TransactionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    /**
     * The adapter's own copy of the rows; the click listeners edit it directly, so it must stay
     * mutable.
     */
    public List<Transaction> items;

    public LayoutInflater inflater;

    /**
     * Marker rows that carry only a footer state; they are never bound and are recognized in
     * getItemViewType.
     */
    public final Transaction endOfListItem = new Transaction(Transaction.ListFooterState.END_OF_LIST);
    public final Transaction loadingItem = new Transaction(Transaction.ListFooterState.LOADING);
    public final Transaction loadMoreItem = new Transaction(Transaction.ListFooterState.LOAD_BUTTON);

    public String cardNumber;

    /**
     * One listener of each kind is shared by every footer view this adapter creates.
     */
    public final View.OnClickListener statementClickListener = new StatementClickListener(this);

    public final View.OnClickListener loadMoreClickListener = new LoadMoreClickListener(this);

    public TransactionsAdapter(Activity activity, List<Transaction> items, String number){
        this.activity = activity;
        this.cardNumber = number;
        inflater = LayoutInflater.from(activity);
        // Copying into a new ArrayList keeps the footer and later edits out of the caller's list.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        // A footer is added only when there are more than four rows: the card screen passes at
        // most four and gets none, while seven rows get one.
        if(items.size() > 4){
            Account card = EntityCache.lookup(number);
            boolean hasMorePages = false;
            // A card that is not in the cache counts as having no more pages, which gives the
            // end-of-list footer.
            if(card != null){
                hasMorePages = card.hasMorePages;
            }
            // A card with more pages gets a load-more button; otherwise the end-of-list footer
            // offers the statement.
            if(hasMorePages){
                this.items.add(loadMoreItem);
            }else{
                this.items.add(endOfListItem);
            }
        }
    }

    /**
     * Holds the five text views of one transaction row; any of them is null if the layout lacks
     * its id.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText;
        public TextView descriptionText;
        public TextView statusText;
        public TextView amountText;
        public TextView separatorView;

        public TransactionViewHolder(View itemView){
            super(itemView);
            amountText = itemView.findViewById(R.id.transaction_amount);
            dateText = itemView.findViewById(R.id.transaction_date);
            descriptionText = itemView.findViewById(R.id.transaction_description);
            statusText = itemView.findViewById(R.id.transaction_status);
            separatorView = itemView.findViewById(R.id.transaction_separator);

        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder{

        public LoadingViewHolder(View itemView){
            super(itemView);

        }
    }

    public class EndOfListViewHolder extends RecyclerView.ViewHolder{

        public EndOfListViewHolder(View itemView){
            super(itemView);
        }
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder{

        public LoadMoreViewHolder(View itemView){
            super(itemView);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // view types: 0 loading, 1 transaction, 2 end of list, 4 load more
    @Override
    public int getItemViewType(int position) {

        // Any item not equal to one of the three markers, which includes every real transaction,
        // is view type 1.
        Transaction item = items.get(position);
        if(item.equals(loadingItem)){
            return 0;
        }else if(item.equals(endOfListItem)){
            return 2;
        }else if(item.equals(loadMoreItem)){
            return 4;
        }else{
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Footer holders need no binding; their clicks were set when they were created.
        if(holder instanceof TransactionViewHolder){

            Transaction transaction = items.get(position);
            if(transaction != null){
                String payee = transaction.payee;
                String status = transaction.status;
                String category = transaction.category;
                // Starts empty so the comparisons below still work with neither payee nor
                // category; for example, payee "Add funds" becomes "ADD FUNDS".
                String description = "";
                // The payee is preferred; when it is missing or empty the category stands in as the
                // description.
                if(payee != null && !payee.isEmpty()){
                    description = payee.toUpperCase();
                }else if(category != null && !category.isEmpty()){
                    description = category.toUpperCase();
                }

                // These two entries show no status and no separator.
                if(description.equals("ADD FUNDS") || description.equals("SVC CHG-MONTHLY")){

                    ((TransactionViewHolder) holder).statusText.setText(null);
                    ((TransactionViewHolder) holder).separatorView.setVisibility(View.GONE);
                }else{

                    ((TransactionViewHolder) holder).statusText.setText(status);
                    ((TransactionViewHolder) holder).separatorView.setVisibility(View.VISIBLE);
                }

                // Amounts get a leading minus unless the description is one of three entries; an
                // amount of 12.50 under "ADD FUNDS" shows "$12.50", and under any other
                // description it shows "-$12.50".
                String prefix = "-$";
                if(description.equals("VISA RETURN") || description.equals("ADD FUNDS")
                        || description.equals("SVC CHG NO PIN TRN")){
                    prefix = "$";
                }
                // A null amount leaves the text empty rather than showing the prefix alone.
                String amount = "";
                if(transaction.amount != null){
                    amount = prefix + transaction.amount;
                }
                ((TransactionViewHolder) holder).amountText.setText(amount);

                int colorRes;
                // The color is picked from the category's raw text, not the description, so the
                // same entry can get a different sign and color when a payee is present.
                if(category != null && (category.equals("SVC CHG-MONTHLY") || category.equals("SVC CHG-INACTIVITY")
                        || category.equals("WITHHELD SVC CHG") || category.equals("SVC CHG NO PIN TRN")
                        || category.equals("SVC CHG PIN TRAN") || category.equals("REMOVE FUNDS"))){
                    colorRes = R.color.red;
                }else if(category != null && category.equals("ADD FUNDS")){
                    colorRes = R.color.light_green;
                }else{
                    // Every other category, including a null one, stays black.
                    colorRes = R.color.black;
                }
                ((TransactionViewHolder) holder).amountText
                        .setTextColor(ScreenUtils.getColorCompat(activity, colorRes));

                ((TransactionViewHolder) holder).descriptionText.setText(description);
                try{
                    String date = "";
                    if(transaction.dateTime != null){
                        // The input is read as year-month-day, a literal T, then hours, minutes
                        // and seconds, and shown as the full English month name, day and year;
                        // text whose start does not fit that pattern throws ParseException.
                        Date transactionDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                                .parse(transaction.dateTime);
                        date = new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH)
                                .format(transactionDate);
                    }
                    ((TransactionViewHolder) holder).dateText
                            .setText(date);
                }catch(ParseException e){
                    // A date that can't be read shows none, rather than a recycled row's date.
                    e.printStackTrace();
                    ((TransactionViewHolder) holder).dateText.setText("");
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // These type numbers must match the ones returned by getItemViewType.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.view_transaction_item, parent, false);
            holder = new TransactionViewHolder(view);
        } else if (viewType == 0) {
            View view = inflater.inflate(R.layout.view_transaction_loading, parent, false);
            holder = new LoadingViewHolder(view);
        } else if (viewType == 4) {
            View view = inflater.inflate(R.layout.view_transaction_load_more, parent, false);
            // Both the whole footer and its inner button take the tap, so the footer still
            // responds if the layout has no button.
            view.setOnClickListener(loadMoreClickListener);
            MaterialButton loadMoreButton = view.findViewById(R.id.view_transaction_load_more_button);
            if(loadMoreButton != null){
                loadMoreButton.setOnClickListener(loadMoreClickListener);
            }
            holder = new LoadMoreViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.view_transaction_end_list, parent, false);
            view.setOnClickListener(statementClickListener);
            MaterialButton statementButton = view.findViewById(R.id.view_transaction_statement_button);
            if (statementButton != null) {
                statementButton.setOnClickListener(statementClickListener);
            }
            holder = new EndOfListViewHolder(view);
        }

        return holder;
    }

    /**
     * Unlike the constructor, the footer here does not depend on the row count: an unfiltered list
     * of any size, even an empty one, gets one footer.
     */
    public void updateItems(List<Transaction> transactions, boolean filtered){

        items.clear();
        items.addAll(transactions);
        // A footer is added only when the list is not filtered (load more, or the end once the
        // card's last page has come), and nothing is added to a filtered list.
        if(!filtered){
            Account card = EntityCache.lookup(cardNumber);
            // A card that is not in the cache falls back to the end-of-list footer.
            items.add(card != null && card.hasMorePages ? loadMoreItem : endOfListItem);
        }
        // Every row is redrawn, because both the rows and the footer may have changed.
        notifyDataSetChanged();
    }
}
