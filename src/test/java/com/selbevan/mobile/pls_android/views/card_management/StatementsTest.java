/*
 * Robolectric tests of a card's statements: the month list that opens from a card's detail, the
 * statement PDF screen with its share menu and encrypted cache, and the headed viewer that loads a
 * document by URL, shares its link and saves it to Downloads. The static helpers serve every test.
 * statements() signs in and reaches the list, and tap() picks a row by flat position.
 * statementRequests() counts statement calls to the harness server, so a test can tell a cache hit
 * from a fetch. menuItem() supplies real menu items for the menu listeners.
 */
package com.selbevan.mobile.pls_android.views.card_management;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.PopupMenu;

import com.selbevan.mobile.pls_android.AppHarness;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.card_management.statement.CardStatementActivity;
import com.selbevan.mobile.pls_android.views.main.MainActivity;
import com.selbevan.mobile.pls_android.views.pdf_renderer.PDFRendererHeaderActivity;
import com.selbevan.mobile.pls_android.views.pdf_renderer.PDFRendererStatementActivity;

import api.ApiFactory;
import app.model.Document;
import app.model.PaddedTime;
import app.pdf.renderer.HeaderMenuListener;
import app.pdf.renderer.PdfRendererFragment;
import app.pdf.renderer.StatementMenuListener;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Statements from a card's detail, the statement PDF and its menu, and the headed PDF viewer of documents by URL. */
@RunWith(RobolectricTestRunner.class)
public class StatementsTest {

    @Rule
    public final TestRule seed = AppHarness.keeping("cards");

    /**
     * Goes through CardManagementTest.detail with the jdoe account, clicks the statement card,
     * then starts whatever the detail screen launched; the cast fails if that is not the statement
     * list.
     */
    static CardStatementActivity statements(String number) throws Exception {
        MainActivity main = CardManagementTest.detail("jdoe", "Spring#2026", number);
        main.cardDetailFragment.statementCard.performClick();
        return (CardStatementActivity) AppHarness.start(shadowOf(main).getNextStartedActivity());
    }

    /** Taps a month: its place in the expanded groups, counting their headers. */
    static void tap(CardStatementActivity list, int position) {
        ((ExpandableListView) list.findViewById(R.id.lvExp)).performItemClick(null, position, 0);
    }

    /**
     * Only request paths ending in xcard/statements count. Tests take this count before an action
     * and compare it after, so an unchanged count means the PDF came from the cache.
     */
    static long statementRequests() {
        return AppHarness.server.requests.stream().filter(r -> r.endsWith("xcard/statements")).count();
    }

    /**
     * The popup is never shown. It is inflated from pdf_menu only to get a MenuItem with the given
     * id to pass to a listener; findItem returns null if the menu has no such id.
     */
    static MenuItem menuItem(android.app.Activity activity, int id) {
        PopupMenu popup = new PopupMenu(activity, activity.findViewById(R.id.activity_more_icon));
        popup.inflate(R.menu.pdf_menu);
        return popup.getMenu().findItem(id);
    }

    @Test
    public void aMonthsStatementIsFetchedOnceThenOpenedFromTheCache() throws Exception {
        // The first group is named by last month's year, and its first slot by last month's full
        // name in the default locale.
        CardStatementActivity list = statements(CardManagementTest.GROCERIES);
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        assertEquals(String.valueOf(last.get(Calendar.YEAR)), list.statements.get(0).name);
        assertEquals(new SimpleDateFormat("MMMM").format(last.getTime()), list.statements.get(0).slots.get(0).label);

        long before = statementRequests();
        // Position 0 is group 0's header, so position 1 is its first month, last month.
        tap(list, 1);
        assertTrue(AppHarness.waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null));
        PDFRendererStatementActivity pdf = (PDFRendererStatementActivity) AppHarness.start(shadowOf(list).getNextStartedActivity());
        assertTrue(pdf.titleView.getText().toString().contains(CardManagementTest.GROCERIES));
        assertTrue(AppHarness.waitUntil(() -> pdf.pdfFragment.pdfView.getPageCount() == 1));
        // ISO-8859-1 maps each byte to one char, so the binary PDF body can be searched as text
        // for last month's yyyy-MM.
        String text = new String(pdf.document.data, "ISO-8859-1");
        assertTrue(text.startsWith("%PDF") && text.contains(new SimpleDateFormat("yyyy-MM").format(last.getTime())));
        assertEquals(before + 1, statementRequests());

        // Again: from the cache, without a request.
        tap(list, 1);
        // This second tap is checked with no wait: the intent is already there and carries the
        // same bytes in its params bundle, and the request count has not moved.
        Intent again = shadowOf(list).getNextStartedActivity();
        assertArrayEquals(pdf.document.data, ((Document) again.getBundleExtra("params").getSerializable("document")).data);
        assertEquals(before + 1, statementRequests());

        // Shared as a file through the chooser.
        new StatementMenuListener(pdf).onMenuItemClick(menuItem(pdf, R.id.menu_item_pdf_share));
        // The started activity is a chooser, and the actual share intent sits inside it under
        // EXTRA_INTENT.
        Intent share = shadowOf(pdf).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        assertEquals("content", ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // The cache shows no pattern of what it holds: like blocks of a document don't encrypt alike.
        ApiFactory.writeCache(pdf, new Document("blocks.pdf", new byte[64], Document.DocumentType.STATEMENT));
        // The file is named after the document and holds Base64 text. For 64 zero bytes, every
        // 16-byte block of the decoded content must be distinct: if it decoded to 80 bytes, 5
        // different blocks.
        byte[] cached = Base64.decode(Files.readAllBytes(new File(pdf.getCacheDir(), "blocks.pdf").toPath()), Base64.DEFAULT);
        Set<String> blocks = new HashSet<>();
        for (int i = 0; i + 16 <= cached.length; i += 16) blocks.add(Arrays.toString(Arrays.copyOfRange(cached, i, i + 16)));
        assertEquals(cached.length / 16, blocks.size());
        // Loading by name alone, with null data, must give back the original 64 zero bytes.
        assertArrayEquals(new byte[64], ApiFactory.loadCache(pdf, new Document("blocks.pdf", (byte[]) null, Document.DocumentType.STATEMENT)).data);

        // A month without transactions has no statement.
        tap(list, 5);
        // The wait ends only once loading is over and a dialog message exists, so the message
        // checked next belongs to this tap.
        assertTrue(AppHarness.waitUntil(() -> !list.loading && AppHarness.latestDialogMessage() != null));
        assertTrue(AppHarness.latestDialogMessage().startsWith("There is no statement for"));

        // Month labels don't roll over on the 31st.
        Calendar endOfMonth = Calendar.getInstance();
        // December 31 with an index from 0 to 11 counts months back: index 1 is November (30 days)
        // and index 10 is February. Each must keep its own name although neither has a 31st.
        endOfMonth.set(2026, Calendar.DECEMBER, 31);
        List<PaddedTime> months = list.presenter.buildMonthList(0, 11, endOfMonth, 2026);
        assertEquals("November", months.get(1).label);
        assertEquals("February", months.get(10).label);
    }

    @Test
    public void monthsBeforeTheCardWasIssuedCantBeOpened() throws Exception {
        Calendar issued = Calendar.getInstance();
        issued.add(Calendar.MONTH, -1);
        // The issue date becomes the 15th of last month on the server's card, so every month of
        // the previous year's group lies before issue.
        CardManagementTest.serverCard(CardManagementTest.TRAVEL).addProperty("original_issued_date", new SimpleDateFormat("MM/15/yyyy").format(issued.getTime()));
        CardStatementActivity list = statements(CardManagementTest.TRAVEL);
        assertFalse(list.statements.get(1).slots.get(0).active);
        long before = statementRequests();
        ((ExpandableListView) list.findViewById(R.id.lvExp)).expandGroup(1);
        // After group 1 is expanded: group 0's header is 0, its n months are 1..n, group 1's
        // header is n+1, and its first month is n+2. With n = 3, that is position 5.
        tap(list, list.statements.get(0).slots.size() + 2);
        // An inactive month starts nothing: no loading, no screen, no request.
        assertFalse(list.loading);
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(before, statementRequests());

        // Opened without a card, the screen closes.
        assertTrue(Robolectric.buildActivity(CardStatementActivity.class).setup().get().isFinishing());
    }

    @Test
    public void theHeadedViewerShowsADocumentByUrlSharesItsLinkAndDownloadsIt() throws Exception {
        // The URL points at the harness server, so the viewer fetches a real two-page file.
        String url = AppHarness.server.url() + "legals/privacy-policy.pdf";
        PDFRendererHeaderActivity pdf = viewer(new Document(url, "Privacy Policy", Document.DocumentType.LEGAL));
        assertEquals("Privacy Policy", pdf.titleView.getText().toString());
        assertTrue(AppHarness.waitUntil(() -> pdf.pdfFragment.pdfView.getPageCount() == 2));

        new HeaderMenuListener(pdf).onMenuItemClick(menuItem(pdf, R.id.menu_item_pdf_share));
        // The header viewer shares the document's URL as text, unlike the statement screen, which
        // shares the file.
        assertEquals(url, ((Intent) shadowOf(pdf).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // Write permission is granted before the download, so the save itself is what is tested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new HeaderMenuListener(pdf).onMenuItemClick(menuItem(pdf, R.id.menu_item_pdf_download));
        // The saved name comes from the URL's last segment without .pdf, plus _download.pdf.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "privacy-policy_download.pdf");
        assertArrayEquals(pdf.pdfFragment.document.data, Files.readAllBytes(saved.toPath()));
        // Saving again where a folder of that name stands fails, and says so.
        assertTrue(saved.delete() && saved.mkdir());
        // With a directory at the target path the write fails, and the download error string
        // appears as a dialog.
        new HeaderMenuListener(pdf).onMenuItemClick(menuItem(pdf, R.id.menu_item_pdf_download));
        assertEquals(pdf.getString(R.string.pdf_renderer_download_error), AppHarness.latestDialogMessage());
        saved.delete();

        // Recreated (turned, say), the screen keeps one viewer.
        PDFRendererHeaderActivity turned = Robolectric.buildActivity(PDFRendererHeaderActivity.class, pdf.getIntent()).setup().recreate().get();
        // After recreate, a single PdfRendererFragment must remain, and it must still be attached.
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PdfRendererFragment).count());
        assertTrue(turned.pdfFragment.isAdded());

        // A document the server doesn't have: the error shows and the loading ends.
        PDFRendererHeaderActivity missing = viewer(new Document(AppHarness.server.url() + "legals/none.pdf", "None", Document.DocumentType.LEGAL));
        // Waits for both the end of loading and a dialog, then checks that the parsing error is
        // shown and that nothing was rendered.
        assertTrue(AppHarness.waitUntil(() -> !missing.loading && AppHarness.latestDialogMessage() != null));
        assertEquals(missing.getString(R.string.general_parsing_error), AppHarness.latestDialogMessage());
        assertEquals(0, missing.pdfFragment.pdfView.getPageCount());
    }

    /**
     * Builds the same intent shape the statement list sends: a params bundle holding the
     * serialized document.
     */
    private static PDFRendererHeaderActivity viewer(Document document) {
        Bundle params = new Bundle();
        params.putSerializable("document", document);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFRendererHeaderActivity.class).putExtra("params", params);
        return Robolectric.buildActivity(PDFRendererHeaderActivity.class, intent).setup().get();
    }
}
