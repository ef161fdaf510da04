/*
 * Robolectric tests for entering demands and for the demand list's edit, delete and upload
 * actions. Every test starts through newDemand: Host start-up, a Sync so items and categories
 * exist on the phone, then the Demand screen from the drawer. Quantities are entered in a
 * RecyclerView whose rows must be scrolled into view before they can be reached. Uploads are
 * checked against what the server kept and what the list then shows. One test swaps in a throwaway
 * HttpServer to force an error reply.
 */
package com.lorlenix.salesorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Demands: enter (date, category, quantities), complete, new; the list: edit, delete, upload. */
@RunWith(RobolectricTestRunner.class)
public class DemandTest {
    /**
     * Set by newDemand, which every test calls first; stop() relies on that.
     */
    private Host host;

    @After
    public void stop() {
        host.stop();
    }

    /** The app's start, then Sync from the drawer (items and categories come to the phone), then a new demand. */
    private Demand newDemand() throws Exception {
        host = new Host(Host.DEVICE);
        FlatMenu home = host.startHome();
        Host.sync(home);
        return (Demand) Host.drawer(home, R.id.nav_demand);
    }

    /** Picks a category in the spinner: 1 Personal Care (101, 102), 2 Grocery (103, 104). */
    private static void category(Activity demand, int position) {
        ((Spinner) demand.findViewById(R.id.spin_item_category)).setSelection(position);
        // Runs the selection handler so the category's item rows are added before the caller reads
        // them.
        Host.idle();
    }

    /** Types a quantity into a row and presses Go. */
    private static void quantity(Activity demand, int row, String qty) {
        // Rows are numbered across all categories added: with categories 1 then 2, rows 0–1 hold
        // items 101–102 and rows 2–3 items 103–104.
        EditText field = field(demand, row);
        field.setText(qty);
        // Commits the quantity through the keyboard's Go action rather than through a focus
        // change.
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        Host.idle();
    }

    private static EditText field(Activity demand, int row) {
        RecyclerView rows = demand.findViewById(R.id.recycle_menu_demand);
        // Only bound rows have a view holder; without scrolling, findViewHolderForAdapterPosition
        // can return null for rows off screen.
        rows.scrollToPosition(row);
        Host.idle();
        return rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.edQtyL);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String describe(Activity screen) {
        // Limited to the content frame so drawer and toolbar texts stay out of the comparison.
        return Host.describe(screen.findViewById(R.id.content_frame));
    }

    private static DemandList list(Activity screen) throws Exception {
        DemandList list = (DemandList) Host.drawer(screen, R.id.nav_demand_list);
        Host.idle();
        return list;
    }

    /**
     * getChildAt counts on-screen children, so row matches the adapter position only while the
     * list is scrolled to the top.
     */
    private static void tapRow(DemandList list, int row, int button) {
        ((RecyclerView) list.findViewById(R.id.recycle_menu_demand_list)).getChildAt(row).findViewById(button).performClick();
        Host.idle();
    }

    @Test
    public void demandIsEnteredCompletedAndOpensWithItsValues() throws Exception {
        Demand demand = newDemand();
        demand.findViewById(R.id.imgDateDemand).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so index 2 is shown as the third month.
        picker.updateDate(2025, 2, 14);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        category(demand, 1);
        quantity(demand, 0, "5");
        // This row is committed by losing focus instead of Go, covering the second way a quantity
        // is taken.
        EditText shampoo = field(demand, 1);
        shampoo.requestFocus();
        shampoo.setText("3");
        shampoo.clearFocus();
        Host.idle();
        category(demand, 2);
        quantity(demand, 3, "2.5");
        // 5 + 3 + 2.5 = 10.5, summed across both categories.
        assertEquals("10.5", text(demand, R.id.tv_total_qty_demand));

        // Complete saves the demand and opens a fresh, empty Demand screen.
        Demand blank = (Demand) Host.tap(demand, R.id.btn_demand_complete);
        assertEquals("", text(blank, R.id.tv_total_qty_demand));
        DemandList list = list(blank);
        assertTrue(describe(list), describe(list).endsWith("2025-03-14 | Completed"));

        tapRow(list, 0, R.id.edit_button_demand_master);
        // The edit button starts Demand through an intent, which Host.next launches.
        Demand edit = (Demand) Host.next();
        assertEquals("2025-03-14", text(edit, R.id.tv_date_demand));
        assertEquals("Completed", text(edit, R.id.tvStatusDemand));
        assertEquals("10.5", text(edit, R.id.tv_total_qty_demand));
        assertEquals("3", field(edit, 1).getText().toString());
        // Row 3 is the second Grocery item (104), so its value survives reopening across
        // categories.
        assertEquals("2.5", field(edit, 3).getText().toString());
        assertTrue(describe(edit).contains("Tea 500g | PKT | 2.5"));
    }

    @Test
    public void newStartsABlankDemandAndKeepsTheOld() throws Exception {
        Demand demand = newDemand();
        category(demand, 2);
        quantity(demand, 0, "4");
        Demand blank = (Demand) Host.tap(demand, R.id.btn_new_demand);
        // New starts without the previous demand's rows.
        assertFalse(describe(blank).contains("Biscuits"));
        assertEquals("", text(blank, R.id.tv_total_qty_demand));
        // The earlier demand is kept and listed as not yet completed.
        assertTrue(describe(list(blank)).endsWith("In-Complete"));
    }

    @Test
    public void pickingACategoryTwiceShowsTheMessage() throws Exception {
        Demand demand = newDemand();
        category(demand, 1);
        category(demand, 2);
        category(demand, 1);
        assertEquals("You have added already these items", ShadowToast.getTextOfLatestToast());
        // Still 2 + 2 rows: picking category 1 again adds nothing.
        assertEquals(4, ((RecyclerView) demand.findViewById(R.id.recycle_menu_demand)).getAdapter().getItemCount());
    }

    @Test
    public void deleteRemovesTheDemand() throws Exception {
        Demand demand = newDemand();
        category(demand, 1);
        DemandList list = list(demand);
        tapRow(list, 0, R.id.del_button_demand_master);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals("Demand deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recycle_menu_demand_list)).getAdapter().getItemCount());
    }

    /**
     * Two demands are completed and a third is left open; only the completed two may be uploaded.
     */
    @Test
    public void uploadSendsTheCompletedDemandsAndMarksThemSynced() throws Exception {
        Demand demand = newDemand();
        category(demand, 1);
        quantity(demand, 1, "6");
        demand = (Demand) Host.tap(demand, R.id.btn_demand_complete);
        category(demand, 2);
        quantity(demand, 0, "2");
        quantity(demand, 1, "9");
        demand = (Demand) Host.tap(demand, R.id.btn_demand_complete);
        category(demand, 1);
        quantity(demand, 0, "1");
        DemandList list = list(demand);
        list.findViewById(R.id.btn_upload_all_demand).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_d_statusTable) != null);
        // The status table lists the number of demands that were sent successfully.
        assertEquals("Success  2", Host.describe(ShadowDialog.getLatestDialog().findViewById(R.id.tv_d_statusTable)).trim());

        JsonArray kept = host.server.kept("Demand");
        assertEquals(2, kept.size());
        String shown = describe(list);
        // Both uploaded demands now read Synced with their transaction numbers, and the open
        // demand stays In-Complete last.
        assertTrue(shown, shown.matches(".*Synced \\| \\d+ \\| .* \\| Synced \\| \\d+ \\| .* \\| In-Complete"));
        Set<String> lines = new TreeSet<>();
        for (JsonElement sent : kept) {
            JsonObject demandSent = sent.getAsJsonObject();
            assertTrue(shown.contains(demandSent.get("MasterTransNo").getAsString()));
            assertEquals("7", demandSent.get("EMPID").getAsString());
            assertEquals(Host.DEVICE, demandSent.get("IMEI").getAsString());
            // A TreeSet sorts the item lists, so the check does not depend on upload order.
            lines.add(demandSent.get("list").toString());
        }
        // Only rows with a quantity are sent: the first demand's row 1 (102, 6), the second's rows
        // 0 and 1 (103, 2 and 104, 9).
        assertEquals("[[{\"CategoryID\":\"10\",\"ItemID\":\"102\",\"Quantity\":\"6\"}], "
                + "[{\"CategoryID\":\"20\",\"ItemID\":\"103\",\"Quantity\":\"2\"},{\"CategoryID\":\"20\",\"ItemID\":\"104\",\"Quantity\":\"9\"}]]", lines.toString());
    }

    /** Two completed demands to a server that keeps the first and answers the next with HTTP 500. */
    @Test
    public void uploadAnsweredWithAnHttpErrorIsCountedAsFailed() throws Exception {
        Demand demand = newDemand();
        category(demand, 1);
        quantity(demand, 0, "6");
        demand = (Demand) Host.tap(demand, R.id.btn_demand_complete);
        category(demand, 2);
        quantity(demand, 0, "2");
        demand = (Demand) Host.tap(demand, R.id.btn_demand_complete);
        // Counts requests so that the first gets 200 with a body and every later one gets 500 with
        // no body (length -1).
        AtomicInteger replies = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The request body is read in full before the reply is sent.
            ex.getRequestBody().readAllBytes();
            byte[] saved = "Demand saved successfully".getBytes();
            if (replies.getAndIncrement() > 0) ex.sendResponseHeaders(500, -1);
            else {
                ex.sendResponseHeaders(200, saved.length);
                ex.getResponseBody().write(saved);
            }
            ex.close();
        });
        server.start();
        // Points the stored "URL" preference at this server for the upload only.
        PreferenceManager.getDefaultSharedPreferences(demand).edit().putString("URL", "127.0.0.1:" + server.getAddress().getPort()).commit();
        DemandList list = list(demand);
        list.findViewById(R.id.btn_upload_all_demand).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_d_statusTable) != null);
        // Stopped only after the status dialog is up, so both uploads have been answered.
        server.stop(0);
        assertEquals("Success  1\nFailed 1", Host.describe(ShadowDialog.getLatestDialog().findViewById(R.id.tv_d_statusTable)).trim());
        String shown = describe(list);
        // The accepted demand turns Synced while the rejected one stays Completed.
        assertTrue(shown, shown.contains("Synced") && shown.contains("Completed"));
    }
}
