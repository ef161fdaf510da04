package com.lorlenix.salesorder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlenix.salesorder.DAL.ConnectorDatabase;

/**
 * Acts as the click listener for both buttons, so onClick tells them apart by view identity.
 */
public class Setting extends BaseActivity implements View.OnClickListener {

    Button btnReset, btnResetDevID;
    String savedUrl;
    public static String ssUrl;
    private SharedPreferences statusPref;
    private TextView txturl;
    private TextView deviceid;
    private TextView txtIEMI;
    private TextView tvTrackerStatus;
    /**
     * Shows exception text for failures caught in setup and in the upload.
     */
    OutputMessages Output;
    /**
     * Created on the UI thread by ShowProgressBar and dismissed by the upload thread in SaveDevId,
     * on both success and failure.
     */
    ProgressDialog ProgressDlg;
    /**
     * The initial "0" is replaced in onCreate, where a missing key yields ""; only the value "1"
     * changes the tracker label.
     */
    private String trackerType = "0";

    /**
     * Request code that onRequestPermissionsResult matches before it reads the IMEI.
     */
    private final static int PERMISSIONS_REQUEST_READ_PHONE_STATE = 999;

    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Output = new OutputMessages();
        try {

            // No setContentView is called here, so content_frame and nav_view must come from the
            // layout that super.onCreate sets; they are looked up only after it.
            super.onCreate(savedInstanceState);

            FrameLayout frameLayout = findViewById(R.id.content_frame);
            getLayoutInflater().inflate(R.layout.setting_layout, frameLayout);
            NavigationView navigationView = findViewById(R.id.nav_view);
            // Marks the menu item at index 13 as current, so this index must follow the drawer
            // menu's order.
            navigationView.getMenu().getItem(13).setChecked(true);


            // The tracker flag lives in the "loginPrefsSaleOrder" file, while the URL and IMEI use
            // the default preferences.
            statusPref = getSharedPreferences("loginPrefsSaleOrder", Context.MODE_PRIVATE);
            trackerType = statusPref.getString("trackerType", "");

            deviceid = findViewById(R.id.deviceid);
            txtIEMI = findViewById(R.id.txtIEMI);
            tvTrackerStatus = findViewById(R.id.tvTrackerStatus);


            btnReset = findViewById(R.id.btnReset);
            btnReset.setOnClickListener(this);
            btnResetDevID = findViewById(R.id.btnDid);
            btnResetDevID.setOnClickListener(this);

            // Must follow the lookup of deviceid above, because it writes into that view.
            displayFirebaseRegId();
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            savedUrl = settings.getString("URL", "");
            txturl = findViewById(R.id.txturl);
            txturl.setText(savedUrl);


            // Check READ_PHONE_STATE permission
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // The request is asynchronous; when the user grants it, the IMEI is filled in
                // later by onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSIONS_REQUEST_READ_PHONE_STATE);
            } else {
                // Permission is already available
                getDeviceImei();

            }

            if (trackerType.equals("1")) {
                tvTrackerStatus.setText("Enabled");
            }
        } catch (Exception e) {
            // Any failure in setup skips the remaining steps and shows the message instead of
            // ending the activity.
            Output.displayExceptionMessage(e.getMessage(), this.getApplicationContext());
        }
    }

    /**
     * A null or empty regId leaves the field's text empty and shows only a hint; SaveDevId relies
     * on that empty text to refuse an upload.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        String regId = pref.getString("regId", null);
        if (!TextUtils.isEmpty(regId))
            deviceid.setText(regId);
        else
            deviceid.setHint("Firebase Reg Id is not received yet!");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // A cancelled request delivers an empty grantResults array, so the length check comes
        // before indexing; a denial leaves the IMEI field blank.
        if (requestCode == PERMISSIONS_REQUEST_READ_PHONE_STATE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission is granted
            getDeviceImei();
        }
    }

    @SuppressLint("MissingPermission")
    private void getDeviceImei() {
        // The permission is checked again because this is also called from the permission
        // callback, and without the grant the read must not happen.
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService( this.TELEPHONY_SERVICE );
        // Check if the READ_PHONE_STATE permission is already available.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // READ_PHONE_STATE permission has not been granted.
            return ;
        }

        // The id is kept in three places: the static MainActivity.IEMI that SaveDevId reads, the
        // label on screen, and the "IEMI" key in default preferences, which commit writes
        // synchronously.
        @SuppressWarnings("deprecation")
        String device_unique_id = telephonyManager.getDeviceId();
        MainActivity.IEMI = device_unique_id;
        txtIEMI.setText(MainActivity.IEMI);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = settings.edit();
        edit.putString("IEMI", device_unique_id);
        edit.commit();
    }

    @Override
    public void onClick(View v) {

        if (v == btnReset) {
            ShowUrlDialog();
        } else if (v == btnResetDevID) {
            SaveDevId();
        }
    }

    private void ShowUrlDialog() {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        AlertDialog.Builder alertd = new AlertDialog.Builder(this);
        final EditText input = new EditText(this);
        settings.edit().commit();
        final String ServerURL = settings.getString("URL", "");
        alertd.setTitle("URL");
        alertd.setMessage("Enter Server URL\r\n E.g www.orderserver.example");
        alertd.setCancelable(false);
        alertd.setView(input);
        input.setText(ServerURL);
        alertd.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String SUrl = txturl.getText().toString();
                        MainActivity.value = input.getText().toString();
                        // Empty input saves nothing and leaves the stored URL as it was.
                        if (MainActivity.value.length() != 0) {
                            SharedPreferences.Editor edit = settings
                                    .edit();
                            edit.putString("URL", MainActivity.value);
                            edit.commit();
                            SUrl = MainActivity.ssUrl = "http://" + settings.getString("URL", "");
                            txturl.setText(SUrl);
                            dialog.dismiss();
                        }
                    }
                });
        alertd.show();
    }

    /**
     * Uploads only when the registration id field has text; an empty field gives a long message
     * and starts no thread.
     */
    private void SaveDevId() {
        boolean error = false;
        try {
            if (deviceid.getText().toString().equals("")) {
                Output.displayExceptionMessageLong("Firebase Reg Id is not received yet", this.getApplicationContext());
                error = true;
            }
            if (!error) {
                // SaveDeviceID runs off the UI thread; every dialog it triggers is posted back
                // with runOnUiThread.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final String IEMINo = MainActivity.IEMI;
                            final String DeviceId = String.valueOf(deviceid.getText());
                            ConnectorDatabase CD = new ConnectorDatabase(Setting.this);

                            // The reply text decides the dialog: a reply containing "Successfully"
                            // gets the success icon and title, and any other reply is shown as
                            // info; both use the same OK-only dialog.
                            final String Msg = CD.SaveDeviceID(DeviceId,IEMINo);
                            if(Msg.contains("Successfully")) {

                                ProgressDlg.dismiss();
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {

                                        new AlertDialog.Builder(Setting.this)
                                                .setIcon(R.drawable.messages)
                                                .setTitle("Susscess!")
                                                .setMessage(Msg)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {

                                                            }

                                                        }).show();
                                    }
                                });
                            }else{
                                ProgressDlg.dismiss();
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {

                                        new AlertDialog.Builder(Setting.this)
                                                .setIcon(R.drawable.infoicon)
                                                .setTitle("Info!")
                                                .setMessage(Msg)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {

                                                            }

                                                        }).show();
                                    }
                                });
                            }
                        } catch (final Exception e) {
                            // Any exception, including one from SaveDeviceID, closes the progress
                            // dialog and posts the message with an "Error : " prefix to the UI
                            // thread.
                            ProgressDlg.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Output.displayExceptionMessageLong("Error : " + e.getMessage(), Setting.this.getApplicationContext());
                                }
                            });
                        }
                    }
                });
                // The dialog is built here, on the UI thread, so the upload thread finds it set.
                ShowProgressBar("Registration","Device Registration.\nPlease wait...");
                t.start();
            }
        } catch (Exception e) {

        }
    }
    /**
     * Builds a non-cancellable progress dialog with the given title and message, so the user
     * cannot leave it until the upload thread dismisses it.
     */
    private void ShowProgressBar(final String Header,final String Msg) {


        try {
            Thread E = new Thread() {
                @Override
                public void run() {
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each call creates a new dialog, and the field keeps only the
                                // newest one, which is the one the upload thread dismisses.
                                ProgressDlg = new ProgressDialog(Setting.this);
                                ProgressDlg.setMessage(Msg);
                                ProgressDlg.setTitle(Header);
                                ProgressDlg.setCancelable(false);
                                ProgressDlg.show();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // run(), not start(): called on the UI thread, the dialog is built at once.
            E.run();


        } catch (Exception ex) {
            Output.displayExceptionMessageLong("Error : " + ex.getMessage(), this.getApplicationContext());
        }
    }

}
