package app.contactus.ui;

import android.animation.ValueAnimator;

import com.selbevan.mobile.pls_android.views.contact_us.ContactUsFormsFragment;

/**
 * Updater function for the bottom padding animator of the {@link ContactUsFormsFragment}'s
 * content layout.
 */
public final class ContactFormsAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ContactUsFormsFragment fragment;

    public ContactFormsAnimatorListener(ContactUsFormsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values; the padding is applied to the bottom only and
        // is reset to 0 on the other sides.
        this.fragment.contentLayout.setPadding(0, 0, 0, (Integer) animation.getAnimatedValue());
    }
}
