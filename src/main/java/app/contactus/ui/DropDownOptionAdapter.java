/*
 * Shows an array of Selection options as single-choice rows. Each row's look follows its option's
 * selected flag: selected rows get white text on the selected color, and others get the default
 * text color and no background. The adapter remembers the last selected row in selectedHolder.
 * When another row is tapped, it clears that row first, marks the new one, and posts the new row's
 * select runnable 100 ms later.
 */
package app.contactus.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Selection;

import com.selbevan.mobile.pls_android.R;

public class DropDownOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Selection[] options;
    public ContactUsResponseHandler responseHandler;
    /**
     * Holder of the row last marked selected; it is set on bind when the option is selected and on
     * every tap.
     */
    public DropdownViewHolder selectedHolder;

    public DropDownOptionAdapter(Selection[] options, ContactUsResponseHandler responseHandler) {
        this.options = options;
        this.responseHandler = responseHandler;
    }

    @Override
    public int getItemCount() {
        return options.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        Context context = parent.getContext();
        if (context != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View convertView = inflater.inflate(R.layout.view_holder_contact_us_response, parent, false);
            viewHolder = new DropdownViewHolder(convertView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions at or past options.length are left unbound.
        if (options.length > position) {
            final DropdownViewHolder dropdown = (DropdownViewHolder) holder;
            Selection response = options[position];
            dropdown.response = response;
            dropdown.callbacks = responseHandler;
            if (response != null) {
                TextView titleView = dropdown.titleView;
                if (titleView != null) {
                    titleView.setText(response.option.label);
                    if (dropdown.response.selected) {
                        dropdown.titleView.setTextColor(dropdown.whiteColor);
                        dropdown.container.setBackgroundColor(dropdown.selectedColor);
                    } else {
                        dropdown.container.setBackground(null);
                        dropdown.titleView.setTextColor(dropdown.defaultColor);
                    }
                }
            }
            if (dropdown.response.selected) {
                selectedHolder = dropdown;
            }
            dropdown.itemView.setClickable(true);
            dropdown.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null response counts as unselected, so tapping such a row takes the select
                    // branch.
                    if (dropdown.response != null ? dropdown.response.selected : false) {
                        dropdown.clearSelection();
                    } else {
                        if (selectedHolder != null) {
                            // Holders are reused, so the remembered holder is cleared only if the
                            // option it now shows is still flagged selected.
                            if (selectedHolder.response != null ? selectedHolder.response.selected : false) {
                                selectedHolder.clearSelection();
                            }
                        }
                        if (dropdown.container != null) {
                            dropdown.container.setBackgroundColor(dropdown.selectedColor);
                        }
                        dropdown.response.selected = true;
                        if (dropdown.titleView != null) {
                            dropdown.titleView.setTextColor(dropdown.whiteColor);
                        }
                        // The select runnable runs 100 ms later through the holder's handler,
                        // after the highlight is painted.
                        dropdown.handler.postDelayed(dropdown.selectRunnable, 100);
                    }
                    // Set in both branches, so a row whose selection was just cleared by a tap
                    // stays remembered.
                    selectedHolder = dropdown;
                }
            });
        }
    }
}
