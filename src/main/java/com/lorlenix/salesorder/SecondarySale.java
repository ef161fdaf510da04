/*
 * Builds one secondary-sale order in a form: an item picked from another screen plus a quantity
 * becomes a row in a table built at run time, and customer, cell number and remarks describe the
 * whole order. The table rows are the working state: saving offline, uploading and deleting all
 * read or change them by child index. A non-"0" SecID extra means a stored offline order is loaded
 * for editing. Uploading needs a date chosen in a picker whose range comes from a web server's
 * clock. After a successful save or upload, the activity restarts itself with an empty form.
 */
package com.lorlenix.salesorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.NavigationView;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.salesorder.DAL.ConnectorDatabase;
import com.lorlenix.salesorder.Model.DetailDo;
import com.lorlenix.salesorder.Model.DetailTableModel;
import com.lorlenix.salesorder.Model.MasterTableModel;
import com.lorlenix.salesorder.SQLiteHelper.SQLiteHelper;
import com.lorlenix.salesorder.SQLiteHelper.SaveOfflineOrderOperation;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SecondarySale extends BaseActivity implements View.OnClickListener {

    private EditText edItem, edQty, edRemarks, edCustomer, edCellNo, edSelectDate;

    private Button btnView, btnAddData,btnOffline, btnUpload;
    OutputMessages Output;
    private TableLayout stk;
    private ImageView imgCalender;
    /**
     * Refilled from the table rows before each offline save, so it only holds the rows at the time
     * of that save.
     */
    public  ArrayList<DetailTableModel> secSalesList = new ArrayList<>();
    /**
     * Holds the single master entry for the offline save; cleared first so an earlier save never
     * adds a second entry.
     */
    public ArrayList<MasterTableModel> masterTableList = new ArrayList<>();
    private SaveOfflineOrderOperation datasource;
    /**
     * "0" means a new order; any other value is the id of the stored offline order being edited.
     * Save and delete paths branch on this value.
     */
    private  String SecId = "0";

    private String DtlId, OrderCode, DtlTitle, Qty, newDate, DtlCode,Remarks, Customer, Cell;

    private SQLiteHelper sqLiteHelper;

    private String Msg, MobIEMI, AttLocationId, EmpId, LocationCor;
    private Network network = new Network();
    boolean interNet;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    /**
     * Web server date as MM-dd-yyyy, set by getGoogleDate and split by getDate. A failed request
     * leaves the value it already had.
     */
    private String TDate;
    /**
     * Formats the picked date for edSelectDate; the upload sends that text as the order date.
     */
    private SimpleDateFormat dateFormatter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_secondary_sale, frameLayout);
        NavigationView NavigationMenu = findViewById(R.id.nav_view);
        // Menu index 5 is marked as this screen's entry in the shared navigation drawer.
        MenuItem mi = NavigationMenu.getMenu().getItem(5);
        mi.setChecked(true);

        Output = new OutputMessages();
        sqLiteHelper = new SQLiteHelper(this);
        dateFormatter = new SimpleDateFormat("MM-dd-yyyy", Locale.US);

        stk = findViewById(R.id.table_main);

        edItem = findViewById(R.id.ed_item);
        edQty = findViewById(R.id.ed_qty);
        edRemarks = findViewById(R.id.ed_remarks);
        edCustomer = findViewById(R.id.ed_customer);
        edCellNo = findViewById(R.id.ed_cell_no);
        edSelectDate = findViewById(R.id.ed_date);

        // The date field can only be filled by the picker that opens from imgCalender, which keeps
        // it in the picker's MM-dd-yyyy form.
        edSelectDate.setFocusable(false);
        edSelectDate.setClickable(false);

        imgCalender = findViewById(R.id.imgCalender);

        btnView = findViewById(R.id.btn_view);
        btnAddData = findViewById(R.id.btn_addData);
        btnOffline = findViewById(R.id.btn_offline);
        btnUpload = findViewById(R.id.btn_upload);


        btnView.setOnClickListener(this);
        btnOffline.setOnClickListener(this);
        btnUpload.setOnClickListener(this);
        btnAddData.setOnClickListener(this);

        imgCalender.setOnClickListener(this);

        // The header row must be child 0 before any data row is added, because every loop over the
        // table starts at index 1.
        init();

        // The caller must pass the SecID extra; "0" opens an empty form and any other id loads
        // that stored order.
        SecId = getIntent().getExtras().getString("SecID");

        if (!SecId.equals("0"))
        {
            fetchData();
            btnOffline.setText("Update");
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_addData:
                SaveSecSale();
                break;
            case R.id.btn_view:
                Intent intent = new Intent(SecondarySale.this, SecItemList.class);
                // Request code 1 is the one onActivityResult checks for the picked item.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_offline:
              addOfflineTable();
                break;
            case R.id.btn_upload:
                uploadSecDetails();
                break;
            case R.id.imgCalender:
                getDate();
                break;

        }
    }


    /**
     * Opens a date picker limited to the two days before the web server's date and that date
     * itself; without a network, or when the date could not be read, it only shows a message.
     */
    private void getDate() {
        interNet = isNetworkAvailable();
        if (interNet) {
            getGoogleDate();
            // Without the web clock's date the picker has no range to offer.
            if (TDate == null || TDate.equals("")) {
                Toast.makeText(SecondarySale.this, "Please trun on Internet then Try Again", Toast.LENGTH_LONG).show();
                return;
            }

            // TDate is MM-dd-yyyy, so the parts are month, day and year in that order.
            String[] dateParts = TDate.split("-");
            final String month = dateParts[0];
            final String day = dateParts[1];
            final int year = Integer.parseInt(dateParts[2]);
            Calendar newCalendarAbleToSelect = Calendar.getInstance();
            Calendar newCalendar = Calendar.getInstance();

            // Calendar months start at 0, so a month text of "03" becomes 2.
            final int Fmonth = Integer.parseInt(month) - 1;
            int Fday = Integer.parseInt(day);


            newCalendar.set(Calendar.DAY_OF_MONTH, Fday);
            newCalendar.set(Calendar.MONTH, Fmonth);
            newCalendar.set(Calendar.YEAR, year);
            // Only the last two days up to the server date can be selected
            newCalendarAbleToSelect.set(Calendar.DAY_OF_MONTH, Fday - 2);
            // On day 1 or 2 of a month, Fday - 2 is -1 or 0; a lenient Calendar rolls that back
            // into the last days of the previous month.
            newCalendarAbleToSelect.set(Calendar.MONTH, Fmonth);
            newCalendarAbleToSelect.set(Calendar.YEAR, year);

            fromDatePickerDialog = new DatePickerDialog(SecondarySale.this, new DatePickerDialog.OnDateSetListener() {

                // The listener's parameters shadow the outer year, and monthOfYear is already
                // 0-based, so it goes straight into Calendar.set.
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);
                    edSelectDate.setText(dateFormatter.format(newDate.getTime()));

                }

            }, year, Fmonth, Fday);

            // Both limits keep the current time of day from Calendar.getInstance; only the day
            // parts come from the server date.
            fromDatePickerDialog.getDatePicker().setMaxDate(newCalendar.getTimeInMillis());
            fromDatePickerDialog.getDatePicker().setMinDate(newCalendarAbleToSelect.getTimeInMillis());
            fromDatePickerDialog.show();
        } else {
            Toast.makeText(SecondarySale.this, "Please trun on Internet then Try Again", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Adds the header row. It is called again whenever the table is emptied, so the header stays
     * at index 0.
     */
    public void init() {
        TableRow tbrow0 = new TableRow(this);
        TextView tv0 = new TextView(this);
        tv0.setText("Item");
        tv0.setPadding(20, 0, 0, 0);
        tv0.setWidth(200);
        tv0.setGravity(Gravity.LEFT);
        tv0.setTextColor(Color.WHITE);
        tbrow0.addView(tv0);
        TextView tv1 = new TextView(this);
        tv1.setText("Qty");
        tv1.setPadding(50, 0, 40, 0);
        tv1.setTextColor(Color.WHITE);
        tbrow0.addView(tv1);
        TextView tv2 = new TextView(this);
        tv2.setText("Action");
        tv2.setPadding(55, 0, 0, 10);
        tv2.setTextColor(Color.WHITE);
        tv0.setGravity(Gravity.LEFT);
        tbrow0.addView(tv2);

        stk.addView(tbrow0);
    }//end init()

    /**
     * Adds the typed item and quantity as a new row with detail id "0", which marks the row as not
     * yet stored. Empty item or quantity only shows a message.
     */
    private void SaveSecSale() {
        if (!edItem.getText().toString().equals("")) {
            if (!edQty.getText().toString().equals("")) {
                DtlTitle = edItem.getText().toString();
                Qty = edQty.getText().toString();
                Remarks = edRemarks.getText().toString();
                Customer = edCustomer.getText().toString();
                Cell = edCellNo.getText().toString();

                // DtlCode is the code from the last item picked in onActivityResult; it goes into
                // the row's hidden last column.
                addTableRow("0", DtlTitle, Qty, DtlCode);
                Output.displayExceptionMessageLong("You Have Successfully Added Item", getApplicationContext());

                edItem.setText("");

                edQty.setText("");
                // Clearing the code stops the next row from reusing this item's code.
                DtlCode = "";

            } else {
                Output.displayExceptionMessageLong("Please Enter Quantity", getApplicationContext());

            }
        } else {
            Output.displayExceptionMessageLong("Please Select Item", getApplicationContext());
        }

    }
    ///////////////////////////  Codes for Creating Tables ///////////////////////////////
    private void addTableRow(String sDtl, String sTitle, String sQty,final String Code) {
        // Each data row has five children in a fixed order: 0 hidden detail id, 1 title, 2
        // quantity, 3 delete button, 4 hidden item code. addDetail and uploadSecDetails read the
        // row by these indices.
        TableRow tbrow = new TableRow(this);

        // Holds the stored detail id, or "0" for a row not yet saved; the delete handler uses it
        // to remove the stored detail.
        final TextView t1 = new TextView(this);
        t1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        t1.setText(sDtl);
        t1.setVisibility(View.GONE);
        tbrow.addView(t1);

        TextView t2 = new TextView(this);
        t2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        t2.setText(sTitle);
        t2.setWidth(200);
        t2.setPadding(20, 0, 0, 0);
        t2.setTextColor(Color.WHITE);
        t2.setGravity(Gravity.LEFT);
        tbrow.addView(t2);

        TextView t3 = new TextView(this);
        t3.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        t3.setText(sQty);
        t3.setPadding(55, 0, 140, 0);
        t3.setTextColor(Color.WHITE);
        t3.setGravity(Gravity.CENTER);
        tbrow.addView(t3);

        Button btnDelete = new Button(this);
        btnDelete.setText("Del");
        btnDelete.setPadding(20, 0, 0, 10);
        btnDelete.setTextColor(Color.WHITE);
        btnDelete.setGravity(Gravity.CENTER);
        btnDelete.setTextSize(10);
        btnDelete.setBackgroundColor(Color.RED);
        btnDelete.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 40));
        // Removes the row after a Yes confirmation. When editing a stored order, a row with a
        // non-zero detail id is also deleted from local storage at once.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {

                AlertDialog.Builder alert = new AlertDialog.Builder(SecondarySale.this);
                alert.setMessage("Are you sure to delete this record?").setCancelable(false)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        if (!SecId.equals("0"))
                                        {

                                            // Only rows loaded by fetchData have a non-zero id;
                                            // rows added on this screen carry "0".
                                            int DetailId = Integer.parseInt(t1.getText().toString());

                                            if (DetailId != 0) {
                                                DeleteRecordDetail(DetailId);
                                            }

                                            // Two children means the header plus this last row, so
                                            // the table is cleared and the header rebuilt instead
                                            // of removing a single row.
                                            if (stk.getChildCount() == 2) {
                                                stk.removeAllViews();
                                                init();
                                            } else {


                                                // The clicked view is the delete button, so its
                                                // parent is the row to remove.
                                                TableRow row = (TableRow) view.getParent();
                                                stk.removeView(row);

                                            }
                                        }
                                        else {
                                            if (stk.getChildCount() == 2) {
                                                stk.removeAllViews();
                                                init();
                                            } else {


                                                TableRow row = (TableRow) view.getParent();
                                                stk.removeView(row);

                                            }
                                        }
                                    }
                                })
                        .setNegativeButton("No", null).show();


            }
        });

        tbrow.addView(btnDelete);

        // The item code sits at index 4, after the button at index 3, so readers skip index 3.
        TextView t5 = new TextView(this);
        t5.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        t5.setText(Code);
        t5.setTextColor(Color.WHITE);
        t5.setGravity(Gravity.CENTER);
        t5.setVisibility(View.GONE);
        tbrow.addView(t5);

        stk.addView(tbrow);

    }///////////////////////// End addTableRow() ///////////////////////////////////////

    /**
     * Saves the order to local storage: first the master details from the form, then, only if that
     * result reports success, the rows through addDetail. A table with only its header row just
     * shows a message.
     */
    private void addOfflineTable() {

        masterTableList.clear();
        Remarks = edRemarks.getText().toString();
        Customer = edCustomer.getText().toString();
        Cell = edCellNo.getText().toString();
        // The first argument is empty; the form's customer, remarks and cell number fill the rest.
        MasterTableModel master = new MasterTableModel("", Customer, Remarks, Cell);
        masterTableList.add(master);

        datasource = new SaveOfflineOrderOperation(SecondarySale.this);
        datasource.open();

        if (stk.getChildCount() > 1) {

            // SecId is passed so the stored operation gets 0 for a new order or the id of the
            // order being edited.
            String s = datasource.AddMasterTable(masterTableList, Integer.parseInt(SecId));

            if (s.contains("Successfully")) {
                addDetail();
            }
        }
        else {
            Output.displayExceptionMessageLong("At Least One Item Should be Add", getApplicationContext());
        }
    }

    /**
     * Reads every data row into DetailTableModel objects and saves them against SecId; on success
     * it shows a saved or updated message and restarts this screen as a new order. Any exception
     * only shows its message.
     */
    private void addDetail() {
        try {
            secSalesList.clear();
            // Index 0 is the header row, so reading starts at 1.
            for (int i = 1; i < stk.getChildCount(); i++) {
                TableRow row = (TableRow) stk.getChildAt(i);

                String TDtl = ((TextView) row.getChildAt(0)).getText().toString();
                String TItem = ((TextView) row.getChildAt(1)).getText().toString();
                TextView cQty = ((TextView) row.getChildAt(2));
                String TQty = cQty.getText().toString();
                // Index 3 is the delete button, so the code is read from index 4.
                final String TCode = ((TextView) row.getChildAt(4)).getText().toString();
                DetailTableModel orderModel = new DetailTableModel(TDtl, TCode, TItem, TQty);
                secSalesList.add(orderModel);

            }
            if (secSalesList.size() > 0) {
                datasource = new SaveOfflineOrderOperation(SecondarySale.this);
                datasource.open();
                String s = datasource.AddDetailTable(secSalesList, Integer.parseInt(SecId));
                if (s.contains("Successfully")) {
                    if (!SecId.equals("0"))
                    {
                        Output.displayExceptionMessageLong("You Have Successfully Updated Record Offline", getApplicationContext());

                    }
                    else {
                        Output.displayExceptionMessageLong("You Have Successfully Save Record Offline", getApplicationContext());

                    }

                    datasource.close();



                    // The SecID extra is reset before the restart so the new instance opens an
                    // empty form instead of loading the old order again.
                    getIntent().putExtra("SecID", "0");
                    SecId = "0";
                    startActivity(getIntent());
                    finish();
                }
            } else {
                Output.displayExceptionMessageLong("At Least One Item Should be Add", getApplicationContext());

            }
        } catch (Exception ex) {
            Output.displayExceptionMessageLong(ex.getMessage(), getApplicationContext());
        }

    }

    /**
     * Loads a stored order for editing: each joined master-and-detail row becomes a table row with
     * its detail id. If the order has no details, only the master fields are loaded into the form.
     */
    private void fetchData() {
        Cursor cursor = sqLiteHelper.getMasterWithDetails(Integer.parseInt(SecId));

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            // Each joined row repeats the master fields, so the form fields are set once per row
            // and the last row's values remain.
            while (!cursor.isAfterLast()) {
                Remarks = cursor.getString(cursor.getColumnIndex("Remarks"));
                Customer = cursor.getString(cursor.getColumnIndex("Customer"));
                Cell = cursor.getString(cursor.getColumnIndex("Cell"));

                String Id = cursor.getString(cursor.getColumnIndex("DetailID"));

                DtlCode = cursor.getString(cursor.getColumnIndex("ItemCode"));
                DtlTitle = cursor.getString(cursor.getColumnIndex("ItemName"));
                Qty = cursor.getString(cursor.getColumnIndex("ItemQTY"));

                edRemarks.setText(Remarks);
                edCustomer.setText(Customer);
                edCellNo.setText(Cell);

                // Passing the stored detail id lets a later delete remove this detail from local
                // storage.
                addTableRow(Id, DtlTitle, Qty, DtlCode);

                cursor.moveToNext();
            }
        } else {
            // Reached when the order has no detail rows, so only the form fields are filled.
            Cursor masterCursor = sqLiteHelper.getMasterByID(Integer.parseInt(SecId));

            masterCursor.moveToFirst();
            while (!masterCursor.isAfterLast()) {
                Remarks = masterCursor.getString(masterCursor.getColumnIndex("Remarks"));
                Customer = masterCursor.getString(masterCursor.getColumnIndex("Customer"));
                Cell = masterCursor.getString(masterCursor.getColumnIndex("Cell"));

                edRemarks.setText(Remarks);
                edCustomer.setText(Customer);
                edCellNo.setText(Cell);

                masterCursor.moveToNext();
            }
        }


    }

    /**
     * Takes the item picked on the list screen: its code is kept in DtlCode for the next row, its
     * title fills the item field and the quantity defaults to 1.
     */
    @Override
    public void onActivityResult(int  requestCode, int  resultCode, Intent data) {

        /**
         ** We use the request Code to determine the Intent we are returning
         **/
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {

                DtlCode = data.getStringExtra("DtlCode");
                String Title = data.getStringExtra("Title");
                edItem.setText(Title);
                edQty.setText("1");
            }
        }
    }

    /**
     * Sends the table rows and form fields with the chosen date through ConnectorDatabase. On
     * success the form is cleared, a stored order being edited is deleted locally, and the screen
     * restarts; without a chosen date it only shows a message.
     */
    private void uploadSecDetails() {

        newDate = edSelectDate.getText().toString();

        if (!newDate.equals(""))
        {
            // Sets OrderCode; the save call below does not use it.
            TimeDate();
            try {
                MobIEMI = MainActivity.IEMI;
                // Attendance location, employee and detail ids are sent as the fixed value "1".
                AttLocationId = "1";
                EmpId = "1";
                DtlId="1";
                LocationCor = network.getGPS(SecondarySale.this);
                Remarks = edRemarks.getText().toString();
                Customer = edCustomer.getText().toString();
                Cell = edCellNo.getText().toString();

                ArrayList<DetailDo> SaleList = new ArrayList<DetailDo>();
                // Rows are read from index 1, past the header, and child 3, the delete button, is
                // skipped.
                for (int i = 1; i < stk.getChildCount(); i++) {
                    TableRow row = (TableRow) stk.getChildAt(i);
                    DetailDo Detail = new DetailDo();
                    Detail.ItemTitle = ((TextView) row.getChildAt(1)).getText().toString();
                    TextView cQty = ((TextView) row.getChildAt(2));

                    Detail.QTy = cQty.getText().toString();
                    Detail.ItemCode = ((TextView) row.getChildAt(4)).getText().toString();

                    SaleList.add(Detail);

                }
                // Relaxing the thread policy keeps the strict-mode network check from refusing
                // network access by the call below on the UI thread.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);

                ConnectorDatabase connectorDatabase = new ConnectorDatabase(SecondarySale.this);

                // The returned text decides the outcome: success only when it contains
                // "Successfully", otherwise it is shown as is.
                Msg= connectorDatabase.SaveOfflineSecSale("SaveSecSaleOrder", newDate, EmpId, MobIEMI, AttLocationId, LocationCor, DtlId, Remarks, Customer, Cell, SaleList);

                if (Msg.contains("Successfully"))
                {
                    clearData();
                    // For an edited order the uploaded copy is removed from local storage;
                    // DeleteRecord restarts the screen itself as well.
                    if (!SecId.equals("0"))
                    {
                        DeleteRecord(SecId);
                        startActivity(getIntent());
                        finish();

                    }
                    else {
                        startActivity(getIntent());
                        finish();

                    }


                    Toast.makeText(SecondarySale.this,Msg, Toast.LENGTH_LONG).show();
                }
                else
                {

                    Toast.makeText(SecondarySale.this, Msg, Toast.LENGTH_LONG).show();
                }



            } catch (Exception e) {
                // Shows whatever Msg last held, not the exception's own message.
                Toast.makeText(this, Msg, Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            Output.displayExceptionMessageLong("Please Select a date an then try again", getApplicationContext());
        }

    }////////////////////////////uploadDetails()///////////////////////


    // Reads the current date from the "Date" header of a web response into TDate
    private void getGoogleDate()
    {
        try
        {
            // The request runs on the UI thread, as the upload's does, so the thread policy is
            // relaxed here too; before any upload it would still forbid the request.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            HttpClient httpclient = new DefaultHttpClient();

            // Prepare a request object
            HttpGet httpget = new HttpGet("https://google.com/");
            // Execute the request
            HttpResponse response = httpclient.execute(httpget);
            // Look at the response
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            // Only a 200 response sets TDate; other codes close the body and raise an IOException,
            // which is logged below.
            if(statusCode==200){
                Header dateHeader = response.getFirstHeader("Date");
                System.out.println(dateHeader.getValue());

                // Parses the HTTP Date header, whose day and month names are English. The result is
                // formatted in the device's default time zone, so near midnight the day can differ
                // from the GMT day in the header.
                DateFormat currentTime = new SimpleDateFormat("EEEE, dd MMM yyyy hh:mm:ss z", Locale.US);
                Date d = currentTime.parse(dateHeader.getValue());
                // Writes the date in the same MM-dd-yyyy form that getDate splits into month, day
                // and year.
                SimpleDateFormat dateTime = new SimpleDateFormat("MM-dd-yyyy");

                TDate= dateTime.format(d);
            }
            else{
                response.getEntity().getContent().close();
                throw new IOException(statusLine.getReasonPhrase());
            }
        } catch (ClientProtocolException e)
        {
            Log.d("Response", e.getMessage());
        } catch (IOException e) {
            Log.d("Response", e.getMessage());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets OrderCode from the device clock with the pattern below, not from the web date.
     */
    public void TimeDate()
    {
        Date d = new Date();
        SimpleDateFormat dateTime = new SimpleDateFormat("yymmddHHmmss");

        OrderCode = dateTime.format(d);

    }


    /**
     * Empties the form and the saved row list. Clearing TDate means the next date pick needs a
     * fresh web read.
     */
    private void clearData()
    {
        secSalesList.clear();

        edItem.setText("");
        edQty.setText("");
        edCellNo.setText("");
        edCustomer.setText("");
        edRemarks.setText("");
        DtlCode = "";
        TDate="";
        edSelectDate.setText("");


    }


    /**
     * Deletes the stored order with this id. On success the SecID extra is reset to "0" and the
     * screen restarts as a new order; otherwise it only starts the screen again. Exceptions are
     * ignored and the data source is closed in every case.
     */
    private void DeleteRecord(String Id)
    {
        try {

            datasource = new SaveOfflineOrderOperation(SecondarySale.this);
            datasource.open();
            String s = datasource.DelStatusTable(Integer.parseInt(Id));

            if (s.contains("Successfully"))
            {
                getIntent().putExtra("SecID", "0");
                SecId = "0";
                startActivity(getIntent());
                finish();
            }
            else {
                startActivity(getIntent());
            }
        }
        catch (Exception ex)
        {

        }
        finally {
            datasource.close();
        }
    }

    /**
     * Deletes one stored detail by id; its result text and any exception are ignored, and the data
     * source is always closed.
     */
    private void DeleteRecordDetail(int Id)
    {
        try {

            datasource = new SaveOfflineOrderOperation(SecondarySale.this);
            datasource.open();
            String s = datasource.DelDetailTable(Id);

            if (s.contains("Successfully"))
            {
            }

        }
        catch (Exception ex)
        {

        }
        finally {
            datasource.close();
        }
    }

    /**
     * True only when an active network reports itself connected; this does not show that the web
     * server can be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
