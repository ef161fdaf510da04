/*
 * Exercises the sales invoice screens after a sync. This covers building an invoice from
 * searchable spinners and the item list, Get Rates applying product and invoice discounts, and
 * Save. It also covers the invoice list's edit, delete and upload-all actions, and the pending
 * dispatch quantities. Results are checked through the text the screen shows, the master rows read
 * back from SQLite, and what the Host's server or a local HttpServer received. Some tests rewrite
 * discount rows in the synced database, or swap the server's seed file, so that ranking by
 * sequence number and type flags can be driven directly. The steps follow one order: sync, then
 * customer, dispatch and type, then lines, then Get Rates, then Save.
 */
package com.lorlenix.salesorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.lorlenix.salesorder.Model.MasterSaModel;
import com.lorlenix.salesorder.SQLiteHelper.SQLiteHelper;
import com.lorlenix.salesorder.SQLiteHelper.SaveOfflineOrderOperation;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/** Sales invoices: build, rates and discounts, save, list, edit, delete and upload, after a sync. */
@RunWith(RobolectricTestRunner.class)
public class SalesInvoiceTest {
    private Host host;
    /**
     * A local server that answers uploads for tests needing a chosen reply; it stays null in the
     * others, so stop() checks it.
     */
    private HttpServer uploads;

    @After
    public void stop() {
        System.clearProperty("zxing.frame");
        // Both properties are JVM-wide, so they are cleared after each test to keep a scanner
        // frame or a changed seed from reaching later tests.
        System.clearProperty("salesserver.seed");
        // stop(0) closes the server at once, without waiting for open exchanges.
        if (uploads != null) uploads.stop(0);
        host.stop();
    }

    /** The app's start, then Sync from the drawer; its status dialog's OK closes it. */
    private FlatMenu synced() throws Exception {
        host = new Host(Host.DEVICE);
        FlatMenu home = host.startHome();
        Host.sync(home);
        return home;
    }

    /** Picks an entry in a SearchableSpinner's dialog, as a user taps it. */
    private static void pick(Activity screen, int spinnerId, String text) {
        screen.findViewById(spinnerId).performClick();
        // The spinner's choices sit in a ListView somewhere in the newest dialog's view tree, so
        // find() searches for it.
        ListView list = find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i).equals(text)) {
                shadowOf(list).performItemClick(i);
                Host.idle();
                return;
            }
        throw new AssertionError("no " + text);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first: the view itself is tested first, then each child in order, so the first
        // match in layout order wins; null means none in the tree.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    private static SalesInvoice newInvoice(Activity from, String customer, String dispatch, String type) throws Exception {
        // Opens the invoice from the drawer, then fills customer, dispatch and type in that order.
        SalesInvoice invoice = (SalesInvoice) Host.drawer(from, R.id.nav_sale_invoice);
        pick(invoice, R.id.spin_customer_sa, customer);
        pick(invoice, R.id.spin_dispatch, dispatch);
        pick(invoice, R.id.spin_type_sa, type);
        return invoice;
    }

    /** Picks the item in SelectItemList, types the quantity and adds the line; returns the items the list offered. */
    private static String addLine(SalesInvoice invoice, String item, String qty) throws Exception {
        Activity list = Host.tap(invoice, R.id.tvSelectItems);
        RecyclerView items = list.findViewById(R.id.recycle_menu_items);
        // Captured before any click, so it records what the list offered for this customer and
        // type.
        String offered = Host.describe(items);
        // Only rows laid out as RecyclerView children are searched, and a row's description must
        // equal the item name exactly; if none does, nothing is picked.
        for (int i = 0; i < items.getChildCount(); i++)
            if (Host.describe(items.getChildAt(i)).equals(item)) items.getChildAt(i).performClick();
        Host.returnResult(list, invoice);
        ((EditText) invoice.findViewById(R.id.ed_qty_sa)).setText(qty);
        // Add reads the picked item and the typed quantity; idling lets the new line show.
        invoice.findViewById(R.id.btn_add_sa).performClick();
        Host.idle();
        return offered;
    }

    private static void save(SalesInvoice invoice, String cash) {
        ((EditText) invoice.findViewById(R.id.ed_received_cash_sa)).setText(cash);
        // Save reads the received cash typed just before it.
        invoice.findViewById(R.id.btn_save_sa).performClick();
        Host.idle();
    }

    private static String shown(Activity screen) {
        return Host.describe(screen.findViewById(R.id.content_frame));
    }

    private static List<MasterSaModel> stored() {
        // A new operations object reads the stored invoice masters, so the checks see what was
        // written to SQLite.
        return new SaveOfflineOrderOperation(RuntimeEnvironment.getApplication()).GetSaMaster();
    }

    /** Ali Traders (rate list 1), DSP-0005: Soap 3 x 120 less 5 a unit, Biscuits 5 x 80 less 10%; Get Rates, then Save with 700 received. */
    private SalesInvoice savedInvoice() throws Exception {
        SalesInvoice invoice = newInvoice(synced(), "Ali Traders", "DSP-0005", "Sale");
        addLine(invoice, "Soap 100g", "3");
        addLine(invoice, "Biscuits Pack", "5");
        invoice.findViewById(R.id.btn_getRate_sa).performClick();
        Host.idle();
        save(invoice, "700");
        // After Save the invoice screen restarts empty, and the new screen is returned for further
        // steps.
        return (SalesInvoice) Host.next();
    }

    @Test
    public void invoiceGetsRatesAndDiscountsAndIsSavedWithTheCash() throws Exception {
        SalesInvoice invoice = newInvoice(synced(), "Ali Traders", "DSP-0005", "Sale");
        // Ali Traders is offered three items for a sale; the return test below shows a fourth.
        assertEquals("Soap 100g | Shampoo 200ml | Biscuits Pack", addLine(invoice, "Soap 100g", "3"));
        addLine(invoice, "Biscuits Pack", "5");
        invoice.findViewById(R.id.btn_getRate_sa).performClick();
        Host.idle();
        // Soap: 360 less 5 x 3 = 345; Biscuits: 400 less 10% = 360.
        assertTrue(shown(invoice), shown(invoice).contains("Soap 100g | Qty  | 3 | Rate  | 120 | Amount  | 360.0 | Disc  | 15 | Value  | 345.0"));
        assertTrue(shown(invoice), shown(invoice).contains("Biscuits Pack | Qty  | 5 | Rate  | 80 | Amount  | 400.0 | Disc  | 40 | Value  | 360.0"));
        // 360 + 400 = 760 before discount, and 15 + 40 = 55 off, leaving 705 with no return
        // adjustment.
        assertTrue(shown(invoice), shown(invoice).contains("Total value | 760.0 | Discount | 55.0 | Adjusted | 0.0 | Amount | 705"));
        save(invoice, "700");
        MasterSaModel saved = stored().get(0);
        // The stored invoice amount is the 700 cash received, not the 705 total.
        assertEquals("700", saved.getInvoiceAmount());
        assertEquals("1", saved.getComplete());
        assertEquals("1", saved.getSaStatus());
        assertEquals("DSP-0005", saved.getDispatchNo());
        assertEquals("7", saved.getEmpId());
        // The restarted screen shows the customer spinner back at its prompt.
        assertEquals("Select Customer", Host.describe(Host.next().findViewById(R.id.spin_customer_sa)));
    }

    @Test
    public void invoiceDiscountIsSpreadWhenTheLastLineHasAProductDiscount() throws Exception {
        SalesInvoice invoice = newInvoice(synced(), "Noor General Store", "DSP-0005", "Sale");
        addLine(invoice, "Shampoo 200ml", "2");
        addLine(invoice, "Soap 100g", "3");
        invoice.findViewById(R.id.btn_getRate_sa).performClick();
        Host.idle();
        // Rate list 2: 480 + 345 = 825; 5% = 41, shared by value: 24 and 17.
        assertTrue(shown(invoice), shown(invoice).contains("Soap 100g | Qty  | 3 | Rate  | 115 | Amount  | 345.0 | Disc  | 17.0 | Value  | 328.0"));
        assertTrue(shown(invoice), shown(invoice).contains("Shampoo 200ml | Qty  | 2 | Rate  | 240 | Amount  | 480.0 | Disc  | 24.0 | Value  | 456.0"));
        // Save is never pressed here, yet after Get Rates a master row with status 1 is stored.
        assertEquals("1", stored().get(0).getSaStatus());
    }

    @Test
    public void customerFromTheMapReturnsAnyItem() throws Exception {
        FlatMenu home = synced();
        SalesInvoice invoice = (SalesInvoice) Host.drawer(home, R.id.nav_sale_invoice);
        Activity map = Host.tap(invoice, R.id.btn_map);
        // Row 1 of the map's customer list is Noor General Store, as the spinner then shows.
        shadowOf((ListView) map.findViewById(R.id.listCustomers)).performItemClick(1);
        Host.returnResult(map, invoice);
        assertEquals("Noor General Store", Host.describe(invoice.findViewById(R.id.spin_customer_sa)));
        pick(invoice, R.id.spin_type_sa, "Return");
        // For a return the list offers all four items, Tea 500g included.
        assertEquals("Soap 100g | Shampoo 200ml | Biscuits Pack | Tea 500g", addLine(invoice, "Tea 500g", "1"));
        addLine(invoice, "Biscuits Pack", "2");
        invoice.findViewById(R.id.btn_getRate_sa).performClick();
        Host.idle();
        // At Noor's rates, tea 440 plus biscuits 2 x 78 = 156 gives 596, taken as an adjustment so
        // the amount is -596.
        assertTrue(shown(invoice), shown(invoice).contains("Adjusted | 596.0 | Amount | -596"));
        assertEquals("1", stored().get(0).getSaStatus());
    }

    @Test
    public void scannedItemIsAdded() throws Exception {
        // The barcode is drawn as a 300 by 100 CODE 128 image and saved to a temp file whose path
        // becomes the scanner frame.
        BitMatrix bars = new MultiFormatWriter().encode("8964000102012", BarcodeFormat.CODE_128, 300, 100);
        BufferedImage image = new BufferedImage(bars.getWidth(), bars.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < bars.getWidth(); x++)
            for (int y = 0; y < bars.getHeight(); y++) image.setRGB(x, y, bars.get(x, y) ? 0 : 0xFFFFFF);
        File frame = File.createTempFile("barcode", ".png");
        frame.deleteOnExit();
        ImageIO.write(image, "png", frame);
        // Set before the scanner starts, so it decodes this image.
        System.setProperty("zxing.frame", frame.getPath());

        SalesInvoice invoice = newInvoice(synced(), "Ali Traders", "DSP-0005", "Sale");
        Activity scanner = Host.tap(invoice, R.id.btn_scan_sa);
        Host.returnResult(scanner, invoice);
        // The scan fills the item selector with the matching item's name.
        assertEquals("Shampoo 200ml", ((TextView) invoice.findViewById(R.id.tvSelectItems)).getText().toString());
        ((EditText) invoice.findViewById(R.id.ed_qty_sa)).setText("2");
        invoice.findViewById(R.id.btn_add_sa).performClick();
        Host.idle();
        // Ali Traders' shampoo rate of 250 gives 500 for two.
        assertTrue(shown(invoice), shown(invoice).contains("Shampoo 200ml | Qty  | 2 | Rate  | 250 | Amount  | 500.0"));
    }

    @Test
    public void addWithoutItemOrQuantityShowsTheMessage() throws Exception {
        SalesInvoice invoice = newInvoice(synced(), "Ali Traders", "DSP-0005", "Sale");
        // Add with no item picked shows the message and adds nothing.
        invoice.findViewById(R.id.btn_add_sa).performClick();
        assertEquals("Please select a item", ShadowToast.getTextOfLatestToast());
        // An empty quantity reaches Add after a real item is picked, giving the second message.
        addLine(invoice, "Soap 100g", "");
        assertEquals("Please enter quantity", ShadowToast.getTextOfLatestToast());
        // Neither attempt stores an invoice.
        assertTrue(stored().isEmpty());
    }

    @Test
    public void editOpensTheInvoiceWithItsLines() throws Exception {
        SalesInvoiceList list = (SalesInvoiceList) Host.drawer(savedInvoice(), R.id.nav_sale_invoice_list);
        RecyclerView rows = list.findViewById(R.id.recycle_menu_sa_list);
        // The saved invoice's list row ends with its status, Completed.
        assertTrue(Host.describe(rows).endsWith("Completed"));
        rows.getChildAt(0).findViewById(R.id.edit_button_sa_master).performClick();
        SalesInvoice invoice = (SalesInvoice) Host.next();
        assertTrue(shown(invoice), shown(invoice).contains("Status | Completed"));
        assertTrue(shown(invoice), shown(invoice).contains("Soap 100g | Qty  | 3"));
        assertTrue(shown(invoice), shown(invoice).contains("Biscuits Pack | Qty  | 5"));
        // The dispatch spinner is disabled on a reopened invoice.
        assertFalse(invoice.findViewById(R.id.spin_dispatch).isEnabled());
        // A line added to it needs Get Rates and Save again; the header then holds the new cash.
        addLine(invoice, "Shampoo 200ml", "2");
        invoice.findViewById(R.id.btn_getRate_sa).performClick();
        Host.idle();
        save(invoice, "1200");
        MasterSaModel saved = stored().get(0);
        // The new cash replaces 700 in the same master row, and complete and status stay 1.
        assertEquals("1200", saved.getInvoiceAmount());
        assertEquals("1", saved.getComplete());
        assertEquals("1", saved.getSaStatus());
    }

    @Test
    public void deleteRemovesTheInvoice() throws Exception {
        SalesInvoiceList list = (SalesInvoiceList) Host.drawer(savedInvoice(), R.id.nav_sale_invoice_list);
        RecyclerView rows = list.findViewById(R.id.recycle_menu_sa_list);
        rows.getChildAt(0).findViewById(R.id.del_button_sa_master).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // Both the list's adapter and the stored masters are empty afterwards.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(stored().isEmpty());
    }

    /** Waits for the upload's status dialog and gives its report. */
    private static String report() {
        // Polls until the newest dialog holds the status table view, since the replies come in off
        // the main thread.
        Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_d_statusTable) != null);
        TextView report = ShadowDialog.getLatestDialog().findViewById(R.id.tv_d_statusTable);
        return report.getText().toString().trim();
    }

    /** Points the app's server address at a server on this machine that answers the uploads with answer. */
    private void answerUploads(HttpHandler answer) throws IOException {
        // Port 0 lets the system pick a free port, which is read back below with getAddress.
        uploads = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        // A cached thread pool gives each exchange its own thread, so one handler that blocks does
        // not hold up another upload.
        uploads.setExecutor(Executors.newCachedThreadPool());
        uploads.createContext("/", answer);
        uploads.start();
        // The URL preference holds host and port with no scheme; commit writes it synchronously,
        // so the app reads the new address at once.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("URL", "127.0.0.1:" + uploads.getAddress().getPort()).commit();
    }

    @Test
    public void getRatesOnLinesOfSaleTypeTwoClosesItsDialog() throws Exception {
        // A server whose sale type 2, "Free", carries a flag, so that its lines reach the rate check.
        File seed = File.createTempFile("seed", ".json");
        seed.deleteOnExit();
        // The replace only takes effect if the seed text matches exactly, spacing included;
        // otherwise the copy is left unchanged.
        Files.writeString(seed.toPath(), Files.readString(Paths.get("stubs/server/seed.json"))
                .replace("\"Title\": \"Free\", \"flag\": \"0\"", "\"Title\": \"Free\", \"flag\": \"2\""));
        // Set before synced(), so the property is in place before the host and its sync start.
        System.setProperty("salesserver.seed", seed.getPath());
        SalesInvoice invoice = newInvoice(synced(), "Ali Traders", "DSP-0005", "Free");
        addLine(invoice, "Soap 100g", "3");
        invoice.findViewById(R.id.btn_getRate_sa).performClick();
        Host.idle();
        // The dialog that Get Rates showed must be closed again afterwards.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void uploadAnsweredWithAnHttpErrorIsReportedAsFailed() throws Exception {
        SalesInvoice next = savedInvoice();
        answerUploads(ex -> {
            // A length of -1 means no body, so the 500 status alone decides the upload.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        SalesInvoiceList list = (SalesInvoiceList) Host.drawer(next, R.id.nav_sale_invoice_list);
        list.findViewById(R.id.btn_upload_all_sa).performClick();
        assertEquals("Failed 1", report());
        // The failed invoice stays stored for a later upload.
        assertEquals(1, stored().size());
    }

    /** The first upload to arrive breaks off on the network while the second waits for its answer. */
    @Test
    public void uploadKeepsItsSpinnerUntilTheLastAnswerAndReportsEachOutcome() throws Exception {
        // A second complete invoice is built on the screen that savedInvoice() left, so two
        // invoices are ready to upload.
        SalesInvoice second = newInvoice(savedInvoice(), "Noor General Store", "DSP-0005", "Sale");
        addLine(second, "Soap 100g", "1");
        second.findViewById(R.id.btn_getRate_sa).performClick();
        Host.idle();
        save(second, "115");
        CountDownLatch answer = new CountDownLatch(1);
        AtomicInteger arrived = new AtomicInteger();
        answerUploads(ex -> {
            // In both branches the request body is read in full before any reply.
            ex.getRequestBody().readAllBytes();
            // The counter orders arrivals, so the first upload to arrive gets the broken reply
            // whichever invoice it is.
            if (arrived.incrementAndGet() == 1) {
                // A body of 100 bytes is promised and none sent: the upload fails on the network.
                ex.sendResponseHeaders(200, 100);
                ex.close();
                return;
            }
            try {
                // Holds the second exchange on its own pool thread until the test releases it.
                answer.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] saved = "Sales invoice saved successfully".getBytes();
            ex.sendResponseHeaders(200, saved.length);
            ex.getResponseBody().write(saved);
            ex.close();
        });
        SalesInvoiceList list = (SalesInvoiceList) Host.drawer(Host.next(), R.id.nav_sale_invoice_list);
        list.findViewById(R.id.btn_upload_all_sa).performClick();
        Dialog spinner = ShadowDialog.getLatestDialog();
        // Waits for both uploads to reach the server before timing the spinner.
        Host.waitFor(() -> arrived.get() == 2);
        long settled = System.currentTimeMillis() + 1000;
        // A further second passes with one answer still held, so a spinner that closed after the
        // first outcome would be caught.
        Host.waitFor(() -> System.currentTimeMillis() > settled);
        assertTrue(spinner.isShowing());
        // Releasing the latch lets the second upload succeed.
        answer.countDown();
        // The report counts each outcome: one success and one network failure.
        assertEquals("Success  1\nNetwork Failed 1", report());
    }

    @Test
    public void uploadSendsTheValidInvoicesAndLowersThePendingQuantities() throws Exception {
        SalesInvoice pending = newInvoice(savedInvoice(), "Noor General Store", "DSP-0006", "Sale");
        // This invoice gets a line but no Get Rates or Save.
        addLine(pending, "Tea 500g", "1");
        SalesInvoiceList list = (SalesInvoiceList) Host.drawer(pending, R.id.nav_sale_invoice_list);
        list.findViewById(R.id.btn_upload_all_sa).performClick();
        // Only the completed DSP-0005 invoice is sent.
        assertEquals("Success  1", report());

        JsonArray kept = host.server.kept("Invoice");
        assertEquals(1, kept.size());
        JsonObject sent = kept.get(0).getAsJsonObject();
        // InvAmount is the 700 received, and both of the invoice's lines are sent.
        assertEquals("700", sent.get("InvAmount").getAsString());
        assertEquals(2, sent.getAsJsonArray("list").size());
        SQLiteHelper db = new SQLiteHelper(RuntimeEnvironment.getApplication());
        // Soap (101) and biscuits (103), which were sold on the invoice, read back in decimal
        // form; shampoo (102), not on it, reads as stored.
        assertEquals("37.0", pendingQty(db, "101"));
        assertEquals("25", pendingQty(db, "102"));
        assertEquals("55.0", pendingQty(db, "103"));
        List<MasterSaModel> left = stored();
        assertEquals(1, left.size());
        // The unsent invoice stays stored.
        assertEquals("DSP-0006", left.get(0).getDispatchNo());
    }

    /** Ali Traders' Soap has two product discounts: sequence 10 (5 off each) ranks above sequence 9 (10%). */
    @Test
    public void productDiscountWithTheHigherSequenceNumberIsApplied() throws Exception {
        FlatMenu home = synced();
        SQLiteDatabase db = new SQLiteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Discount 1 gets sequence 10 and discount 3 sequence 9; the insert also links discount 3
        // to soap (101).
        db.execSQL("UPDATE TblDiscountSetup SET SeqOrder=? WHERE DiscountId=?", new Object[]{"10", "1"});
        db.execSQL("UPDATE TblDiscountSetup SET SeqOrder=? WHERE DiscountId=?", new Object[]{"9", "3"});
        db.execSQL("INSERT INTO TblDiscItems (DIId, DiscountId, ItemId) VALUES (?, ?, ?)", new Object[]{"3", "3", "101"});
        SalesInvoice invoice = newInvoice(home, "Ali Traders", "DSP-0005", "Sale");
        addLine(invoice, "Soap 100g", "3");
        invoice.findViewById(R.id.btn_getRate_sa).performClick();
        Host.idle();
        // 5 off each of 3 gives 15 and leaves 345; the 10% discount would have taken 36.
        assertTrue(shown(invoice), shown(invoice).contains("Soap 100g | Qty  | 3 | Rate  | 120 | Amount  | 360.0 | Disc  | 15 | Value  | 345.0"));
    }

    /** Noor General Store has two invoice discounts: sequence 10 (10%) ranks above sequence 9 (5%). */
    @Test
    public void invoiceDiscountWithTheHigherSequenceNumberIsApplied() throws Exception {
        FlatMenu home = synced();
        SQLiteDatabase db = new SQLiteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Discount 1 becomes an invoice discount over all items, type 2, value 10, at sequence 10,
        // above discount 2 at sequence 9.
        db.execSQL("UPDATE TblDiscountSetup SET ChargTo=?, AllItems=?, DTypeId=?, Discount=?, SeqOrder=? WHERE DiscountId=?",
                new Object[]{"Invoice", "1", "2", "10", "10", "1"});
        db.execSQL("UPDATE TblDiscountSetup SET SeqOrder=? WHERE DiscountId=?", new Object[]{"9", "2"});
        SalesInvoice invoice = newInvoice(home, "Noor General Store", "DSP-0005", "Sale");
        addLine(invoice, "Shampoo 200ml", "2");
        invoice.findViewById(R.id.btn_getRate_sa).performClick();
        Host.idle();
        // 2 x 240 = 480, and 10% takes 48, leaving 432; the 5% discount would have taken 24.
        assertTrue(shown(invoice), shown(invoice).contains("Shampoo 200ml | Qty  | 2 | Rate  | 240 | Amount  | 480.0 | Disc  | 48.0 | Value  | 432.0"));
    }

    private static String pendingQty(SQLiteHelper db, String item) {
        // The balance is read for dispatch DSP-0005 and the given item code; the first column of
        // the first row is returned as text.
        Cursor row = db.getPendingBalance("DSP-0005", item);
        row.moveToFirst();
        return row.getString(0);
    }
}
