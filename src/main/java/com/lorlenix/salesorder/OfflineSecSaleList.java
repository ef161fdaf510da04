/*
 * Lists secondary sales stored on the device and uploads them to the server, one at a time or all
 * at once. The list is built from local master records through updateSecList, and each row can be
 * deleted, opened in SecondarySale for editing, or uploaded. Uploading all walks the master
 * records, reads each one's detail lines and sends them in a separate request. Uploading one row
 * reads that sale's lines and sends them through uploadAllData. A reply containing "Successfully"
 * deletes the local record and refreshes the list.
 */
package com.lorlenix.salesorder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lorlenix.salesorder.DAL.ConnectorDatabase;
import com.lorlenix.salesorder.Helper.OfflineSecSaleAdapter;
import com.lorlenix.salesorder.Model.DetailDo;
import com.lorlenix.salesorder.Model.DetailTableModel;
import com.lorlenix.salesorder.Model.GetOfflineSecSaleModel;
import com.lorlenix.salesorder.Model.MasterTableModel;
import com.lorlenix.salesorder.SQLiteHelper.SaveOfflineOrderOperation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OfflineSecSaleList extends BaseActivity implements View.OnClickListener, OfflineSecSaleAdapter.ItemClickListener {

    /**
     * Working values shared by the upload methods. Each upload path fills them just before the
     * request that reads them, and Msg holds the latest server reply or error text.
     */
    private String MobIEMI, AttLocationId, EmpId, DtlId, LocationCor, Msg, TDate,StatusMsg,MasterID,DtlCode,DtlTitle,Qty,SecSaleId,Remarks,Customer,
            Cell;
    private SaveOfflineOrderOperation datasource;
    public ArrayList<GetOfflineSecSaleModel> secSalesList = new ArrayList<>();
    public ArrayList<MasterTableModel> masterTableList = new ArrayList<>();
    public ArrayList<DetailTableModel> detailTableList = new ArrayList<>();
    private Network network = new Network();
    private Button btnUploadAll;
    private RecyclerView recyclerViewTask;
    OfflineSecSaleAdapter adapter;
    /**
     * Holder of the last clicked row; its fields supply the sale id and the values used by
     * single-row actions.
     */
    private OfflineSecSaleAdapter.ViewHolder viewHolderTask;
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout frameLayout = findViewById(R.id.content_frame);
        final LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.activity_offline_sec_sale_list, frameLayout);
        final NavigationView navigationView = findViewById(R.id.nav_view);
        final Menu menu = navigationView.getMenu();
        // Marks the navigation entry at index 6 as the current screen.
        final MenuItem menuItem = menu.getItem(6);
        menuItem.setChecked(true);

        btnUploadAll        = findViewById(R.id.btn_upload_all);
        recyclerViewTask = findViewById(R.id.recycle_menu);
        recyclerViewTask.setLayoutManager(new LinearLayoutManager(this));
        btnUploadAll.setOnClickListener(this);
        updateSecList();

    }

    @Override
    public void onClick(View v) {
         switch (v.getId()) {
            case R.id.btn_upload_all:
                // The dialog is shown before the upload, which runs on this thread;
                // uploadAllMasters dismisses it when done.
                progressDialog = ProgressDialog.show(this, "", "Please wait...");
                uploadAllMasters();
             break;
        }

    }


    @Override
    public void onItemClick(View view, int position) {

        // The holder is looked up by layout position, so the clicked row must be laid out in the
        // RecyclerView when this runs.
        viewHolderTask = (OfflineSecSaleAdapter.ViewHolder) recyclerViewTask.findViewHolderForLayoutPosition(position);
        SecSaleId = viewHolderTask.SecSaleID;

        switch (view.getId()) {

            case R.id.btn_delete:
                // Delete restarts the screen so the list is rebuilt without the removed sale.
                DeleteRecordAndRestart(SecSaleId);
                break;
            case R.id.btn_edit:
                Intent intent = new Intent(OfflineSecSaleList.this, SecondarySale.class);
                intent.putExtra("SecID",SecSaleId);
                startActivity(intent);

                break;
            case R.id.btn_upload_r:
                // uploadAllData dismisses this dialog once the single upload finishes or fails.
                progressDialog = ProgressDialog.show(this, "", "Please wait...");
                DtlCode     = viewHolderTask.DtlCode;
                DtlTitle    = viewHolderTask.DtlTitle;
                Qty         = viewHolderTask.Qty;
                Remarks     = viewHolderTask.Remarks;
                Customer    = viewHolderTask.Customer;
                Cell        = viewHolderTask.Cell;
                uploadSingleRecord(SecSaleId,DtlCode, DtlTitle, Qty, Remarks, Customer, Cell);
                break;
        }

    }

    /**
     * Removes a local record after it has been uploaded, then lists the sales still stored.
     * Exceptions are swallowed, and the data source is closed in every case.
     */
    private void DeleteRecord(String Ids) {
        try {
            datasource.open();
            // DelStatusTable returns a message, and only one containing "Successfully" leads to
            // the refresh.
            StatusMsg = datasource.DelStatusTable(Integer.parseInt(Ids));
            if (StatusMsg.contains("Successfully")) {
                datasource.close();
                // masterTableList is cleared because updateSecList appends to it. updateSecList
                // also puts a new data source in the field, and the finally block then closes that
                // one.
                masterTableList.clear();
                updateSecList();
            }
        } catch (Exception e) {
        } finally {
            datasource.close();
        }

    }

    private void DeleteRecordAndRestart(String Ids) {
        try {
            datasource.open();
            StatusMsg = datasource.DelStatusTable(Integer.parseInt(Ids));
            if (StatusMsg.contains("Successfully")) {
                // On success this instance finishes and a fresh one starts from the same intent.
                // On failure a fresh one starts while this one stays underneath.
                finish();
                startActivity(getIntent());
            }
            else{
                startActivity(getIntent());
            }
        } catch (Exception e) {
        } finally {
            datasource.close();
        }

    }

    private void getAllData() {

        try {
            secSalesList.clear();
            datasource = new SaveOfflineOrderOperation(OfflineSecSaleList.this);
            datasource.open();
            List<GetOfflineSecSaleModel> values = datasource.GetMaster();
            secSalesList.addAll(values);
            // With nothing stored there is no upload, so the waiting dialog is dismissed here;
            // otherwise uploadAllData dismisses it.
            if (secSalesList.size() > 0) {
                uploadAllData(secSalesList);
            } else {
                progressDialog.dismiss();
            }

        } catch (Exception Ex) {

        } finally {
            datasource.close();
        }
    }

    private void uploadAllMasters() {
        MobIEMI = MainActivity.IEMI;
        // Attendance location, employee and detail ids are sent as the fixed value "1"; the
        // location comes from getGPS and TDate from TimeDate.
        AttLocationId = "1";
        EmpId = "1";
        DtlId = "1";
        LocationCor = network.getGPS(OfflineSecSaleList.this);
        TimeDate();
        try {
            masterTableList.clear();
            datasource = new SaveOfflineOrderOperation(OfflineSecSaleList.this);
            datasource.open();
            List<MasterTableModel> values = datasource.GetSingle();
            masterTableList.addAll(values);
            // Closed here, as getDetail puts its own data source in this field.
            datasource.close();
            // Each master record is uploaded in its own request. Its Remarks, Cell and Customer
            // are kept in fields because uploadDetails reads them from there. MasterID is overwritten
            // on every pass, so getDetail must finish before the next iteration.
            for (MasterTableModel master : values) {
                MasterID   = master.getMasterId();
                Remarks    = master.getRemarks();
                Cell       = master.getCellNo();
                Customer   = master.getCustomer();
                getDetail(Integer.parseInt(MasterID));
            }


        } catch (Exception Ex) {

        } finally {
            // Whatever happened in the loop, the dialog is dismissed and the activity restarts, so
            // the list shows only the sales still stored.
            datasource.close();
            progressDialog.dismiss();
            finish();
            startActivity(getIntent());

        }
    }

    private void getDetail(int IDs) {
        try {
            detailTableList.clear();
            datasource = new SaveOfflineOrderOperation(OfflineSecSaleList.this);
            datasource.open();
            // The detail lines are read by master id, and detailTableList is cleared first so only
            // this master's lines are sent.
            List<DetailTableModel> values = datasource.GetDetailT(IDs);
            detailTableList.addAll(values);
            uploadDetails(detailTableList);

        } catch (Exception Ex) {

        } finally {
            datasource.close();
        }
    }

    private void uploadDetails(ArrayList<DetailTableModel> value) {

        try {
            final ArrayList<DetailDo> details = new ArrayList<>();
            // Each stored line becomes a DetailDo with item code, title and quantity; an empty
            // list yields a request with no lines.
            for (DetailTableModel detail : value) {
                DetailDo line = new DetailDo();
                line.ItemCode = detail.getDtlCode();
                line.ItemTitle = detail.getDtlTitle();
                line.QTy = detail.getQty();
                details.add(line);
            }

            try {
                // The upload runs on the main thread
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                final ConnectorDatabase Obj = new ConnectorDatabase(OfflineSecSaleList.this);
                Msg = Obj.SaveOfflineSecSale("SaveSecSaleOrder", TDate, EmpId, MobIEMI, AttLocationId,
                        LocationCor, DtlId, Remarks, Customer, Cell, details);
            } catch (Exception ec) {
                // Msg takes this upload's error, so an earlier master's reply does not decide below.
                Msg = ec.toString();
                Toast.makeText(OfflineSecSaleList.this, Msg, Toast.LENGTH_LONG).show();
                progressDialog.dismiss();

            }
            // For example, a reply such as "Saved Successfully" deletes this master and refreshes
            // the list. Any other reply, including the error text from the catch above, is shown
            // as a toast and the record stays for a later upload.
            if (Msg.contains("Successfully")) {
                DeleteRecord(MasterID);

            } else {
                Toast.makeText(OfflineSecSaleList.this, Msg, Toast.LENGTH_LONG).show();
            }

            progressDialog.dismiss();

        } catch (Exception es) {

        }

    }

    /**
     * Every record goes into one request. Remarks, Customer, Cell and the deleted SecSaleId come
     * from the last record in the list. Through uploadSingleRecord the list holds one sale's lines,
     * so they are that sale's values.
     */
    public void uploadAllData(List<GetOfflineSecSaleModel> secSalesList) {
        MobIEMI = MainActivity.IEMI;
        // The same fixed ids, GPS location and date as in uploadAllMasters go with this request.
        AttLocationId = "1";
        EmpId = "1";
        DtlId = "1";
        LocationCor = network.getGPS(OfflineSecSaleList.this);
        TimeDate();
        final ArrayList<DetailDo> details = new ArrayList<DetailDo>();
        // With an empty list no line is added, and the header fields keep whatever earlier calls
        // left in them.
        for (GetOfflineSecSaleModel record : secSalesList) {
            DetailDo line = new DetailDo();
            DtlCode = record.getDtlCode();
            Qty     = record.getQty();
            Remarks = record.getRemarks();
            Cell    = record.getCellNo();
            Customer = record.getCustomer();
            DtlTitle = record.getDtlTitle();
            SecSaleId =record.getSecId();
            line.ItemCode = DtlCode;
            line.ItemTitle = DtlTitle;
            line.QTy = Qty;
            details.add(line);
        }
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            final ConnectorDatabase Obj = new ConnectorDatabase(OfflineSecSaleList.this);
            Msg = Obj.SaveOfflineSecSale("SaveSecSaleOrder", TDate, EmpId, MobIEMI, AttLocationId,
                    LocationCor, DtlId, Remarks, Customer, Cell, details);
        } catch (Exception es) {
            // Msg takes this upload's error, as no reply came back from it.
            Msg = es.toString();
            Toast.makeText(OfflineSecSaleList.this, Msg, Toast.LENGTH_LONG).show();
            progressDialog.dismiss();

        }
        if (Msg.contains("Successfully")) {
            // On success DeleteRecord removes the sale by SecSaleId and rebuilds the list; on
            // failure the stored sale is kept and the reply is shown.
            DeleteRecord(SecSaleId);

        } else {
            Toast.makeText(OfflineSecSaleList.this, Msg, Toast.LENGTH_LONG).show();
        }

        progressDialog.dismiss();
    }


    public void TimeDate() {
        // The month comes first: month 3 and day 5 give "03-05-" followed by the four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
        TDate = sdf.format(new Date());
    }

    private void uploadSingleRecord(String SecSaleID,String DtlCode, String DtlTitle,String Qty,String Remarks,String Customer,String Cell) {
        secSalesList.clear();
        // The row holds no item fields; the sale's own lines are read from DetailTable.
        datasource.open();
        // datasource here is the field left by the last method that set it, reopened for this
        // read. Each line is paired with the clicked row's Remarks, Customer and Cell, so
        // uploadAllData sends these as the header.
        for (DetailTableModel line : datasource.GetDetailT(Integer.parseInt(SecSaleID))) {
            secSalesList.add(new GetOfflineSecSaleModel(SecSaleID, line.getDtlCode(), line.getDtlTitle(), line.getQty(), Remarks, Customer, Cell));
        }
        datasource.close();
        uploadAllData(secSalesList);
    }

    protected void onRestart()
    {
        super.onRestart();
        // Cleared before updateSecList because that method appends to the list.
        masterTableList.clear();
        updateSecList();
    }

    public void updateSecList() {

        try {
            datasource = new SaveOfflineOrderOperation(OfflineSecSaleList.this);
            datasource.open();
            List<MasterTableModel> values = datasource.GetSingle();
            // Values are appended, so callers clear masterTableList first; a new adapter and click
            // listener are attached on each call.
            masterTableList.addAll(values);
            adapter = new OfflineSecSaleAdapter(OfflineSecSaleList.this, masterTableList);
            adapter.setClickListener(OfflineSecSaleList.this);
            recyclerViewTask.setAdapter(adapter);
        } catch (Exception Ex) {

        } finally {
            datasource.close();
        }

    }
}
