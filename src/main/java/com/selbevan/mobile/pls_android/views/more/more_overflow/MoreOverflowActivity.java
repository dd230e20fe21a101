/*
 * Shows a vertical list of menu entries from MoreOverflowAdapter, with a divider line between
 * items, under a header titled with the overflow string. The list is looked up only after
 * super.onCreate has run, and it is configured only if the layout contains it.
 */
package com.selbevan.mobile.pls_android.views.more.more_overflow;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;
import app.more.overflow.MoreOverflowAdapter;

import com.selbevan.mobile.pls_android.R;

public class MoreOverflowActivity extends HeaderActivity
{
    // Set header info
    @Override
    public HeaderInfo getHeaderInfo() {
        // The header gets a null second argument and true as its third, the same values the other
        // header screens here pass.
        return new HeaderInfo(getString(R.string.main_menu_overflow), null, true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_more_overflow;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Instantiate the recycler view
        RecyclerView menuRecyclerView = findViewById(R.id.more_overflow_recycler_view);
        // If the layout has no view with this id, no adapter is created and the screen shows no
        // list instead of failing on a null reference.
        if(menuRecyclerView != null) {
            // Create the menu adapter
            MoreOverflowAdapter menuAdapter = new MoreOverflowAdapter(this);

            // Add separator between list items
            menuRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

            // Add layout manager and assign
            // adapter to the menu recycler view
            menuRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // The layout manager and divider are set up before the adapter is attached.
            menuRecyclerView.setAdapter(menuAdapter);
        }
    }
}
