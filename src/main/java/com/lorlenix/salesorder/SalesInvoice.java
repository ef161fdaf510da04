/*
 * Runs the sale invoice screen: a header with date, customer, dispatch and credit flag, and lines
 * that each pair an item and a sale type with a quantity, all kept in the local offline tables
 * through SaveOfflineOrderOperation and queried through SQLiteHelper. onCreate either restores a
 * stored invoice from the intent extras or builds a new TransNo, then fills the sale type,
 * customer and dispatch spinners, whose listeners set the fields that Add, item selection and the
 * rate pass later read. Adding a line writes the master row first, then the detail row, and
 * reloads both lists and the totals. Get Rates walks the stored lines through the locally held
 * product and invoice discount schemes and queues the results in salesInvoiceModelArrayListUp for
 * one batch update. Every database step opens a data source into the single datasource field and
 * closes it in a finally block, and helpers called in between replace that field.
 */
package com.lorlenix.salesorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.salesorder.Adapters.SaleInvoiceListAdapter;
import com.lorlenix.salesorder.Adapters.SaleTypeListAdapters;
import com.lorlenix.salesorder.BarCode.BarcodeScanner;
import com.lorlenix.salesorder.Model.BalanceModel;
import com.lorlenix.salesorder.Model.ClsCheckRateMaster;
import com.lorlenix.salesorder.Model.ClsDetailData;
import com.lorlenix.salesorder.Model.CustomerModel;
import com.lorlenix.salesorder.Model.DispatchModel;
import com.lorlenix.salesorder.Model.ItemModel;
import com.lorlenix.salesorder.Model.MasterSaModel;
import com.lorlenix.salesorder.Model.SaleTypeDetailModel;
import com.lorlenix.salesorder.Model.SalesInvoiceModel;
import com.lorlenix.salesorder.Model.ValidModel;
import com.lorlenix.salesorder.Model.WarrantyModel;
import com.lorlenix.salesorder.SQLiteHelper.SQLiteHelper;
import com.lorlenix.salesorder.SQLiteHelper.SaveOfflineOrderOperation;
import com.lorlenix.salesorder.SearchableSpinner.SearchableSpinner;
import com.lorlenix.salesorder.Services.AppLocationService;
import com.lorlenix.salesorder.restClint.RestClient;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for one sale invoice, keyed by TransNo and held in the local offline tables. SaType "1"
 * reopens an invoice from the intent extras, and any other value starts a new one. Lines are added
 * locally and rates and discounts are recomputed on demand. The master row is updated once
 * CheckSAItemValid reports no rows.
 */
public class SalesInvoice extends BaseActivity implements SaleInvoiceListAdapter.ItemClickListener, View.OnClickListener
, SaleTypeListAdapters.ItemClickListener,View.OnTouchListener,CheckBox.OnCheckedChangeListener
,View.OnFocusChangeListener {


    private TextView tvSelectDate,tvSelectItem,tvTotalDic,tvAdjustedValue,tvTotalAmount,tvTransNo,tvTotalValue,tvStatus;


    private Button btnScan,btnAdd,btnSave,btnOffline,btnNew,btnGetRates,btnMap;
    private ImageView imgSelectDate;

    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;

    private EditText edQty,edDiscount,edRate,edReceivedCash,edDispatch;

    /**
     * TransNo keys every master and detail query on this screen; getTransNo builds it for a new
     * invoice, and a reopened one takes it from the extras. EmpID is the login ID read from
     * loginPrefsSaleOrder; customerID is set by the customer spinner or the map result.
     */
    private String TransNo,EmpID,customerID;

    private LinearLayout mainL;

    RecyclerView recyclerView,recyclerView2;
    SaleInvoiceListAdapter adapter;
    SaleTypeListAdapters adapter2;

    /**
     * Current line selection. Add rejects an itemID or warrantyID equal to "000". warrantyFlag,
     * set by the sale type spinner, picks where items come from: "-1" needs no dispatch, and any
     * other value requires a dispatch and passes DispatchNo along.
     */
    private String itemID,warrantyID,Date,customerName,warrantyFlag,itemName,warrantyTitle;
    private SearchableSpinner spinnerCustomers,spinnerDispatch;
    private SQLiteHelper sqLiteHelper;
    private SaleInvoiceListAdapter.ViewHolder viewHolderSa;
    /**
     * DispatchNo starts at "0" for a new invoice and becomes the master row's RouteNo. PendingQty
     * is set by the item picker and the barcode lookup, refreshed by getPendingBalance, and is the
     * limit checkRemQtyDis compares dispatch quantities against.
     */
    private String DispatchNo="0",PendingQty="";
    double restrictedArea;
    private SaveOfflineOrderOperation datasource;
    private SharedPreferences statusPref;
    public static String url;
    RestClient restService;
    private ProgressDialog pDialog;
    private Network network = new Network();
    private CheckBox checkBoxCredit;
    public static String IEMI;
    public static String LastFourIemi;
    /**
     * Dispatch ID of the selected dispatch; "000" is the placeholder entry and blocks item
     * selection and barcode lookup for dispatch-bound sale types.
     */
    private String DispatchNoId;
    private String CurCords;
    private String detail;
    private String CustomerCur;
    private String attCoordinates;
    private String ItemIDDis;
    /**
     * Rate list of the selected customer. Every getRateByItem call on this screen uses it and
     * reads the rate from column 12.
     */
    private String RateListId;
    private String Ldid;
    public static double radius;
    public AppLocationService appLocationService;



    private ArrayList<SalesInvoiceModel> salesInvoiceModelArrayList = new ArrayList<>();
    /**
     * Queue of recomputed lines for the batch update calls. NoDiscount and getDiscountRates append
     * to it, and clearData empties it only after a successful update, so lines from a batch that
     * did not report success are sent again with the next one.
     */
    private ArrayList<SalesInvoiceModel> salesInvoiceModelArrayListUp = new ArrayList<>();
    private ArrayList<SaleTypeDetailModel> salesTypeArrayList = new ArrayList<>();
    private ArrayList<MasterSaModel> masterSaModelArrayList = new ArrayList<>();
    private ArrayList<CustomerModel> customerModelsList = new ArrayList<>();
    private ArrayList<WarrantyModel> warrantyModelList = new ArrayList<>();
    private ArrayList<ItemModel> itemArrayList = new ArrayList<>();
    private ArrayList<DispatchModel> dispatchArrayList = new ArrayList<>();
    private ArrayList<DispatchModel> dispatchArrayListItems = new ArrayList<>();
    /**
     * "1" when the selected customer buys on credit, otherwise "0"; stored with a new master row
     * and kept in sync by onCheckedChanged.
     */
    private String Credit="0";
    /**
     * master is "0" until the master row is written and "1" afterwards; it is passed to
     * AddSaMasterTable as an int and gates the credit writes. SaType "1" reopens an invoice.
     * SaStatus and Complete only choose the status label shown for a reopened invoice.
     */
    private String master,SaType,Complete="0",SaStatus="0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity's layout is inflated into the frame that BaseActivity's drawer layout
        // provides.
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_sales_invoice, contentFrameLayout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        Menu menu = navigationView.getMenu();
        // Marks the menu entry at index 9 as the current screen in the shared navigation drawer.
        MenuItem menuItem = menu.getItem(9);
        menuItem.setChecked(true);

        Bundle extras = getIntent().getExtras();
        // Callers must pass SaType in the extras; "1" reopens an invoice and any other value
        // starts a new one. Without a Bundle or without the key, this line or the equals test
        // below throws.
        SaType = extras.getString("SaType");



        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        url = prefs.getString("URL", "");
        IEMI = prefs.getString("IEMI", "");
        statusPref = getSharedPreferences("loginPrefsSaleOrder", MODE_PRIVATE);
        EmpID = statusPref.getString("LoginID", "");

        url="http://"+url;
        restService=new RestClient(url);
        pDialog=new ProgressDialog(this);
        sqLiteHelper = new SQLiteHelper(this);
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);




        // master starts at "0" so the first Add creates the master row; itemID starts at the "000"
        // sentinel so Add refuses until an item is picked or scanned.
        master="0";
        itemID="000";

        mainL=findViewById(R.id.iiSA);
        // Touches on the background reach onTouch, which hides the soft keyboard.
        mainL.setOnTouchListener(this);


        tvSelectDate=findViewById(R.id.tv_date_sa);
        checkBoxCredit=findViewById(R.id.checkboxCredit);
        checkBoxCredit.setOnCheckedChangeListener(this);
        // The box only reflects the customer's credit setting and can't be toggled by the user,
        // but setChecked below still fires onCheckedChanged.
        checkBoxCredit.setEnabled(false);
        tvSelectItem=findViewById(R.id.tvSelectItems);
        edQty=findViewById(R.id.ed_qty_sa);
        edQty.setOnFocusChangeListener(this);
        // Quantity input passes through DecimalDigitsInputFilter with 10 and 2, which caps the
        // digits before and after the point.
        edQty.setFilters(new InputFilter[]{ new DecimalDigitsInputFilter(10, 2)});

        edRate=findViewById(R.id.ed_rate_sa);
        edDiscount=findViewById(R.id.ed_discount_sa);
        edReceivedCash=findViewById(R.id.ed_received_cash_sa);
        edDispatch=findViewById(R.id.ed_dispatch_sa);
        imgSelectDate=findViewById(R.id.imgSelectDateSa);
        tvTransNo=findViewById(R.id.tv_trans_no_sa);
        tvTotalDic=findViewById(R.id.tv_total_dis_sa);
        tvAdjustedValue=findViewById(R.id.tv_total_adjusted_value);
        tvTotalAmount=findViewById(R.id.tv_total_amount);
        tvTotalValue=findViewById(R.id.tv_total_value_sa);
        tvStatus=findViewById(R.id.tvSaleInvoiceStatus);

        btnScan=findViewById(R.id.btn_scan_sa);
        btnAdd=findViewById(R.id.btn_add_sa);
        btnSave=findViewById(R.id.btn_save_sa);
        btnOffline=findViewById(R.id.btn_offline_sa);
        btnNew=findViewById(R.id.btn_new_sa);
        btnGetRates=findViewById(R.id.btn_getRate_sa);
        btnMap=findViewById(R.id.btn_map);



        appLocationService=new AppLocationService(this);


        imgSelectDate.setOnClickListener(this);
        btnScan.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnOffline.setOnClickListener(this);
        btnNew.setOnClickListener(this);
        btnGetRates.setOnClickListener(this);
        btnMap.setOnClickListener(this);
        tvSelectItem.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycle_menu_sale_invoice);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView2 = findViewById(R.id.recycle_menu_sale_type);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        // Sale types load before the branch so the type spinner exists for new and reopened
        // invoices alike.
        getSaleType();

        if (SaType.equals("1"))
        {
            // The master row already exists, so master and detail are "1". Because master and
            // TransNo are set before setChecked runs, checking the box writes Credit straight back
            // to the stored row through onCheckedChanged.
            master="1";
            detail="1";
            TransNo=extras.getString("TransNo");
            Date=extras.getString("Date");
            DispatchNo=extras.getString("Dispatch");
            Credit=extras.getString("Credit");
            Complete=extras.getString("Complete");
            SaStatus=extras.getString("SaStatus");
            if (Credit.equals("1"))
            {
                checkBoxCredit.setChecked(true);
            }
            else
            {
                checkBoxCredit.setChecked(false);
            }


            tvSelectDate.setText(Date);
            tvTransNo.setText(TransNo);
            // SaStatus "1" shows Completed or In-Complete on green, depending on Complete; any
            // other SaStatus shows Pending on red.
            if (SaStatus.equals("1"))
            {
                if (Complete.equals("1"))
                {
                    tvStatus.setText("Completed");
                    tvStatus.setBackgroundColor(Color.parseColor("#2A7E08"));
                    tvStatus.setTextColor(Color.WHITE);
                }
                else
                {
                    tvStatus.setText("In-Complete");
                    tvStatus.setBackgroundColor(Color.parseColor("#2A7E08"));
                    tvStatus.setTextColor(Color.WHITE);
                }

            }
            else
            {
                tvStatus.setText("Pending");
                tvStatus.setBackgroundColor(Color.parseColor("#ffcc0000"));
                tvStatus.setTextColor(Color.WHITE);
            }
            // Order matters: setSaleInvoiceList takes customerID, customerName and DispatchNoId
            // from the first stored line, and getUserCustomer and getDispatchList use them to
            // preselect their spinners.
            setSaleInvoiceList();
            getTotalAmount();
            getUserCustomer();
            getDispatchList();
            // A stored invoice keeps its customer and dispatch; both spinners exist here because
            // their lists always hold a placeholder.
            spinnerCustomers.setEnabled(false);
            spinnerDispatch.setEnabled(false);

        }
        else
        {
            // detail "0" goes to AddSaleInvoiceTable as the mode for lines of a new invoice.
            detail="0";
            getTransNo();
            getUserCustomer();
            getDispatchList();
            getCurrentDate();

        }
    }


    /**
     * Builds TransNo from the current time to the millisecond in the 15-digit pattern
     * yyMMddHHmmssSSS, followed by the login ID, and shows it.
     */
    public void getTransNo()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmssSSS");
        Date date = new Date();
        TransNo = sdf.format(date)+EmpID;
        tvTransNo.setText(TransNo);


    }




    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.imgSelectDateSa:
                selectDate();

                break;

            case R.id.btn_scan_sa:
                Intent in = new Intent(this, BarcodeScanner.class);
                // Request code 6500 comes back in onActivityResult with the scanned text under
                // SCAN_RESULT.
                startActivityForResult(in,6500);
                break;

            case R.id.btn_add_sa:

                String date=tvSelectDate.getText().toString();
                String qty=edQty.getText().toString();

                // Checks run in the order date, customer, item, sale type, quantity, and only the
                // first failing one is reported. An ID of "000" means the placeholder or no
                // choice.
                if (!date.equals(""))
                {
                    if (!customerID.equals("000"))
                    {
                        if (!itemID.equals("000"))
                        {
                            if (!warrantyID.equals("000"))
                            {
                                if (!qty.equals(""))
                                {
                                    // Any row returned by CheckSAItemType for this TransNo, item
                                    // and sale type blocks the add as a duplicate.
                                    Cursor cr=sqLiteHelper.CheckSAItemType(TransNo,itemID,warrantyID);
                                    if (cr.getCount()>0)
                                    {
                                        Toast.makeText(getApplicationContext(),"Duplicate item are not allowed",Toast.LENGTH_SHORT).show();
                                    }
                                    else
                                    {
                                        // The master row is written or updated first; the detail
                                        // line is added only if that succeeds.
                                        addMasterSaOfflineTable(date);
                                    }

                                }
                                else
                                {
                                    Toast.makeText(getApplicationContext(),"Please enter quantity",Toast.LENGTH_SHORT).show();

                                }

                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),"Please select a sale type",Toast.LENGTH_SHORT).show();

                            }

                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(),"Please select a item",Toast.LENGTH_SHORT).show();

                        }

                    }
                    else {
                        Toast.makeText(getApplicationContext(),"Please select a customer",Toast.LENGTH_SHORT).show();

                    }
                }
                else {
                    Toast.makeText(getApplicationContext(),"Please select a date",Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.btn_save_sa:
                String CashAmount=edReceivedCash.getText().toString();
                if (!CashAmount.equals(""))
                {

                    // Received cash and status "1" are stored first. On success updateSaleInvoice
                    // finishes and restarts the screen, but finish only schedules that, so the
                    // checks below still run against this TransNo.
                    updateSaleInvoice(CashAmount,"1");

                    // UpdateSAMaster runs only when checkRecNonFocCount and
                    // checkRecNonFocCountValid both return no rows for this invoice; any exception
                    // from it is ignored.
                    Cursor crNon=sqLiteHelper.checkRecNonFocCount(TransNo);
                    crNon.moveToFirst();
                    if (crNon.getCount()==0)
                    {

                        Cursor crVal=sqLiteHelper.checkRecNonFocCountValid(TransNo);
                        crVal.moveToFirst();
                        if (crVal.getCount()==0)
                        {
                            try {
                                datasource = new SaveOfflineOrderOperation(this);
                                datasource.open();

                                datasource.UpdateSAMaster(TransNo);

                            }
                            catch (Exception ex)
                            {

                            }
                            finally {
                                datasource.close();
                            }
                        }
                    }


                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Please enter received amount",Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.btn_new_sa:
                // Restarts this screen with the same Intent; SaType "0" makes onCreate ignore the
                // older extras it still carries and build a fresh TransNo.
                finish();
                Intent intent1 = getIntent();
                Bundle bu2=new Bundle();
                bu2.putString("SaType","0");
                intent1.putExtras(bu2);
                startActivity(intent1);
                break;

            case R.id.btn_getRate_sa:

                // The user can't dismiss this spinner; the rate pass dismisses it when it finishes
                // or fails.
                pDialog.setMessage("Update rates");
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.setCancelable(false);
                pDialog.show();
                getSaCheckRate();
                break;

            case R.id.tvSelectItems:
                // Items come from the selected dispatch unless the sale type flag is "-1".
                // ItemType "1" with DispatchNo asks SelectItemList for dispatch items, ItemType
                // "0" without one for the other list, and both answer under request code 2.
                if (!warrantyFlag.equals("-1"))
                {
                    if (!DispatchNoId.equals("000"))
                    {
                        Intent in3 = new Intent(SalesInvoice.this,SelectItemList.class);
                        Bundle b = new Bundle();
                        b.putString("ItemType", "1");
                        b.putString("DispatchNo", DispatchNo);
                        in3.putExtras(b);
                        startActivityForResult(in3,2);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"Please Select Dispatch",Toast.LENGTH_SHORT).show();

                    }
                }
                else
                {
                    Intent in2 = new Intent(SalesInvoice.this,SelectItemList.class);
                    Bundle b = new Bundle();
                    b.putString("ItemType", "0");
                    in2.putExtras(b);
                    startActivityForResult(in2,2);
                }
                break;
            case R.id.btn_map:
                // MapsActivity answers under request code 3 with a customer ID and name.
                Intent mapInt = new Intent(SalesInvoice.this,MapsActivity.class);
                startActivityForResult(mapInt,3);
                break;

        }

    }
    public void getCurrentDate()
    {
        // Same yyyy-MM-dd pattern as dateFormatter, so default and picked dates are stored in one
        // format.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        tvSelectDate.setText(sdf.format(date));
    }
    private void selectDate()
    {
        final Calendar c = Calendar.getInstance();

        // The picked date replaces the label text, which Add and getRateUpdate read back as the
        // invoice date.
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // DatePicker and Calendar both count months from 0, so month goes through
                // unchanged.
                newDate.set(year, month, dayOfMonth);
                tvSelectDate.setText(dateFormatter.format(newDate.getTime()));
            }

        };
        final int mYear = c.get(Calendar.YEAR); // current year
        final int mMonth = c.get(Calendar.MONTH); // current month
        final int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        // The picker opens on today's date.
        fromDatePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, listener, mYear, mMonth, mDay);
        fromDatePickerDialog.show();
    }

    /**
     * Stores the received amount and status for TransNo. Only a result containing "Successfully"
     * restarts the screen as a new invoice; an exception is swallowed and the screen stays as it
     * is.
     */
    private void updateSaleInvoice(String rec,String status)
    {
        try {
            datasource = new SaveOfflineOrderOperation(this);
            datasource.open();
            String result=datasource.UpdateInvoiceAmountStatus(rec,status,TransNo);
            if (result.contains("Successfully"))
            {
                finish();
                Intent intent1 = getIntent();
                Bundle bu2=new Bundle();
                bu2.putString("SaType","0");
                intent1.putExtras(bu2);
                startActivity(intent1);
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
     * Builds one master model with status, printed flag and cash received at their starting
     * values, RouteNo taken from DispatchNo and the current credit flag. It hands the model to
     * AddSaMasterTable with master as the mode: 0 on the first Add of a new invoice, 1 afterwards.
     * The detail line follows only on success.
     */
    private void addMasterSaOfflineTable(String date) {

        masterSaModelArrayList.clear();

        String id="";
        String Status="0";
        String CashReceived="0.0";
        String RouteNo=DispatchNo;
        String Printed="0";

        MasterSaModel masterSaModel = new MasterSaModel(id,TransNo,EmpID,date,Status,Printed,CashReceived,RouteNo,"0",Credit);
        masterSaModelArrayList.add(masterSaModel);

        datasource = new SaveOfflineOrderOperation(this);
        datasource.open();

        int p=Integer.parseInt(master);
        String result=datasource.AddSaMasterTable(masterSaModelArrayList,p,TransNo);
        // Closed here, as addDetail puts its own data source in this field.
        datasource.close();
        if (result.contains("Successfully"))
        {

            // From here on Add passes mode 1, and the credit checkbox writes straight to this
            // master row.
            master="1";
            addDetail();

        }

    }

    /**
     * Builds one detail line from the current selection and stores it. Its amount is rate times
     * quantity, rounded to a whole number, with the discount fixed at "0" until Get Rates
     * recomputes it.
     */
    private void addDetail() {

        salesInvoiceModelArrayList.clear();
        String TransNo2=tvTransNo.getText().toString();
        edDispatch.getText().toString();
        String Qty=edQty.getText().toString();
        String rate;
        String discount="0";
        // Flag "0" lines are stored at rate 0; every other flag looks up the rate, and a missing
        // rate row also gives 0.
        if (!warrantyFlag.equals("0"))
        {
            Cursor cr=sqLiteHelper.getRateByItem(RateListId,itemID);
            cr.moveToFirst();
            if (cr.getCount()>0)
            {

                rate=cr.getString(12);
            }
            else
            {
                rate="0";
            }
        }
        else
        {
            rate="0";
        }
        // Example: rate 125.5 and quantity 3 give 376.5, Math.round makes 377, and Float.toString
        // stores "377.0". A non-numeric rate or quantity throws NumberFormatException here,
        // outside the try below.
        float totalRate=Float.parseFloat(rate)-Float.parseFloat(discount);
        float totalValue=totalRate*Float.parseFloat(Qty);
        String amountValue = Float.toString(Math.round(totalValue));

        try {

            datasource = new SaveOfflineOrderOperation(this);
            datasource.open();

            SalesInvoiceModel line = new SalesInvoiceModel("0",TransNo2,customerID,customerName,itemID,itemName,
                    warrantyID,warrantyTitle,warrantyFlag,DispatchNoId,DispatchNo,Qty,rate,"0",amountValue,
                    "0","0","0","0","0","0","0","0","0","","0",RateListId,Ldid);
            salesInvoiceModelArrayList.add(line);

            // detail is "1" for a reopened invoice and "0" for a new one and goes to
            // AddSaleInvoiceTable as its mode.
            int p=Integer.parseInt(detail);
            String result=datasource.AddSaleInvoiceTable(salesInvoiceModelArrayList,p,TransNo,amountValue);
            if (result.contains("Successfully"))
            {

                ValidModel valids;
                String Valid="0";
                String InvStatus="";

                // Flag "0" lines are checked against the dispatch at once. Passing type "0" makes
                // checkRemQtyDis skip its CheckSAType lookup, and the status and validity go onto
                // the row that getIDCheckRep finds for this item and invoice.
                if (warrantyFlag.equals("0"))
                {
                    valids=checkRemQtyDis("0",itemID,warrantyFlag);
                    Valid=valids.IsValid;
                    InvStatus=valids.InvStatus;

                    Cursor crId=sqLiteHelper.getIDCheckRep(itemID,TransNo2);
                    crId.moveToFirst();
                    if (crId.getCount()>0)
                    {
                        String id3=crId.getString(0);

                        datasource.UpdateSaleInvoiceRep(InvStatus, Valid,id3, itemID, TransNo);
                    }
                }

                // Once a line is stored, the header fields are locked.
                edDispatch.setEnabled(false);
                spinnerCustomers.setEnabled(false);
                spinnerDispatch.setEnabled(false);
                setSaleInvoiceList();
                // Resets the inputs and empties the update queue after each stored line.
                clearData();

            }
        } catch (Exception ex) {


        } finally {
            datasource.close();
        }

    }

    /**
     * Reloads both lists from the tables and recreates both adapters each time: the invoice lines
     * for the first recycler and GetSaleTypeDetail's summary for the second. Totals are recomputed
     * afterwards, and any exception leaves the screen unchanged.
     */
    private void setSaleInvoiceList() {

        try {


            salesInvoiceModelArrayList.clear();
            salesTypeArrayList.clear();

            datasource = new SaveOfflineOrderOperation(this);
            datasource.open();



            List<SalesInvoiceModel> values = datasource.GetSaleInvoice(TransNo);
            salesInvoiceModelArrayList.addAll(values);

            // A reopened invoice has no customer or dispatch ID in its extras, so they are taken
            // from the first stored line; a new invoice keeps what the spinners set.
            if (!SaType.equals("0") && salesInvoiceModelArrayList.size()>0)
            {
                 this.customerID=salesInvoiceModelArrayList.get(0).CustomerID;
                 this.customerName=salesInvoiceModelArrayList.get(0).getCustomerName();
                 this.DispatchNoId=salesInvoiceModelArrayList.get(0).getDispatchId();
            }

            adapter = new SaleInvoiceListAdapter(this, salesInvoiceModelArrayList);
            adapter.setClickListener(this);
            recyclerView.setAdapter(adapter);



            List<SaleTypeDetailModel> values2 = datasource.GetSaleTypeDetail(TransNo);
            salesTypeArrayList.addAll(values2);

            adapter2 = new SaleTypeListAdapters(this, salesTypeArrayList);
            adapter2.setClickListener(this);
            recyclerView2.setAdapter(adapter2);

            getTotalAmount();


        } catch (Exception ex) {


        } finally {
            datasource.close();
        }


    }

    /**
     * Sums the in-memory lines. Flag "1" lines add their value and discount, flag "-1" lines count
     * as adjustment, and any other flag is left out. The discount is added back to give the gross
     * value, then taken off again with the adjustment for the payable total. Example: "1" lines
     * worth 900 and 450 after discounts of 100 and 50, plus a "-1" line of 200, show discount
     * "150.0", value "1500.0", adjusted "200.0" and total "1150".
     */
    public void getTotalAmount()
    {

        float totalInvAmount=0,totalDisAmount=0,totalAdjusted=0,totalAmount;
        float totalInv2;
        // Every value and discount must parse as a float; one bad string throws before any label
        // is set, so the old totals stay visible.
        for (int z=0;z<salesInvoiceModelArrayList.size();z++)
        {
            if (salesInvoiceModelArrayList.get(z).SaleTypeFlag.equals("1"))
            {
                float ItemQty=Float.parseFloat(salesInvoiceModelArrayList.get(z).getItemQuantity());
                totalDisAmount+=Float.parseFloat(salesInvoiceModelArrayList.get(z).getDiscountValue());
                totalInvAmount+=Float.parseFloat(salesInvoiceModelArrayList.get(z).getValue());



            }
            else
            {
                if (salesInvoiceModelArrayList.get(z).SaleTypeFlag.equals("-1"))
                {
                    totalAdjusted+=Float.parseFloat(salesInvoiceModelArrayList.get(z).getValue());
                }
            }

            totalInv2=Float.parseFloat(salesInvoiceModelArrayList.get(z).getValue());



        }
        totalInvAmount=totalInvAmount+totalDisAmount;
        totalAmount=totalInvAmount-totalDisAmount-totalAdjusted;
        tvTotalDic.setText(Float.toString(totalDisAmount));
        tvTotalValue.setText(Float.toString(Math.round(totalInvAmount)));
        tvAdjustedValue.setText(Float.toString(totalAdjusted));
        tvTotalAmount.setText(String.valueOf(Math.round(totalAmount)));

    }
    @Override
    public void onItemClick(View view, int position) {

        // The adapter reports only a position, so the row's stored ID and message are read back
        // from its view holder. The lookup is by layout position, so the row has to be laid out on
        // screen.
        viewHolderSa = (SaleInvoiceListAdapter.ViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        final String id = viewHolderSa.id;
        final String msg = viewHolderSa.msg;

        switch (view.getId())
        {
            case R.id.btn_msg_sa:
                showDialog(SalesInvoice.this,msg);
                break;

            case R.id.del_button_sa_detail:
               deleteSaDetail(id);
                break;

        }

    }

    private void deleteSaDetail(final String id) {

        try { datasource = new SaveOfflineOrderOperation(this);
            datasource.open();
            // The row ID must be an integer string; deleteSaSingleRow removes that one detail row
            // by it.
            String result=datasource.deleteSaSingleRow(Integer.parseInt(id));
            if (result.contains("Successfully"))
            {
                // A successful delete reloads both lists and totals from the tables.
                setSaleInvoiceList();
                getTotalAmount();
                Toast.makeText(getApplicationContext(),"You have successfully deleted record",Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {


        } finally {
            datasource.close();
        }
    }

    /**
     * Shows a line's message in a dialog that neither the back key nor an outside tap can close;
     * only its button dismisses it.
     */
    public void showDialog(Activity activity, String msg){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.uplaod_status_dialog);

        TextView tv = dialog.findViewById(R.id.tv_d_statusTable);
        tv.setText(msg);

        Button dialogButton = dialog.findViewById(R.id.btn_dialog_upload);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Loads the sale types once from onCreate, without clearing the list first. With no types the
     * spinner gets no adapter, and warrantyID and warrantyFlag stay unset.
     */
    private void getSaleType() {
        try {
            datasource = new SaveOfflineOrderOperation(this);
            datasource.open();


            List<WarrantyModel> values = datasource.GetSaleType();
            warrantyModelList.addAll(values);
            if(warrantyModelList.size()>0)
                getTypeList();

        } catch (Exception ex) {

        } finally {
            datasource.close();
        }
    }

    /**
     * The "000" placeholder always goes first, so the list is never empty and getCustomers always
     * builds the spinner; Add treats that ID as no customer.
     */
    private void getUserCustomer() {
        try{

            customerModelsList.clear();
            datasource = new SaveOfflineOrderOperation(this);
            datasource.open();


            List<CustomerModel> values = datasource.GetUserCustomer();


            customerModelsList.add(new CustomerModel("000","Select Customer","00000","0.0,0.0","0","0"));
            customerModelsList.addAll(values);
            if(customerModelsList.size()>0)
                getCustomers();

        }
        catch (Exception ex)
        {

        }

        finally {
            datasource.close();
        }

    }

    /**
     * Preselects the entry equal to a model built from the current customerID and customerName;
     * ArrayAdapter.getPosition finds it through CustomerModel's equals. The listener copies the
     * chosen customer's ID, name, coordinates, credit flag and rate list into the fields that Add,
     * the rate pass and CheckDistance read.
     */
    private void getCustomers() {
        spinnerCustomers = findViewById(R.id.spin_customer_sa);
        ArrayAdapter<CustomerModel> adapter = new ArrayAdapter<CustomerModel>(this, android.R.layout.simple_spinner_item, customerModelsList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCustomers.setAdapter(adapter);
        spinnerCustomers.setTitle("Select Customer");
        spinnerCustomers.setPositiveButton("OK");


        CustomerModel customerModel=new CustomerModel(customerID,customerName);
        spinnerCustomers.setSelection(adapter.getPosition(customerModel));
        spinnerCustomers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id)
            {

                CustomerModel selectedCustomer = (CustomerModel) adapter.getSelectedItem();
                customerID=selectedCustomer.getPartyId();
                customerName=selectedCustomer.getPartyName();
                CustomerCur=selectedCustomer.getPartyCoordinates();
                Credit=selectedCustomer.getIsCredit();
                RateListId=selectedCustomer.getRateListId();
                // setChecked fires onCheckedChanged, which also writes the credit flag to the
                // master row once it exists.
                if (Credit.equals("1"))
                {
                    checkBoxCredit.setChecked(true);
                }
                else
                {
                    checkBoxCredit.setChecked(false);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }

    /**
     * As with customers, the "000" placeholder comes first, so getDispatch always runs and "000"
     * means no dispatch chosen.
     */
    private void getDispatchList()
    {
        try{

            dispatchArrayList.clear();
            datasource = new SaveOfflineOrderOperation(this);
            datasource.open();


            List<DispatchModel> values = datasource.GetDispatch();
            dispatchArrayList.add(new DispatchModel("000","Select Dispatch","00","00","00"));
            dispatchArrayList.addAll(values);
            if(dispatchArrayList.size()>0)
                getDispatch();

        }
        catch (Exception ex)
        {

        }

        finally {
            datasource.close();
        }

    }
    /**
     * Preselects the entry that equals a model built from DispatchNoId and DispatchNo. On
     * selection both fields change and the dispatch's items load. DispatchNo is what the rate,
     * balance and dispatch-quantity queries use; DispatchNoId is what the "000" checks and the
     * stored line use.
     */
    private void getDispatch() {
        spinnerDispatch = findViewById(R.id.spin_dispatch);
        ArrayAdapter<DispatchModel> adapter = new ArrayAdapter<DispatchModel>(this, android.R.layout.simple_spinner_item, dispatchArrayList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDispatch.setAdapter(adapter);
        spinnerDispatch.setTitle("Select Dispacth");
        spinnerDispatch.setPositiveButton("OK");


        DispatchModel dispatchModel=new DispatchModel(DispatchNoId,DispatchNo);
        spinnerDispatch.setSelection(adapter.getPosition(dispatchModel));
        spinnerDispatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id)
            {

                DispatchModel selectedDispatch = (DispatchModel) adapter.getSelectedItem();
                DispatchNo = selectedDispatch.getDispatchNo();
                DispatchNoId=selectedDispatch.getDispatchNoID();
                getDispatchItemList(DispatchNoId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }

    /**
     * getDispatch passes DispatchNoId here; GetDispatchItem's rows replace the contents of
     * dispatchArrayListItems.
     */
    private void getDispatchItemList(String dispatchNo)
    {
        try{

            dispatchArrayListItems.clear();
            datasource = new SaveOfflineOrderOperation(this);
            datasource.open();


            List<DispatchModel> values = datasource.GetDispatchItem(dispatchNo);

            dispatchArrayListItems.addAll(values);

        }
        catch (Exception ex)
        {

        }

        finally {
            datasource.close();
        }

    }



    /**
     * The type spinner has no placeholder entry. Its listener sets warrantyID, warrantyTitle and
     * warrantyFlag, which decide the item source, the rate lookup in addDetail and how
     * getTotalAmount groups the line.
     */
    private void getTypeList() {
        SearchableSpinner spinnerType = findViewById(R.id.spin_type_sa);
        ArrayAdapter<WarrantyModel> adapter = new ArrayAdapter<WarrantyModel>(this, android.R.layout.simple_spinner_item, warrantyModelList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerType.setAdapter(adapter);
        spinnerType.setTitle("Select Type");
        spinnerType.setPositiveButton("OK");

        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id)
            {
                WarrantyModel selectedType = (WarrantyModel) adapter.getSelectedItem();
                warrantyID=selectedType.getId();
                warrantyTitle=selectedType.getTitle();
                warrantyFlag=selectedType.getFlag();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }

    // Receives results from the item list, the map and the barcode scanner
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 2: {
                // we have our result
                if (resultCode == Activity.RESULT_OK)
                {
                    // The item picker also returns LDid, stored on the line as Ldid, and the
                    // PendingQty that checkRemQtyDis starts from.
                    itemID= data.getStringExtra("ItemId");
                    itemName=data.getStringExtra("ItemName");
                    Ldid=data.getStringExtra("LDid");
                    PendingQty=data.getStringExtra("PendingQty");
                    tvSelectItem.setText(itemName);
                }
                break;
            }
            case 3:
            {
                if (resultCode == Activity.RESULT_OK)
                {
                    customerID= data.getStringExtra("CustomerID");
                    customerName=data.getStringExtra("CustomerName");
                    // Rebuilding the customer spinner is what preselects the returned customer,
                    // matched by ID and name.
                    getUserCustomer();

                }
                break;
            }
            case 6500:
            {
                // we have our result
                if (resultCode == Activity.RESULT_OK)
                {
                    String contents = data.getStringExtra("SCAN_RESULT");
                    getItemByBarcode(contents);
                }
                break;
            }



        }

    }

    /**
     * Looks up the scanned code within the selected dispatch, or across all items when the sale
     * type flag is "-1", and takes the first match as the current item. With no dispatch chosen
     * only the toast is shown; values stays null and the method ends through the catch below.
     */
    private void getItemByBarcode(String barcodeType) {
        try
        {
            datasource = new SaveOfflineOrderOperation(this);
            datasource.open();

            List<ItemModel> values = null;
            if (!warrantyFlag.equals("-1"))
            {
                if (!DispatchNoId.equals("000"))
                {
                     values = datasource.GetItemBybarCode(barcodeType,DispatchNo);
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Please Select Dispatch",Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                 values = datasource.GetItemBybarCode(barcodeType);
            }

            if (values.size()>0)
            {

                 itemID= values.get(0).getItemID();
                 itemName=values.get(0).getItemName();
                 PendingQty=values.get(0).getPendingQty();
                // Items found without a dispatch get Ldid "0".
                if (!warrantyFlag.equals("-1"))
                {
                    Ldid=values.get(0).getLDid();
                }
                else
                {
                    Ldid="0";
                }

                 tvSelectItem.setText(itemName);
            }
            else
            {
                Toast.makeText(getApplicationContext(),"Item not found",Toast.LENGTH_SHORT).show();
            }
        }

        catch (Exception e)
        {

        }
        finally {
            datasource.close();

        }
    }



    /**
     * Starts the local rate pass over the stored lines of this invoice; an exception dismisses the
     * spinner and shows its message.
     */
    private void getSaCheckRate() {
        try {
            datasource = new SaveOfflineOrderOperation(this);
            datasource.open();
            List<ClsDetailData> values = datasource.GetSADetailForRateCheck1(TransNo);
            // Sale type "2" lines take no rate, so only the lines that do are counted towards the
            // last line's pass; with none the dialog is dismissed below.
            for (int i = values.size() - 1; i >= 0; i--)
                if (values.get(i).SaleType.equals("2")) values.remove(i);
            if(values.size()>0)
            {
                getRates(values,"Product");

            }
            else
            {
                pDialog.dismiss();
            }
        } catch (final Exception ex)
        {
            pDialog.dismiss();
            Toast.makeText(this,ex.getMessage(),Toast.LENGTH_LONG).show();
        }
        finally {
            datasource.close();
        }

    }
    /**
     * Sends the invoice lines with customer, date, DispatchNo and IEMI to sendForRate, then writes
     * the returned rates, discounts and statuses back to the lines in one batch. The response body
     * is turned back into JSON with Gson and its "items" array is read field by field with
     * optString, so missing fields come back as empty strings.
     */
    private void getRateUpdate(List<ClsDetailData> lines)
    {
        salesInvoiceModelArrayListUp.clear();
        String date=tvSelectDate.getText().toString();
        final ClsCheckRateMaster itemRequestMain = new ClsCheckRateMaster(customerID,date,DispatchNo,IEMI,lines);
        Call call = restService.getService().sendForRate(itemRequestMain);
        // The call runs in the background; on Android, Retrofit delivers onResponse and onFailure
        // on the main thread, so views and toasts are touched directly.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {

                if(response.body()!=null)
                {
                    Log.e("TAG", "response 33: "+ new Gson().toJson(response.body()));
                    String responseBody=new Gson().toJson(response.body());
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        String value = jsonObject.optString("items");
                        JSONArray array = new JSONArray(value);
                        for (int i=0;i<array.length();i++)
                        {
                            JSONObject item=array.optJSONObject(i);
                            if (item!=null)
                            {
                                String SaleInvDetId = item.optString("ID");
                                String ItemId = item.optString("itemId");
                                String Qty = item.optString("Qty");
                                String Rate = item.optString("Rate");
                                // DiscountValue and InvDiscountValue both read "DiscountValue". Example:
                                // Rate 50, Qty 4 and DiscountValue 20 give a NetValue of 180.0.
                                String DiscountValue = item.optString("DiscountValue");
                                String InvDiscountRate = item.optString("DiscountRate");
                                String InvDiscountValue = item.optString("DiscountValue");
                                String ItemDiscountRate = item.optString("ItemDiscountRate");
                                String ItemDiscountValue = item.optString("ItemDiscountValue");
                                String InvDisRate = item.optString("InvDiscountRate");
                                // Missing invoice discount fields default to "0" so they can be
                                // stored; other missing fields stay empty.
                                if (InvDisRate.equals(""))
                                {
                                    InvDisRate="0";

                                }
                                String InvDisValue = item.optString("InvDiscountValue");
                                if (InvDisValue.equals(""))
                                {
                                    InvDisValue="0";

                                }

                                String ItemDiscountId = item.optString("ItemDiscountID");
                                String InvDetDiscountId = item.optString("InvDiscountId");
                                String Stock = item.optString("Stock");
                                String RemDispatchQty = item.optString("RemDispatchQty");
                                 String InvoiceStatus = item.optString("InvoiceStatus");
                                 String IsValid = item.optString("IsValid");
                                 String RateListId = item.optString("RateListNo");
                                String Ldid = item.optString("LDid");

                                String NetValue = Float.toString(Float.parseFloat(Rate)*Float.parseFloat(Qty)-Float.parseFloat(DiscountValue));


                                // The first column CheckSAType returns for the stored line decides
                                // whether dispatch and stock limits apply; "-1" lines skip them
                                // and keep the server's status and validity.
                                Cursor cr=sqLiteHelper.CheckSAType(Integer.parseInt(SaleInvDetId),DispatchNo,ItemId);
                                cr.moveToFirst();
                                if (!cr.getString(0).equals("-1"))
                                {
                                    Cursor crDis=sqLiteHelper.CheckSADispatchItem(TransNo,DispatchNo,ItemId);
                                    crDis.moveToFirst();
                                    // Each dispatch row for the item is checked, and each failure
                                    // overwrites the status, so the last failing row's message is
                                    // kept and a later passing row does not set IsValid back.
                                    // Example: quantity 12 against RemDispatchQty 10 gives "
                                    // Dispatch quantity Exceed by : 2.0 "; quantity 8 with
                                    // RemDispatchQty 10 and Stock 5 gives "Stock Exceed by :3.0 ".
                                    while (!crDis.isAfterLast()) {

                                        String DisQty=crDis.getString(0);
                                        if (!DisQty.equals("0"))
                                        {
                                            if (Float.parseFloat(DisQty)<=Float.parseFloat(RemDispatchQty))
                                            {
                                                // Stock is only checked when the dispatch quantity is within limits
                                                if (!(Float.parseFloat(DisQty)<=Float.parseFloat(Stock)))
                                                {
                                                    InvoiceStatus = "Stock Exceed by :"+Float.toString(Float.parseFloat(DisQty)-Float.parseFloat(Stock))+" ";
                                                    IsValid="0";
                                                }
                                            }
                                            else
                                            {
                                                InvoiceStatus = " Dispatch quantity Exceed by : "+Float.toString(Float.parseFloat(DisQty)-Float.parseFloat(RemDispatchQty))+" ";
                                                IsValid="0";
                                            }
                                        }
                                        crDis.moveToNext();
                                    }
                                    crDis.close();

                                }

                                // The server's values take the same constructor slots that
                                // NoDiscount and getDiscountRates fill, with the status and
                                // validity computed above.
                                SalesInvoiceModel successModel = new SalesInvoiceModel(SaleInvDetId,ItemId,Rate
                                        ,DiscountValue,NetValue,InvDiscountValue,ItemDiscountRate,
                                        ItemDiscountValue,InvDisRate,InvDisValue,ItemDiscountId,InvDetDiscountId, Stock, RemDispatchQty,
                                        InvoiceStatus, IsValid,RateListId,Ldid);

                                salesInvoiceModelArrayListUp.add(successModel);
                            }
                        }
                        try {
                            datasource = new SaveOfflineOrderOperation(SalesInvoice.this);
                            datasource.open();

                            // The batch is written only once every item has parsed; only a result
                            // containing "Successfully" leads to the master check, the reload and
                            // clearing the queue.
                            String result = datasource.UpdateSaleInvoiceTable(salesInvoiceModelArrayListUp,TransNo);
                            if (result.contains("Successfully")) {

                                if (sqLiteHelper.CheckSAItemValid(TransNo).getCount()>0)
                                {
                                    pDialog.dismiss();
                                }
                                else
                                {
                                    datasource.UpdateSAMaster(TransNo);
                                    pDialog.dismiss();
                                }
                                setSaleInvoiceList();
                                clearData();

                            }

                        }
                        catch (Exception e)
                        {

                        }
                        finally {

                            datasource.close();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // Retrofit gives a null body for responses that are not successful, and those
                    // are reported as empty data.
                    pDialog.dismiss();
                    Toast.makeText(SalesInvoice.this,"Empty Data",Toast.LENGTH_LONG).show();
                }

            }
            @Override
            public void onFailure(Call call, Throwable t) {
                pDialog.dismiss();
                Toast.makeText(SalesInvoice.this,t.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * index and Size count the lines given, which getSaCheckRate leaves without SaleType "2"
     * ones, so the last line runs the invoice-level pass in getDiscountProductFilter.
     */
    private void getRates(List<ClsDetailData> lines,String type) {

        for (int i=0; i<lines.size(); i++)
        {
            if (!lines.get(i).SaleType.equals("2"))
            {
                String Rate="";
                // Column 12 of the rate row for the customer's rate list is the rate, the same
                // column addDetail and the invoice share use.
                Cursor cr=sqLiteHelper.getRateByItem(RateListId,lines.get(i).itemId);
                cr.moveToFirst();
                if (cr.getCount()>0)
                {
                    Rate=cr.getString(12);
                    // A zero or missing rate only dismisses the spinner and shows a toast; the
                    // loop goes on with the remaining lines. If the skipped line is the last, the
                    // invoice-level pass does not run.
                    if (Float.parseFloat(Rate)>0)
                    {
                        // Example: with three lines, index 2 is passed with Size 3, so
                        // index+1==Size marks it as the line that also runs the invoice-level
                        // pass.
                        getDiscountProductFilter(Rate,lines.get(i).itemId,lines.get(i).Quantity,lines.get(i).ID,lines.get(i).LDid,lines.size(),i);

                    }
                    else
                    {
                        pDialog.dismiss();
                        Toast.makeText(this,"You can't add sale invoice on rate 0",Toast.LENGTH_LONG).show();
                    }

                }
                else
                {
                    pDialog.dismiss();
                    Toast.makeText(this,"No Rates Available",Toast.LENGTH_LONG).show();
                }

            }



        }
    }
    /**
     * Applies the product scheme found for this item and customer, if any, to rate times quantity,
     * and on the last line also runs the invoice-level pass. The scheme queries get today's date
     * with a midnight time appended.
     */
    private void getDiscountProductFilter(String ItemRates,String ItemId,String ItemQty,String ID,String Ldid,int Size, int index) {
        String Date,DateNew;
        Date=TimeDate();
        DateNew=Date+"T00:00:00";
        Cursor cr;
        // Day runs from 0 for Sunday to 6 for Saturday and is passed to CheckInvoiceType.
        int Day=weekdayNumber(Date);
        float itemRates=Float.parseFloat(ItemRates);
        float ItemQtys=Float.parseFloat(ItemQty);
        // Example: rate 40 and quantity 5 give a line amount of 200, which is what a product
        // scheme works on.
        float totalAmount=itemRates*ItemQtys;
        cr=sqLiteHelper.CheckProductType(ItemId,customerID,"11",DateNew);
        cr.moveToFirst();
        // Cursor columns 0 to 6 are mode, scheme id, AppliesTo, type, value, price UOM and
        // quantity threshold, and the type and threshold must be integer strings. When a product
        // scheme matches, this line reaches the invoice-level branch only if it is the last one.
        if (cr.getCount()>0) {
            String DiscountMode = cr.getString(0);
            String DisId = cr.getString(1);
            String AppliesTo = cr.getString(2);
            String DiscountType1 = cr.getString(3);
            String DiscountValue1 = cr.getString(4);
            String PriceUOM = cr.getString(5);
            String QtyThresh = cr.getString(6);

            getDiscountRates(totalAmount, Float.parseFloat(DiscountValue1), DiscountMode, Integer.parseInt(DiscountType1),
                    AppliesTo, ItemQtys, Integer.parseInt(QtyThresh), DisId,ItemId,ID,Ldid);

        }
        if (cr.getCount()<=0 || index+1==Size) {
            // Invoice-level discounts are only evaluated for the last item
            if (index+1==Size)
            {
                try {
                    datasource = new SaveOfflineOrderOperation(this);
                    datasource.open();


                    List<SaleTypeDetailModel> values = datasource.GetSaleTypeDetailInv1(TransNo);

                    // The first row of GetSaleTypeDetailInv1 supplies the invoice value and
                    // quantity. If there is no such row but an invoice scheme exists, every line
                    // is marked undiscounted, including those left for this pass.
                    if (values.size()>0)
                    {



                        // The invoice scheme works on the whole invoice's value and quantity,
                        // while the ID and item passed are this last line's; NoDiscount uses them
                        // when no invoice scheme matches.
                        getDiscountInvoiceFilter(values.get(0).value,ItemId,values.get(0).Qty,ID,"0");
                    }
                    else {
                        cr = sqLiteHelper.CheckInvoiceType(Day, customerID, "11", DateNew);
                        cr.moveToFirst();
                        if (cr.getCount() <= 0) {
                            NoDiscount(ID, ItemId);
                        }
                        else {
                            for (ClsDetailData line : datasource.GetSADetailForRateCheck1(TransNo))
                                NoDiscount(line.ID, line.itemId);
                        }
                    }

                } catch (Exception ex) {

                    pDialog.dismiss();
                    Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
                } finally {
                    datasource.close();
                }
            }
            else
            {
                // A line that is neither last nor under a product scheme is written now only when
                // no invoice scheme exists; otherwise it is left for the invoice pass on the last
                // line.
                cr=sqLiteHelper.CheckInvoiceType(Day, customerID,"11",DateNew);
                cr.moveToFirst();
                if (cr.getCount()<=0)
                {
                    NoDiscount(ID, ItemId);
                }
            }

        }



    }
    /**
     * Looks up today's invoice scheme for the customer. If one exists, the whole invoice value
     * goes through getDiscountRates with Ldid "0"; with none, only the line passed in is marked
     * undiscounted.
     */
    private void getDiscountInvoiceFilter(String InvoiceValue,String ItemId,String InvoiceQty,String ID,String Ldid) {
        String Date,DateNew;
        Date=TimeDate();
        int Day=weekdayNumber(Date);
        DateNew=Date+"T00:00:00";
        Cursor cr;
        // In the call below, the invoice value is the amount and the invoice quantity the quantity.
        float qty=Float.parseFloat(InvoiceQty);
        float amount=Float.parseFloat(InvoiceValue);
        cr = sqLiteHelper.CheckInvoiceType(Day,customerID, "11", DateNew);
        cr.moveToFirst();
        if (cr.getCount() > 0) {
            String DiscountMode = cr.getString(0);
            String DisId = cr.getString(1);
            String AppliesTo = cr.getString(2);
            String DiscountType1 = cr.getString(3);
            String DiscountValue1 = cr.getString(4);
            String PriceUOM = cr.getString(5);
            String QtyThresh = cr.getString(6);

            getDiscountRates(amount, Float.parseFloat(DiscountValue1), DiscountMode, Integer.parseInt(DiscountType1),
                    AppliesTo, qty, Integer.parseInt(QtyThresh), DisId, ItemId, ID,Ldid);

        }
        else {
            NoDiscount(ID, ItemId);

        }
    }
    /**
     * Marks one line as carrying no discount, with its dispatch validity recomputed, and writes it
     * through UpdateSaleInvoiceItemNoDis together with any lines still queued. Type "" makes
     * checkRemQtyDis look up the line's type itself.
     */
    private void NoDiscount(String id,String itemId) {
        ValidModel valids;
        valids=checkRemQtyDis(id,itemId,"");
        SalesInvoiceModel successModel = new SalesInvoiceModel(id,itemId,"",
                "","","","",
                "","0",
                "0","","","","",valids.InvStatus,
                valids.IsValid,"","");

        salesInvoiceModelArrayListUp.add(successModel);
        try {
            datasource = new SaveOfflineOrderOperation(SalesInvoice.this);
            datasource.open();
            String result = datasource.UpdateSaleInvoiceItemNoDis(salesInvoiceModelArrayListUp,TransNo);
            if (result.contains("Successfully"))
            {
                if (sqLiteHelper.CheckSAItemValid(TransNo).getCount()>0)
                {
                    pDialog.dismiss();
                }
                else
                {
                    datasource.UpdateSAMaster(TransNo);
                    pDialog.dismiss();
                }


                // The reload also recomputes the totals; clearData then empties the queue so these
                // lines aren't sent again with the next batch.
                setSaleInvoiceList();
                clearData();
            }
            else
            {
                // A result without "Successfully" leaves the queue filled, so these lines go out
                // again with the next update.
                pDialog.dismiss();
            }
        }
        catch (Exception e)
        {
            pDialog.dismiss();
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();
        }
        finally {

            datasource.close();
        }

    }
    /**
     * Today as yyyy-MM-dd in the device's time zone; the scheme queries append T00:00:00 to it.
     */
    public String TimeDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }
    /**
     * Reads the device's current date rather than the string passed in; callers pass TimeDate(),
     * which is also today. Calendar numbers Sunday 1 to Saturday 7, so the result runs from 0 for
     * Sunday to 6 for Saturday.
     */
    private int weekdayNumber(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;

    }
    /**
     * Turns a scheme into a deduction on itemRates, which is the line amount (rate times quantity)
     * for a product scheme and the invoice value for an invoice scheme. The switch picks the base
     * by scheme type, the mode turns it into a fixed amount or a percentage, and AppliesTo decides
     * whether one line is updated or the deduction is spread across every line by value.
     */
    private void getDiscountRates(float itemRates, float DiscValue ,String DiscountMode,int discType,String AppliesTo,
                                  float Qty,int QtyThresh,String DisId,String ItemId,String ID,String Ldid) {

        float amountToDeduct;
        ValidModel validModel;
        float totalValue=0;
        float discounttoDeduct;

        // Amount or percentage to apply, depending on the scheme type and its threshold
        switch (discType)
        {
            // Type 1 keeps the remainder after the scheme value, not the value itself; for a
            // product scheme the value is per unit and is scaled by quantity first. Example:
            // amount 200, value 15 and 5 units give 200-75=125, and a value above the amount gives
            // 0.
            case 1:
                if (AppliesTo.equals("Product"))
                {
                    DiscValue=DiscValue*Qty;
                }
                if (itemRates >= DiscValue) {
                    amountToDeduct = itemRates - DiscValue;
                } else {
                    amountToDeduct=0;
                }
                break;
            // Type 2 deducts the scheme value, scaled by quantity for products, capped at the
            // amount: amount 200 with 15 per unit on 5 units deducts 75, and with 50 per unit
            // deducts 200.
            case 2:
                if (AppliesTo.equals("Product"))
                {
                    DiscValue=DiscValue*Qty;
                }
                if (itemRates >= DiscValue) {
                    amountToDeduct =  DiscValue;
                } else {

                    amountToDeduct=itemRates;


                }
                break;

            // Type 4 grants the flat value only from QtyThresh units up; type 5 does the same but
            // scales it by quantity for products. Example: threshold 10 grants it for 12 units and
            // gives 0 for 8.
            case 4:
                if (Qty>= QtyThresh) {
                    amountToDeduct =  DiscValue;

                } else {

                    amountToDeduct=0;
                }
                break;
            case 5:
                if (Qty>= QtyThresh) {
                    if (AppliesTo.equals("Product"))
                    {
                        DiscValue=DiscValue*Qty;
                    }
                    amountToDeduct =  DiscValue;

                } else {

                    amountToDeduct=0;
                }
                break;
            // Types 6 and 7 compare the amount, not the quantity, against QtyThresh: amount 200
            // with threshold 150 grants the value, and with threshold 250 gives 0.
            case 6:
                if (itemRates>=QtyThresh)
                {
                    amountToDeduct =  DiscValue;

                }
                else
                {
                    amountToDeduct=0;
                }
                break;
            case 7:
                if (itemRates>=QtyThresh)
                {
                    amountToDeduct =  DiscValue;

                }
                else
                {
                    amountToDeduct=0;
                }
                break;
            // Any other type deducts the scheme value with no condition.
            default:
                amountToDeduct=DiscValue;

        }
        // Fixed: the deduction is capped at the amount and also expressed as a rounded percentage
        // in DiscValue. Example: 50 off 400 gives totalValue 50 and DiscValue round(12.5)=13; an
        // amount of 0 gives DiscValue 0.
        if (DiscountMode.equals("Fixed"))
        {
            if (amountToDeduct>itemRates)
            {
                amountToDeduct=itemRates;
            }
            if (itemRates>0)
            {
                float perDiff=Math.round(amountToDeduct*100/itemRates);
                totalValue=amountToDeduct;
                DiscValue=perDiff;
            }
            else {
                totalValue=amountToDeduct;
                DiscValue=0;
            }
        }
        else if (DiscountMode.equals("Per"))
        {
            totalValue=Math.round(itemRates*amountToDeduct/100);
            DiscValue=amountToDeduct;
        }
        else
        {
            DiscValue=0;
        }
        // What remains after the discount, e.g. 400-50=350; the product branch passes it in the
        // slot that getRateUpdate fills with NetValue.
        discounttoDeduct=itemRates-totalValue;

        if (AppliesTo.equals("Product"))
        {
            float itemRatesQty=itemRates*Qty;
            float itemTotalValue=itemRatesQty-Float.parseFloat(String.valueOf(totalValue));

            validModel=checkRemQtyDis(ID,ItemId,"");
            // Product schemes fill the item discount slots with DiscValue and totalValue and zero
            // the invoice discount ones, with DisId in the item discount ID slot; the Rate slot
            // gets itemRates, which here is the line amount.
            SalesInvoiceModel successModel = new SalesInvoiceModel(ID,ItemId,String.valueOf(Math.round(itemRates)),
                    String.valueOf(Math.round(DiscValue)),String.valueOf(Math.round(discounttoDeduct)),String.valueOf(Math.round(totalValue)),
                    String.valueOf(Math.round(DiscValue)),String.valueOf(Math.round(totalValue)),"0",
                    "0",DisId,"","","",validModel.InvStatus,
                    validModel.IsValid,RateListId,Ldid);


            salesInvoiceModelArrayListUp.add(successModel);
            try {
                datasource = new SaveOfflineOrderOperation(SalesInvoice.this);
                datasource.open();
                String result = datasource.UpdateSaleInvoiceItemV(salesInvoiceModelArrayListUp,TransNo);
                if (result.contains("Successfully")) {

                    if (sqLiteHelper.CheckSAItemValid(TransNo).getCount()>0)
                    {
                        pDialog.dismiss();
                    }
                    else
                    {
                        datasource.UpdateSAMaster(TransNo);
                        pDialog.dismiss();
                    }
                    setSaleInvoiceList();
                    clearData();
                }
                else
                {
                    pDialog.dismiss();
                }

            }
            catch (Exception e)
            {
                pDialog.dismiss();
                Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();
            }
            finally {

                datasource.close();
            }


        }
        else {
            try
            {
                // Invoice-level spread: every line except sale type "2" gets a share of totalValue
                // in proportion to its rate times quantity.
                datasource = new SaveOfflineOrderOperation(this);
                datasource.open();

                float discounttoDeductItem=0;

                List<ClsDetailData> dataItem = datasource.GetSADetailForRateCheck1(TransNo);
                if(dataItem.size()>0) {
                    for (int i=0;i<dataItem.size();i++)
                    {
                        if (!dataItem.get(i).SaleType.equals("2"))
                        {
                            validModel=checkRemQtyDis(dataItem.get(i).ID,dataItem.get(i).itemId,"");
                            String Rate="",LineValue="0";
                            Cursor crItem=sqLiteHelper.getRateByItem(RateListId,dataItem.get(i).itemId);
                            crItem.moveToFirst();
                            if (crItem.getCount()>0)
                            {
                                Rate=crItem.getString(12);
                                // Share of the invoice discount for this line, by its value
                                float Per=Float.parseFloat(Rate)*Float.parseFloat(dataItem.get(i).Quantity)*100/itemRates;
                                // Example: invoice value 1000, discount 50, and a line at rate 40
                                // on 5 units give Per 20, so this line bears 10 of the discount.
                                discounttoDeductItem=Per*totalValue/100;
                                float MRPQ=Float.parseFloat(dataItem.get(i).Quantity);

                                Cursor crItemDis=sqLiteHelper.getDisItem(TransNo,dataItem.get(i).itemId,dataItem.get(i).ID);
                                crItemDis.moveToFirst();
                                if (crItemDis.getCount()>0) {
                                    // Column 28 of the stored line is its current value, from
                                    // which the share is taken, e.g. 200-10=190. Lines with no
                                    // rate row or no stored row are not queued.
                                    LineValue=crItemDis.getString(28);

                                    float Value = Float.parseFloat(LineValue)-discounttoDeductItem;

                                    // Invoice schemes fill the invoice discount slots with the
                                    // percentage and this line's share and leave the item ones
                                    // empty. Every line gets the same DisId and the Ldid passed
                                    // in, which is "0" from getDiscountInvoiceFilter.
                                    SalesInvoiceModel successModel = new SalesInvoiceModel(dataItem.get(i).ID, dataItem.get(i).itemId, "", Float.toString(Math.round(DiscValue)), Float.toString(Math.round(Value)),
                                            Float.toString(Math.round(discounttoDeductItem)), "", "", Float.toString(Math.round(DiscValue)),
                                            Float.toString(Math.round(discounttoDeductItem)), "", DisId, "", "", validModel.InvStatus,
                                            validModel.IsValid, RateListId,Ldid);

                                    salesInvoiceModelArrayListUp.add(successModel);
                                }

                            }




                        }
                    }

                }
                else
                {
                    // With no lines the spinner is dismissed, but the batch update below still
                    // runs with whatever is queued.
                    pDialog.dismiss();
                }

                // One batch update covers every line processed above. The master row is then
                // updated only when CheckSAItemValid returns no rows.
                String result = datasource.UpdateSaleInvoiceV(salesInvoiceModelArrayListUp,TransNo);
                if (result.contains("Successfully")) {


                    if (sqLiteHelper.CheckSAItemValid(TransNo).getCount()>0)
                    {
                        pDialog.dismiss();
                    }
                    else
                    {
                        datasource.UpdateSAMaster(TransNo);
                        pDialog.dismiss();
                    }

                    setSaleInvoiceList();
                    clearData();

                }
                else
                {
                    pDialog.dismiss();
                }
            }
            catch (Exception ex)
            {

                Toast.makeText(this,ex.getMessage(),Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            }
            finally {
                datasource.close();
            }
        }

    }
    /**
     * Checks an item's quantity on this invoice against the pending dispatch balance and returns
     * IsValid with a message. PendingQty is refreshed from getPendingBalance when a row exists;
     * otherwise the value last set by the item picker or barcode lookup is used. An empty type is
     * looked up with CheckSAType, and type "-1" returns valid with no message.
     */
    private ValidModel checkRemQtyDis(String id,String itemId,String type) {
        String msg="";
        String IsValid="1";
        Cursor crPen=sqLiteHelper.getPendingBalance(DispatchNo,itemId);
        crPen.moveToFirst();
        if (crPen.getCount()>0)
        {
            PendingQty=crPen.getString(0);
        }

        if (type.equals(""))
        {
            Cursor cr=sqLiteHelper.CheckSAType(Integer.parseInt(id),DispatchNo,itemId);
            cr.moveToFirst();
            type=cr.getString(0);
        }

        if (type.equals("-1"))
        {

        }
        else
        {
            float Pending = 0;
            Cursor crDis=sqLiteHelper.CheckSADispatchItem(TransNo,DispatchNo,itemId);
            crDis.moveToFirst();
            IsValid="0";
            // IsValid starts at "0" and each dispatch row with a quantity overwrites it, so the
            // last row decides and an item with no rows is invalid. Example: quantity 7.5 against
            // pending 5 gives " Dispatch quantity Exceed by : 2.5 ".
            while (!crDis.isAfterLast()) {

                String DisQty=crDis.getString(0);
                if (!DisQty.equals("")) {
                    if (Float.parseFloat(DisQty) <= Float.parseFloat(PendingQty)) {
                        IsValid = "1";
                    } else {

                        Pending = Float.parseFloat(DisQty) - Float.parseFloat(PendingQty);
                        DecimalFormat df = new DecimalFormat("#.##");
                        msg = " Dispatch quantity Exceed by : " + Float.toString(Float.valueOf(df.format(Pending))) + " ";
                        IsValid = "0";
                    }
                }
                crDis.moveToNext();
            }
            crDis.close();

        }
        return new ValidModel(IsValid,msg);
    }
    /**
     * Validates like checkRemQtyDis and also keeps a stored balance per item and dispatch, based
     * on the first dispatch row only. Here type "-1", a quantity of "0" and a balance whose
     * Uploaded is not "0" all return IsValid "0". Quantities go through Integer.parseInt, so a
     * decimal string throws and the empty catch returns invalid with no message.
     */
    private ValidModel checkRemQty(String id, String itemId) {
        String msg="";
        String IsValid="0";
        Cursor cr=sqLiteHelper.CheckSAType(Integer.parseInt(id),DispatchNo,itemId);
        cr.moveToFirst();
        String type=cr.getString(0);
        if (type.equals("-1"))
        {

        }
        else
        {
            Cursor crDis=sqLiteHelper.CheckSADispatchItem(TransNo,DispatchNo,itemId);
            crDis.moveToFirst();
            if (crDis.getCount()>0)
            {
                String DisQty=crDis.getString(0);
                try {
                    datasource = new SaveOfflineOrderOperation(SalesInvoice.this);
                    datasource.open();

                    BalanceModel balances = datasource.GetBalance(itemId,DispatchNo);
                    if (balances.Id!=null)
                    {
                        if (balances.Uploaded.equals("0"))
                        {
                            // Example: RemQtyOnline 10 and quantity 4 store a balance of 6, and
                            // the line is valid because 4 is at most 6.
                            int Bal=Integer.parseInt(balances.RemQtyOnline)-Integer.parseInt(DisQty);
                            datasource.UpdateBalance(String.valueOf(Bal),DisQty,balances.Id);
                            if (!DisQty.equals("0")) {
                                if (Float.parseFloat(DisQty)<=Bal) {
                                    IsValid="1";

                                } else {
                                    msg=" Dispatch quantity Exceed by : "+Float.toString(Float.parseFloat(DisQty)-Float.parseFloat(balances.RemQtyOnline))+" ";
                                }
                            }


                        }
                    }
                    else {
                        // With no balance row yet, PendingQty minus the quantity becomes the
                        // stored remainder, e.g. 10-4 stores 6 alongside 10 and 4.
                        int remQty=Integer.parseInt(PendingQty)-Integer.parseInt(DisQty);
                        BalanceModel balanceModel=new BalanceModel("",itemId,DispatchNo,PendingQty,String.valueOf(remQty),DisQty,"0");
                        datasource.AddBalance(balanceModel).contains("Successfully");
                        if (!DisQty.equals("0")) {
                            if (Float.parseFloat(DisQty)<=Float.parseFloat(PendingQty)) {
                                IsValid="1";

                            } else {
                                msg=" Dispatch quantity Exceed by : "+Float.toString(Float.parseFloat(DisQty)-Float.parseFloat(PendingQty))+" ";
                            }
                        }
                    }


                }
                catch (Exception s)
                {
                }
            }
            crDis.close();

        }
        return new ValidModel(IsValid,msg);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.onTouchEvent(event);

        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return true;
    }
    /**
     * Restricts typed numbers with a pattern built from the two counts: with 10 and 2, up to 9
     * digits, then an optional point with at most 1 digit, or a lone point.
     */
    public class DecimalDigitsInputFilter implements InputFilter {

        private Pattern mPattern;
        DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {

            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only the text already in the field is matched, not the result of the edit, so the
            // check lags one keystroke: "12.3" matches and lets one more digit through to "12.34",
            // after which insertions are rejected. null accepts the edit, and "" replaces the
            // inserted text with nothing.
            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches()) {
                return "";
            }
            return null;
        }
    }
    /**
     * Resets the inputs and empties the batch queue so the next update starts fresh; itemID, Ldid
     * and PendingQty keep their values.
     */
    private void clearData() {
        edQty.setText(null);
        edDiscount.setText("");
        edRate.setText("");
        tvSelectItem.setText("Select Items");
        salesInvoiceModelArrayListUp.clear();

    }
    /**
     * Add and Get Rates are enabled only when network.CheckArea accepts CustomerCur against
     * CurCords.
     */
    private void CheckDistance() {
        // getGPS runs first so CurCords is current; with no fix at all it becomes "0.0,0.0" after
        // the settings prompt.
        getGPS();
        if (network.CheckArea(CustomerCur,CurCords))
        {
            btnAdd.setEnabled(true);
            btnAdd.setBackgroundColor(Color.parseColor("#1B33B4"));
            btnGetRates.setEnabled(true);
            btnGetRates.setBackgroundColor(Color.parseColor("#2A7E08"));
        }
        else {
            Toast.makeText(this,"Out Of range you can not make sale invoice ",Toast.LENGTH_LONG).show();
            btnAdd.setEnabled(false);
            btnAdd.setBackgroundColor(Color.LTGRAY);
            btnGetRates.setEnabled(false);
            btnGetRates.setBackgroundColor(Color.LTGRAY);
        }

    }
    /**
     * Fills CurCords as "latitude,longitude", preferring a GPS fix and falling back to the network
     * provider; with neither it prompts for location settings and uses "0.0,0.0".
     */
    public void getGPS() {
        Location gpsLocation = appLocationService.getLocation(LocationManager.GPS_PROVIDER);

        if (gpsLocation != null) {
            double latitude = gpsLocation.getLatitude();
            double longitude = gpsLocation.getLongitude();
            CurCords =   latitude +","+ longitude;
        } else {
            Location nwLocation = appLocationService.
                    getLocation(LocationManager.NETWORK_PROVIDER);

            if (nwLocation != null) {
                double latitude = nwLocation.getLatitude();
                double longitude = nwLocation.getLongitude();
                CurCords =  latitude +","+ longitude;
            } else {
                showSettingsAlert("NETWORK");
                CurCords = "0.0,0.0";

            }

        }
    }

    /**
     * Same as getGPS but asks only the network provider.
     */
    public void getNetwork() {

        Location nwLocation = appLocationService.
                getLocation(LocationManager.NETWORK_PROVIDER);

        if (nwLocation != null) {
            double latitude = nwLocation.getLatitude();
            double longitude = nwLocation.getLongitude();
            CurCords = latitude +","+ longitude;
        } else {
            showSettingsAlert("NETWORK");
            CurCords = "0.0,0.0";

        }
    }

    /**
     * Offers to open the system location settings; the provider name appears only in the title and
     * message.
     */
    public void showSettingsAlert(String provider) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle(provider + " SETTINGS");

        alertDialog.setMessage(provider + " is not enabled! Want to go to settings menu?");

        alertDialog.setPositiveButton("Settings",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });

        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }

    public void hideKeyBoard(View view)
    {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Mirrors the box into Credit, which addMasterSaOfflineTable stores with a new master row;
     * once that row exists (master "1"), each change is also written to it directly.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if(isChecked)
        {
            Credit="1";
            if (master.equals("1"))
            {
                updateCredit(Credit);
            }
        }
        else
        {
            Credit="0";
            if (master.equals("1"))
            {
                updateCredit(Credit);
            }

        }
    }
    /**
     * Writes the credit flag onto this invoice's master row; the result and any exception are
     * ignored.
     */
    private void updateCredit(String credit) {

        try
        {
            datasource = new SaveOfflineOrderOperation(this);
            datasource.open();
            datasource.UpdateSaCredit(credit,TransNo).contains("Successfully");
        } catch (Exception ex)
        {

        }
        finally {
            datasource.close();
        }
    }

    /**
     * Only edQty registers this listener, so focusing the quantity field hides the soft keyboard.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus)
        {
            hideKeyBoard(v);
        }
    }

}
