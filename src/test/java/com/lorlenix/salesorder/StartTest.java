/*
 * Exercises the app's start under Robolectric. StartUp checks permissions and starts MainActivity,
 * which asks for the server address on a first run, stores it with the device id, logs in against
 * the Host's server and opens FlatMenu. Tests read the "loginPrefsSaleOrder" file and the default
 * preferences to see what each step stored. They also check the tracker service, the failure
 * toasts, and which drawer items each app type shows. Each test sets host itself, directly or
 * through start or home, and stop releases it.
 */
package com.lorlenix.salesorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;

import com.google.gson.JsonObject;
import com.lorlenix.salesorder.Services.Tracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The app's start: server address, device id, tracker, login and the home that the app type shapes. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Host host;

    @After
    public void stop() {
        host.stop();
    }

    /**
     * The file where login stores the login id, the tracker type and interval, and the app type.
     */
    private static SharedPreferences login() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("loginPrefsSaleOrder", 0);
    }

    private static SharedPreferences settings() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** StartUp to MainActivity; on a first start, answers the URL dialog with the stand-in's address. */
    private MainActivity start(String device) throws Exception {
        host = new Host(device);
        Host.launch(StartUp.class, new Intent());
        MainActivity main = (MainActivity) Host.next();
        // With a URL already stored no dialog is shown, so the dialog is only answered when the
        // preference is empty.
        if (settings().getString("URL", "").isEmpty()) Host.answerDialog(host.address());
        return main;
    }

    @Test
    public void firstStartStoresTheAddressAndLogsIn() throws Exception {
        host = new Host(Host.DEVICE);
        Host.launch(StartUp.class, new Intent());
        MainActivity main = (MainActivity) Host.next();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Enter Server URL"));
        // An empty answer stores nothing and leaves the main screen waiting; the settings link
        // reopens the dialog.
        Host.answerDialog("");
        assertEquals("", settings().getString("URL", ""));
        main.findViewById(R.id.tv_settings).performClick();
        Host.idle();
        Host.answerDialog(host.address());
        assertEquals(host.address(), settings().getString("URL", ""));
        assertEquals(Host.DEVICE, settings().getString("IEMI", ""));
        // Login has finished once a next activity is queued and the stored login id is "7", the id
        // the server gives this device.
        Host.waitFor(() -> Host.peekNext() != null && "7".equals(login().getString("LoginID", "")));
        assertTrue(Host.next() instanceof FlatMenu);

        main.findViewById(R.id.tv_settings).performClick();
        Host.idle();
        // An empty answer when a URL is already stored keeps the old URL.
        Host.answerDialog("");
        assertEquals(host.address(), settings().getString("URL", ""));
    }

    @Test
    public void trackerSettingIsStoredAndTheTrackerSendsThePosition() throws Exception {
        start(Host.DEVICE);
        // The tracker service starts some time after the login, so the test waits for it.
        Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        assertEquals("1", login().getString("trackerType", ""));
        assertEquals("15", login().getString("trackerInterval", ""));
        assertEquals("0", login().getString("appTypeS", ""));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(Tracker.class.getName(), service.getComponent().getClassName());
        Host.waitFor(() -> "7".equals(login().getString("LoginID", "")));
        // Robolectric does not run started services, so the test builds the service from the same
        // intent and starts it itself. It waits for the login id first so that the posted row
        // carries EmpId "7".
        Robolectric.buildService(Tracker.class, service).create().startCommand(0, 1);
        Host.waitFor(() -> host.server.kept("Tracker").size() > 0);
        JsonObject row = host.server.kept("Tracker").get(0).getAsJsonObject();
        assertEquals(Host.DEVICE, row.get("MobIemi").getAsString());
        assertEquals("7", row.get("EmpId").getAsString());
        assertEquals("31.5204,74.3587", row.get("LocCor").getAsString());
    }

    @Test
    public void unknownDeviceIsNotRegistered() throws Exception {
        start("359999999999999");
        // A device id that the server does not know gets a toast and no next screen.
        Host.waitFor(() -> "User is not registered yet!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Host.peekNext());
    }

    @Test
    public void storedLoginGoesStraightHome() throws Exception {
        host = new Host(Host.DEVICE);
        host.useServer();
        // With a login id already stored, MainActivity goes straight to FlatMenu.
        login().edit().putString("LoginID", "7").commit();
        Host.launch(MainActivity.class, new Intent());
        assertTrue(Host.next() instanceof FlatMenu);
    }

    @Test
    public void storedUrlWithoutNetworkShowsTheLoginFailure() throws Exception {
        host = new Host(Host.DEVICE);
        settings().edit().putString("URL", "127.0.0.1:9").putString("IEMI", Host.DEVICE).commit();
        // With no active network, login fails with a toast and no screen follows.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Host.launch(MainActivity.class, new Intent());
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(Host.peekNext());
    }

    /** With a permission missing, StartUp waits for the user's answer: main screen on a grant, none on a denial. */
    @Test
    public void startUpWaitsForThePermissionAnswer() throws Exception {
        host = new Host(Host.DEVICE);
        // A missing CAMERA permission makes StartUp request it, which Robolectric records as a
        // started activity with the request action.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        StartUp denied = Host.launch(StartUp.class, new Intent());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // Ten seconds of main-looper time pass with no answer, and StartUp still starts nothing on
        // its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(Host.peekNext());
        // A denial finishes StartUp without starting MainActivity.
        denied.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(Host.peekNext());
        assertTrue(denied.isFinishing());
        StartUp granted = Host.launch(StartUp.class, new Intent());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // The permission is granted before the callback, so a check made inside it finds the
        // permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        granted.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), Host.peekNext().getComponent().getClassName());
    }

    @Test
    public void deviceIdWithoutPhoneStatePermissionIsTheFallback() throws Exception {
        host = new Host(Host.DEVICE);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        // Without READ_PHONE_STATE, GetIEMINo returns "0000".
        assertEquals("0000", new Control().GetIEMINo(RuntimeEnvironment.getApplication()));
    }

    /** Device 1 is app type "0", device 2 type "1", device 3 type "2". */
    private FlatMenu home(String device) throws Exception {
        host = new Host(device);
        return host.startHome();
    }

    private static boolean shown(Activity screen, int id) {
        // Reads a drawer item's visibility, which the home sets from the app type.
        return ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().findItem(id).isVisible();
    }

    @Test
    public void appTypeZeroHidesSecondarySales() throws Exception {
        FlatMenu home = home("352000000000001");
        assertFalse(shown(home, R.id.nav_sec_sale));
        assertFalse(shown(home, R.id.nav_sec_sale_list));
        assertTrue(shown(home, R.id.nav_neworder));
        assertEquals(View.VISIBLE, home.findViewById(R.id.customer_menu).getVisibility());
    }

    @Test
    public void appTypeOneIsSecondarySalesOnly() throws Exception {
        FlatMenu home = home("352000000000002");
        // Type "1" hides every order, offline, notification and customer item in the drawer.
        for (int id : new int[]{R.id.nav_offline, R.id.nav_neworder, R.id.nav_notifications, R.id.nav_savedorder, R.id.nav_customer})
            assertFalse(shown(home, id));
        assertTrue(shown(home, R.id.nav_sec_sale));
        assertEquals(View.GONE, home.findViewById(R.id.btn_notification).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.customer_menu).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.offline_menu).getVisibility());
        // On this type the new-order card reads "Sec Sale" and opens SecondarySale.
        assertEquals("Sec Sale", Host.describe(home.findViewById(R.id.newOrder_menu)));
        home.findViewById(R.id.newOrder_menu).performClick();
        assertEquals(SecondarySale.class.getName(), Host.peekNext().getComponent().getClassName());
    }

    @Test
    public void otherAppTypesShowEverything() throws Exception {
        FlatMenu home = home("352000000000003");
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // Every drawer item is checked by index, so any item added to the menu is covered as well.
        for (int i = 0; i < menu.size(); i++) assertTrue(menu.getItem(i).isVisible());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_notification).getVisibility());
    }
}
