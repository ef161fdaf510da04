package com.lorlenix.salesorder;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.lorlenix.salesorder.Permissions.PermissionManager;

public class StartUp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_up);
        PreferenceManager.getDefaultSharedPreferences(this);

        PermissionManager permissionManager = new PermissionManager();

        if(Build.VERSION.SDK_INT>=23){
            permissionManager.requestPermission(StartUp.this);
        }
        else{
            permissionManager.userHasPermission(StartUp.this);
        }

        if(permissionManager.userHasPermission(StartUp.this)){
            Intent StartUpIntent = new Intent(StartUp.this, MainActivity.class);
            StartUp.this.startActivity(StartUpIntent);
            StartUp.this.finish();
        }
        else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent StartUpIntent = new Intent(StartUp.this, MainActivity.class);
                    StartUp.this.startActivity(StartUpIntent);
                    StartUp.this.finish();
                }
            }, 5 * 1000);
        }
    }
}
