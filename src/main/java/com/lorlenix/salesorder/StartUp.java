/*
 * Gates the app's launch on permissions through PermissionManager, requesting them at runtime on
 * Android 6.0 (API 23) and later. If everything is already granted, onCreate opens MainActivity
 * and finishes at once. Otherwise the result callback checks again after the user answers, then
 * opens MainActivity or shows a toast, and finishes in both cases.
 */
package com.lorlenix.salesorder;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.lorlenix.salesorder.Permissions.PermissionManager;

public class StartUp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_up);
        PreferenceManager.getDefaultSharedPreferences(this);

        PermissionManager permissionManager = new PermissionManager();

        // Runtime requests exist only from API 23 on; on older versions permissions are granted at
        // install.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            permissionManager.requestPermission(StartUp.this);
        }
        else{
            permissionManager.userHasPermission(StartUp.this);
        }

        // On API 23 and later the request above is still pending here, so this check passes only
        // when every permission was already granted.
        if(permissionManager.userHasPermission(StartUp.this)){
            Intent StartUpIntent = new Intent(StartUp.this, MainActivity.class);
            StartUp.this.startActivity(StartUpIntent);
            StartUp.this.finish();
        }
    }

    // Without every permission, the main screen waits for the user's answer to the request above.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (new PermissionManager().userHasPermission(StartUp.this)) {
            Intent StartUpIntent = new Intent(StartUp.this, MainActivity.class);
            StartUp.this.startActivity(StartUpIntent);
        } else
            Toast.makeText(this, "You Do not have permission please allow permissions", Toast.LENGTH_LONG).show();
        // Runs on both branches, so a denial shows the toast and closes the launch screen without
        // opening MainActivity.
        StartUp.this.finish();
    }
}
