package com.lorlenix.salesorder;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import salesserver.SalesServer;

/**
 * The host's part, for the tests and the app's start: the server's stand-in, the phone's devices
 * (Robolectric's shadows: permissions, device id, position), and the system that starts the
 * activities which the app asks for.
 */
public class Host {
    public static final String DEVICE = "352000000000001";
    public final SalesServer server;
    public final String deviceId;

    public Host(String deviceId) throws Exception {
        this.deviceId = deviceId;
        server = SalesServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(deviceId);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.5204);
        here.setLongitude(74.3587);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** The server's address as a user types it: host:port, no scheme. */
    public String address() {
        return "127.0.0.1:" + server.port();
    }

    /** Stores the server's address as the URL dialog does, for tests that don't start at StartUp. */
    public void useServer() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("URL", address()).putString("IEMI", deviceId).commit();
        MainActivity.ssUrl = "http://" + address();
        MainActivity.IEMI = deviceId;
    }

    /** The app's start as a user goes through it: StartUp, the URL dialog answered with the stand-in's address, login, home. */
    public FlatMenu startHome() throws Exception {
        Host.launch(StartUp.class, new Intent());
        Host.next();
        answerDialog(address());
        SharedPreferences login = RuntimeEnvironment.getApplication().getSharedPreferences("loginPrefsSaleOrder", 0);
        waitFor(() -> peekNext() != null && !login.getString("appTypeS", "").isEmpty());
        return (FlatMenu) next();
    }

    /** Taps a view and starts the screen that it asks for. */
    public static Activity tap(Activity screen, int viewId) throws Exception {
        screen.findViewById(viewId).performClick();
        idle();
        return next();
    }

    /** Picks a drawer entry and starts the screen that it asks for. */
    public static Activity drawer(Activity screen, int itemId) throws Exception {
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        idle();
        return next();
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the activity that the app asked for last, or returns null when it asked for none. */
    public static Activity next() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) return null;
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return launch(screen, intent);
    }

    public static Intent peekNext() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Hands a finished activity's result back to the one that started it for a result. */
    public static void returnResult(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as replies from the server arrive. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Types into the open dialog's text field and presses its positive button. */
    public static void answerDialog(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The texts that a screen shows, in order. */
    public static String describe(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    public void stop() {
        server.stop();
    }

    /** The screen of that class that the user sees now (resumed, not finishing), or null; after recreate() it is the new instance. */
    public static <T extends Activity> T shown(Class<T> screen) {
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED))
            if (screen.isInstance(a) && !a.isFinishing()) return screen.cast(a);
        return null;
    }

    /** Sync from the drawer: waits for its status dialog, presses OK and returns the dialog. */
    public static Dialog sync(Activity home) throws Exception {
        drawer(home, R.id.nav_sync);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_items_s) != null);
        Dialog status = ShadowDialog.getLatestDialog();
        status.findViewById(R.id.btn_dialog_upload).performClick();
        idle();
        return status;
    }
}
