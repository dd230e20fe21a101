/*
 * Responds to a tap on a month row in the statement list. For an active row it builds a cache file
 * name from the card number, month and group order, then tries the local cache. When cached data
 * is found it opens that document. Otherwise it shows the loading indicator and enqueues a
 * statement request, and StatementCallback finishes the work.
 */
package app.statement.ui;

import android.view.View;
import android.widget.ExpandableListView;

import api.ApiFactory;
import app.request.CardExpiryRequest;
import app.model.DaySlots;
import app.model.Document;
import app.model.PaddedTime;

import com.selbevan.mobile.pls_android.views.card_management.statement.CardStatementActivity;

import retrofit2.Call;

/**
 * Listener to carry out download/caching logic on statement item selection.
 */
public final class StatementChildClickListener implements ExpandableListView.OnChildClickListener {
    public final CardStatementActivity activity;

    public StatementChildClickListener(CardStatementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        final CardStatementActivity activity = this.activity;
        DaySlots group = activity.statements.get(groupPosition);
        PaddedTime child = group.slots.get(childPosition);
        String groupOrder = String.valueOf(group.order);
        String statementMonth = child.paddedValue;
        // Rows with active false, such as months buildMonthList flags as dated before the
        // account's lastUpdated time, are ignored.
        if (child.active) {
            String cardNumber = activity.presenter.cardInfo.cardNumber;
            // The cache file name is built from card number, month and group order, e.g.
            // "1234_03_2024_Statement.pdf" for card "1234", month "03" and order 2024.
            String localPath = cardNumber + "_" + statementMonth + "_" + groupOrder + "_Statement.pdf";
            Document requestedStatementInfo = new Document(localPath, Document.DocumentType.STATEMENT);
            ApiFactory.loadCache(activity, requestedStatementInfo);
            // A null data after loadCache is treated as a cache miss, so the statement is fetched
            // from the API.
            if (null == requestedStatementInfo.data) {
                activity.showLoading();
                StatementPresenter presenter = activity.presenter;
                Call<String> statementRequest = presenter.statementApi.getStatements(new CardExpiryRequest(presenter.cardInfo.cardNumber, statementMonth, groupOrder));
                statementRequest.enqueue(new StatementCallback(presenter));
            } else {
                activity.openDocument(requestedStatementInfo);
            }
        }
        // Returning false leaves the click unconsumed, so the list still runs its own child click
        // handling.
        return false;
    }
}
