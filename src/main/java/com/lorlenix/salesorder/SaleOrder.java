/*
 * Builds or edits one sale order on screen: the user picks a customer and items, from lists or by
 * barcode, each added item becomes a row in a TableLayout, and running totals in fields follow
 * every row that is added, edited or removed. An existing order is loaded at creation, either from
 * the server through ConnectorDatabase when StatusType is Online or from a local SQLite draft when
 * it is Offline, and both paths build their rows through addRow. Saving reads the rows back by
 * their view ids and either posts them to the server on a background thread or stores them with
 * Gson as a local draft. Fields carry state between these steps: the party code and rate list set
 * by pickers and lookups, SMID and the draft ids set at load, and the totals, which ClearData
 * resets after a successful save.
 */
package com.lorlenix.salesorder;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lorlenix.salesorder.BarCode.BarcodeScanner;
import com.lorlenix.salesorder.DAL.ConnectorDatabase;
import com.lorlenix.salesorder.DAL.Helper;
import com.lorlenix.salesorder.DAL.Operations;
import com.lorlenix.salesorder.DO.ItemDO;
import com.lorlenix.salesorder.DO.PartyDO;
import com.lorlenix.salesorder.DO.SaleOrderDo;
import com.lorlenix.salesorder.Model.BarCode;
import com.lorlenix.salesorder.Model.ItemModel;
import com.lorlenix.salesorder.Model.SaveOfflineDo;
import com.lorlenix.salesorder.Model.SaveOfflineOrderModel;
import com.lorlenix.salesorder.SQLiteHelper.SQLiteHelper;
import com.lorlenix.salesorder.SQLiteHelper.SaveOfflineOrderOperation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

/**
 * One activity instance edits one order at a time; rows on screen are the only store of the
 * order's items until a save reads them back.
 */
public class SaleOrder extends BaseActivity implements  View.OnClickListener {

   /**
    * Raw reply of the last server lookup, records split by "~" and fields by ","; the lookup's
    * error dialog shows it as its message.
    */
   public  String StrResult;
    EditText txtAcRate,txtQty,txtNewRate,Remarks;
    TextView txtProduct,txtcboParty,totalQuantity;
    Button btnsearchitem,btnsearchparty,btnNew, btnAdd,btn_Scan,btnOffline,
            btnsaveorder,btn_scan_item;
    private TextView  lbltotal, lblDics, lblttotal;
    /**
     * Counts records parsed by LookupSaleOrder; it is never reset and nothing in this class reads
     * it.
     */
    int totalRecordLength;
    /**
     * Sum over rows of the rounded new-rate amount, rate times quantity; addRow adds to it and the
     * Edit and X handlers subtract.
     */
    private Double Total=0.0;
    /**
     * Sum over rows of the rounded actual-rate amount, shown in lblttotal.
     */
    private Double TotalwdDic=0.0;
    /**
     * Sum over rows of the rounded actual-rate amount minus the rounded new-rate amount, shown in
     * lblDics.
     */
    private Double Dic=0.0;
    /**
     * Sum of row quantities, shown in totalQuantity.
     */
    private Double Quantity=0.0;
    Control ObjControl;
    /**
     * Shows every toast-style message in this screen, so it is created first in onCreate before
     * anything that may fail.
     */
    OutputMessages Output;
    private int TTotal = 0;
    private TableLayout tl;
    private TableRow tr;
    /**
     * Item code of the product now in the input fields; an item pick or an Edit sets it, and
     * AddItemRow writes it into the row's hidden code cell.
     */
    private String DtlCode = "";
    public ProgressDialog ProgressDlg;
    /**
     * Rate list that ItemList and the item barcode scan search within; it comes from the launching
     * intent and is replaced by a customer pick, a customer scan or a server lookup.
     */
    private String RateListID = "";
    private String CustomerName, Id;
    /**
     * Id passed in as MID: "0" for a new order, a server order id when StatusType is Online, a
     * local draft id when it is Offline.
     */
    String SaleOrderId = "0";
    /**
     * Holds the single order handed to SaveOfflineOrderOperation.SaveSaleOrder; it is cleared
     * before each offline save.
     */
    public ArrayList<SaveOfflineOrderModel> ordersToSave = new ArrayList<SaveOfflineOrderModel>();
    /**
     * "Online" or "Offline" from the launching intent; it decides how onCreate loads the order and
     * whether an offline save overwrites a draft.
     */
    private String StatusType = "none";
    /**
     * Customer code sent with both saves; set by the party picker, a customer scan, or either
     * lookup, and not cleared by ClearData.
     */
    private String PartyCode = "";
    /**
     * Both are created, opened and closed around each use rather than held open for the activity's
     * life.
     */
    public SaveOfflineOrderOperation datasource; public Operations datasource2;
    /**
     * Set by DateTime just before each offline save and stored with the draft.
     */
    private String OrderCode,Orderdate;
    private Helper dbHelper;
    private SQLiteHelper sqLiteHelper;
    /**
     * Server order id stored inside a local draft; OfflineLookUp copies it into SMID.
     */
    private String SaleOrderIdOFF;
    /**
     * Order code and date read from a loaded draft and sent with an online save; empty for an
     * order not loaded from a draft.
     */
    private String OrderCodenew="",OrderDatenew="";
    /**
     * Local row id of the loaded draft, or "0"; after an online save succeeds, a non-zero value
     * causes that draft row to be deleted from SQLite.
     */
    private String DeleteRecId="0";
    /**
     * Server order id sent with both saves: "0" for a new order, the MID for an Online load, the
     * draft's stored SaleOrderId for an Offline load.
     */
    private  String SMID="0";
    /**
     * Builds the screen, wires the buttons, then loads the order named by the intent extras; any
     * exception, including missing extras, ends in a single error message and leaves whatever was
     * built so far.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            FrameLayout view = findViewById(R.id.content_frame);
            LayoutInflater inflater = this.getLayoutInflater();
            // new_sale_order is inflated into the content_frame container; every findViewById
            // below depends on its views being there.
            inflater.inflate(R.layout.new_sale_order, view);
            NavigationView navigationView = findViewById(R.id.nav_view);
            // Marks the fourth drawer entry as the current screen.
            MenuItem item = navigationView.getMenu().getItem(3);
            item.setChecked(true);


            sqLiteHelper = new SQLiteHelper(this);
            dbHelper = new Helper(this);

            Output = new OutputMessages();
            ObjControl = new Control();
            ItemList.RateRevNo = 0;

            btnsearchitem = findViewById(R.id.btnsearchitem);
            btnNew = findViewById(R.id.btnNew);
            btnsearchparty = findViewById(R.id.btnsearchparty);
            btn_Scan = findViewById(R.id.btn_barcode_scan);
            btn_scan_item = findViewById(R.id.btn_barcode_scan_list);
            btnAdd = findViewById(R.id.btnAdd);

            btnsaveorder = findViewById(R.id.btnsaveorder);
            btnOffline = findViewById(R.id.btnOffline);


            txtQty = findViewById(R.id.Qty);
            txtAcRate = findViewById(R.id.Rate);
            txtNewRate = findViewById(R.id.txtNewRate);
            Remarks = findViewById(R.id.Remarks);

            txtProduct = findViewById(R.id.txtProduct);

            lbltotal = findViewById(R.id.lbltotal);
            lblDics = findViewById(R.id.lblDics);
            lblttotal = findViewById(R.id.total_withdis);
            txtcboParty = findViewById(R.id.txtCustomer);
            totalQuantity = findViewById(R.id.totalQuantity);


            this.tl = findViewById(R.id.tableCoordinates);


            btnNew.setOnClickListener(this);
            btnsearchitem.setOnClickListener(this);
            btnsearchparty.setOnClickListener(this);
            btnAdd.setOnClickListener(this);
            btnsaveorder.setOnClickListener(this);
            btnOffline.setOnClickListener(this);
            btn_Scan.setOnClickListener(this);
            btn_scan_item.setOnClickListener(this);
            // The header goes in before any order rows, because fillDO, fillDOOffline and
            // ClearData treat table child 0 as the header.
            addRowHeader();
            // getExtras gives null when the intent has no extras, and the getString below then
            // throws into the catch at the end.
            Bundle bundle = this.getIntent().getExtras();
            SaleOrderId = bundle.getString("MID");
            StatusType = bundle.getString("StatusType");
            this.RateListID = bundle.getString("RateListID");
            // MID "0" means a new, empty order; a StatusType other than Online or Offline also
            // loads nothing.
            if (!SaleOrderId.equals("0")) {
                if (StatusType.equals("Online")) {
                    // Only the online path sets SMID here; the offline path takes it from the
                    // draft inside OfflineLookUp.
                    SMID=SaleOrderId;
                    LookupSaleOrder(SaleOrderId);
                } else if (StatusType.equals("Offline")) {
                    OfflineLookUp(SaleOrderId);
                }
            }
        } catch (Exception ex) {
            Output.displayExceptionMessage(ex.getMessage(), this.getApplicationContext());
        }
    }

    /**
     * Dispatches the screen's buttons; pickers and scanners return through onActivityResult with
     * the request codes used here.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {

                // Restarts this activity with MID "0" while keeping StatusType and RateListID from
                // the original intent, so the new screen opens empty.
                case R.id.btnNew:
                    finish();
                    startActivity(getIntent().putExtra("MID", "0"));
                    break;
                case R.id.btnAdd:
                    // The inputs are cleared after the call whatever AddItemRow decided, including
                    // when it rejected the entry with a message.
                    AddItemRow();
                    txtAcRate.setText("");
                    txtNewRate.setText("");
                    txtProduct.setText("");
                    txtQty.setText("");
                    break;
                case R.id.btnOffline:
                    SaveOrderOffline();
                    break;
                case R.id.btnsaveorder:
                    SaveOrderOnline();
                    break;
                case R.id.btn_barcode_scan:
                    // 6500 scans a customer barcode and 6501 an item barcode; onActivityResult
                    // tells them apart by these codes.
                    startActivityForResult(new Intent(this, BarcodeScanner.class), 6500);
                    break;
                case R.id.btn_barcode_scan_list:
                    startActivityForResult(new Intent(this, BarcodeScanner.class), 6501);
                    break;
                case R.id.btnsearchitem:
                    // ItemList receives the current rate list, so a customer must be picked first
                    // for the customer's prices to apply.
                    Intent intent = new Intent(SaleOrder.this, ItemList.class);
                    intent.putExtra("RateListId", this.RateListID);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.btnsearchparty:
                    startActivityForResult(new Intent(SaleOrder.this, PartyList.class), 2);
                    break;

            }
        } catch (Exception ex) {
            Output.displayExceptionMessageLong("Error", this.getApplicationContext());
        }
    }

    /**
     * Shows a non-cancelable progress dialog and keeps it in ProgressDlg, which the upload thread
     * in SaveOrderOnline dismisses.
     */
    private void ShowProgressBar(final String Header, final String Msg) {

        try {
            // Called on the UI thread: run(), not start(), so runOnUiThread builds the dialog at once
            // and ProgressDlg is assigned before the upload's thread can dismiss it.
            Thread thread = new Thread() {
                public void run() {
                    try {
                        runOnUiThread(new Runnable() {
                            public void run() {

                                ProgressDlg = new ProgressDialog(SaleOrder.this);
                                ProgressDlg.setMessage(Msg);
                                ProgressDlg.setTitle(Header);
                                ProgressDlg.setCancelable(false);
                                ProgressDlg.show();
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            thread.run();

        } catch (Exception ex) {
            Output.displayExceptionMessageLong("Error : " + ex.getMessage(), this.getApplicationContext());
        }
    }

    /**
     * Appends the title row as table child 0; the two trailing blank cells sit above the Edit and
     * X cells of order rows.
     */
    private void addRowHeader() {
        try {
            TableLayout tl = findViewById(R.id.tableCoordinates);

            TableRow tr = new TableRow(this);
            tr.setLayoutParams(new TableRow.LayoutParams(
                    TableLayout.LayoutParams.FILL_PARENT,
                    TableLayout.LayoutParams.FILL_PARENT));
            tr.setBackgroundResource(R.drawable.table_row_bg);
            tr.setPadding(5, 0, 0, 0);

            TextView label_Code = new TextView(this);
            label_Code.setText("Product");
            label_Code.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            label_Code.setWidth(100);
            label_Code.setPadding(0, 0, 0, 0);
            tr.addView(label_Code);

            TextView label_qty = new TextView(this);
            label_qty.setText("Quantity");
            label_qty.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            label_qty.setPadding(100, 0, 0, 0);
            tr.addView(label_qty);

            TextView label_unitprice = new TextView(this);
            label_unitprice.setText("Unit Price");
            label_unitprice.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            label_unitprice.setPadding(80, 0, 10, 0);
            tr.addView(label_unitprice);

            TextView label_amount = new TextView(this);
            label_amount.setText("Price");
            label_amount.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            label_amount.setPadding(37, 0, 6, 0);
            tr.addView(label_amount);

            TextView label_Id = new TextView(this);
            label_Id.setText("");
            label_Id.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            label_Id.setPadding(0, 0, 2, 0);
            tr.addView(label_Id);

            TextView label_Amt = new TextView(this);
            label_Amt.setText("");
            label_Amt.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            label_Amt.setPadding(0, 0, 2, 0);
            tr.addView(label_Amt);


            tl.addView(tr, new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.FILL_PARENT,
                    TableLayout.LayoutParams.FILL_PARENT));
        } catch (Exception ex) {
            Output.displayExceptionMessageLong("Error", this.getApplicationContext());
        }
    }

    /**
     * Checks the inputs in a fixed order and reports only the first one missing, then adds the row
     * under the item code held in DtlCode.
     */
    private void AddItemRow() {
        try {
            if (txtcboParty.getText().toString().equals("")) {
                Output.displayExceptionMessageLong("Please Select Customer", this.getApplicationContext());
                return;}
            if (txtProduct.getText().toString().equals("")) {
                Output.displayExceptionMessageLong("Please Select Product", this.getApplicationContext());
                return;
            }
            if (txtQty.getText().toString().equals("")) {
                Output.displayExceptionMessageLong("Please Enter Qty", this.getApplicationContext());
                return;
            }
            if (txtAcRate.getText().toString().equals("")) {
                Output.displayExceptionMessageLong("Please Enter Actual Rate", this.getApplicationContext());
                return;
            }

            if (txtNewRate.getText().toString().equals("")) {
                Output.displayExceptionMessageLong("Please Enter New Rate", this.getApplicationContext());
                return;
            }

            String qty = String.valueOf(txtQty.getText());
            String Rate = String.valueOf(txtAcRate.getText());
            String NewRate = String.valueOf(txtNewRate.getText());
            String productname = String.valueOf(txtProduct.getText());
            addRow(DtlCode, productname, qty, Rate, NewRate);
        } catch (Exception ex) {
            Output.displayExceptionMessageLong("Error", this.getApplicationContext());
        }
    }

    /**
     * Parses the three numbers, updates the four totals and labels, then appends a row whose cells
     * are found later by position (Edit, X) and by id (fillDO, fillDOOffline).
     */
    private void addRow(String itemCode, String productname, String qty, String Rate, String NewRate) {

        try {
            // A value that does not parse throws here, before any total changes, so the catch
            // shows "Error" and leaves totals and table untouched.
            final Double rowQty = Double.parseDouble(qty);
            Double NewRates=Double.parseDouble(NewRate);
            Double Rates=Double.parseDouble(Rate);
            // Example: qty 3, new rate 10.4, actual rate 12.25 gives PriceE round(31.2) = 31 and
            // RatesAc round(36.75) = 37, so Total grows by 31, Dic by 6, Quantity by 3, TotalwdDic
            // by 37, and the row shows "31.0".
            float PriceE = Math.round(NewRates * rowQty);
            float RatesAc=Math.round(Rates * rowQty);
        Total = Total + PriceE;
            Dic = Dic + (RatesAc-PriceE);
            Quantity = Quantity + rowQty;
            TotalwdDic = TotalwdDic + RatesAc;
            String Price = String.valueOf(PriceE);





            lbltotal.setText("   " + Total + "   ");
            // Dic is rounded only for display here; the Edit and X handlers show it unrounded.
            lblDics.setText("   " + String.valueOf((float) Math.round(Dic)) + "   ");
            lblttotal.setText("   " + TotalwdDic + "   ");
            totalQuantity.setText("   " + Quantity + "   ");

       // Adding Data into Grid ,
            tl = findViewById(R.id.tableCoordinates);
            TableRow tr = new TableRow(this);
            tr.setLayoutParams(new TableRow.LayoutParams(
                    TableLayout.LayoutParams.FILL_PARENT,
                    TableLayout.LayoutParams.FILL_PARENT));
            tr.setBackgroundResource(R.drawable.table_row_bg);
            tr.setPadding(5, 0, 0, 0);


            // Cell 0, hidden, holds the item code with id 100, which the fill methods read.
            TextView label = new TextView(this);
            label.setText(itemCode);
            label.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            label.setPadding(0, 0, 0, 0);
            label.setVisibility(View.GONE);
            label.setId(100);
            tr.addView(label); // added DtlCode


            TextView labelid = new TextView(this);
            labelid.setText(productname);
            labelid.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            labelid.setPadding(0, 0, 0, 0);
            // Cell 1 holds the product name with id 105; only fillDOOffline reads this id.
            labelid.setId(105);
            tr.addView(labelid); //added Product Name

            // Added Qty of individual Product

            TextView label_qty = new TextView(this);
            label_qty.setText(qty);
            label_qty.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            // Cell 2 holds the quantity text as typed, with id 101.
            label_qty.setId(101);
            label_qty.setPadding(20, 0, 0, 0);
            tr.addView(label_qty);


            //Added NewRate Price

            TextView label_unitprice = new TextView(this);
            // Cell 3 holds the new rate with id 102.
            label_unitprice.setText(NewRate);
            label_unitprice.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            label_unitprice.setId(102);
            label_unitprice.setPadding(10, 0, 10, 0);
            tr.addView(label_unitprice, new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));


            //Added Actual Rate Of the PRoduct
            TextView label_unitpriceact = new TextView(this);
            // Cell 4, hidden, holds the actual rate with id 103.
            label_unitpriceact.setId(103);
            label_unitpriceact.setText(Rate);
            label_unitpriceact.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            label_unitpriceact.setPadding(10, 0, 0, 0);
            label_unitpriceact.setVisibility(View.GONE);
            tr.addView(label_unitpriceact);


            // Cell 5 holds the rounded row amount and gets no id, so the fill methods skip it; the
            // Edit and X handlers read it by position.
            TextView label_topay = new TextView(this);
            label_topay.setText(Price);
            label_topay.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            label_topay.setPadding(10, 0, 10, 0);
            tr.addView(label_topay);

            //Table Layout
            final TableLayout table = findViewById(R.id.tableCoordinates);

            //Adding Edit BUtton to Table
            TextView edt = new TextView(this);
            edt.setText("  Edit  ");
            edt.setTextAppearance(this, R.style.remove_text);
            edt.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));

            // Edit asks first, then moves the row's values back into the inputs, backs its amounts
            // out of the totals and removes the row; pressing Add re-creates it with whatever the
            // user changes.
            edt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    new AlertDialog.Builder(SaleOrder.this)
                            .setMessage("Are you sure to edit this record?")
                            .setCancelable(false)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            //Load the row back into the input fields and remove it from the item table
                                            TableRow tr = null;

                                            // The clicked Edit cell's parent is its own row, so
                                            // each row's handler works on that row only.
                                            tr = (TableRow) v.getParent();
                                            TextView lblCode = (TextView) tr.getChildAt(0);
                                            TextView Productname = (TextView) tr.getChildAt(1);
                                            TextView qty = (TextView) tr.getChildAt(2);
                                            TextView Newrate = (TextView) tr.getChildAt(3);
                                            TextView Actrate = (TextView) tr.getChildAt(4);
                                            TextView amount = (TextView) tr.getChildAt(5);
                                            // Restoring DtlCode keeps the item code when the row
                                            // is added again.
                                            DtlCode = String.valueOf(lblCode.getText());
                                            txtProduct.setText(String.valueOf(Productname.getText()));
                                            txtAcRate.setText(String.valueOf(Actrate.getText()));
                                            txtQty.setText(String.valueOf(qty.getText()));
                                            txtNewRate.setText(String.valueOf(Newrate.getText()));
                                            int pos = txtNewRate.getText().length();
                                            // Puts the cursor after the rate text so the user can
                                            // type straight on.
                                            txtNewRate.setSelection(pos);
                                            String newrate=String.valueOf(Newrate.getText());
                                        String qtyt=String.valueOf(qty.getText());
                                           String acRateText=String.valueOf(Actrate.getText());
                                            String price=String.valueOf(amount.getText());
                                            // rowQty is the quantity captured when addRow built
                                            // this row, not the text currently shown in the row.
                                            // The discount is rounded as addRow added it.
                                            float discount=Math.round(Double.parseDouble(acRateText)*rowQty)-Math.round(Double.parseDouble(newrate)*rowQty);
                                            // For the example row the subtraction takes 37 from
                                            // TotalwdDic, 31.0 from Total, 6 from Dic and 3 from
                                            // Quantity, exactly what addRow added.
                                            Double rowPrice = Double.parseDouble(price);
                                            Double acRate = Double.parseDouble(acRateText);
                                            Double qtys = Double.parseDouble(qtyt);
                                            float acAmount = Math.round(rowQty * acRate);
                                            TotalwdDic=(TotalwdDic)-acAmount;
                                        Total = Total - rowPrice;
                                            Dic = Dic - discount;
                                            Quantity = Quantity - qtys;
                                            lbltotal.setText("   " + String.valueOf(Total) + "   ");
                                            lblDics.setText("   " + String.valueOf(Dic) + "   ");
                                            lblttotal.setText("   " + String.valueOf(TotalwdDic) + "   ");
                                            totalQuantity.setText("   " + String.valueOf(Quantity) + "   ");
                                            table.removeView(tr);

                                        }

                                    }).setNegativeButton("No", null).show();

                }
            });
            tr.addView(edt); // added Edit Button

            //Adding X buttond
            TextView XView = new TextView(this);
            XView.setText("  X  ");
            XView.setTextAppearance(this, R.style.remove_text);
            XView.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            // X asks first, then backs the row out of the totals the same way as Edit and removes
            // it without touching the input fields.
            XView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(final View v) {
                    new AlertDialog.Builder(SaleOrder.this)
                            .setMessage("Are you sure to delete this record?")
                            .setCancelable(false)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            //Remove this row from the item table
                                            TableRow tr = null;

                                            tr = (TableRow) v.getParent();
                                            TextView qty = (TextView) tr.getChildAt(2);
                                            TextView Newrate = (TextView) tr.getChildAt(3);
                                            TextView Actrate = (TextView) tr.getChildAt(4);
                                            TextView amount = (TextView) tr.getChildAt(5);
                                            String newrate=String.valueOf(Newrate.getText());
                                            String acRateText=String.valueOf(Actrate.getText());
                                            String price=String.valueOf(amount.getText());
                                            String qtys=String.valueOf(qty.getText());

                                            float discount=Math.round(Double.parseDouble(acRateText)*rowQty)-Math.round(Double.parseDouble(newrate)*rowQty);
                                            Double rowPrice = Double.parseDouble(price);
                                            Double acRate = Double.parseDouble(acRateText);
                                            Double qtyd = Double.parseDouble(qtys);
                                            float acAmount = Math.round(rowQty * acRate);
                                            TotalwdDic=(TotalwdDic)-acAmount;
                                            Total = Total - rowPrice;
                                            Dic = Dic - discount;
                                            Quantity = Quantity - qtyd;
                                            lbltotal.setText("   " + String.valueOf(Total) + "   ");
                                            lblDics.setText("   " + String.valueOf(Dic) + "   ");
                                            lblttotal.setText("   " + String.valueOf(TotalwdDic) + "   ");
                                            totalQuantity.setText("   " + String.valueOf(Quantity) + "   ");
                                            table.removeView(tr);

                                        }

                                    }).setNegativeButton("No", null).show();

                }
            });


            // adding X Button


                       tr.addView(XView);
            // Rows are appended in order, so the fill methods return items in the order they were
            // added.
            tl.addView(tr, new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.FILL_PARENT,
                    TableLayout.LayoutParams.FILL_PARENT));
        } catch (Exception ex) {
            Output.displayExceptionMessageLong("Error", this.getApplicationContext());
        }
    }

    /**
     * Fetches a server order, builds one row per record through addRow, then sets customer,
     * remarks and rate list; failures show the raw reply in an error dialog.
     */
    public void LookupSaleOrder(String SaleOrderId) {
        try {

            // permitAll lets the blocking network call below run on the main thread without a
            // StrictMode network exception.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
         StrResult = ConnectorDatabase.GetSaleOrder("GetSaleOrder", MainActivity.IEMI, SaleOrderId);
            // StringTokenizer drops empty tokens, so an empty field shifts every later field of
            // that record one place.
            StringTokenizer st = new StringTokenizer(StrResult, "~");
            String Customerid="",CustomerName="",currnetRemarks="";
            while (st.hasMoreTokens()) //each line
            {
                totalRecordLength = totalRecordLength + 1;
                String Record = st.nextToken();

                StringTokenizer Fields = new StringTokenizer(Record, ",");

                     // Each record needs eight fields: customer id, customer name, item code,
                     // product name, quantity, then two rates and remarks; a shorter record throws
                     // into the catch, keeping the rows already added.
                     Customerid = Fields.nextToken();
                      CustomerName= Fields.nextToken();
                    String DtlCode = Fields.nextToken();
                    String ProductName = Fields.nextToken();
                    String qty = Fields.nextToken();
                    String Discount = Fields.nextToken();
                    String Rate = Fields.nextToken();
                     currnetRemarks=Fields.nextToken();
                    // The sixth field fills addRow's actual-rate argument and the seventh its
                    // new-rate argument.
                    addRow(DtlCode,ProductName,qty,Discount,Rate);

            }
            // Customer and remarks come from the last record read; an empty reply leaves PartyCode
            // and the remarks empty.
            PartyCode=Customerid;
            // The customer's rate list from the stored customers, as for a scanned customer.
            datasource2 = new Operations(this);
            datasource2.open();
            for (PartyDO party : datasource2.GetPartyList())
                if (party.getCode().equals(PartyCode)) RateListID = party.getRateListId();
            datasource2.close();
            // The loop's local CustomerName is shown here, not the field of the same name.
            txtcboParty.setText(CustomerName);
            Remarks.setText(currnetRemarks);

            if (StrResult == ""){
                return;}
            int lResultLen = StrResult.length();

            if (lResultLen <= 0)
                return;/*No data found*/


        } catch (Exception e) {
            // The dialog's OK does nothing beyond closing it.
            new android.app.AlertDialog.Builder(SaleOrder.this)
                    .setIcon(R.drawable.errormsg)
                    .setTitle("ERRO!")
                    .setMessage(StrResult)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {


                        }
                    }).show();
        }
    }
    /**
     * Rebuilds a local draft from SQLite by its row id; it has no catch of its own, so a bad id or
     * empty cursor throws into onCreate's catch.
     */
    public  void OfflineLookUp(String localId)
    {
        // parseInt throws NumberFormatException for a non-numeric id.
        Cursor rsCursor=sqLiteHelper.getOrderByID(Integer.parseInt(localId));
        rsCursor.moveToFirst();
        SaleOrderIdOFF=rsCursor.getString(rsCursor.getColumnIndex("SaleOrderId"));
        // Keeping the draft's row id lets a later successful online save delete this draft.
        DeleteRecId=rsCursor.getString(rsCursor.getColumnIndex("id"));
        String OCustomerID=rsCursor.getString(rsCursor.getColumnIndex("PartyCode"));
        String OCustomerName=rsCursor.getString(rsCursor.getColumnIndex("CustomerName"));
        String ListItems=rsCursor.getString(rsCursor.getColumnIndex("ListItems"));
        String  ORemarks=rsCursor.getString(rsCursor.getColumnIndex("Remarks"));
        OrderCodenew=rsCursor.getString(rsCursor.getColumnIndex("OrderCode"));
        OrderDatenew=rsCursor.getString(rsCursor.getColumnIndex("OrderDate"));
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<SaveOfflineDo>>() {
        }.getType();
        // ListItems is the Gson array written by SaveOrderOffline, so each element carries the
        // five values addRow needs.
        ArrayList<SaveOfflineDo> lst = gson.fromJson(ListItems, type);
        for (SaveOfflineDo item : lst) {
           addRow(item.Code,item.ItemName,item.Qty,item.ActualRate,item.NewRate);
        }

        PartyCode=OCustomerID;
        // The draft's stored server id becomes SMID, so saving the draft online goes out under
        // that id.
        this.SMID=SaleOrderIdOFF;
        txtcboParty.setText(OCustomerName);
        Remarks.setText(ORemarks);
        if(!rsCursor.isClosed()){
            rsCursor.close();
        }
    }

    /*Fill the sale order item rows of the table into DO objects*/
    private ArrayList<SaleOrderDo> fillDO() {
        // Reads every row after the header into one SaleOrderDo, matching cells by id: 100 code,
        // 101 quantity, 102 new rate, 103 actual rate; cells without these ids are skipped.
        try {
            ArrayList<SaleOrderDo> lst =new ArrayList<SaleOrderDo>();
            // Starting at 1 skips the header row added by addRowHeader.
            for (int i =1; i <tl.getChildCount() ; i++) {//for each ROW
                TableRow tr = (TableRow) tl.getChildAt(i);
                SaleOrderDo itemStoreObj=new SaleOrderDo();
                for (int j =0; j < tr.getChildCount(); j++) { //initialize and assign values to obj
                    TextView oTV = (TextView) tr.getChildAt(j); //get TextView

                    if(oTV.getId()==101) {//lblQty
                        itemStoreObj.Qty = oTV.getText().toString();
                    }else if(oTV.getId()==100) {//lblCode
                        itemStoreObj.Code = oTV.getText().toString();

                    }
                    else if(oTV.getId()==103) {
                        itemStoreObj.AcRate = oTV.getText().toString();


                    }
                    else if(oTV.getId()==102) {
                        itemStoreObj.NewRate = oTV.getText().toString();

                    }
                }
                lst.add(itemStoreObj);
            }
            return  lst;
        }catch(Exception ex){
            Output.displayExceptionMessageLong("Error at Fill com.lorlenix.salesorder.DO: "+ ex.getMessage(), this);
            return null;
        }
    }
    /**
     * Same walk as fillDO, for the offline draft, also reading the product name from id 105 so
     * OfflineLookUp can rebuild the rows.
     */
    private ArrayList<SaveOfflineDo> fillDOOffline() {
        try {
            ArrayList<SaveOfflineDo> lst =new ArrayList<SaveOfflineDo>();
            for (int i =1; i <tl.getChildCount() ; i++) {//for each ROW
                TableRow tr = (TableRow) tl.getChildAt(i);
                SaveOfflineDo itemStoreObj=new SaveOfflineDo();
                for (int j =0; j < tr.getChildCount(); j++) { //initialize and assign values to obj
                    TextView oTV = (TextView) tr.getChildAt(j); //get TextView

                    if(oTV.getId()==101) {//lblQty
                        itemStoreObj.Qty = oTV.getText().toString();

                    }else if(oTV.getId()==100) {//lblCode
                        itemStoreObj.Code = oTV.getText().toString();
                    }
                    else if(oTV.getId()==105) {//lblItemName
                        itemStoreObj.ItemName = oTV.getText().toString();
                    }
                    else if(oTV.getId()==103) {
                        itemStoreObj.ActualRate = oTV.getText().toString();
                    }
                    else if(oTV.getId()==102) {
                        itemStoreObj.NewRate = oTV.getText().toString();
                    }
                }
                lst.add(itemStoreObj);
            }
            return  lst;
        }catch(Exception ex){
            Output.displayExceptionMessageLong("Error at Fill com.lorlenix.salesorder.DO: "+ ex.getMessage(), this);
            return null;
        }
    }
    /**
     * Looks up the scanned code among stored parties; the first match sets PartyCode, the shown
     * name and the rate list.
     */
    private void findCustomerByBarcode(String Code) {
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            datasource2 = new Operations(this);
            datasource2.open();
            List<BarCode> barCodeInfo = datasource2.GetPartyByBarCode(Code);
            // With several parties on one barcode, only the first result is used.
            if (barCodeInfo.size() > 0) {
                PartyCode = barCodeInfo.get(0).getPCode();
                txtcboParty.setText(barCodeInfo.get(0).getPName());
                // The party's rate list, as the party picker hands it back, for the item search.
                for (PartyDO party : datasource2.GetPartyList())
                    if (party.getCode().equals(PartyCode)) RateListID = party.getRateListId();
             } else

            {
                // Exceptions are swallowed without a message; the finally still closes the store.
                Output.displayExceptionMessageLong("Customer not found", this.getApplicationContext());
            }
        } catch (Exception ex) {

        } finally {
            datasource2.close();
        }
    }

    /**
     * Routes picker and scanner results by the request codes from onClick; a result other than
     * RESULT_OK changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 1:
                if (resultCode == RESULT_OK) {

                    // DtlCode is kept in a field, not shown, and AddItemRow writes it into the new
                    // row.
                    DtlCode = data.getStringExtra("DtlCode");
                    String productname = data.getStringExtra("Title");
                    String Rate = data.getStringExtra("AcRate");
                    txtProduct.setText(productname);
                    txtAcRate.setText(Rate);
                    // A pick starts at quantity 1 with the new rate equal to the actual rate, so
                    // an untouched entry carries no discount.
                    txtQty.setText("1");
                    txtNewRate.setText(Rate);
                    int pos = txtNewRate.getText().length();
                    txtNewRate.setSelection(pos);
                }

                break;
            // The party picker returns PartyCode, PartyName and RateListId together.
            case 2:
                if (resultCode == RESULT_OK) {

                     PartyCode = data.getStringExtra("PartyCode");
                              String partyname = data.getStringExtra("PartyName");
                    RateListID = data.getStringExtra("RateListId");
                    txtcboParty.setText(partyname);

                }
                break;




            // The scanner returns its text in SCAN_RESULT for both barcode request codes.
            case 6500: //For Customer Barcode
                if (resultCode == RESULT_OK) {
                    findCustomerByBarcode(data.getStringExtra("SCAN_RESULT"));

                }
                break;
            case 6501:
                if (resultCode == RESULT_OK) {
                    // The scanned item, where the order's rate list holds it, fills the item
                    // fields as a pick in ItemList does.
                    try {
                        datasource = new SaveOfflineOrderOperation(this);
                        datasource2 = new Operations(this);
                        for (ItemModel scanned : datasource.GetItemBybarCode(data.getStringExtra("SCAN_RESULT")))
                            for (ItemDO item : datasource2.GetItemList(RateListID))
                                if (item.getDtlCode().equals(scanned.getItemID())) {
                                    // Reuses the request-code-1 path to fill the inputs; the
                                    // return skips the message below, while the finally still
                                    // closes both stores.
                                    onActivityResult(1, RESULT_OK, new Intent().putExtra("DtlCode", item.getDtlCode())
                                            .putExtra("Title", item.getDtlTitle()).putExtra("AcRate", item.getAcRate()));
                                    return;
                                }
                    } catch (Exception ex) {
                        // No rate list yet: GetItemList gives null.
                    } finally {
                        datasource.close();
                        datasource2.close();
                    }
                    // Reached when no scanned item is in the current rate list, and also when the
                    // lookup threw.
                    Output.displayExceptionMessageLong("No Data found", this.getApplicationContext());
                }
                break;


        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Validates, then stores the on-screen order as a local draft through
     * SaveOfflineOrderOperation; success clears the screen, any other result leaves it as it is
     * with no message.
     */
    public void SaveOrderOffline() {
        // A fresh order code and date are made for every offline save, so re-saving a draft
        // replaces its stored code and date.
        DateTime();
        ArrayList<SaveOfflineDo> lstitem = fillDOOffline();
        Gson gson = new Gson();
        String LstItemsToPost = gson.toJson(lstitem);
        boolean Proceed = true;
        // The field CustomerName is set here and stored with the draft.
        CustomerName = txtcboParty.getText().toString();

        if (CustomerName.equals("")) {
            Output.displayExceptionMessageLong("Please Select Customer", this.getApplicationContext());
            Proceed = false;
        }


        // Both checks run, so with no customer and no items two messages appear.
        if (lstitem.size() == 0) {
            Output.displayExceptionMessageLong("Please add atleast one item", this.getApplicationContext());
            Proceed = false;
        }

        if (Proceed == false) {
            return;
        }

        // RateListNo comes from preferences with "0" as default, separate from the customer's
        // RateListID, and both are stored.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String RateListNo = preferences.getString("RateListNo", "0");
        String IMEICode = MainActivity.IEMI;
        String Remarkss =String.valueOf(Remarks.getText());
        SaveOfflineOrderModel order = new SaveOfflineOrderModel(LstItemsToPost, "SaveSaleOrder", IMEICode, this.PartyCode, RateListNo,SMID, Remarkss, this.OrderCode, this.Orderdate,CustomerName,RateListID);
        // Clearing first makes the list carry exactly this one order.
        ordersToSave.clear();
        ordersToSave.add(order);
        try{
        this.datasource = new SaveOfflineOrderOperation(this);
        datasource.open();

        // SaleOrderId is the local draft's id when this screen was opened from OfflineSaleOrder; a
        // new order or one opened from the server is stored as a new draft. Success is
        // detected only by "Successfully" appearing in the returned message.
        String resultmsg = datasource.SaveSaleOrder( ordersToSave,"Offline".equals(StatusType) ? Integer.parseInt(SaleOrderId) : 0);
        if(resultmsg.contains("Successfully")){

            Output.displayExceptionMessageLong("You Have Successfully Save Record Offline", this.getApplicationContext());
            ClearData();
        }
    }
    catch(Exception ex)
    {

    }finally

    {
        this.datasource.close();
    }
}

    /**
     * Validates on the UI thread, shows the progress dialog, then posts the order from a
     * background thread and reports the result back through runOnUiThread.
     */
    public void SaveOrderOnline() {
        try {
        // The rows are read on the UI thread before the background thread starts; the thread uses
        // this captured list.
        final ArrayList<SaleOrderDo> lstitem = fillDO();
        boolean Proceed = true;



        if (txtcboParty.getText().toString().equals("")) {
            Output.displayExceptionMessageLong("Please Select Customer", this.getApplicationContext());
            Proceed = false;

        }

        if (lstitem.size() == 0) {
            Output.displayExceptionMessageLong("Please add atleast one item", this.getApplicationContext());
            Proceed = false;
        }

        if (Proceed == false) {
            return;
        }
        // ShowProgressBar assigns ProgressDlg synchronously, so every dismiss below finds the
        // dialog.
        ShowProgressBar("Uploading Data", "Uploading Sale Order.\nPlease wait...");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SaleOrder.this);
                    String RateListNo = preferences.getString("RateListNo", "0");
                    String IMEICode = MainActivity.IEMI;
                    String Remarkss = String.valueOf(Remarks.getText());
                    ConnectorDatabase obj= new ConnectorDatabase(SaleOrder.this);
                    // Sends SMID, "0" for a new order, together with the draft's order code and
                    // date, which are empty for an order not loaded from a draft.
                    final String Msg = obj.SaveSaleOrder(lstitem,"SaveSaleOrder", IMEICode, PartyCode, RateListNo,SMID, Remarkss, OrderCodenew, OrderDatenew);
                    // Success is detected only by "Successfully" appearing in the server's
                    // message.
                    if(Msg.contains("Successfully")){

                        // A draft loaded into this screen is deleted once the server has accepted
                        // it.
                        if(!DeleteRecId.equals("0")){
                            sqLiteHelper.deleteRecordOffline(Integer.parseInt(DeleteRecId));
                        }
                        ProgressDlg.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new android.app.AlertDialog.Builder(SaleOrder.this)
                                        .setIcon(R.drawable.messages)
                                        .setTitle("Susscess!")
                                        .setMessage(Msg)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                // The save button stays disabled after ClearData;
                                                // only btnNew's restart gives an enabled one.
                                                btnsaveorder.setEnabled(false);
                                                btnsaveorder.setBackgroundColor(Color.LTGRAY);
                                               ClearData();
                                            }
                                        }).show();
                                // This toast shows with the dialog at once, not after OK.
                                Output.displayExceptionMessageLong(Msg, SaleOrder.this.getApplicationContext());
                            }
                        });
                    }

                    else{
                        // The server's message is shown as it came, and the order stays on screen
                        // for another try.
                        ProgressDlg.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Output.displayExceptionMessageLong(Msg, SaleOrder.this.getApplicationContext());
                            }});

                    }

                } catch (final Exception ex) {
                    // Exceptions, including a null message, dismiss the dialog and show the
                    // exception text.
                    ProgressDlg.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Output.displayExceptionMessageLong("Error : " + ex.getMessage(), SaleOrder.this.getApplicationContext());
                        }});
                }
            }
        });
        thread.start();
    }
    catch(Exception ex)
    {

    }
}
/**
 * Sets Orderdate as month-day-year with dashes, and OrderCode as twelve digits: two each for year,
 * month, day, hour, minute and second.
 */
public void DateTime(){
    String date_n = new SimpleDateFormat("MM-dd-yyyy").format(new Date());
    Orderdate=date_n;
    String OrderCodes = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
    OrderCode=OrderCodes;
}
    /**
     * Returns the screen to an empty new order after a save; PartyCode, RateListID and DtlCode
     * keep their values until the next pick.
     */
    public void ClearData() {
         SMID="0";
        // With SaleOrderId back at "0", a later offline save parses it to 0 and stores a new draft
        // instead of overwriting the one saved.
        SaleOrderId = "0";
        // Nor may the next online save delete the draft this screen was opened with, or go out
        // with its order code and date.
        DeleteRecId = "0";
        OrderCodenew = "";
        OrderDatenew = "";
        Total = 0.0;
        TotalwdDic = 0.0;
        Dic = 0.0;
        Quantity = 0.0;
        // This removes the header row too, which is why addRowHeader runs again at the end.
        tl.removeAllViewsInLayout();
        txtcboParty.setText("");
        txtAcRate.setText("");
        txtNewRate.setText("");
        txtProduct.setText("");
        txtQty.setText("");
        Remarks.setText("");
        lbltotal.setText("");
        lblDics.setText("");
        lblttotal.setText("");
        txtcboParty.setText("");
        txtProduct.setText("");
        totalQuantity.setText("");
        addRowHeader();
    }



}
