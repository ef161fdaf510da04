/*
 * Drives the secondary-sales screens under Robolectric against the Host's in-process server, on
 * the device whose home is app type "1". Each test reaches SecondarySale from the home, then
 * checks what the server kept under "SecSale" or what the screens show. The helpers build on each
 * other: add opens SecItemList, loads it when it is empty and hands the pick back to the sale.
 * saveOffline uses add and fill and returns the screen that restarts after the save, and
 * twoStoredSales chains two saves before opening the offline list. The host field is set per test
 * and released after it.
 */
package com.lorlenix.salesorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Secondary sales (device 2, app type "1"): enter, date, items, upload, save offline, the offline list. */
@RunWith(RobolectricTestRunner.class)
public class SecondarySaleTest {
    /**
     * Assigned in each test, either directly or through newSale; stop relies on it being set.
     */
    private Host host;

    @After
    public void stop() {
        // Runs after every test, so one test's Host is released before the next one builds its
        // own.
        host.stop();
    }

    /** The home of the secondary-sales device, and a new sale from the drawer. */
    private SecondarySale newSale() throws Exception {
        // Per the class comment, this device id gives a type "1" home, whose drawer has the
        // secondary-sale entries.
        host = new Host("352000000000002");
        return (SecondarySale) Host.drawer(host.startHome(), R.id.nav_sec_sale);
    }

    /**
     * Sets the text as typing would, so the picker's search field filters its list as add expects.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Opens the item picker (reloading it from the server when empty), filters, picks the only match and adds it with a quantity. */
    private static void add(SecondarySale sale, String search, String qty) throws Exception {
        // Host.tap returns the activity that the tap started, here the item picker.
        SecItemList picker = (SecItemList) Host.tap(sale, R.id.btn_view);
        ListView list = picker.findViewById(android.R.id.list);
        // An empty picker means no items are stored yet. The reload shows a progress dialog and
        // then an alert whose OK restarts the picker as a new activity, so the picker and its list
        // are looked up again.
        if (list.getCount() == 0) {
            picker.findViewById(R.id.btnreload).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            // Waits until the progress dialog is replaced by the next dialog, the alert that ends
            // the load.
            Host.waitFor(() -> ShadowDialog.getLatestDialog() != loading);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Host.idle();
            picker = Host.shown(SecItemList.class);
            list = picker.findViewById(android.R.id.list);
        }
        type(picker, R.id.search, search);
        // The search text must match exactly one item, so that position 0 is the intended item.
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        // Hands the picker's result back to the sale, so the item is chosen before the quantity is
        // typed.
        Host.returnResult(picker, sale);
        type(sale, R.id.ed_qty, qty);
        // Adds the line to the sale's table; the next add call starts again from the picker.
        sale.findViewById(R.id.btn_addData).performClick();
    }

    /**
     * The remarks are always "weekly", which the row descriptions in the offline-list tests
     * expect.
     */
    private static void fill(SecondarySale sale, String customer, String cell) {
        type(sale, R.id.ed_customer, customer);
        type(sale, R.id.ed_cell_no, cell);
        type(sale, R.id.ed_remarks, "weekly");
    }

    /** "DtlCode:Qty" of each line the stand-in kept for a sale. */
    private static String lines(JsonObject sale) {
        StringBuilder out = new StringBuilder();
        for (JsonElement e : sale.getAsJsonArray("lines"))
            out.append(e.getAsJsonObject().get("DtlCode").getAsString()).append(':').append(e.getAsJsonObject().get("Qty").getAsString()).append(' ');
        return out.toString().trim();
    }

    /** On a French phone: the web clock's English date header still gives the picker its range. */
    @Test
    @Config(qualifiers = "fr")
    public void uploadsASaleWithTheClocksDateItemsAndPosition() throws Exception {
        // The web clock must be running, since the calendar gets its date from it; without the
        // clock, the calendar only shows a toast.
        host = new Host("352000000000002");
        host.server.startClock(443, "target/keys/webclock.p12", "changeit");
        SecondarySale sale = (SecondarySale) Host.tap(host.startHome(), R.id.newOrder_menu);
        sale.findViewById(R.id.imgCalender).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Locale.US keeps the format fixed while the app itself runs under "fr".
        SimpleDateFormat day = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        Calendar earliest = Calendar.getInstance();
        // The picker's earliest day is two days before today: on the 10th the minimum is the 8th.
        // Only the day is compared, not the time.
        earliest.add(Calendar.DAY_OF_MONTH, -2);
        assertEquals(day.format(earliest.getTime()), day.format(new Date(picker.getDatePicker().getMinDate())));
        // Accepts the picker's default day, which must be today.
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        String today = day.format(new Date());
        assertEquals(today, ((EditText) sale.findViewById(R.id.ed_date)).getText().toString());
        add(sale, "sham", "3");
        add(sale, "tea", "2");
        fill(sale, "Bilal Store", "03001234567");
        sale.findViewById(R.id.btn_upload).performClick();

        // The server is read right after the upload click, with no wait.
        JsonArray kept = host.server.kept("SecSale");
        assertEquals(1, kept.size());
        JsonObject sent = kept.get(0).getAsJsonObject();
        // Lines keep the order in which they were added: the "sham" pick is 102 and the "tea" pick
        // is 104.
        assertEquals("102:3 104:2", lines(sent));
        assertEquals(today, sent.get("TDate").getAsString());
        // The position the test environment reports; the tracker test in StartTest expects the
        // same value.
        assertEquals("31.5204,74.3587", sent.get("LocationCor").getAsString());
        assertEquals("Bilal Store", sent.get("Customer").getAsString());
        assertEquals("03001234567", sent.get("Cell").getAsString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Saved Successfully"));
    }

    @Test
    public void uploadWithoutADateShowsTheMessage() throws Exception {
        SecondarySale sale = newSale();
        // No date is chosen, so the upload stops at the date check even with an item added.
        add(sale, "soap", "1");
        sale.findViewById(R.id.btn_upload).performClick();
        assertEquals("Please Select a date an then try again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, host.server.kept("SecSale").size());
    }

    @Test
    public void calendarWithoutTheWebClockShowsTheMessage() throws Exception {
        // No web clock is started here, so the calendar cannot get a date.
        SecondarySale sale = newSale();
        sale.findViewById(R.id.imgCalender).performClick();
        assertEquals("Please trun on Internet then Try Again", ShadowToast.getTextOfLatestToast());
    }

    /** The first reload shows its progress while the items load; a second one that cannot reach the server keeps them. */
    @Test
    public void reloadShowsItsProgressAndAFailedOneKeepsTheItems() throws Exception {
        SecItemList picker = (SecItemList) Host.tap(newSale(), R.id.btn_view);
        picker.findViewById(R.id.btnreload).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The progress dialog must already be showing right after the click, before the load ends.
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != loading);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        SecItemList loaded = Host.shown(SecItemList.class);
        // The server offers four items.
        assertEquals(4, ((ListView) loaded.findViewById(android.R.id.list)).getCount());
        // Points the app at a closed local port so that the second reload fails; ssUrl is static,
        // so the change reaches the picker directly.
        MainActivity.ssUrl = "http://127.0.0.1:1";
        loaded.findViewById(R.id.btnreload).performClick();
        // Even a failed reload restarts the picker, so the test waits for the new instance.
        Host.waitFor(() -> Host.shown(SecItemList.class) != loaded);
        assertEquals(4, ((ListView) Host.shown(SecItemList.class).findViewById(android.R.id.list)).getCount());
    }

    /** Saves a sale on the phone; the screen then starts again as a new sale. */
    private static SecondarySale saveOffline(SecondarySale sale, String customer, String[] items) throws Exception {
        // items alternates search text and quantity, so its length must be even:
        // {"soap","2","sham","1"} adds soap with 2, then sham with 1.
        for (int i = 0; i < items.length; i += 2) add(sale, items[i], items[i + 1]);
        fill(sale, customer, "0300");
        // Saving offline replaces the screen with a fresh SecondarySale, which Host.next returns.
        sale.findViewById(R.id.btn_offline).performClick();
        return (SecondarySale) Host.next();
    }

    /** Two sales stored offline, then the offline list from the drawer. */
    private OfflineSecSaleList twoStoredSales() throws Exception {
        SecondarySale sale = saveOffline(newSale(), "Bilal Store", new String[]{"soap", "2", "sham", "1"});
        // The second save starts from the screen that the first save restarted.
        saveOffline(sale, "Kamran Mart", new String[]{"tea", "4", "bisc", "5"});
        return (OfflineSecSaleList) Host.drawer(sale, R.id.nav_sec_sale_list);
    }

    private static RecyclerView rows(Activity list) {
        RecyclerView rows = list.findViewById(R.id.recycle_menu);
        // A RecyclerView makes no view holders until it is measured and laid out; the 1000×2000
        // layout leaves room for both stored rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows;
    }

    private static void tapRow(Activity list, int position, int buttonId) {
        // Rows follow the save order: 0 is Bilal Store and 1 is Kamran Mart.
        rows(list).findViewHolderForLayoutPosition(position).itemView.findViewById(buttonId).performClick();
        // Runs the work that the button posted to the main looper.
        Host.idle();
    }

    @Test
    public void savedSalesAreListedAndUploadAllSendsEachWithItsLines() throws Exception {
        OfflineSecSaleList list = twoStoredSales();
        assertEquals(2, rows(list).getAdapter().getItemCount());
        assertTrue(Host.describe(list.findViewById(R.id.recycle_menu)).contains("Kamran Mart"));
        // Upload all sends the sales in stored order and then restarts the list.
        list.findViewById(R.id.btn_upload_all).performClick();
        JsonArray kept = host.server.kept("SecSale");
        assertEquals(2, kept.size());
        assertEquals("Bilal Store", kept.get(0).getAsJsonObject().get("Customer").getAsString());
        assertEquals("101:2 102:1", lines(kept.get(0).getAsJsonObject()));
        // Within a sale the lines stay in entry order, so tea (104) comes before bisc (103).
        assertEquals("104:4 103:5", lines(kept.get(1).getAsJsonObject()));
        // The restarted list is empty once every sale is uploaded.
        assertEquals(0, rows(Host.next()).getAdapter().getItemCount());
    }

    @Test
    public void aRowsUploadSendsThatSaleWithItsOwnLines() throws Exception {
        OfflineSecSaleList list = twoStoredSales();
        tapRow(list, 1, R.id.btn_upload_r);
        JsonArray kept = host.server.kept("SecSale");
        assertEquals(1, kept.size());
        assertEquals("Kamran Mart", kept.get(0).getAsJsonObject().get("Customer").getAsString());
        assertEquals("104:4 103:5", lines(kept.get(0).getAsJsonObject()));
        // The same list activity, laid out again, now holds only the sale that was not uploaded.
        assertEquals("Bilal Store | 0300 | weekly | Edit | Delete | Upload", Host.describe(rows(list)));
    }

    @Test
    public void aRowsDeleteRemovesThatSale() throws Exception {
        OfflineSecSaleList list = twoStoredSales();
        tapRow(list, 0, R.id.btn_delete);
        // Deleting restarts the list, so the remaining row is read from the next activity.
        assertEquals("Kamran Mart | 0300 | weekly | Edit | Delete | Upload", Host.describe(rows(Host.next())));
    }

    @Test
    public void editOpensTheSaleWithItsItems() throws Exception {
        OfflineSecSaleList list = twoStoredSales();
        tapRow(list, 1, R.id.btn_edit);
        SecondarySale sale = (SecondarySale) Host.next();
        // The table starts with its header row, then one row per stored line with its Del button.
        assertEquals("Item | Qty | Action | Tea 500g | 4 | Del | Biscuits Pack | 5 | Del",
                Host.describe(sale.findViewById(R.id.table_main)));
        assertEquals("Kamran Mart", ((EditText) sale.findViewById(R.id.ed_customer)).getText().toString());
        // An edited sale is saved back through the same button, now labelled Update.
        assertEquals("Update", ((Button) sale.findViewById(R.id.btn_offline)).getText().toString());
    }
}
