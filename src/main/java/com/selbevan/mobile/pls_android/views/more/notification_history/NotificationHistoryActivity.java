package com.selbevan.mobile.pls_android.views.more.notification_history;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.response.NotificationMessage;
import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;
import notification.history.HistoryAdapter;
import notification.history.HistoryPresenter;
import notification.history.HistoryPresenterImpl;
import notification.history.HistoryView;
import notification.history.NotificationHistoryClickListener;

import com.selbevan.mobile.pls_android.R;

import java.util.ArrayList;

/**
 * Lists notifications passed in through the intent. A missing list shows the error view, an empty
 * list shows the "not found" label, and anything else fills the recycler view.
 */
public class NotificationHistoryActivity extends HeaderActivity implements HistoryView
{
    /// PRESENTER
    public HistoryPresenter presenter;

    /// NOTIFICATIONS ///

    /// List of notifications
    public ArrayList<NotificationMessage> notifications;

    /// VIEWS ///

    /// The recycler view list of notifications
    public RecyclerView recyclerView;

    /// The alternate container for the "No Notifications" message
    public TextView notFoundLabel;

    /// The alternate container for the message shown in case of error
    public ConstraintLayout errorContainer;

    /// ADAPTER ///

    /// The Recycler View Adapter
    public HistoryAdapter adapter;

    @Override
    public HeaderInfo getHeaderInfo()
    {
        return new HeaderInfo(getString(R.string.notification_history_title), null, true);
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.activity_notification_history;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Call super method
        super.onCreate(savedInstanceState);

        // Create the presenter
        this.presenter = new HistoryPresenterImpl(this);

        // Get the views
        this.recyclerView = findViewById(R.id.notification_history_recycler_view);
        // Unlike the other screens, these views are used without null checks. The layout must
        // provide all three.
        this.notFoundLabel = findViewById(R.id.notification_history_not_found_label);
        // The click listener receives this activity, so tapping the error view can act on this
        // screen.
        this.errorContainer = findViewById(R.id.notification_history_error_container);

        // Set click listener to the error container
        this.errorContainer.setOnClickListener(new NotificationHistoryClickListener(this));

        // Get the notifications
        this.notifications = getIntent().getParcelableArrayListExtra("notification_history_list");

        // If no list was received
        if(this.notifications == null)
            this.errorContainer.setVisibility(View.VISIBLE);

        // If the list is empty, display the message
        else if(this.notifications.size() == 0)
            this.notFoundLabel.setVisibility(View.VISIBLE);

        // If got the notifications, show them
        else this.showNotifications();
    }

    /**
     * Call only with a non-null, non-empty notifications list. Each call adds another divider
     * decoration to the same recycler view.
     */
    public final void showNotifications()
    {
        // Create the adapter
        this.adapter = new HistoryAdapter(this, this.notifications);

        // Set the linear layout and adapter
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Add decoration for separating items
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Assign the adapter
        this.recyclerView.setAdapter(this.adapter);

        // Show the view
        this.recyclerView.setVisibility(View.VISIBLE);
    }
}
