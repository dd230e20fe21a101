package app.statement.ui;

import api.ApiFactory;
import app.api.XCardApi;
import app.model.PaddedTime;
import app.model.account.Account;
import app.session.EntityCache;

import com.selbevan.mobile.pls_android.views.card_management.statement.CardStatementActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class StatementPresenter {

    public XCardApi statementApi;
    // The interface Activity that will be used as a Context for accessing resources & etc...
    public CardStatementActivity activity;
    // The cardInfo being used, looked up by id from the EntityCache
    public Account cardInfo;

    public StatementPresenter(CardStatementActivity activity, String accountId) {
        this.activity = activity;
        this.cardInfo = EntityCache.lookup(accountId);
        this.statementApi = ApiFactory.getGatewayService();
    }

    /**
     * Builds month entries from leftOver down to start inclusive, newest first, and returns an
     * empty list when leftOver < start. Calendar.MONTH is zero-based, so each entry gets number
     * leftOver + 1: start 0 and leftOver 2 give March (3), February (2), January (1). The passed
     * cal is mutated; its day is set to the 1st, so a month shorter than its day does not roll over.
     */
    public final ArrayList<PaddedTime> buildMonthList(int start, int leftOver, Calendar cal, int yr) {
        SimpleDateFormat formatter = new SimpleDateFormat("MMMM");
        ArrayList<PaddedTime> paddedTimeList = new ArrayList<PaddedTime>();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        while (leftOver >= start) {
            cal.set(Calendar.MONTH, leftOver);
            PaddedTime timeObject = new PaddedTime(formatter.format(cal.getTime()), leftOver + 1);
            Calendar statementCal = Calendar.getInstance();
            statementCal.set(Calendar.MONTH, leftOver);
            statementCal.set(Calendar.DAY_OF_MONTH, 2);
            statementCal.set(Calendar.YEAR, yr);
            // The second day of the month in year yr is compared with the card's lastUpdated.
            // Months whose date falls before it are marked inactive.
            if (statementCal.getTime().before(cardInfo.lastUpdated)) {
                timeObject.active = false;
            }

            paddedTimeList.add(timeObject);
            leftOver--;
        }
        return paddedTimeList;
    }

}
