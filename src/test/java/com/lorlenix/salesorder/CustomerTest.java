/*
 * Robolectric tests that walk the customer screens: adding a customer, listing it after download,
 * and updating a customer's position. Each test builds a Host, which starts SalesServer and sets
 * device id, permissions and GPS fix. The test then drives screens with Host.tap, Host.drawer and
 * Host.sync. Checks cover both what the UI shows and the JSON the server kept per table. stop()
 * shuts the server down after every test.
 */
package com.lorlenix.salesorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorlenix.salesorder.Model.CustomerModel;
import com.lorlenix.salesorder.SQLiteHelper.SaveOfflineOrderOperation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Customers: a new customer saved to the server, and a customer's position updated. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {
    /**
     * Assigned inside each test so each can choose its device id; stop() relies on every test
     * setting it.
     */
    private Host host;

    @After
    public void stop() {
        host.stop();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Sync from the drawer; checks the customers' line of its status dialog. */
    private static void sync(Activity home) throws Exception {
        // The customers' line of Sync's status dialog must read "Downloaded" once the dialog has
        // been confirmed.
        assertEquals("Downloaded", ((TextView) Host.sync(home).findViewById(R.id.tv_customer_s)).getText().toString());
    }

    /**
     * Scans the phone's SQLite copy for the first customer with this party id, or returns null;
     * the finally closes the database even on an early return.
     */
    private static CustomerModel stored(String partyId) {
        SaveOfflineOrderOperation db = new SaveOfflineOrderOperation(RuntimeEnvironment.getApplication());
        try {
            for (CustomerModel c : db.GetUserCustomer()) if (c.getPartyId().equals(partyId)) return c;
            return null;
        } finally {
            db.close();
        }
    }

    /** Opens a SearchableSpinner's dialog, searches and taps the first entry found. */
    private static void pick(View spinner, String search) {
        spinner.performClick();
        // The search dialog's view holds the search field as child 0 and the result list as child
        // 1, and the casts below rely on that order.
        ViewGroup layout = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((EditText) layout.getChildAt(0)).setText(search);
        ((ListView) layout.getChildAt(1)).performItemClick(null, 0, 0);
        // Lets the selection's main-thread work finish before the caller reads the spinner.
        Host.idle();
    }

    @Test
    public void newCustomerIsSavedAndComesDownInPartyListAndSync() throws Exception {
        host = new Host(Host.DEVICE);
        FlatMenu home = host.startHome();
        Party party = (Party) Host.tap(home, R.id.customer_menu);
        Host.tap(party, R.id.btnsave);
        // An empty name is rejected with a toast before anything is sent.
        assertEquals("Please Enter Customer Name", ShadowToast.getTextOfLatestToast());

        type(party, R.id.txtName, "Star Bakery");
        type(party, R.id.txtCName, "Bilal");
        type(party, R.id.txtMobNo, "03001234567");
        type(party, R.id.txtAddress, "Mall Road");
        // Ticking this box is what makes the server keep "Register" as "1" below.
        party.findViewById(R.id.chkRegister).performClick();
        Host.tap(party, R.id.btnsave);
        // Saving is asynchronous; String.valueOf turns a still-null message into "null" so the
        // check just keeps polling.
        Host.waitFor(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("Saved"));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        // The message carries the new customer's id, 5004, which the sync at the end looks up
        // locally.
        assertEquals("Customer 5004 Saved Successfully", shadowOf(done).getMessage().toString());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        // Once saved, the save button must stay disabled.
        assertFalse(party.findViewById(R.id.btnsave).isEnabled());
        // kept("Party") is the list of JSON objects the server stored for that table; index 0 is
        // this test's only save.
        JsonObject kept = host.server.kept("Party").get(0).getAsJsonObject();
        assertEquals("Bilal", kept.get("Cname").getAsString());
        assertEquals("Mall Road", kept.get("Address").getAsString());
        assertEquals("1", kept.get("Register").getAsString());

        Activity order = Host.tap(home, R.id.newOrder_menu);
        PartyList picker = (PartyList) Host.tap(order, R.id.btnsearchparty);
        picker.findViewById(R.id.btnreload).performClick();
        // The download runs on its own thread: the click returns with the progress dialog up.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        Host.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // Confirms the download's result dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        // Fetched again because the resumed PartyList may be a new instance after the download.
        picker = Host.shown(PartyList.class);
        String shown = Host.describe(picker.findViewById(android.R.id.list));
        assertTrue(shown, shown.contains("Star Bakery"));
        // A closed local port makes the next reload fail; the customer must still be listed from
        // the phone's copy.
        MainActivity.ssUrl = "http://127.0.0.1:1";
        picker.findViewById(R.id.btnreload).performClick();
        PartyList failed = picker;
        // Waits until a different PartyList instance is the resumed one, i.e. the screen was
        // rebuilt after the failure.
        Host.waitFor(() -> Host.shown(PartyList.class) != failed);
        shown = Host.describe(Host.shown(PartyList.class).findViewById(android.R.id.list));
        assertTrue(shown, shown.contains("Star Bakery"));
        // Restores the server address so the sync below reaches the server.
        MainActivity.ssUrl = "http://" + host.address();

        sync(home);
        // After sync, the new customer is present in the local database under its server id.
        assertEquals("Star Bakery", stored("5004").getPartyName());
    }

    @Test
    public void customerNamedInUrduReachesTheServerIntact() throws Exception {
        host = new Host(Host.DEVICE);
        Party party = (Party) Host.tap(host.startHome(), R.id.customer_menu);
        type(party, R.id.txtName, "نور بیکری");
        type(party, R.id.txtCName, "Zoë");
        type(party, R.id.txtAddress, "مال روڈ، لاہور");
        Host.tap(party, R.id.btnsave);
        Host.waitFor(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("Saved"));
        JsonObject kept = host.server.kept("Party").get(0).getAsJsonObject();
        assertEquals("نور بیکری", kept.get("PartyName").getAsString());
        assertEquals("Zoë", kept.get("Cname").getAsString());
        assertEquals("مال روڈ، لاہور", kept.get("Address").getAsString());
    }

    @Test
    public void locationUpdateComesBackAsTheCustomersCoordinates() throws Exception {
        host = new Host(Host.DEVICE);
        FlatMenu home = host.startHome();
        sync(home);
        Party party = (Party) Host.tap(home, R.id.customer_menu);
        UpdatePartyLocation update = (UpdatePartyLocation) Host.tap(party, R.id.btn_location_update);
        Location there = new Location(LocationManager.GPS_PROVIDER);
        there.setLatitude(31.4697);
        there.setLongitude(74.2728);
        there.setTime(System.currentTimeMillis());
        // Replaces the GPS fix Host set, so the update must send these coordinates, not the
        // start-up ones.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, there);
        // The first search match is the customer the server stores as party 5002.
        pick(update.findViewById(R.id.spin_party_location), "Noor");
        update.findViewById(R.id.btn_update_location).performClick();
        Host.waitFor(() -> host.server.kept("PartyLocation").size() > 0);
        JsonObject kept = host.server.kept("PartyLocation").get(0).getAsJsonObject();
        assertEquals("5002", kept.get("PartyId").getAsString());
        // The position is sent as one "latitude,longitude" string.
        assertEquals("31.4697,74.2728", kept.get("coordinate").getAsString());

        sync(home);
        assertEquals("31.4697,74.2728", stored("5002").getPartyCoordinates());
        Activity invoice = Host.tap(home, R.id.newSalesInvoice);
        Activity map = Host.tap(invoice, R.id.btn_map);
        ListView list = map.findViewById(R.id.listCustomers);
        // Each map row shows the customer's name and coordinates separated by a newline.
        assertTrue(Host.describe(list), Host.describe(list).contains("Noor General Store\n31.4697,74.2728"));
        list.performItemClick(null, 1, 1);
        // Robolectric does not deliver activity results by itself, so the map's result is handed
        // to the invoice screen here.
        Host.returnResult(map, invoice);
        CustomerModel picked = (CustomerModel) ((Spinner) invoice.findViewById(R.id.spin_customer_sa)).getSelectedItem();
        assertEquals("31.4697,74.2728", picked.getPartyCoordinates());
    }
}
