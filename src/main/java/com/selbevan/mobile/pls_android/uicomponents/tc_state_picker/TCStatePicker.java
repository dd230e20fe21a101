package com.selbevan.mobile.pls_android.uicomponents.tc_state_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Spinner;

import ui.statepicker.StatePickerCallback;

/**
 * The state picker of the contact-us form: a spinner whose adapter is set once the states are
 * loaded, reporting each chosen position to its listener.
 */
public class TCStatePicker extends FrameLayout implements AdapterView.OnItemSelectedListener {
    public Context context;
    public Spinner spinner;
    public StatePickerCallback listener;

    public TCStatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The spinner is built in code, so the layout needs no child views and the adapter can be
        // set later.
        spinner = new Spinner(context, Spinner.MODE_DROPDOWN);
        spinner.setOnItemSelectedListener(this);
        addView(spinner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onStateSelected(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Reported as position 0, so losing the selection looks the same as choosing the first
        // state.
        if (listener != null) {
            listener.onStateSelected(0);
        }
    }
}
