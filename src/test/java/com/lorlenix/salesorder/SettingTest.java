/*
 * Checks the Setting screen opened from the home's settings card on the default device. It covers
 * the address, device id and tracker status shown, the reset dialog that rewrites the stored URL,
 * and the device button that posts the device id with the push registration id under "DevID". A
 * new Host is made before each test and stopped after it.
 */
package com.lorlenix.salesorder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Setting, from the home's settings card: what it shows, the URL reset and the device registration. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private Host host;

    @Before
    public void start() throws Exception {
        host = new Host(Host.DEVICE);
    }

    @After
    public void stop() {
        host.stop();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsUrlIemiAndTrackerStatus() throws Exception {
        Activity setting = Host.tap(host.startHome(), R.id.settings_menu);
        // The screen shows the address that the Host's server listens at.
        assertEquals(host.address(), text(setting, R.id.txturl));
        assertEquals(Host.DEVICE, text(setting, R.id.txtIEMI));
        assertEquals("Enabled", text(setting, R.id.tvTrackerStatus));
    }

    @Test
    public void resetChangesTheUrl() throws Exception {
        Activity setting = Host.tap(host.startHome(), R.id.settings_menu);
        setting.findViewById(R.id.btnReset).performClick();
        Host.answerDialog("127.0.0.1:9");
        assertEquals("127.0.0.1:9", PreferenceManager.getDefaultSharedPreferences(setting).getString("URL", ""));
        assertEquals("http://127.0.0.1:9", text(setting, R.id.txturl));
        assertEquals("http://127.0.0.1:9", MainActivity.ssUrl);
    }

    /** The push service would store its registration id under "ah_firebase"/"regId"; nothing here writes it. */
    @Test
    public void deviceButtonRegistersTheDeviceId() throws Exception {
        FlatMenu home = host.startHome();
        // Written after the home starts but before Setting is opened, so Setting can find it when
        // it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("ah_firebase", 0).edit().putString("regId", "reg-42").commit();
        Activity setting = Host.tap(home, R.id.settings_menu);
        setting.findViewById(R.id.btnDid).performClick();
        // The post is not done by the time the click returns, so the test polls until the server
        // keeps a row.
        Host.waitFor(() -> host.server.kept("DevID").size() > 0);
        JsonObject kept = host.server.kept("DevID").get(0).getAsJsonObject();
        assertEquals(Host.DEVICE, kept.get("IEMI").getAsString());
        assertEquals("reg-42", kept.get("DeviceID").getAsString());
    }

    @Test
    public void deviceButtonWithoutAPushIdSendsNothing() throws Exception {
        Activity setting = Host.tap(host.startHome(), R.id.settings_menu);
        // The hint ends in "!" but the toast below does not, so the two texts are compared
        // separately.
        assertEquals("Firebase Reg Id is not received yet!", ((TextView) setting.findViewById(R.id.deviceid)).getHint().toString());
        setting.findViewById(R.id.btnDid).performClick();
        Host.idle();
        assertEquals("Firebase Reg Id is not received yet", ShadowToast.getTextOfLatestToast());
        // Without a registration id, nothing is posted.
        assertEquals(0, host.server.kept("DevID").size());
    }
}
