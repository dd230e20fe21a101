/*
 * Records the routing-number checkbox state on the shared AccountNumbersFragment and enables copy
 * and share when either box is checked, mirroring AccountCheckedListener.
 */
package app.cards.detail;

import android.widget.CompoundButton;

public final class RoutingCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final AccountNumbersFragment fragment;

    public RoutingCheckedListener(AccountNumbersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.fragment.routingChecked = isChecked;
        // Reading both flags here keeps the buttons in step with whichever checkbox listener ran
        // last.
        this.fragment.copyButton.setEnabled(this.fragment.accountChecked || this.fragment.routingChecked);
        this.fragment.shareButton.setEnabled(this.fragment.accountChecked || this.fragment.routingChecked);
    }
}
