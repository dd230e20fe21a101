/*
 * Click handler that asks its CardItemFragment to reload through refreshLoading, the same call
 * RetryClickListener makes after a failed load.
 */
package app.cards.detail;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {

    public final CardItemFragment fragment;

    public RefreshClickListener(CardItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.refreshLoading();
    }
}
