/*
 * Lists sale orders saved on the device and lets each one be opened for editing or uploaded. The
 * list is read from local storage through SaveOfflineOrderOperation when the activity is created,
 * and again when it restarts. An upload reads the order's row by id, turns its stored JSON item
 * list into objects, and sends them with the order header on a separate thread. On success the
 * local row is deleted and a dialog reports the result; its OK button starts this activity again
 * so the list is rebuilt.
 */
package com.lorlenix.salesorder;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.lorlenix.salesorder.DAL.ConnectorDatabase;
import com.lorlenix.salesorder.Helper.OfflineSaleOrderListAdapter;
import com.lorlenix.salesorder.Model.GetOfflineOrderModel;
import com.lorlenix.salesorder.Model.SaveOfflineDo;
import com.lorlenix.salesorder.SQLiteHelper.SQLiteHelper;
import com.lorlenix.salesorder.SQLiteHelper.SaveOfflineOrderOperation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class OfflineSaleOrder extends BaseActivity  implements AdapterView.OnItemClickListener  {
    public SQLiteHelper sqLiteHelper;
    /**
     * Header values of the order being uploaded. GetDataOffline sets them before starting the
     * upload thread, which reads them from these fields when it runs.
     */
    private String OrderDate,OrderCode,PartyCode,Remarks,DeleteRecId;
    private String SaleOrderId;
    public OfflineSaleOrderListAdapter ListAdapter;
    /**
     * Backing list shared with the adapter; it is filled in onCreate and cleared and refilled in
     * onRestart.
     */
    public ArrayList<GetOfflineOrderModel> savedOrders =new ArrayList<>();
    public SaveOfflineOrderOperation datasource;
    public ListView LISTVIEW;
    public ProgressDialog ProgressDlg;
    OutputMessages Output;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout frameLayout = findViewById(R.id.content_frame);
        final LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.feedback, frameLayout);
        final NavigationView navigationView = findViewById(R.id.nav_view);
        final Menu menu = navigationView.getMenu();
        // Marks the navigation entry at index 12 as the current screen.
        final MenuItem menuItem = menu.getItem(12);
        menuItem.setChecked(true);
        LISTVIEW      = findViewById(R.id.listView_record);
        LISTVIEW.setOnItemClickListener(this);
        sqLiteHelper  = new SQLiteHelper(this);
        ProgressDlg   = new ProgressDialog(this);
        Output        = new OutputMessages();
        datasource    = new SaveOfflineOrderOperation(this);
        // The data source is opened only for the read and closed once the adapter holds the list.
        datasource.open();
        savedOrders.addAll(datasource.GetSaveSaleOrder());
        ListAdapter   = new OfflineSaleOrderListAdapter(OfflineSaleOrder.this, savedOrders);
        LISTVIEW.setAdapter(ListAdapter);
        datasource.close();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click whose view is the single-upload button uploads that row's order; any other click
        // opens the order in SaleOrder.
        if(view.getId()==R.id.btn_listview_single_upload) {
            GetDataOffline(((GetOfflineOrderModel)LISTVIEW.getItemAtPosition(position)).getOderId());

        }
        else{
        GetOfflineOrderModel obj = (GetOfflineOrderModel) LISTVIEW.getItemAtPosition(position);
        final Intent intent = new Intent(OfflineSaleOrder.this, SaleOrder.class);
        Bundle send = new Bundle();
        send.putString("MID", obj.getOderId());
        // The extras pass the order id as MID, mark the source as Offline and carry the row's rate
        // list id.
        send.putString("StatusType","Offline");
        send.putString("RateListID",obj.getRateListID());
        intent.putExtras(send);
        startActivity(intent);
        }
        }
    public void GetDataOffline(String SaleOrderIDS) {
        String CustomerName, ListItems;
        // The id string must parse as an int, or parseInt throws before any upload begins;
        // moveToFirst places the cursor on the order's row.
        final Cursor cursor = sqLiteHelper.getOrderByID(Integer.parseInt(SaleOrderIDS));
        cursor.moveToFirst();
        SaleOrderId        = cursor.getString(cursor.getColumnIndex("SaleOrderId"));
        // The row's own id column is kept apart from SaleOrderId. Only id is used to delete the
        // local row after a successful upload, while SaleOrderId is sent with the order.
        DeleteRecId        = cursor.getString(cursor.getColumnIndex("id"));
        PartyCode          = cursor.getString(cursor.getColumnIndex("PartyCode"));
        CustomerName       = cursor.getString(cursor.getColumnIndex("CustomerName"));
        ListItems          = cursor.getString(cursor.getColumnIndex("ListItems"));
        Remarks            = cursor.getString(cursor.getColumnIndex("Remarks"));
        OrderCode          = cursor.getString(cursor.getColumnIndex("OrderCode"));
        OrderDate          = cursor.getString(cursor.getColumnIndex("OrderDate"));
        final Gson gson    = new Gson();
        // ListItems holds the order's lines as JSON; Gson turns it into SaveOfflineDo objects,
        // with the TypeToken supplying the list's element type.
        final ArrayList<SaveOfflineDo> details = gson.fromJson(ListItems, new TypeToken<ArrayList<SaveOfflineDo>>() {}.getType());
        if (!cursor.isClosed()) {
            cursor.close();
        }
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The rate list number comes from the default shared preferences and falls back to "0"
        // when none is stored.
        String RateListNo  = sharedPref.getString("RateListNo", "0");
        final String IEMINo = MainActivity.IEMI;
        // The progress dialog is built here, on the UI thread; the upload runs on its own thread
        // and hands its messages back to the UI thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        final ConnectorDatabase Obj = new ConnectorDatabase(this);
        // The dialog is not cancelable, so it stays up until the upload thread dismisses it in
        // either branch.
        ShowProgressBar("Uploading Data","Uploading Sale Order.\nPlease wait...");
        new Thread(new Runnable() {
            @Override
            public void run() {
        final String Msg = Obj.SaveOfflineSaleOrder(details,"SaveSaleOrder", IEMINo, PartyCode, RateListNo, SaleOrderId, Remarks,OrderCode,OrderDate);
        // Success is judged by the reply text. A reply containing "Successfully" deletes the local
        // row; any other text is only shown as a toast, and the row stays for a later try.
        if (Msg.contains("Successfully")) {
            sqLiteHelper.deleteRecordOffline(Integer.parseInt(DeleteRecId));
            ProgressDlg.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(OfflineSaleOrder.this);
                    alertDialog2.setIcon(R.drawable.messages);
                    alertDialog2.setTitle("Susscess!");
                    alertDialog2.setMessage(Msg);
                    alertDialog2.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Starting this activity's own intent shows the list again
                                    // without the uploaded order.
                                    OfflineSaleOrder.this.startActivity(OfflineSaleOrder.this.getIntent());
                                }
                            });
                    alertDialog2.show();
                    Output.displayExceptionMessageLong(Msg, getApplicationContext());
                }
            });

        }
        else
        {
            ProgressDlg.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Output.displayExceptionMessageLong(Msg, getApplicationContext());
                }
            });
        }
            }
        }).start();
    }
    private void ShowProgressBar( String Title,String Message) {
        ProgressDlg.setMessage(Message);
        ProgressDlg.setTitle(Title);
        ProgressDlg.setCancelable(false);
        ProgressDlg.show();
    }
    protected void onRestart()
    {
        super.onRestart();
        // The list is cleared first because addAll appends. A new data source and adapter are then
        // built as in onCreate, so orders changed elsewhere show up on return.
        savedOrders.clear();
        datasource    = new SaveOfflineOrderOperation(this);
        datasource.open();
        savedOrders.addAll(datasource.GetSaveSaleOrder());
        ListAdapter   = new OfflineSaleOrderListAdapter(OfflineSaleOrder.this, savedOrders);
        LISTVIEW.setAdapter(ListAdapter);
        datasource.close();
    }
}
