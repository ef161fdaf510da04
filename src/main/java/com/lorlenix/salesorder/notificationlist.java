/*
 * Downloads this device's notifications on a background thread, parses the reply into NotifiDO
 * records and shows them in a ListView. onCreate first inflates the layout into the base
 * activity's content frame, checks the drawer entry and wires the empty view. Only then does the
 * worker thread start; it builds the request from the stored "IEMI" preference. Parsed results go
 * back through runOnUiThread, since views may only be changed on the main thread. The list has no
 * adapter until the reply has been parsed.
 */
package com.lorlenix.salesorder;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlenix.salesorder.DAL.ConnectorDatabase;
import com.lorlenix.salesorder.DAL.Helper;
import com.lorlenix.salesorder.DO.NotifiDO;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists this device's notifications, downloaded with Case "GetNotification". The reply is one line:
 * records separated by "~", fields by "," in the order Title, Msg, Mid, Date.
 */
public class notificationlist extends BaseActivity {

    ListView listNotifications;
    TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_notificationlist, contentFrameLayout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.getMenu().findItem(R.id.nav_notifications).setChecked(true);
        // This screen is already open, so its toolbar button is hidden.
        findViewById(R.id.btn_notification).setVisibility(View.GONE);

        listNotifications = findViewById(R.id.listNotifications);
        tvEmpty = findViewById(R.id.tvEmpty);
        // tvEmpty is shown whenever the list has no rows, including the time before any adapter is
        // set.
        listNotifications.setEmptyView(tvEmpty);

        // Read on the main thread and captured as final for the worker; an unset preference sends
        // an empty value.
        final String iemi = PreferenceManager.getDefaultSharedPreferences(this).getString("IEMI", "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair(Helper.CASE, "GetNotification"));
                nameValuePairs.add(new BasicNameValuePair("IEMI", iemi));
                // Blocking network call, which is why it runs off the main thread; a null reply
                // leaves the list empty.
                final String reply = ConnectorDatabase.GetData(nameValuePairs);
                final ArrayList<NotifiDO> notifications = new ArrayList<>();
                if (reply != null) {
                    // Example: "A,m1,1,d1~B,m2,2,d2" splits into two records of four fields each;
                    // fields past the fourth are ignored.
                    for (String record : reply.split("~")) {
                        String[] f = record.split(",");
                        // Drops short records, such as the single empty string that splitting an
                        // empty reply yields.
                        if (f.length >= 4)
                            notifications.add(new NotifiDO(f[0].trim(), f[1].trim(), f[2].trim(), f[3].trim()));
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply with no records that is not blank is an error text; it is shown in place of the list.
                        if (notifications.isEmpty() && reply != null && !reply.trim().isEmpty() && !reply.equals("null"))
                            tvEmpty.setText(reply);
                        // Each run installs a fresh adapter over the parsed list, replacing any
                        // earlier one.
                        listNotifications.setAdapter(new NotificationAdapter(notifications));
                    }
                });
            }
        }).start();
    }

    /**
     * Binds only title, message and date into each notification_item row; Mid is carried but not
     * shown.
     */
    private class NotificationAdapter extends ArrayAdapter<NotifiDO> {
        NotificationAdapter(List<NotifiDO> list) {
            super(notificationlist.this, R.layout.notification_item, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given; attachToRoot false leaves attaching to
            // the ListView.
            View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.notification_item, parent, false);
            NotifiDO n = getItem(position);
            ((TextView) row.findViewById(R.id.tvTitle)).setText(n.getTitle());
            ((TextView) row.findViewById(R.id.tvMsg)).setText(n.getMsg());
            ((TextView) row.findViewById(R.id.tvDate)).setText(n.getDate());
            return row;
        }
    }
}
