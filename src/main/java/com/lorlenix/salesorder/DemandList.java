/*
 * Lists saved demands from the local offline store, lets the user edit or delete each one, and
 * uploads every completed demand to a REST service. onCreate reads the server address and device
 * id from default preferences, purges older demands, then fills the RecyclerView. The upload
 * button shows a spinner, and getMasterDetails queues one asynchronous request per completed
 * demand. Each callback bumps counters shared by the batch, and whichever reply comes last writes
 * the summary and opens the result dialog. The list, update and delete steps each open their own
 * SaveOfflineOrderOperation and close it before returning.
 */
package com.lorlenix.salesorder;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.salesorder.Adapters.MasterDemandListAdapter;
import com.lorlenix.salesorder.Model.DemandSave;
import com.lorlenix.salesorder.Model.DetailDemand2;
import com.lorlenix.salesorder.Model.MasterDemandModel;
import com.lorlenix.salesorder.SQLiteHelper.SQLiteHelper;
import com.lorlenix.salesorder.SQLiteHelper.SaveOfflineOrderOperation;
import com.lorlenix.salesorder.restClint.RestClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DemandList extends BaseActivity implements View.OnClickListener, MasterDemandListAdapter.ItemClickListener  {

    /**
     * Static fields, overwritten on every onCreate; IEMI is put into each DemandSave payload and
     * url is the RestClient base.
     */
    public static String IEMI,url;
    private Button btnUpload;
    private SaveOfflineOrderOperation datasource;
    private SQLiteHelper sqLiteHelper;
    /**
     * Holder of the most recently clicked row, looked up by position in onItemClick.
     */
    private MasterDemandListAdapter.ViewHolder viewHolderDemand;


    private ArrayList<MasterDemandModel> masterDemandModelArrayList = new ArrayList<>();

    private ArrayList<DetailDemand2> demandModelList = new ArrayList<>();

    RestClient restService;
    private ProgressDialog pDialog;
    RecyclerView recyclerView;

    MasterDemandListAdapter adapter;

    private String demandStatus;
    private int listSize;
    /**
     * Batch state for one upload run. responseCount counts replies of any kind and goes back to
     * zero when the last one arrives. The three outcome counters are zeroed only by the result
     * dialog's button, so they keep adding up until that button is pressed.
     */
    private int responseCount = 0,loopSuccess=0,loopFailed=0,loopNetwork=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_demand_list, contentFrameLayout);

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Marks the ninth drawer item as the current screen.
        navigationView.getMenu().getItem(8).setChecked(true);

        SharedPreferences loginPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        url = loginPrefs.getString("URL", "");
        url = "http://" + url;
        IEMI = loginPrefs.getString("IEMI","");

        restService = new RestClient(url);
        pDialog = new ProgressDialog(this);
        sqLiteHelper = new SQLiteHelper(this);

        btnUpload = findViewById(R.id.btn_upload_all_demand);
        btnUpload.setOnClickListener(this);

        deleteOldSyncedDemands();

        recyclerView = findViewById(R.id.recycle_menu_demand_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setDemandMasterList();
    }

    /**
     * Deletes each demand whose transaction number, read from column 0, comes back in the helper's
     * checkRecDemandBefore2Days cursor. Each one goes through deleteDemand, so every removal
     * toasts "deleted" and reloads the list.
     */
    private void deleteOldSyncedDemands() {
        Cursor cursor = sqLiteHelper.checkRecDemandBefore2Days();
        cursor.moveToFirst();
        // With an empty cursor moveToFirst fails and the loop is skipped; the cursor is closed
        // either way.
        if (cursor.getCount() > 0){
            while (!cursor.isAfterLast()){
                String tranNo = cursor.getString(0);
                deleteDemand(tranNo,"deleted");
                cursor.moveToNext();
            }
        }
        cursor.close();

    }

    /**
     * Rebuilds the list from GetDemandMaster and installs a fresh adapter with this activity as
     * its click listener. Clearing first keeps repeated reloads, after each update, delete and
     * restart, from duplicating rows. Any exception is dropped.
     */
    private void setDemandMasterList() {
        try {
            masterDemandModelArrayList.clear();
            datasource =new SaveOfflineOrderOperation(DemandList.this);
            datasource.open();
            List<MasterDemandModel> masters = datasource.GetDemandMaster();
            masterDemandModelArrayList.addAll(masters);

            adapter = new MasterDemandListAdapter(DemandList.this, masterDemandModelArrayList);
            adapter.setClickListener(DemandList.this);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
        }finally {
            datasource.close();
        }
    }
    /**
     * Sends every demand that GetDemandMasterComplete returns. Its detail lines are read
     * synchronously before the request is queued, so the source can be closed in finally while
     * replies are still pending. All requests share one StringBuilder that the last reply fills.
     * With none complete, the spinner is dismissed and no dialog appears.
     */
    private void getMasterDetails() {
        try {
            datasource =new SaveOfflineOrderOperation(DemandList.this);
            datasource.open();
            final StringBuilder status = new StringBuilder();
            List<MasterDemandModel> completedMasters = datasource.GetDemandMasterComplete();
            if (completedMasters.size() > 0){
                for (int i = 0; i < completedMasters.size(); i++) {
                    final String tranNo = completedMasters.get(i).getTransNo();
                    final String empId = completedMasters.get(i).getEmpId();
                    final String date = completedMasters.get(i).getDate();

                    // Passes the batch size so each callback can tell when it is the last reply.
                    // For example, with 3 completed demands the third reply to arrive, in whatever
                    // order, writes the summary.
                    sendDemand(tranNo,empId,date,datasource.GetDetailDemand(tranNo),completedMasters.size(),status);
                }
            }else {
                pDialog.dismiss();
            }
        }catch (Exception e){
            pDialog.dismiss();
            Toast.makeText(DemandList.this,e.getMessage(),Toast.LENGTH_LONG).show();
        }finally {
            datasource.close();
        }
    }

    /**
     * Wraps one demand with the device id and queues it. The outcome is judged from the body text,
     * not from the HTTP status.
     */
    private void sendDemand(final String tranNo, String empId, String date, List<DetailDemand2> demandModelList, final int listSize, final StringBuilder status) {
        DemandSave demandSave = new DemandSave(tranNo,empId,date,IEMI,demandModelList);

        restService.getService().sendDemand(demandSave).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // An HTTP error status comes with no body; its reply counts as failed.
                    String requestResponse = response.body() != null ? response.body().string() : "";
                    responseCount=responseCount+1;
                    // Success is any body that contains "successfully". Only then is the local
                    // status set to "3" and the list reloaded.
                    if (requestResponse.contains("successfully")){
                        demandStatus = "Demand uploaded successfully";
                        updateDemandStatus("3", tranNo,demandStatus);
                        loopSuccess = loopSuccess+1;
                        // Example: 3 are sent, 2 bodies contain "successfully" and 1 request gets
                        // no reply. The third callback makes responseCount 3, so the dialog shows
                        // "Success  2" and "Network Failed 1".
                        if (listSize == responseCount){
                            appendUploadCounts(status);
                            // Reset so the next upload run counts its replies from zero.
                            responseCount=0;
                            pDialog.dismiss();
                            showDialog(DemandList.this,status.toString());
                        }
                    }
                    else{
                        demandStatus = "Demand uploaded Unsuccessfully";
                        loopFailed=loopFailed+1;
                        if (listSize == responseCount) {
                            appendUploadCounts(status);
                            responseCount=0;
                            pDialog.dismiss();
                            showDialog(DemandList.this,status.toString());
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // An unreadable body counts as a network failure, which also closes the batch
                    // when this is its last reply.
                    onFailure(call, e);
                }
            }

            // Counts a request that got no reply as a network failure. It closes the batch the
            // same way a reply does.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                responseCount=responseCount+1;
                loopNetwork=loopNetwork+1;
                demandStatus = "Demand uploaded Unsuccessfully";
                if (listSize == responseCount) {
                    appendUploadCounts(status);
                    responseCount=0;
                    pDialog.dismiss();
                    showDialog(DemandList.this,status.toString());
                }
            }
        });
    }

    // Whichever reply comes last writes the summary: a line for each outcome that the upload had.
    private void appendUploadCounts(StringBuilder status) {
        // An outcome with a zero count gets no line, and each line ends with the platform line
        // separator.
        if (loopSuccess > 0) status.append("Success  "+loopSuccess).append(System.getProperty("line.separator"));
        if (loopFailed > 0) status.append("Failed " +loopFailed).append(System.getProperty("line.separator")) ;
        if (loopNetwork > 0) status.append("Network Failed " +loopNetwork).append(System.getProperty("line.separator")) ;
    }

    /**
     * Shows the summary in an untitled dialog that cannot be cancelled. Its button is the only way
     * to close it, and that button also zeroes the three outcome counters for the next upload.
     */
    public void showDialog(final Activity activity, String msg){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.uplaod_status_dialog);

        TextView statusText = dialog.findViewById(R.id.tv_d_statusTable);
        statusText.setText(msg);

        Button dialogButton = dialog.findViewById(R.id.btn_dialog_upload);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loopSuccess=0;
                loopFailed=0;
                loopNetwork=0;
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_upload_all_demand:
                // The spinner cannot be cancelled. It stays up until the last reply arrives, or
                // until getMasterDetails finds nothing to send or throws.
                pDialog.setMessage("Uploading Demand Data");
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.setCancelable(false);
                pDialog.show();
                getMasterDetails();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The holder is found by layout position, so tranNo, date and complete come from the row
        // as it is currently bound.
        viewHolderDemand = (MasterDemandListAdapter.ViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        final String tranNo = viewHolderDemand.tranNo;
        final String date = viewHolderDemand.date;
        final String complete = viewHolderDemand.complete;
        switch (view.getId()){

            case R.id.edit_button_demand_master:
                Intent intent = new Intent(DemandList.this, Demand.class);
                Bundle bundle = new Bundle();
                // DemandType "1" goes with the row's TransNo, Date and Complete, while the main
                // menu opens Demand with "0" and no number.
                bundle.putString("DemandType", "1");
                bundle.putString("TransNo", tranNo);
                bundle.putString("Date", date);
                bundle.putString("Complete", complete);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.del_button_demand_master:
                // Deletion waits for confirmation; "No" only closes the dialog.
                new AlertDialog.Builder(DemandList.this).setMessage("Are you sure you want to delete demand?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        deleteDemand(tranNo,"Demand deleted successfully");
                    }
                }).setNegativeButton("No", null).show();
                break;

            default:
                break;
        }
    }

    /**
     * Sets the demand's status through UpdateDemandStatus. When the result text contains
     * "Successfully" it toasts msg and reloads the list; errors are dropped without notice.
     */
    private void updateDemandStatus(String status,String tranNo,String msg) {
        try {
            datasource = new SaveOfflineOrderOperation(DemandList.this);
            datasource.open();
            String result = datasource.UpdateDemandStatus(status, tranNo);
            // Closed here: setDemandMasterList below puts its own source in the field.
            datasource.close();
            if(result.contains("Successfully"))
            {
                Toast.makeText(DemandList.this, msg, Toast.LENGTH_SHORT).show();
                setDemandMasterList();
            }
        } catch (Exception e) {
        } finally {
            datasource.close();
        }
    }

    /**
     * Same flow as updateDemandStatus but removes the demand, and a failure shows the exception
     * text in a toast. The startup purge calls it too.
     */
    public void deleteDemand(String tranNo, String msg){
        try {
            datasource = new SaveOfflineOrderOperation(DemandList.this);
            datasource.open();
            String result = datasource.deleteDemand(tranNo);
            // Closed here: setDemandMasterList below puts its own source in the field.
            datasource.close();
            if(result.contains("Successfully"))
            {
                Toast.makeText(DemandList.this, msg, Toast.LENGTH_SHORT).show();
                setDemandMasterList();
            }
        } catch (Exception e) {
            Toast.makeText(DemandList.this, e.toString(), Toast.LENGTH_SHORT).show();
        } finally {
            datasource.close();
        }
    }

    /**
     * Reloads on return, so changes made in the Demand screen show up in the list.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        setDemandMasterList();
    }
}
