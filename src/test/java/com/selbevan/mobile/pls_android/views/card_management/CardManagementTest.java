/*
 * Tests card management reached from a card's detail on the home screen: changing the PIN, the
 * status legend, and the direct deposit form with its PDF. detail signs in, waits until the card
 * is cached and loaded, taps it in the list and waits for its detail. Tests then check both the
 * screens and the BackendServer's data, whose cardPins entry the seed rule restores after each
 * test. The platform's PdfDocument relies on native code that Robolectric lacks, so
 * ShadowPdfDocument replaces three native methods. It records each page's size and writes a
 * minimal PDF text of those sizes, whose bytes the tests read back from the review screen's
 * document.
 */
package com.selbevan.mobile.pls_android.views.card_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.pdf.PdfDocument;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.card_management.change_pin.CardManagementChangePinActivity;
import com.selbevan.mobile.pls_android.views.card_management.direct_deposit.DirectDepositFormActivity;
import com.selbevan.mobile.pls_android.views.card_management.information.CardInformationActivity;
import com.selbevan.mobile.pls_android.views.pdf_renderer.PDFRendererDirectDepositActivity;
import com.selbevan.mobile.pls_android.uicomponents.form_text_field.FormTextField;
import com.selbevan.mobile.pls_android.views.main.MainActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.pdf.renderer.DirectDepositMenuListener;
import app.model.account.Account;
import app.session.EntityCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** From a card's detail on the home screen: change PIN, the card information legend, the direct deposit form. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CardManagementTest.ShadowPdfDocument.class)
public class CardManagementTest {

    /** The device's PDF writer behind PdfDocument (native, absent here): a PDF of the pages' sizes. */
    @Implements(PdfDocument.class)
    public static class ShadowPdfDocument {
        /**
         * Static because nativeStartPage is static. It is cleared when a document is created, so
         * it holds only the current document's pages.
         */
        static final List<int[]> pages = new ArrayList<>();

        @Implementation
        protected long nativeCreateDocument() {
            pages.clear();
            // Returns 1 as the document handle; the shadow's other methods ignore the handle they
            // receive.
            return 1;
        }

        @Implementation
        protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) {
            // Only the width and height are kept; the content margins are not used.
            pages.add(new int[] {width, height});
            return 1;
        }

        @Implementation
        protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
            StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
            for (int[] page : pages) {
                pdf.append("<< /Type /Page /MediaBox [0 0 ").append(page[0]).append(' ').append(page[1]).append("] >>\n");
            }
            // ISO-8859-1 maps each character to one byte, so tests decode the bytes the same way
            // and search the text.
            out.write(pdf.append("%%EOF\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    static final String GROCERIES = "5300123456789011", TRAVEL = "5300123456789029";
    /**
     * keeping copies cardPins before each test and puts the copy back after it, so a PIN changed
     * here does not carry into another test.
     */
    @Rule
    public final TestRule seed = AppHarness.keeping("cardPins");

    /** Signs in and taps the card in the home screen's list. */
    static MainActivity detail(String username, String password, String number) throws Exception {
        MainActivity main = AppHarness.signIn(username, password);
        // Waits until the account is cached and fully loaded before tapping its entry in the list,
        // whose fragments are tagged with the card number.
        assertTrue(AppHarness.waitUntil(() -> EntityCache.lookup(number) != null && EntityCache.lookup(number).loadState == Account.LoadState.LOADED));
        main.cardListFragment.getChildFragmentManager().findFragmentByTag(number).getView().performClick();
        // Also waits for the account-numbers fragment's view, which holds the direct deposit
        // button.
        assertTrue(AppHarness.waitUntil(() -> main.cardDetailFragment != null && number.equals(main.cardDetailFragment.cardNumber)
                && main.cardDetailFragment.accountNumbersFragment.getView() != null));
        return main;
    }

    static com.google.gson.JsonObject serverCard(String number) {
        for (JsonElement card : AppHarness.server.data.getAsJsonArray("cards")) {
            // Scans the server's cards in order; returns null if none matches.
            if (card.getAsJsonObject().get("card_number").getAsString().equals(number)) return card.getAsJsonObject();
        }
        return null;
    }

    static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The values are, in order, the current PIN, the new PIN, its confirmation, the date of birth
     * and the SSN.
     */
    private static void submit(CardManagementChangePinActivity pin, String... values) {
        pin.currentPinField.setText(values[0]);
        pin.newPinField.setText(values[1]);
        pin.confirmPinField.setText(values[2]);
        pin.dobField.setText(values[3]);
        pin.ssnField.setText(values[4]);
        pin.findViewById(R.id.change_pin_submit).performClick();
    }

    private static String error(FormTextField field) {
        // String.valueOf makes a field without an error read "null", so comparisons never throw.
        return String.valueOf(field.editTextLayout.getError());
    }

    @Test
    public void thePinChangesOnceTheFormAndTheCardholderCheckOut() throws Exception {
        MainActivity main = detail("jdoe", "Spring#2026", GROCERIES);
        main.cardDetailFragment.changePinCard.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        CardManagementChangePinActivity pin = (CardManagementChangePinActivity) AppHarness.start(started);

        submit(pin, "2468", "2468", "2468", "04/12/1985", "4417");
        // A new PIN equal to the current one is refused on the form.
        assertEquals(pin.getString(R.string.card_management_change_pin_same_pin_error), error(pin.newPinField));
        submit(pin, "2468", "1122", "1123", "04/12/1985", "4417");
        assertEquals(pin.getString(R.string.card_management_change_pin_confirm_wrong_error), error(pin.confirmPinField));
        // No changepin request was recorded, so neither refusal reached the server.
        assertTrue(AppHarness.server.requests.stream().noneMatch(r -> r.endsWith("changepin")));

        // The server checks the current PIN and the cardholder: a wrong PIN changes nothing.
        submit(pin, "2469", "1122", "1122", "04/12/1985", "4417");
        // A wrong current PIN reaches the server. The wait ends once loading has stopped and a
        // dialog shows the refusal.
        assertTrue(AppHarness.waitUntil(() -> !pin.loading && AppHarness.latestDialogMessage() != null));
        assertEquals("The current PIN, date of birth or SSN doesn't match this card.", AppHarness.latestDialogMessage());
        // The server's stored PIN for the card is unchanged.
        assertEquals("2468", AppHarness.server.data.getAsJsonObject("cardPins").getAsJsonObject(GROCERIES).get("pin").getAsString());

        submit(pin, "2468", "1122", "1122", "04/12/1985", "4417");
        assertTrue(AppHarness.waitUntil(pin::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
        // With the right current PIN the screen finishes with RESULT_OK and the server stores the
        // new PIN.
        assertEquals("1122", AppHarness.server.data.getAsJsonObject("cardPins").getAsJsonObject(GROCERIES).get("pin").getAsString());
        AppHarness.returnResult(pin, main, started);
        // Handing the result back to the home screen brings up the app rating dialog.
        assertEquals(main.getString(R.string.app_rating_dialog_message), AppHarness.latestDialogMessage());

        // A frozen card can't change its PIN.
        main.cardListFragment.getChildFragmentManager().findFragmentByTag(TRAVEL).getView().performClick();
        // Moves to the frozen card's detail.
        assertTrue(AppHarness.waitUntil(() -> main.cardDetailFragment != null && TRAVEL.equals(main.cardDetailFragment.cardNumber)));
        main.cardDetailFragment.changePinCard.performClick();
        // For this card the tap shows a restriction dialog and starts no activity.
        assertEquals(main.getString(R.string.card_detail_change_pin_restriction_message), AppHarness.latestDialogMessage());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theStatusOpensTheLegendOfTheFourStatuses() throws Exception {
        MainActivity main = detail("jdoe", "Spring#2026", TRAVEL);
        main.cardDetailFragment.cardItemFragment.statusGroup.performClick();
        CardInformationActivity info = (CardInformationActivity) AppHarness.start(shadowOf(main).getNextStartedActivity());
        // Four rows in the order Active, Frozen, Restricted, Closed; each row's title and
        // description resource are checked.
        assertEquals(4, info.listView.getAdapter().getCount());
        int[] descriptions = {R.string.card_mng_status_active_desc, R.string.card_mng_status_frozen_desc,
                R.string.card_mng_status_restricted_desc, R.string.card_mng_status_closed_desc};
        for (int i = 0; i < 4; i++) {
            // A null convertView makes the adapter build each row afresh.
            android.view.View row = info.listView.getAdapter().getView(i, null, info.listView);
            assertEquals("Active Frozen Restricted Closed".split(" ")[i], text(row, R.id.card_information_title));
            assertEquals(info.getString(descriptions[i]), text(row, R.id.card_information_desc));
        }
    }

    @Test
    public void theDirectDepositFormShowsTheAccountNumberInItsPdfToPrintAndDownload() throws Exception {
        MainActivity main = detail("jdoe", "Spring#2026", GROCERIES);
        main.cardDetailFragment.accountNumbersFragment.directDepositButton.performClick();
        DirectDepositFormActivity form = (DirectDepositFormActivity) AppHarness.start(shadowOf(main).getNextStartedActivity());
        assertEquals("Jane Doe", form.nameField.getText());
        form.addressField.setText("120 W Madison St");
        form.cityField.setText("Chicago");
        form.stateField.setText("IL");
        form.zipField.setText("6060");
        form.findViewById(R.id.direct_deposit_form_submit).performClick();
        // A four-digit ZIP is refused with a minimum-length error.
        assertEquals("Must be at least 5 characters long", error(form.zipField));
        form.zipField.setText("60602");
        form.findViewById(R.id.direct_deposit_form_submit).performClick();
        // peek leaves the intent in place, so getNextStartedActivity can still take it on the next
        // line.
        assertTrue(AppHarness.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null));
        PDFRendererDirectDepositActivity review = (PDFRendererDirectDepositActivity) AppHarness.start(shadowOf(form).getNextStartedActivity());
        android.view.View page = review.getWindow().getDecorView();
        assertEquals("Jane Doe", text(page, R.id.direct_deposit_review_name));
        assertEquals("40118800231", text(page, R.id.direct_deposit_review_account));
        assertEquals("071000013", text(page, R.id.direct_deposit_review_routing));
        assertTrue(text(page, R.id.direct_deposit_review_address).contains("Chicago"));
        // The page count is 1 once the PDF view has loaded the written document. A MediaBox of 612
        // by 792 points is one US letter page, 8.5 by 11 inches at 72 points per inch.
        assertTrue(AppHarness.waitUntil(() -> review.pdfFragment.pdfView.getPageCount() == 1));
        // One letter page, in points.
        assertTrue(new String(review.document.data, StandardCharsets.ISO_8859_1).contains("/MediaBox [0 0 612 792]"));

        review.findViewById(R.id.direct_deposit_review_button).performClick();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The storage permission is granted before the download item is used.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // StatementsTest.menuItem builds the download menu item passed to the listener.
        new DirectDepositMenuListener(review).onMenuItemClick(StatementsTest.menuItem(review, R.id.menu_item_pdf_download));
        // The download goes to the public Downloads folder under a name built from the card
        // number.
        java.io.File saved = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS),
                "direct_deposit_" + GROCERIES + "_download.pdf");
        // The saved file holds exactly the bytes of the document the review screen shows.
        org.junit.Assert.assertArrayEquals(review.document.data, java.nio.file.Files.readAllBytes(saved.toPath()));
    }
}
