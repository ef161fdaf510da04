package com.lorlenix.salesorder.Services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.lorlenix.salesorder.Model.TrackerModel;
import com.lorlenix.salesorder.Model.TrackerModelDo;
import com.lorlenix.salesorder.Network;
import com.lorlenix.salesorder.SQLiteHelper.SQLiteHelper;
import com.lorlenix.salesorder.SQLiteHelper.SaveOfflineOrderOperation;
import com.lorlenix.salesorder.restClint.RestClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Records the salesman's position every trackerInterval minutes into TblAPPTracker and sends all
 * stored rows to the server. MainActivity starts it when the server's tracker setting is "1".
 */
public class Tracker extends Service {

    private Handler handler = new Handler(Looper.getMainLooper());
    private Network network = new Network();

    // Records one position, sends the stored rows and schedules the next run.
    private Runnable trackerTask = new Runnable() {
        @Override
        public void run() {
            saveRecord();
            sendRecords();
            handler.postDelayed(this, getInterval() * 60 * 1000L);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start restarts the schedule instead of running a second one beside it.
        handler.removeCallbacks(trackerTask);
        trackerTask.run();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(trackerTask);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Minutes between records as the server configured them; 5 when unset, not a number or below 1.
    private int getInterval() {
        SharedPreferences loginPreferences = getSharedPreferences("loginPrefsSaleOrder", MODE_PRIVATE);
        try {
            int interval = Integer.parseInt(loginPreferences.getString("trackerInterval", "5").trim());
            return interval < 1 ? 5 : interval;
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    private void saveRecord() {
        SharedPreferences loginPreferences = getSharedPreferences("loginPrefsSaleOrder", MODE_PRIVATE);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // Battery level and signal strength are not measured, so "0" is stored for both.
        List<TrackerModel> records = new ArrayList<>();
        records.add(new TrackerModel(loginPreferences.getString("LoginID", ""), preferences.getString("IEMI", ""),
                network.getGPS(this), loginPreferences.getString("appTypeS", ""), date, "0", "0"));
        SaveOfflineOrderOperation datasource = new SaveOfflineOrderOperation(this);
        datasource.open();
        datasource.SaveTrackerRecord(records);
        datasource.close();
    }

    // Sends every stored row; the table is emptied only after the server accepted them (2xx).
    private void sendRecords() {
        SaveOfflineOrderOperation datasource = new SaveOfflineOrderOperation(this);
        datasource.open();
        List<TrackerModel> records = datasource.GetTrackerRecord();
        datasource.close();
        List<TrackerModelDo> list = new ArrayList<>();
        for (TrackerModel record : records) {
            TrackerModelDo item = new TrackerModelDo();
            item.EmpId = record.getEmpId();
            item.MobIemi = record.getMobIemi();
            item.LocCor = record.getLocCor();
            item.AppType = record.getAppType();
            item.Date = record.getDate();
            item.Batterylevel = record.getBatterylevel();
            item.SignalStrength = record.getSignalStrength();
            list.add(item);
        }
        String url = "http://" + PreferenceManager.getDefaultSharedPreferences(this).getString("URL", "");
        new RestClient(url).getService().sendTrackRecord(list).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    new SQLiteHelper(Tracker.this).DelTrackerTable();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The rows stay stored and go with the next run.
            }
        });
    }
}
