package com.selbevan.mobile.pls_android.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selbevan.mobile.pls_android.R;

/**
 * The P-L-S loading indicator: a layout holding the three letter images indicator_p, indicator_l and
 * indicator_s, which the hosting screen animates.
 */
public class ActivityIndicator extends ConstraintLayout {

    public ActivityIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated letter images become direct children of this
        // layout instead of a nested view.
        LayoutInflater.from(context).inflate(R.layout.view_activity_indicator, this, true);
    }
}
