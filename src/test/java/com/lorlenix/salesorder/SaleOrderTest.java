/*
 * Drives the sale order screens end to end under Robolectric, using a Host that starts the app's
 * home menu and a server whose received orders are read back with server.kept. Each test reaches
 * SaleOrder from home and fills it through the customer and item pickers or through scanned
 * barcodes. It then uploads the order, saves it offline, or reopens a stored or server order.
 * Uploads are checked against the exact JSON lines the server kept. Helpers wrap the recurring
 * steps: picking from a filtered list, accepting first-run downloads, answering dialogs, and
 * waiting out the progress dialog that each server call shows.
 */
package com.lorlenix.salesorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Sale orders from the app's start: new order (pickers or a scanned customer), upload, Save Offline, the offline and saved lists. */
@RunWith(RobolectricTestRunner.class)
public class SaleOrderTest {
    /**
     * Each test sets this when it builds its Host, and stop() ends it after every test.
     */
    private Host host;

    @After
    public void stop() {
        host.stop();
        // The scanner frame is a JVM-wide system property, so it is cleared after each test;
        // otherwise a later scan would still see the last barcode.
        System.clearProperty("zxing.frame");
    }

    private SaleOrder newOrder() throws Exception {
        host = new Host(Host.DEVICE);
        return (SaleOrder) Host.tap(host.startHome(), R.id.newOrder_menu);
    }

    private static void ok() {
        // Presses the positive button of the newest platform AlertDialog, then lets queued
        // main-thread work run so its effects can be checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
    }

    /** The progress dialog shows while the server call runs on its own thread; then its answer arrives. */
    private static void answered() {
        // This runs right after the triggering click, before the looper goes further, so a call
        // that answered without a progress dialog fails here.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Polls until the progress dialog is no longer the newest dialog, which happens when the
        // reply's dialog replaces it.
        Host.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
    }

    /** OK on a dialog whose click calls the server: runs the click alone, then waits for the answer. */
    private static void okAnswered() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running only the click's task, not the whole queue, keeps the progress dialog the newest
        // one when answered() checks it.
        shadowOf(Looper.getMainLooper()).runOneTask();
        answered();
    }

    private static String text(Activity screen, int id) {
        // The text is trimmed, so labels padded with spaces compare equal to the plain values in
        // the asserts.
        return ((TextView) screen.findViewById(id)).getText().toString().trim();
    }

    /** Types into a picker's search (it narrows to one row) and picks that row. */
    private static <T extends Activity> T pick(Class<T> screen, String search) {
        T picker = Host.shown(screen);
        ((EditText) picker.findViewById(R.id.search)).setText(search);
        ListView list = picker.findViewById(android.R.id.list);
        // Exactly one row must remain, so position 0 is surely the searched entry; a search
        // matching two rows fails here instead of picking the wrong one.
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        return picker;
    }

    private static int rows(Activity picker) {
        return ((ListView) picker.findViewById(android.R.id.list)).getCount();
    }

    /** PartyList; on a phone with no customers yet, reload downloads them and the restarted picker hands the pick back. */
    private static void pickCustomer(SaleOrder order, String search) throws Exception {
        Activity picker = Host.tap(order, R.id.btnsearchparty);
        // An empty picker means the phone holds no customers yet. Reload downloads them, the wait
        // covers the call, and ok() closes the result dialog before the restarted picker is looked
        // up.
        if (rows(picker) == 0) {
            picker.findViewById(R.id.btnreload).performClick();
            Host.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
            ok();
        }
        // The PartyList that pick() finds is the restarted one, and its result is handed to the
        // order as the picker's finish would.
        Host.returnResult(pick(PartyList.class, search), order);
    }

    /** ItemList (on a phone with no items it offers the update, downloads and restarts), then quantity, new rate and Add. */
    private static void addItem(SaleOrder order, String search, String qty, String newRate) throws Exception {
        // On an empty item list the picker offers the update. okAnswered() accepts it and waits
        // for the download, and ok() closes the report.
        if (rows(Host.tap(order, R.id.btnsearchitem)) == 0) {
            okAnswered();
            ok();
        }
        Host.returnResult(pick(ItemList.class, search), order);
        ((EditText) order.findViewById(R.id.Qty)).setText(qty);
        ((EditText) order.findViewById(R.id.txtNewRate)).setText(newRate);
        // Add reads the picked item, quantity and new rate, so those fields are filled before the
        // click.
        order.findViewById(R.id.btnAdd).performClick();
    }

    /** Uploads and waits for the reply's dialog. */
    private static String upload(SaleOrder order) {
        order.findViewById(R.id.btnsaveorder).performClick();
        answered();
        // The reply dialog's message is the server's answer, for example "Sale Order 1003 Saved
        // Successfully".
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private JsonObject keptOrder() {
        JsonArray kept = host.server.kept("SaleOrder");
        // Exactly one order must reach the server, so a double upload or a missing one fails here.
        assertEquals(1, kept.size());
        return kept.get(0).getAsJsonObject();
    }

    private static String line(String code, String qty, String acRate, String newRate) {
        // Lines are compared as exact JSON text, so the key order and the quoted numbers must
        // match what the app sends.
        return "{\"Code\":\"" + code + "\",\"Qty\":\"" + qty + "\",\"AcRate\":\"" + acRate + "\",\"NewRate\":\"" + newRate + "\"}";
    }

    @Test
    public void newOrderFromThePickersIsUploaded() throws Exception {
        SaleOrder order = newOrder();
        pickCustomer(order, "noor");
        assertEquals("Noor General Store", text(order, R.id.txtCustomer));
        addItem(order, "soap", "3", "110");
        addItem(order, "tea", "2", "440");
        // Noor General Store's rate list sets the actual rates: soap 115 sold at 110, and tea 440
        // sold at 440.
        assertEquals("Sale Order 1003 Saved Successfully", upload(order));
        assertEquals("Sale Order 1003 Saved Successfully", ShadowToast.getTextOfLatestToast());
        JsonObject sent = keptOrder();
        assertEquals("5002", sent.get("PartyCode").getAsString());
        assertEquals("[" + line("101", "3", "115", "110") + "," + line("104", "2", "440", "440") + "]", sent.get("lines").toString());
    }

    /** Taps a row's Edit (child 6) or X (child 7) and answers Yes. */
    private static void answerRow(SaleOrder order, int row, int button) {
        // Row 0 of the table is the header, so row 1 is the first added item.
        TableRow tr = (TableRow) ((TableLayout) order.findViewById(R.id.tableCoordinates)).getChildAt(row);
        tr.getChildAt(button).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
    }

    @Test
    public void rowsAreEditedAndDeletedAndTheTotalsFollow() throws Exception {
        SaleOrder order = newOrder();
        pickCustomer(order, "ali");
        addItem(order, "soap", "3", "99.7");
        addItem(order, "shampoo", "2", "250");
        addItem(order, "tea", "2", "449.7");
        // X on row 3 removes tea, the third line added.
        answerRow(order, 3, 7);
        // Edit on row 1 takes the soap line out of the table and back into the item fields, so the
        // re-added soap goes after shampoo.
        answerRow(order, 1, 6);
        assertEquals("Soap 100g 120 3 99.7", itemFields(order));
        ((EditText) order.findViewById(R.id.Qty)).setText("4");
        order.findViewById(R.id.btnAdd).performClick();
        // Soap is re-added at 4 x 99.7 = 398.8, rounded to 399, and its actual rate of 120 gives
        // 480 - 399 = 81 off. Shampoo adds 2 x 250 = 500 with no discount. The totals are
        // therefore 899, 81 and 980, over 6 units.
        assertEquals("Product | Quantity | Unit Price | Price | Shampoo 200ml | 2 | 250 | 500.0 | Edit | X | Soap 100g | 4 | 99.7 | 399.0 | Edit | X",
                Host.describe(order.findViewById(R.id.tableCoordinates)).replaceAll(" *\\| *", " | ").trim());
        // Line prices and discounts are rounded per row (soap 3 x 99.7: 299, discount 61), and
        // Edit and X take off what Add put on.
        assertEquals("899.0 81.0 980.0 6.0", text(order, R.id.lbltotal) + " " + text(order, R.id.lblDics) + " "
                + text(order, R.id.total_withdis) + " " + text(order, R.id.totalQuantity));
    }

    /** A PNG of a CODE 128 barcode, the picture that the scanner's camera sees. */
    private static String barcode(String code) throws Exception {
        // Encodes the code as CODE 128 into a 400 by 120 bit matrix, one bit per pixel.
        BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, 400, 120);
        BufferedImage image = new BufferedImage(bars.getWidth(), bars.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < bars.getWidth(); x++)
            for (int y = 0; y < bars.getHeight(); y++) image.setRGB(x, y, bars.get(x, y) ? 0 : 0xFFFFFF);
        File file = File.createTempFile("barcode", ".png");
        // The temp file goes away when the JVM exits; its path is what the test sets as the
        // scanner frame.
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    @Test
    public void scannedCustomerBringsItsRateList() throws Exception {
        SaleOrder order = newOrder();
        // Reload fills the phone's customers first, before the scan that has to find one.
        Host.tap(order, R.id.btnsearchparty).findViewById(R.id.btnreload).performClick();
        Host.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        ok();
        // Backing out without a pick leaves the order with no customer, so only the scan can set
        // it.
        Host.shown(PartyList.class).onBackPressed();
        System.setProperty("zxing.frame", barcode("8964000500028"));
        // The frame property is set before the scanner starts, so the scanner reads this image.
        Activity scanner = Host.tap(order, R.id.btn_barcode_scan);
        // Idling lets the scanner run its decode before its result is handed back.
        Host.idle();
        Host.returnResult(scanner, order);
        assertEquals("Noor General Store", text(order, R.id.txtCustomer));
        addItem(order, "biscuits", "5", "78");
        addItem(order, "shampoo", "1", "240");
        upload(order);
        JsonObject sent = keptOrder();
        assertEquals("5002", sent.get("PartyCode").getAsString());
        // The actual rates, biscuits 78 and shampoo 240, come from the scanned customer's rate
        // list.
        assertEquals("[" + line("103", "5", "78", "78") + "," + line("102", "1", "240", "240") + "]", sent.get("lines").toString());
    }

    /** Scan Item with the scanner's camera on that barcode. */
    private static void scanItem(SaleOrder order, String code) throws Exception {
        System.setProperty("zxing.frame", barcode(code));
        Activity scanner = Host.tap(order, R.id.btn_barcode_scan_list);
        Host.idle();
        Host.returnResult(scanner, order);
    }

    private static String itemFields(SaleOrder order) {
        return text(order, R.id.txtProduct) + " " + text(order, R.id.Rate) + " " + text(order, R.id.Qty) + " " + text(order, R.id.txtNewRate);
    }

    @Test
    public void scannedItemFillsTheItemFieldsFromTheOrdersRateList() throws Exception {
        host = new Host(Host.DEVICE);
        FlatMenu home = host.startHome();
        // Unlike newOrder(), this test syncs from home before opening the order.
        Host.sync(home);
        SaleOrder order = (SaleOrder) Host.tap(home, R.id.newOrder_menu);
        pickCustomer(order, "ali");
        addItem(order, "tea", "1", "450");
        scanItem(order, "8964000101015");
        // The scanned soap takes Ali Traders' rate of 120 as both rate and new rate, with quantity
        // 1.
        assertEquals("Soap 100g 120 1 120", itemFields(order));
        order.findViewById(R.id.btnAdd).performClick();
        scanItem(order, "8964000500028");
        // The code that named a customer in the previous test is not an item, so Scan Item toasts
        // and fills nothing.
        assertEquals("No Data found", ShadowToast.getTextOfLatestToast());
        upload(order);
        // Only tea and the scanned soap were added; the failed scan left no line.
        assertEquals("[" + line("104", "1", "450", "450") + "," + line("101", "1", "120", "120") + "]", keptOrder().get("lines").toString());
    }

    /** With no customer (no rate list) on a new phone, Item offers the update and the restarted picker opens empty. */
    @Test
    public void itemBeforeACustomerOpensTheEmptyPicker() throws Exception {
        SaleOrder order = newOrder();
        Host.tap(order, R.id.btnsearchitem);
        // okAnswered() accepts the offered update and waits, ok() closes its report, and the
        // restarted picker is then found with Host.shown.
        okAnswered();
        ok();
        ItemList picker = Host.shown(ItemList.class);
        ((EditText) picker.findViewById(R.id.search)).setText("soap");
        // With no customer chosen, a matching search still lists no rows, and the empty view
        // shows.
        assertEquals(0, rows(picker));
        assertEquals(View.VISIBLE, picker.findViewById(android.R.id.empty).getVisibility());
    }

    private static ListView offlineList(Activity screen) throws Exception {
        return ((OfflineSaleOrder) Host.drawer(screen, R.id.nav_offline)).findViewById(R.id.listView_record);
    }

    private static void uploadFirstRow(ListView list) {
        // The row view is built straight from the adapter, so its upload button can be clicked
        // without a layout pass.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_listview_single_upload).performClick();
        answered();
    }

    @Test
    public void offlineOrdersAreListedAndEachUploadsAndLeaves() throws Exception {
        SaleOrder order = newOrder();
        pickCustomer(order, "ali");
        addItem(order, "soap", "2", "120");
        addItem(order, "tea", "1", "450");
        order.findViewById(R.id.btnOffline).performClick();
        // Save Offline stores the order and clears the form, as the empty customer field shows, so
        // the next order starts fresh.
        assertEquals("You Have Successfully Save Record Offline", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(order, R.id.txtCustomer));
        pickCustomer(order, "noor");
        addItem(order, "biscuits", "4", "78");
        addItem(order, "shampoo", "1", "240");
        order.findViewById(R.id.btnOffline).performClick();

        ListView list = offlineList(order);
        assertEquals(2, list.getCount());
        uploadFirstRow(list);
        JsonObject sent = keptOrder();
        // The first row is the earlier order, Ali Traders, party 5001.
        assertEquals("5001", sent.get("PartyCode").getAsString());
        assertEquals("[" + line("101", "2", "120", "120") + "," + line("104", "1", "450", "450") + "]", sent.get("lines").toString());
        ok();
        // After the reply closes, the offline screen restarts, and its only remaining row starts
        // with Noor General Store.
        assertEquals("Noor General Store", Host.describe(Host.next().findViewById(R.id.listView_record)).split(" \\| ")[0]);
    }

    @Test
    public void offlineDraftOpensForEditingAndSavingUpdatesIt() throws Exception {
        SaleOrder order = newOrder();
        pickCustomer(order, "ali");
        addItem(order, "soap", "2", "120");
        addItem(order, "tea", "1", "450");
        order.findViewById(R.id.btnOffline).performClick();

        ListView list = offlineList(order);
        // A row click opens the stored draft in a new SaleOrder, taken with Host.next.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        SaleOrder draft = (SaleOrder) Host.next();
        assertEquals("Ali Traders", text(draft, R.id.txtCustomer));
        addItem(draft, "shampoo", "1", "250");
        // Saving the reopened draft offline updates its row instead of adding one, as the single
        // row below confirms.
        draft.findViewById(R.id.btnOffline).performClick();
        pickCustomer(draft, "noor");
        addItem(draft, "tea", "1", "440");
        addItem(draft, "soap", "1", "115");
        // The same screen is then used for a fresh Noor order that is uploaded at once.
        upload(draft);

        list = offlineList(draft);
        assertEquals(1, list.getCount());
        uploadFirstRow(list);
        JsonArray kept = host.server.kept("SaleOrder");
        assertEquals(2, kept.size());
        // The direct upload arrives first, with an empty OrderCode. The draft arrives second with
        // its three lines: soap, tea and shampoo.
        assertEquals("", kept.get(0).getAsJsonObject().get("OrderCode").getAsString());
        assertEquals(3, kept.get(1).getAsJsonObject().getAsJsonArray("lines").size());
    }

    /** Saved orders: a date's orders from the server; the Pending one 1001 opens in SaleOrder. */
    private SaleOrder openPendingOrder() throws Exception {
        host = new Host(Host.DEVICE);
        return openPendingOrder(host.startHome());
    }

    /** Picks 15 January 2025 in the saved orders' date dialog; the download shows its progress dialog until it is answered. */
    private static void pickDate(Activity savedOrders) {
        // Reload opens a date dialog instead of downloading at once.
        savedOrders.findViewById(R.id.btnreload).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2025, 0, 15);
        // Idling lets the dialog take the new date before OK is pressed.
        Host.idle();
        // The OK click starts the download, so okAnswered() checks its progress dialog and waits.
        okAnswered();
    }

    private static SaleOrder openPendingOrder(Activity home) throws Exception {
        pickDate(Host.tap(home, R.id.saved_order_menu));
        // Closes the download's result dialog; the restarted saved orders screen is then taken
        // with Host.next.
        ok();
        ListView list = Host.next().findViewById(android.R.id.list);
        assertEquals(2, list.getCount());
        list.performItemClick(null, 0, 0);
        SaleOrder order = (SaleOrder) Host.next();
        assertEquals("Ali Traders", text(order, R.id.txtCustomer));
        // The three rows are the header and the order's two lines.
        assertEquals(3, ((TableLayout) order.findViewById(R.id.tableCoordinates)).getChildCount());
        return order;
    }

    /** With the server out of reach, the download shows its error and the orders stored before stay. */
    @Test
    public void failedDownloadKeepsTheSavedOrders() throws Exception {
        host = new Host(Host.DEVICE);
        FlatMenu home = host.startHome();
        pickDate(Host.tap(home, R.id.saved_order_menu));
        ok();
        // The static server address is pointed at a closed local port, so the next download cannot
        // connect.
        MainActivity.ssUrl = "http://127.0.0.1:1";
        pickDate(Host.next());
        assertEquals("ERRO!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ok();
        // The two orders stored by the first download are still listed after the failure.
        assertEquals(2, rows(Host.tap(home, R.id.saved_order_menu)));
    }

    @Test
    public void pendingServerOrderOpensAndUploadUpdatesIt() throws Exception {
        SaleOrder order = openPendingOrder();
        // Edit on row 1 puts soap back in the fields, and re-adding it with quantity 5 moves it
        // after shampoo.
        answerRow(order, 1, 6);
        ((EditText) order.findViewById(R.id.Qty)).setText("5");
        order.findViewById(R.id.btnAdd).performClick();
        assertEquals("Sale Order 1001 Updated Successfully", upload(order));
        JsonObject sent = keptOrder();
        // MID carries the server order's number, so the reply reports order 1001 as updated.
        assertEquals("1001", sent.get("MID").getAsString());
        assertEquals("[" + line("102", "2", "250", "250") + "," + line("101", "5", "120", "120") + "]", sent.get("lines").toString());
    }

    /** The reopened order's customer (Ali Traders) brings its rate list from the customers stored on the phone. */
    @Test
    public void reopenedServerOrderTakesItsCustomersRateList() throws Exception {
        host = new Host(Host.DEVICE);
        FlatMenu home = host.startHome();
        Host.sync(home);
        // Noor General Store is picked first, so the reopened order has to load its own customer's
        // rates.
        pickCustomer((SaleOrder) Host.tap(home, R.id.newOrder_menu), "noor");
        SaleOrder order = openPendingOrder(home);
        addItem(order, "tea", "1", "450");
        scanItem(order, "8964000101015");
        // Soap comes in at 120, Ali Traders' rate; Noor's rate list would give 115.
        assertEquals("Soap 100g 120 1 120", itemFields(order));
    }

    @Test
    public void serverOrderSavedOfflineIsStoredAndUploadsOverIt() throws Exception {
        SaleOrder order = openPendingOrder();
        order.findViewById(R.id.btnOffline).performClick();
        assertEquals("You Have Successfully Save Record Offline", ShadowToast.getTextOfLatestToast());
        ListView list = offlineList(order);
        assertEquals(1, list.getCount());
        uploadFirstRow(list);
        // The stored draft keeps the server order's MID, so uploading it from the offline list
        // updates order 1001.
        assertEquals("1001", keptOrder().get("MID").getAsString());
    }

    @Test
    public void uploadWithoutCustomerOrItemsShowsTheMessages() throws Exception {
        SaleOrder order = newOrder();
        order.findViewById(R.id.btnsaveorder).performClick();
        // One click shows both messages, so a missing customer does not skip the item check.
        assertTrue(ShadowToast.showedToast("Please Select Customer"));
        assertTrue(ShadowToast.showedToast("Please add atleast one item"));
        assertEquals(0, host.server.kept("SaleOrder").size());
    }
}
