/*
 * Fills a notification detail screen from a string-to-string map passed in the intent extra
 * "notification_data". When an intent is present, a viewed event is logged first. The screen title
 * then goes into the header's title view, and the notification title, message and link go into
 * their own text views. Each entry is optional, so a missing key or view leaves that part as the
 * layout had it.
 */
package com.selbevan.mobile.pls_android.views.more.notification_info;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.ui.base.HeaderActivity;
import app.ui.base.HeaderInfo;

import com.selbevan.mobile.pls_android.R;

import java.util.HashMap;

/**
 * Notification Info Activity
 * Shows a header and fills
 * the layout with the values passed in a
 * serializable
 */
public class NotificationInfoActivity extends HeaderActivity
{
    @Override
    public HeaderInfo getHeaderInfo()
    {
        // No header title is set here, so the only title comes from the map's "screen_title" entry
        // in onCreate.
        return new HeaderInfo(null, null, true);
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.activity_notification_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Call super method
        super.onCreate(savedInstanceState);

        // Get the received intent
        final Intent notificationIntent = getIntent();
        if(notificationIntent != null)
        {
            // Log notification opened event
            logEvent("notification_info_viewed");

            // Try to retrieve notification extra parameters
            @SuppressWarnings("unchecked")
            final HashMap<String, String> notification_data = (HashMap<String, String>) notificationIntent.getSerializableExtra("notification_data");
            // The extra is cast to a String map without a type check; if it is absent, only the
            // event is logged and every view keeps its layout text.
            if (notification_data != null)
            {
                // Get the notification parameters
                final String p_screen_title = notification_data.get("screen_title");
                final String p_notification_title = notification_data.get("title");
                final String p_message = notification_data.get("message");
                final String p_link = notification_data.get("link");

                // Set the parameters for each corresponding item
                if(p_screen_title != null)
                    if(this.titleView != null)
                        this.titleView.setText(p_screen_title);

                // One variable is reused for each lookup, and each assignment inside a condition
                // both fetches the view and checks it for null.
                TextView tv;
                if(p_notification_title != null)
                        if((tv = findViewById(R.id.notification_info_title)) != null)
                            tv.setText(p_notification_title);

                if(p_message != null)
                    if((tv = findViewById(R.id.notification_info_message)) != null)
                        tv.setText(p_message);

                // The link is passed as the first argument to the notification_info_link format
                // string, so that resource must have a placeholder for it.
                if(p_link != null)
                    if((tv = findViewById(R.id.notification_info_link)) != null)
                        tv.setText(
                                String.format(
                                        getString(R.string.notification_info_link),
                                        p_link
                                ));
            }
        }
    }
}
