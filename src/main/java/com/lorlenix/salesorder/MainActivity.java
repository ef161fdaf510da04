/*
 * Decides where the app goes at launch. With permissions granted, it loads the stored device id
 * and server address, asks for an address when none is stored, builds the RestClient, and then
 * opens FlatMenu for a stored login or asks the server for one. Without permissions it shows a
 * message, opens StartUp and finishes. The static IEMI and ssUrl are read by other screens; for
 * example, ItemList sends IEMI with its server calls. getLogin and getTracker are asynchronous
 * Retrofit calls whose callbacks turn the body back into JSON text with Gson and read it with
 * org.json.
 */
package com.lorlenix.salesorder;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.salesorder.Permissions.PermissionManager;
import com.lorlenix.salesorder.Services.Tracker;
import com.lorlenix.salesorder.restClint.RestClient;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends Activity implements View.OnClickListener {
    RestClient restService;
    private static final String TAG = MainActivity.class.getSimpleName();
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    /**
     * A new receiver is made and registered in onResume and unregistered in onPause, so each
     * registration is matched by one unregister.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private TextView tvSetting;
    boolean interNet;
    private String url2, EmpID;
    public static String ssUrl;

    private String TrackerType = "0";

    // Properties
    public static String IEMI = "";
    static double radius = 3.0;
    /**
     * Holds the last text confirmed in the URL dialog.
     */
    static String value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tvSetting = findViewById(R.id.tv_settings);
        tvSetting.setOnClickListener(this);

        // LoginID and the tracker settings live in this private file. IEMI and URL are kept in the
        // default preferences.
        loginPreferences = getSharedPreferences("loginPrefsSaleOrder", MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();

        EmpID = loginPreferences.getString("LoginID", "");

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        PermissionManager permissionManager = new PermissionManager();
        if (permissionManager.userHasPermission(this)) {
            String storedIemi = preferences.getString("IEMI", "");
            url2 = preferences.getString("URL", "");

            // On the first run the id is read from the phone and cached. After that the cached
            // value is reused.
            if (storedIemi.equals("")) {
                getDeviceImei();
            } else IEMI = storedIemi;
            if (url2.equals("")) {
                ShowUrlDialog();
            } else {
                ssUrl = "http://" + url2;
                connectToServer();
                // A stored LoginID skips the server login call and opens FlatMenu directly.
                if (!EmpID.equals("")) {
                    startActivity(new Intent(MainActivity.this, FlatMenu.class));
                } else {
                    getLogin();
                }

            }

        } else {
            Toast.makeText(this, "You Do not have permission please allow permissions", Toast.LENGTH_LONG).show();
            startActivity(new Intent(MainActivity.this, StartUp.class));
            finish();
        }

        // This runs after either branch above, even after finish(), so on API 23 and later the
        // runtime permission request is always made.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionManager.requestPermission(this);
        } else permissionManager.userHasPermission(this);


    }

    private void getDeviceImei() {
        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE nothing is read or stored. The saved id stays "", so the next
        // launch tries again.
        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        IEMI = TelephonyMgr.getDeviceId();

        //save info
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        sharedPreferencesEditor.putString("IEMI", IEMI);
        sharedPreferencesEditor.commit();
    }

    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        String regId = pref.getString("regId", null);

        Log.e(TAG, "Firebase reg id: " + regId);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same receiver handles both "registrationComplete" and "pushNotification" broadcasts
        // by clearing the notification area.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // clear the notification area
                NotificationUtils.clearNotifications(getApplicationContext());
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
    }

    private void setRegId() {
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    private void ShowUrlDialog() {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        final EditText input = new EditText(this);
        SharedPreferences.Editor editor = settings.edit();
        // "firstrun" is set to false as soon as the dialog is built, before any address is
        // entered.
        editor.putBoolean("firstrun", false);
        editor.commit();

        alert.setTitle("URL");
        // When the dialog is reopened from the settings link, the current address is filled in for
        // editing.
        if (!url2.equals("")) {
            input.setText(url2);
        }

        alert.setMessage("Enter Server URL\r\n E.g www.salesserver.example");
        alert.setCancelable(false);
        alert.setView(input);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                value = input.getText().toString();
                // An empty entry saves nothing. Login is then tried only if a client already
                // exists from an earlier address.
                if (value.length() != 0) {
                    SharedPreferences.Editor sharedPreferencesEditors = settings.edit();
                    sharedPreferencesEditors.putString("URL", value);
                    sharedPreferencesEditors.commit();

                    ssUrl = "http://" + settings.getString("URL", "");

                    dialog.dismiss();
                    // connectToServer has to come first, because getLogin uses the restService it
                    // creates.
                    connectToServer();
                    getLogin();
                } else if (restService != null) {
                    getLogin();
                }


            }
        });
        alert.show();

    }

    private void connectToServer() {

        interNet = isNetworkAvailable();
        // The client is built from the address in preferences rather than from ssUrl. IEMI is
        // reloaded from preferences, which gives "" when getDeviceImei could not read it.
        if (!ssUrl.equals("")) {

            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            String url2 = preferences.getString("URL", "");
            IEMI = preferences.getString("IEMI", "");
            String url = "http://" + url2;


            restService = new RestClient(url);

            // Tracker settings are fetched only when a network is connected, but the client is
            // built either way.
            if (interNet == true) getTracker();
        }
    }

    private void getLogin() {
        // This is a one-element array so the anonymous callback can write the id it finds.
        final String[] LoginID = new String[1];
        Call<Object> replies = restService.getService().GetLogin(IEMI);
        replies.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                // Retrofit gives a null body for a non-success status, and that counts as a failed
                // login.
                if (response.body() != null) {
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    // Example: {"Result":[{"LoginID":"E12"}]} gives the string
                    // "[{"LoginID":"E12"}]" for result. "E12" is saved and FlatMenu opens. A
                    // Result of "[]" means the device is not registered.
                    String serverRecord = new Gson().toJson(response.body());
                    try {
                        JSONObject jsonObject = new JSONObject(serverRecord);
                        String result = jsonObject.optString("Result");
                        if (!result.equals("[]")) {
                            JSONArray jsonArray = new JSONArray(result);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = null;

                                jsonObject1 = jsonArray.optJSONObject(i);

                                if (jsonObject1 != null) {
                                    // Each entry's LoginID is committed in turn, so with several
                                    // entries the last one is the one kept.
                                    LoginID[0] = jsonObject1.optString("LoginID");
                                    loginPrefsEditor.putString("LoginID", LoginID[0]);
                                    loginPrefsEditor.commit();
                                }
                            }
                            if (!LoginID[0].equals("")) {
                                Intent intent = new Intent(MainActivity.this, FlatMenu.class);
                                startActivity(intent);
                            } else
                                Toast.makeText(MainActivity.this, "User is not registered yet!", Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(MainActivity.this, "User is not registered yet!", Toast.LENGTH_LONG).show();

                    } catch (JSONException e) {
                        // A malformed reply is only logged, and the user sees no message.
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "Login Failed", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {

                Log.e("TAG", "onFailure: " + t.toString());
                // On a network or conversion failure, the throwable's message is shown.
                Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();


            }
        });

    }

    private void getTracker() {
        Call<Object> trackerCall = restService.getService().getTrackerConfig(IEMI);
        trackerCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                if (response.body() != null) {
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    String serverRecord = new Gson().toJson(response.body());
                    try {
                        JSONObject jsonObject = new JSONObject(serverRecord);
                        String result = jsonObject.optString("Result");

                        // There is no "[]" check here. An empty array skips the loop, leaves
                        // TrackerType as it was, and no settings are written.
                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                            if (jsonObject1 != null) {

                                // optString returns "" for a missing key, so absent settings are
                                // stored as empty strings.
                                TrackerType = jsonObject1.optString("SOAppTracker");
                                String Interval = jsonObject1.optString("SOAppTrackerInterval");
                                String AppType = jsonObject1.optString("soapp");


                                loginPrefsEditor.putString("trackerType", TrackerType);
                                loginPrefsEditor.putString("trackerInterval", Interval);
                                loginPrefsEditor.putString("appTypeS", AppType);
                                loginPrefsEditor.commit();

                            }
                        }
                        // Only the value "1" starts the Tracker service. Any other value just
                        // stores the settings.
                        if (TrackerType.equals("1")) {
                            startService(new Intent(MainActivity.this, Tracker.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else
                    Toast.makeText(MainActivity.this, "Empty Data", Toast.LENGTH_LONG).show();


            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                Log.e("TAG", "onFailure: " + t.toString());
                Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Back is ignored, so this screen cannot be left with the Back key.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        // tvSetting is the only view that registers this listener, so any click here reopens the
        // URL dialog.
        ShowUrlDialog();
    }
}
