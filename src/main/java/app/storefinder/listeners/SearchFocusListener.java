/*
 * Clears the search field when it gains focus while showing the activity's myLocationLabel, so the
 * user types a new search instead of editing that label.
 */
package app.storefinder.listeners;

import android.view.View;

import com.selbevan.mobile.pls_android.views.store_finder.StoreFinderActivity;

public final class SearchFocusListener implements View.OnFocusChangeListener {

    public final StoreFinderActivity activity;

    public SearchFocusListener(StoreFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && this.activity.searchField.getText() != null) {
            // Any other text is kept, and losing focus changes nothing.
            if (this.activity.searchField.getText().equals(this.activity.myLocationLabel)) {
                this.activity.searchField.setText("");
            }
        }
    }

}
