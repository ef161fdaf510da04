/*
 * Robolectric tests for the home screen's navigation, the About links and the notification list.
 * opens() checks that a started screen is of the expected class and has not destroyed itself.
 * Cards and drawer entries are walked through parallel arrays of view ids and screen classes. The
 * notification test waits for the list's background download before reading its adapter.
 */
package com.lorlenix.salesorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorlenix.salesorder.DO.NotifiDO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home: the FlatMenu cards, the drawer, MainMenu's grid, About's links and the notification list. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Host host;

    @After
    public void stop() {
        host.stop();
    }

    private static void opens(Activity screen, Class<?> expected) {
        assertEquals(expected, screen.getClass());
        // A screen that finishes and is destroyed during start-up fails here even if its class is
        // right.
        assertFalse(expected.getName(), screen.isDestroyed());
    }

    /** Device 3 (app type "2") shows every card and drawer entry. */
    @Test
    public void everyCardAndDrawerEntryOpensItsScreen() throws Exception {
        // This device id leads to app type "2", under which every card and drawer entry is
        // offered.
        host = new Host("352000000000003");
        FlatMenu home = host.startHome();
        int[] cards = {R.id.newOrder_menu, R.id.saved_order_menu, R.id.customer_menu, R.id.offline_menu, R.id.settings_menu,
                R.id.about_us_menu, R.id.newDemad, R.id.saved_Demand, R.id.newSalesInvoice, R.id.saved_sales_invoice};
        Class<?>[] cardScreens = {SaleOrder.class, SavedSaleOrderList.class, Party.class, OfflineSaleOrder.class, Setting.class,
                About.class, Demand.class, DemandList.class, SalesInvoice.class, SalesInvoiceList.class};
        // cards[i] must open cardScreens[i]; the two arrays are kept in the same order.
        for (int i = 0; i < cards.length; i++) opens(Host.tap(home, cards[i]), cardScreens[i]);
        int[] entries = {R.id.nav_home, R.id.nav_notifications, R.id.nav_sync, R.id.nav_neworder, R.id.nav_savedorder, R.id.nav_sec_sale,
                R.id.nav_sec_sale_list, R.id.nav_demand, R.id.nav_demand_list, R.id.nav_sale_invoice, R.id.nav_sale_invoice_list,
                R.id.nav_customer, R.id.nav_offline, R.id.nav_setting, R.id.nav_AboutUs};
        Class<?>[] entryScreens = {FlatMenu.class, notificationlist.class, SyncData.class, SaleOrder.class, SavedSaleOrderList.class,
                SecondarySale.class, OfflineSecSaleList.class, Demand.class, DemandList.class, SalesInvoice.class, SalesInvoiceList.class,
                Party.class, OfflineSaleOrder.class, Setting.class, About.class};
        // Drawer entries are picked on the same home screen, each starting its screen through
        // Host.next.
        for (int i = 0; i < entries.length; i++) opens(Host.drawer(home, entries[i]), entryScreens[i]);
    }

    /** MainMenu is started by nothing in the app, so it is launched directly. */
    @Test
    public void mainMenuTilesOpenTheirScreens() throws Exception {
        host = new Host(Host.DEVICE);
        host.startHome();
        // Started after startHome so login data already exists; the empty intent matches a direct
        // launch.
        GridView grid = Host.launch(MainMenu.class, new Intent()).findViewById(R.id.gridView1);
        Class<?>[] screens = {SaleOrder.class, SavedSaleOrderList.class, Party.class, OfflineSaleOrder.class, Setting.class, About.class};
        for (int i = 0; i < screens.length; i++) {
            // Grid positions 0–5 map to the screens in the array's order.
            grid.performItemClick(null, i, i);
            opens(Host.next(), screens[i]);
        }
    }

    @Test
    public void aboutImagesOpenTheirAddressesInTheBrowser() throws Exception {
        host = new Host(Host.DEVICE);
        Activity about = Host.tap(host.startHome(), R.id.about_us_menu);
        String[] addresses = {"http://www.vendor.example", "https://www.facebook.com/vendorpage/"};
        int[] images = {R.id.img_web, R.id.img_fb};
        for (int i = 0; i < images.length; i++) {
            about.findViewById(images[i]).performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only the one its click
            // started.
            Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(addresses[i], view.getDataString());
        }
    }

    @Test
    public void notificationListShowsThisDevicesNotifications() throws Exception {
        host = new Host(Host.DEVICE);
        ListView list = Host.tap(host.startHome(), R.id.btn_notification).findViewById(R.id.listNotifications);
        // The adapter is set only after the background download, so its presence marks the reply
        // as parsed.
        Host.waitFor(() -> list.getAdapter() != null);
        ListAdapter rows = list.getAdapter();
        assertEquals(2, rows.getCount());
        NotifiDO first = (NotifiDO) rows.getItem(0);
        // Fields come from the reply in the order title, message, id, date; the id is not part of
        // this check.
        assertEquals("New rates|Rate list 2 applies from Monday|2025-01-13", first.getTitle() + "|" + first.getMsg() + "|" + first.getDate());
        assertEquals("Target", ((NotifiDO) rows.getItem(1)).getTitle());
    }
}
