/*
 * Shows a card's information as a list. onCreate finds the list view in the layout named by
 * getLayoutResId and gives it a CardStatusAdapter built with this activity. If the layout has no
 * such list, the adapter is never created and stays null.
 */
package com.selbevan.mobile.pls_android.views.card_management.information;

import android.os.Bundle;
import android.widget.ListView;

import app.cardmanagement.status.CardStatusAdapter;
import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;

import com.selbevan.mobile.pls_android.R;

/** Lists the card's information. */
public class CardInformationActivity extends HeaderActivity {
   public CardStatusAdapter adapter;
   public ListView listView;

   @Override
   public HeaderInfo getHeaderInfo() {
      return new HeaderInfo(getString(R.string.card_mng_info_title), null, true);
   }

   @Override
   public void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      listView = findViewById(R.id.card_information_list);
      if (listView != null) {
         adapter = new CardStatusAdapter(this);
         listView.setAdapter(adapter);
      }
   }

   @Override
   public int getLayoutResId() {
      return R.layout.activity_card_information;
   }
}
