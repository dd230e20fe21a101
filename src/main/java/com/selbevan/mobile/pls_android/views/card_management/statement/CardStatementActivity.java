/*
 * Lists a card's monthly statements in an expandable list, grouped by year, and opens a chosen
 * statement in PDFRendererStatementActivity. getHeaderInfo reads the card number from the intent
 * and is the only place the StatementPresenter is created. onCreate depends on that call having
 * already happened during super.onCreate. The presenter's card info supplies the accent color and
 * back image, and its buildMonthList fills each year group. The child click listener receives this
 * activity.
 */
package com.selbevan.mobile.pls_android.views.card_management.statement;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import api.ApiFactory;
import app.common.ScreenUtils;
import app.model.Document;
import app.model.DaySlots;
import app.statement.ui.StatementChildClickListener;
import app.statement.ui.StatementGroupClickListener;
import app.statement.ui.StatementListAdapter;
import app.statement.ui.StatementPresenter;
import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.pdf_renderer.PDFRendererStatementActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CardStatementActivity extends HeaderActivity {
   // Index of the group expanded on start.
   public static final int DEFAULT_INDEX = 0;

   public int accentColor = 0;

   public StatementPresenter presenter;
   public List<DaySlots> statements;
   public String cardNumber;

   /**
    * Logs the view event, then packs the Document, as a Serializable, and the card number into one
    * "params" bundle for the renderer activity.
    */
   public final void openDocument(final Document statementsItem) {
      logEvent("card_statement_viewed");
      final Intent intent = new Intent(this, PDFRendererStatementActivity.class);
      final Bundle bundle = new Bundle();
      bundle.putSerializable("document", statementsItem);
      bundle.putString("card_number", cardNumber);
      intent.putExtra("params", bundle);
      startActivity(intent);
   }

   @Override
   public HeaderInfo getHeaderInfo() {
      // Sets cardNumber and presenter as a side effect of building the header. Without a card
      // number, the title is empty and presenter stays null, so onCreate finishes the screen.
      final Intent intent = getIntent();
      if (intent != null) {
         cardNumber = intent.getStringExtra("card_number");
         if (cardNumber != null) {
            presenter = new StatementPresenter(this, cardNumber);
            return new HeaderInfo(
                  String.format(getString(R.string.card_detail_statement_title), cardNumber), null, true);
         }
      }
      return new HeaderInfo("", null, true);
   }

   @Override
   public void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Without a card number (no presenter) or a known card, the screen closes.
      if (presenter == null || presenter.cardInfo == null) {
         finish();
         return;
      }

      // The card's sortOrder picks both the accent color used by the list adapter and the header's
      // back image.
      accentColor = ScreenUtils.getColorCompat(this, ApiFactory.getCardColorRes(presenter.cardInfo.sortOrder));
      setBackImage(ApiFactory.getCardDrawableRes(presenter.cardInfo.sortOrder));

      final ConstraintLayout container = findViewById(R.id.statements_container);
      if (container != null) {
         container.setBackgroundColor(ScreenUtils.getColorCompat(this, R.color.white));
      }

      final LinearLayout listContainer = findViewById(R.id.statements_list_container);
      if (listContainer != null) {
         listContainer.setBackgroundColor(ScreenUtils.getColorCompat(this, R.color.white));
      }

      final ExpandableListView listView = findViewById(R.id.lvExp);
      if (listView != null) {
         // Raised above its siblings in the container so the list draws on top.
         listView.bringToFront();

         // one group per year, starting with last month's year
         final ArrayList<DaySlots> groups = new ArrayList<>();
         // Months are counted back from last month, and the groups always cover 24 months. If now
         // is March, lastMonth is 1, so the groups are this year months 0–1, last year 0–11, and
         // two years back 2–11. If now is January, the calendar rolls back to December, so
         // lastMonth is 11, and only two full years are listed.
         final Calendar calendar = Calendar.getInstance();
         calendar.add(Calendar.MONTH, -1);
         final int lastMonth = calendar.get(Calendar.MONTH);
         final int year = calendar.get(Calendar.YEAR);
         groups.add(new DaySlots(Integer.toString(year), year,
               presenter.buildMonthList(0, lastMonth, calendar, year), true));
         final int previousYear = year - 1;
         groups.add(new DaySlots(Integer.toString(previousYear), previousYear,
               presenter.buildMonthList(0, 11, calendar, previousYear), false));
         // The third group exists only to make up the months the first group lacks. When lastMonth
         // is 11, the first two groups already make 24 months.
         if (lastMonth != 11) {
            final int olderYear = previousYear - 1;
            groups.add(new DaySlots(Integer.toString(olderYear), olderYear,
                  presenter.buildMonthList(lastMonth + 1, 11, calendar, olderYear), false));
         }
         statements = groups;

         final StatementListAdapter adapter = new StatementListAdapter(this, statements, accentColor);
         listView.setAdapter(adapter);

         // expand the first group
         if (adapter.getGroupCount() > 0) {
            // Group 0 is the most recent year, so that year opens expanded.
            listView.expandGroup(DEFAULT_INDEX);
         }

         // The group listener is a shared single instance. The child listener is built per
         // activity so it can reach this screen.
         listView.setOnGroupClickListener(StatementGroupClickListener.INSTANCE);
         listView.setOnChildClickListener(new StatementChildClickListener(this));
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   @Override
   public int getLayoutResId() {
      return R.layout.activity_statements;
   }
}
