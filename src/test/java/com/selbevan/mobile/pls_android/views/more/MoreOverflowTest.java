/*
 * Robolectric test of the More overflow screen opened from the drawer, checking where each of its
 * three rows leads. confirm presses the positive button of the latest dialog, because the store
 * and website rows ask before they leave the app. Robolectric's checkActivities switch is turned
 * on so that the website row's path with no matching activity can be seen, and it is then turned
 * off again.
 */
package com.selbevan.mobile.pls_android.views.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.legal.LegalActivity;
import com.selbevan.mobile.pls_android.views.main.MainActivity;
import com.selbevan.mobile.pls_android.views.more.more_overflow.MoreOverflowActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreOverflowTest {

    @Before
    public void startBackend() throws Exception {
        AppHarness.startBackend();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, so the started intent or the toast exists when
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theRowsOpenLegalTheStorePageAndTheWebsite() throws Exception {
        MainActivity main = AppHarness.signIn("jdoe", "Spring#2026");
        main.navigationView.getMenu().performIdentifierAction(R.id.menu_main_more, 0);
        MoreOverflowActivity more = (MoreOverflowActivity) AppHarness.start(shadowOf(main).getNextStartedActivity());
        RecyclerView rows = more.findViewById(R.id.more_overflow_recycler_view);
        assertEquals(3, rows.getAdapter().getItemCount());

        // Position 0 opens the legal screen directly and needs no confirmation.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(LegalActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        confirm();
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the app's own package name.
        assertEquals("market://details?id=" + more.getPackageName(), store.getDataString());

        // No browser on this device: the screen says so and stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, an intent that nothing resolves fails to start, and the screen
        // reports it with a toast and stays open.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        confirm();
        assertEquals(more.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
        assertFalse(more.isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // With the check off, the same row starts its view intent normally.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        confirm();
        assertEquals("http://homepage.example/", shadowOf(more).getNextStartedActivity().getDataString());
    }
}
