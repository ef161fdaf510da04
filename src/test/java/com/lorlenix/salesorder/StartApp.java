package com.lorlenix.salesorder;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as its users do, under Robolectric: the server's stand-in, then StartUp; answers
 * the URL dialog with the stand-in's address and prints what each screen shows, down to the home
 * screen. Run: mvn test -Dtest=StartApp (-Ddevice=IEMI for another device).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host host = new Host(System.getProperty("device", Host.DEVICE));
        System.out.println("server's stand-in at " + host.address());
        try {
            Activity screen = Host.launch(StartUp.class, new Intent());
            while (screen != null && !(screen instanceof FlatMenu)) {
                show(screen);
                if (screen instanceof MainActivity) {
                    System.out.println("dialog: " + Host.describe(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()));
                    System.out.println("typing " + host.address() + " and OK");
                    Host.answerDialog(host.address());
                    Host.waitFor(() -> Host.peekNext() != null);
                }
                screen = Host.next();
            }
            if (screen != null) show(screen);
        } finally {
            host.stop();
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + Host.describe(screen.getWindow().getDecorView()));
    }
}
