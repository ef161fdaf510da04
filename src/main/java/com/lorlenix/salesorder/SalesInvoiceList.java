/*
 * Lists the sales invoices saved on the device and uploads them to the server. onCreate reads the
 * server address and device id from default preferences, builds the REST client and loads the list
 * from SaveOfflineOrderOperation; onRestart reloads it. The upload button sends each invoice that
 * GetSaMasterValid returns through getMasterDetails and sendSaleInvoice, and each asynchronous
 * reply updates shared counters; the reply that completes the batch closes the spinner and shows
 * the totals through showDialog. A successful upload lowers the pending dispatch balance of each
 * item through SQLiteHelper, then deletes the local invoice with deleteSa, which reloads the list.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.salesorder.Adapters.MasterSaListAdapter;
import com.lorlenix.salesorder.Model.DtlSalesInvoice;
import com.lorlenix.salesorder.Model.MasterSaModel;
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

public class SalesInvoiceList extends BaseActivity implements View.OnClickListener, MasterSaListAdapter.ItemClickListener {

    MasterSaListAdapter adapter;
    /**
     * Replaced by a new instance each time a method reads or writes the saved invoices, so it only
     * points at the most recently opened connection.
     */
    private SaveOfflineOrderOperation datasource;
    /**
     * Backs the adapter; setSaMasterList clears and refills it in place.
     */
    private ArrayList<MasterSaModel> masterSaModelArrayList = new ArrayList<>();
    private Button btnUpload;
    private ProgressDialog pDialog;
    /**
     * Read from preferences in onCreate; IEMI is sent inside each uploaded invoice, and url gets
     * an http prefix before the REST client is built from it.
     */
    public static String url , IEMI;
    RestClient restService;
    private String saStatus;
    RecyclerView recyclerView ;
    /**
     * Holder of the row last clicked; onItemClick reads the invoice's values from it rather than
     * from the backing list.
     */
    private MasterSaListAdapter.ViewHolder viewHolderSa;
    /**
     * responseCount counts responses in the current upload batch and goes back to 0 when it reaches the
     * batch size. loopSuccess, loopFailed and loopNetwork keep counting until the report dialog's
     * button clears them.
     */
    private int listSize , responseCount = 0, loopSuccess = 0 , loopFailed = 0, loopNetwork = 0;
    /**
     * Used by the upload callbacks to read and write pending dispatch balances.
     */
    private SQLiteHelper sqLiteHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the frame that BaseActivity supplies, so the navigation
        // drawer stays around this screen's content.
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_sales_invoice_list, contentFrameLayout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        Menu m = navigationView.getMenu();
        // Marks the eleventh drawer entry, index 10, as the current screen.
        MenuItem mi = m.getItem(10);
        mi.setChecked(true);

        SharedPreferences onlineIp = PreferenceManager.getDefaultSharedPreferences(SalesInvoiceList.this);
        url = onlineIp.getString("URL", "");
        IEMI = onlineIp.getString("IEMI", "");
        url = "http://" + url;
        // The REST client is built once from this base address and serves every upload made from
        // this screen.
        restService = new RestClient(url);
        sqLiteHelper = new SQLiteHelper(this);

        pDialog = new ProgressDialog(SalesInvoiceList.this);

        btnUpload = findViewById(R.id.btn_upload_all_sa);
        btnUpload.setOnClickListener(this);

// Lookup the recyclerview in activity layout
        recyclerView = findViewById(R.id.recycle_menu_sa_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setSaMasterList();
    }

    /**
     * Rebuilds the list from the invoices returned by GetSaMaster and attaches a new adapter each
     * time. Any exception is caught and ignored, and the connection is closed in finally either
     * way.
     */
    private void setSaMasterList() {
        try {
            // Cleared first so that a reload does not duplicate rows.
            masterSaModelArrayList.clear();
            datasource = new SaveOfflineOrderOperation(SalesInvoiceList.this);
            datasource.open();
            List<MasterSaModel> list = datasource.GetSaMaster();
            masterSaModelArrayList.addAll(list);
// Create adapter passing in the saved sales invoices
            adapter = new MasterSaListAdapter(this, masterSaModelArrayList);
            adapter.setClickListener(this);
// Attach the adapter to the recyclerview to populate items
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {

        } finally {
            datasource.close();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_upload_all_sa:
                this.pDialog.setMessage("Uploading Sales Invoice");
                this.pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // The non-cancelable spinner covers the upload button until the spinner is
                // dismissed, which keeps one batch's responses from mixing with another's in
                // responseCount.
                this.pDialog.setCancelable(false);
                this.pDialog.show();
                getMasterDetails();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The holder is found by layout position, and the values passed on below come from its
        // fields.
        viewHolderSa = (MasterSaListAdapter.ViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        final String transNo = viewHolderSa.tranNo;
        final String date = viewHolderSa.date;
        final String dispatch = viewHolderSa.dispatch;
        final String credit = viewHolderSa.Credit;
        final String complete = viewHolderSa.complete;
        final String status = viewHolderSa.Status;

        switch (view.getId()) {
            // Deletion runs only on the Yes button; No just closes the dialog.
            case R.id.del_button_sa_master:
                new AlertDialog.Builder(this)
                        .setMessage("Are you sure you want to delete Sale Invoice?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                deleteSa(transNo);
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
                break;
            case R.id.edit_button_sa_master:
                // Opens SalesInvoice with SaType "1" and the clicked row's values; when that
                // screen closes, onRestart reloads this list.
                Intent intent = new Intent(this, SalesInvoice.class);
                Bundle bundle = new Bundle();
                bundle.putString("SaType", "1");
                bundle.putString("TransNo", transNo);
                bundle.putString("Date", date);
                bundle.putString("Dispatch", dispatch);
                bundle.putString("Credit", credit);
                bundle.putString("Complete", complete);
                bundle.putString("SaStatus", status);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Removes one saved invoice by transaction number and, when the result text contains
     * "Successfully", shows a toast and reloads the list. It serves both the delete confirmation
     * and each successful upload; an exception is shown as a toast.
     */
    public void deleteSa(String transNo) {
        try {
            datasource = new SaveOfflineOrderOperation(SalesInvoiceList.this);
            datasource.open();
            String result = datasource.deleteSa(transNo);
            if (result.contains("Successfully")) {
                Toast.makeText(this, "Sales Invoice Uploaded successfully", Toast.LENGTH_SHORT).show();
                setSaMasterList();
            }
        } catch (Exception ex) {
            Toast.makeText(this, ex.toString(), Toast.LENGTH_SHORT).show();
        } finally {
            datasource.close();
        }
    }

    /**
     * Starts one upload batch: each invoice is sent with its detail lines and the batch size, and
     * all of them share one report builder. The detail lines are read here, before finally closes
     * the connection, because the replies arrive later. With no invoices the spinner is dismissed
     * and no report appears; an exception dismisses it and shows the message.
     */
    private void getMasterDetails() {
        try {
            datasource = new SaveOfflineOrderOperation(SalesInvoiceList.this);
            datasource.open();
            List<MasterSaModel> OrderModels = null;
            final StringBuilder report = new StringBuilder();
            OrderModels = datasource.GetSaMasterValid();
            if (OrderModels.size() > 0) {
                for (int i = 0; i < OrderModels.size(); i++) {
                    String transNo = OrderModels.get(i).getTransNo();
                    String empId = OrderModels.get(i).getEmpId();
                    String Date = OrderModels.get(i).getDate();
                    String Dispatch = OrderModels.get(i).getDispatchNo();
                    String Amount = OrderModels.get(i).getInvoiceAmount();
                    String Credit = OrderModels.get(i).getSaCredit();
                    final List<DtlSalesInvoice> detailSa = datasource.GetSaleInvoiceSave(transNo);

                    // Each call only enqueues a request, so this loop ends before any reply comes
                    // back.
                    sendSaleInvoice(transNo, empId, Date, Dispatch, Amount , Credit , detailSa, OrderModels.size(), report);
                }

            } else {
                pDialog.dismiss();
            }

        } catch (Exception e1) {
            pDialog.dismiss();
            Toast.makeText(SalesInvoiceList.this, e1.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            datasource.close();
        }
    }


    /**
     * Builds the invoice from the master fields, the device id and its detail lines, then sends it
     * with Retrofit's asynchronous enqueue. The callbacks share responseCount and the outcome
     * counters with the other requests of the batch, and listSize here is the batch size passed
     * in, not the field.
     */
    private void sendSaleInvoice(final String transNo, String empId, String date, final String dispatchNo, String invoiceAmount
            , String saleCredit, final List<DtlSalesInvoice> detailSa, final int listSize, final StringBuilder report) {
        com.lorlenix.salesorder.Model.SalesInvoice saleInvoice = new com.lorlenix.salesorder.Model.SalesInvoice(transNo, empId, date, IEMI, dispatchNo, invoiceAmount , saleCredit, detailSa);

        restService.getService().sendSaleInvoice(saleInvoice).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // An HTTP error status brings no body, so the upload counts as failed.
                    String result = response.body() != null ? response.body().string() : "";
                    responseCount++;
                    // Success is judged by the word "successfully" appearing in the reply text,
                    // matched case-sensitively.
                    if (result.contains("successfully")) {
                        saStatus = "Sales Invoice uploaded successfully";
                        loopSuccess++;
                        // Each line's quantity is subtracted from the pending balance of its item
                        // on this dispatch. For a balance of 10 and a quantity of 4 the stored
                        // value becomes "6.0", the float's text form; a line flagged "-1"
                        // subtracts 0.
                        for (int i = 0; i <detailSa.size() ; i++) {
                            // A line that fails is reported by toast, and the loop goes on with
                            // the next line.
                            try {
                                String itemId=detailSa.get(i).ItemID;
                                String salesInvoiceQty = "0";
                                if(detailSa.get(i).Flag.equals("-1")){
                                    salesInvoiceQty = "0";
                                }else{
                                    salesInvoiceQty = detailSa.get(i).Quantity;
                                }

                                Cursor SOrderCursor = sqLiteHelper.getPendingBalance(dispatchNo, itemId);
                                SOrderCursor.moveToFirst();
                                // The balance is changed only when the query found a row for this
                                // dispatch and item.
                                if (SOrderCursor.getCount() > 0) {

                                    float pBalance = Float.parseFloat(SOrderCursor.getString(0));
                                    float slQty = Float.parseFloat(salesInvoiceQty);

                                    float orderBal = pBalance - slQty;

                                    sqLiteHelper.updatePendingDisQty(String.valueOf(orderBal), dispatchNo, itemId);
                                }
                            }catch (Exception e){
                                Toast.makeText(SalesInvoiceList.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                        // The local copy is removed after the balances are updated; deleteSa also
                        // reloads the list.
                        deleteSa(transNo);
                        // Only the callback that brings responseCount up to listSize writes the report,
                        // with the running total of each outcome.
                        if(listSize == responseCount){
                            responseCount = 0;
                            pDialog.dismiss();
                            appendUploadCounts(report);

                            showDialog(SalesInvoiceList.this, report.toString());
                        }
                    } else {
                        saStatus = "Sales Invoice uploaded Unsuccessfully";
                        loopFailed++;
                        // Same batch check as on success, so a failed last reply still closes the
                        // batch and shows the report.
                        if(listSize == responseCount){
                            responseCount = 0;
                            pDialog.dismiss();
                            appendUploadCounts(report);
                            showDialog(SalesInvoiceList.this, report.toString());
                        }
                    }
                } catch (IOException e) {
                    // An unreadable body counts as a network failure, which also closes the batch
                    // when this is its last response.
                    onFailure(call, e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure counts toward the batch like any reply, so the spinner
                // closes even when every request fails. With three invoices where two succeed and
                // one cannot reach the server, the third callback brings responseCount to 3 and
                // resets it, and the report reads Success 2 and Network Failed 1.
                responseCount++;
                loopNetwork++;
                saStatus = "Sales Invoice uploaded Unsuccessfully";
                if(listSize == responseCount){
                    responseCount = 0;
                    pDialog.dismiss();
                    appendUploadCounts(report);
                    showDialog(SalesInvoiceList.this, report.toString());
                }
            }
        });
    }

    // The batch's report: a line for each outcome that the upload had.
    private void appendUploadCounts(StringBuilder report) {
        // Each count runs from the last time the report dialog's button was pressed; lines end
        // with the system line separator.
        if (loopSuccess > 0) report.append("Success  " + String.valueOf(loopSuccess)).append(System.getProperty("line.separator"));
        if (loopFailed > 0) report.append("Failed " + String.valueOf(loopFailed)).append(System.getProperty("line.separator"));
        if (loopNetwork > 0) report.append("Network Failed " + String.valueOf(loopNetwork)).append(System.getProperty("line.separator"));
    }

    /**
     * Shows the report in a non-cancelable dialog without a title. Only its button closes it, and
     * that click zeroes the three outcome counters so the next batch's report starts from nothing.
     */
    public void showDialog(Activity activity, String msg) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.uplaod_status_dialog);

        TextView report = dialog.findViewById(R.id.tv_d_statusTable);
        report.setText(msg);

        Button upload = dialog.findViewById(R.id.btn_dialog_upload);

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loopSuccess = 0;
                loopFailed = 0;
                loopNetwork = 0;
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    @Override
    protected void onRestart() {
        // Reloads the list when the screen comes back to the front, for example after SalesInvoice
        // closes.
        super.onRestart();
        setSaMasterList();
    }
}
