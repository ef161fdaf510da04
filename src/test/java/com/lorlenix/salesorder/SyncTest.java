/*
 * Robolectric tests that run the app's Sync from the navigation drawer and check its status
 * dialog. Each test builds its own Host and stores it in the shared field so the @After method can
 * stop it. The private sync helper drives the drawer, waits for the dialog, captures its text and
 * dismisses it. The tests check the row counts per table, failed downloads from an empty server,
 * and a result that appears under its own label.
 */
package com.lorlenix.salesorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.google.gson.JsonArray;
import com.lorlenix.salesorder.SQLiteHelper.SQLiteHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;

/** The drawer's Sync: every table filled from the stand-in, and each step's result under its own label. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    /**
     * Assigned at the start of every test; stop() relies on it to shut down that test's Host.
     */
    private Host host;

    @After
    public void stop() {
        host.stop();
    }

    /** Home, then the drawer's Sync entry; returns the status dialog's texts once it shows. */
    private String sync(Activity home) throws Exception {
        Activity sync = Host.drawer(home, R.id.nav_sync);
        assertTrue(sync instanceof SyncData);
        // The dialog may show after the downloads finish, so the helper polls until the latest
        // dialog has the items status view.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_items_s) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The texts are captured before the upload button is clicked, because the click is
        // expected to finish the Sync activity.
        String shown = Host.describe(dialog.findViewById(R.id.tv_items_s).getRootView());
        dialog.findViewById(R.id.btn_dialog_upload).performClick();
        assertTrue(sync.isFinishing());
        return shown;
    }

    @Test
    public void syncFillsEveryTableAndShowsEachResult() throws Exception {
        host = new Host(Host.DEVICE);
        FlatMenu home = host.startHome();
        // LoginID is removed first, so the check after the sync proves that the sync wrote it
        // again.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginPrefsSaleOrder", 0).edit().remove("LoginID").commit();
        String shown = sync(home);
        assertEquals("7", RuntimeEnvironment.getApplication().getSharedPreferences("loginPrefsSaleOrder", 0).getString("LoginID", ""));
        SQLiteDatabase db = new SQLiteHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        String[] tables = {"TblItems", "TblSpinnerData", "TblSaleType", "TblCategory", "TblCustomer", "TblDispatch", "TblDiscountSetup",
                "TblDiscDays", "TblDiscItems", "TblDiscLocations", "TblDiscParties", "TblDiscSTypes", "TblDiscountTypes", "TblRateList"};
        // These are the expected row counts, matched to the tables above by index; for example,
        // TblRateList at index 13 expects 8 rows.
        long[] rows = {4, 1, 4, 2, 2, 5, 3, 2, 2, 3, 2, 2, 3, 8};
        for (int i = 0; i < tables.length; i++) assertEquals(tables[i], rows[i], DatabaseUtils.queryNumEntries(db, tables[i]));
        // Only the part before " | Discount setup" is compared, so the discount labels do not
        // affect this check.
        assertEquals("Download status | Items | Downloaded | Item categories | Downloaded | Sale types | Downloaded | Customers | Downloaded"
                + " | Dispatches | Downloaded", shown.substring(0, shown.indexOf(" | Discount setup")));
        // This counts occurrences: "A Downloaded B Downloaded C" splits into 3 pieces, which gives
        // 2.
        assertEquals(13, shown.split("Downloaded").length - 1);
    }

    /** A server whose sync answers hold none of their lists' keys: every step reads as failed and the status dialog still shows. */
    @Test
    public void answersWithoutTheirListsEndInTheStatusDialog() throws Exception {
        host = new Host(Host.DEVICE);
        FlatMenu home = host.startHome();
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bare.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            // Only the path that ends in GetLogin gets a body with a LoginID; every other request
            // gets an empty JSON object.
            byte[] body = (ex.getRequestURI().getPath().endsWith("GetLogin") ? "{\"Result\":[{\"LoginID\":\"7\"}]}" : "{}").getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        bare.start();
        try {
            // The app is pointed at this server for this test only; the server is stopped in the
            // finally block even if an assertion fails.
            PreferenceManager.getDefaultSharedPreferences(home).edit().putString("URL", "127.0.0.1:" + bare.getAddress().getPort()).commit();
            String shown = sync(home);
            assertEquals(shown, 13, shown.split("Download Failed").length - 1);
        } finally {
            bare.stop(0);
        }
    }

    /** The stand-in with no sale types: that step's note shows under "Sale types", not under "Item categories". */
    @Test
    public void eachResultShowsUnderItsOwnLabel() throws Exception {
        host = new Host(Host.DEVICE);
        // Reflection reaches the Host server's store so that its sale types can be emptied before
        // the app starts.
        Field store = host.server.getClass().getDeclaredField("store");
        store.setAccessible(true);
        Field types = store.getType().getDeclaredField("saleTypes");
        types.setAccessible(true);
        ((JsonArray) types.get(store.get(host.server))).asList().clear();
        String shown = sync(host.startHome());
        assertTrue(shown, shown.contains("Item categories | Downloaded | Sale types | Empty Types | Customers"));
    }
}
