package com.selbevan.mobile.pls_android.uicomponents.tc_popup_message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.selbevan.mobile.pls_android.R;

/**
 * The popup banner telling the user that there is no network connection; the hosting screen fades it
 * in and out.
 */
public class TCPopupMessage extends FrameLayout {

    public TCPopupMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML constructor exists, so the banner is declared in layouts; attachToRoot puts
        // its content under this view.
        LayoutInflater.from(context).inflate(R.layout.view_tc_popup_message, this, true);
    }
}
