/*
 * A stateless static helper that reaches the system NotificationManager through the given context.
 */
package com.lorlenix.salesorder;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {

    // Removes every notification this app has posted.
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
