/*
 * Lets a user build a demand, which is a list of item quantities grouped by category, stored
 * locally through SaveOfflineOrderOperation. A demand is either started fresh or reopened from
 * intent extras. Picking a category in the searchable spinner saves a master row once, then one
 * detail row per item in that category, and reloads the list into a DemandListAdapter with a new
 * total. Quantity edits come back through the adapter's editor-action and focus callbacks into
 * updateQty, which saves the row and re-sums the stored rows. TransNo, the master and detail flags
 * and Complete are shared fields read by most storage calls, so onCreate must set them before any
 * list is built.
 */
package com.lorlenix.salesorder;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.salesorder.Adapters.DemandListAdapter;
import com.lorlenix.salesorder.Model.DemandModel;
import com.lorlenix.salesorder.Model.ItemCategoryModel;
import com.lorlenix.salesorder.Model.ItemModel;
import com.lorlenix.salesorder.Model.MasterDemandModel;
import com.lorlenix.salesorder.SQLiteHelper.SQLiteHelper;
import com.lorlenix.salesorder.SQLiteHelper.SaveOfflineOrderOperation;
import com.lorlenix.salesorder.SearchableSpinner.SearchableSpinner;
import com.lorlenix.salesorder.restClint.RestClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Demand extends BaseActivity implements View.OnClickListener, DemandListAdapter.ItemClickListener,
        View.OnTouchListener, DemandListAdapter.OnEditorActionListener, DemandListAdapter.OnFocusChangeListener, AdapterView.OnItemSelectedListener {


    RecyclerView recyclerView;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog;
    private TextView tvDate, tvTotalQty, tvDemandStatus;
    private LinearLayout mainLayout;
    private ImageView imgDate;
    private Button btnSave, btnNew, btnOffline, btnComplete;
    public static String IEMI, url;
    private ArrayAdapter<ItemCategoryModel> adapterItemCategory;
    private SearchableSpinner spinnerItemCategory;
    /**
     * master and detail hold "0" or "1" and are parsed to int for the storage add calls; a
     * DemandType of "0" marks a new demand.
     */
    private String master, detail, DemandType;
    private ArrayList<ItemCategoryModel> itemCategoryArrayList = new ArrayList<ItemCategoryModel>();
    private ArrayList<MasterDemandModel> masterDemandModelArrayList = new ArrayList<MasterDemandModel>();
    private ArrayList<DemandModel> demandModelList = new ArrayList<DemandModel>();
    /**
     * Filled only by getTotalQty and kept apart from demandModelList, which backs the adapter, so
     * re-summing stored rows does not disturb the visible list.
     */
    private ArrayList<DemandModel> demandModelListQty = new ArrayList<DemandModel>();
    DemandListAdapter adapter;
    /**
     * TransNo keys every read and write this screen makes to storage.
     */
    private String itemCategoryID, itemCategoryName, TransNo, EmpID, Date;
    /**
     * Complete holds the status from the extras: "1" shows Completed, "3" shows Synced and locks
     * editing, anything else shows In-Complete; a new demand keeps "0".
     */
    private String Complete = "0", itemID, itemName, itemQty, itemMunit;
    /**
     * Each storage method assigns a new source here and closes it in its finally or right after
     * use, so two sources are never open at once as long as these calls are not nested.
     */
    private SaveOfflineOrderOperation datasource;
    private DemandListAdapter.ViewHolder viewHolderDemand;
    private SharedPreferences statusPref;
    private SQLiteHelper sqLiteHelper;
    RestClient restService;
    OutputMessages Output;


    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame is looked up after super.onCreate, so the base class must already have built
        // the view that holds it.
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_demand, contentFrameLayout);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.getMenu().getItem(7).setChecked(true);

        Bundle bundle = getIntent().getExtras();
        // DemandType is read without a null check, so every intent that starts this screen must
        // carry it.
        DemandType = bundle.getString("DemandType");
        Output = new OutputMessages();
        sqLiteHelper = new SQLiteHelper(this);

        SharedPreferences sharedPrefSetting = PreferenceManager.getDefaultSharedPreferences(Demand.this);
        url = sharedPrefSetting.getString("URL", "");
        IEMI = sharedPrefSetting.getString("IEMI", "");
        url = "http://" + url;

        statusPref = getSharedPreferences("loginPrefsSaleOrder", MODE_PRIVATE);
        EmpID = statusPref.getString("LoginID", "");
        // Stays "0" until the first master save succeeds in addOfflineTable.
        master = "0";
        restService = new RestClient(url);


        tvDate = findViewById(R.id.tv_date_demand);
        tvDemandStatus = findViewById(R.id.tvStatusDemand);
        imgDate = findViewById(R.id.imgDateDemand);
        mainLayout = findViewById(R.id.iiDemand);
        mainLayout.setOnTouchListener(this);
        spinnerItemCategory = findViewById(R.id.spin_item_category);
        tvTotalQty = findViewById(R.id.tv_total_qty_demand);
        btnSave = findViewById(R.id.btn_save_demand);
        btnOffline = findViewById(R.id.btn_offline_demand);
        btnNew = findViewById(R.id.btn_new_demand);
        btnComplete = findViewById(R.id.btn_demand_complete);
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        recyclerView = findViewById(R.id.recycle_menu_demand);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        btnSave.setOnClickListener(Demand.this);
        btnOffline.setOnClickListener(Demand.this);
        btnNew.setOnClickListener(Demand.this);
        imgDate.setOnClickListener(Demand.this);
        btnComplete.setOnClickListener(Demand.this);

        // The spinner is filled before the branch below, so both new and reopened demands get the
        // category list.
        getCategory();

        // A reopened demand takes TransNo, Date and Complete from the extras and loads its stored
        // rows instead of generating a new key.
        if (!DemandType.equals("0")) {
            master = "1";
            detail = "1";
            TransNo = bundle.getString("TransNo");
            Date = bundle.getString("Date");
            Complete = bundle.getString("Complete");
            if (Complete.equals("1")) {
                tvDemandStatus.setText("Completed");
                tvDemandStatus.setBackgroundColor(Color.parseColor("#2A7E08"));
                tvDemandStatus.setTextColor(Color.WHITE);
            } else if (Complete.equals("3")) {
                tvDemandStatus.setText("Synced");
                tvDemandStatus.setBackgroundColor(Color.parseColor("#088f9c"));
                tvDemandStatus.setTextColor(Color.WHITE);

                // A synced demand disables every control that could change it, and greys out the
                // buttons.
                btnNew.setEnabled(false);
                btnNew.setBackgroundColor(Color.GRAY);
                imgDate.setEnabled(false);
                btnOffline.setEnabled(false);
                btnOffline.setBackgroundColor(Color.GRAY);
                btnSave.setEnabled(false);
                btnSave.setBackgroundColor(Color.GRAY);
                btnComplete.setEnabled(false);
                btnComplete.setBackgroundColor(Color.GRAY);
                spinnerItemCategory.setEnabled(false);
                recyclerView.setEnabled(false);
            } else {
                tvDemandStatus.setText("In-Complete");
                tvDemandStatus.setBackgroundColor(Color.parseColor("#ffcc0000"));
                tvDemandStatus.setTextColor(Color.WHITE);
            }
            tvDate.setText(Date);
            // The list is loaded first, then the total is re-read from storage for the same
            // TransNo.
            setDemandList();
            getTotalQty();
        } else {
            // A new demand gets detail "0", a freshly generated TransNo and today's date.
            detail = "0";
            getTransNo();
            getCurrentDate();

        }
        recyclerView.setOnTouchListener(this);


    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_demand_complete:
                // Marks the current TransNo as status "1" and, on success, reopens the screen as a
                // new demand.
                updateDemandStatus("1");
                break;

            case R.id.btn_new_demand:
                // Restarts the same intent with DemandType "0", so onCreate builds a fresh TransNo
                // and date.
                finish();
                Intent intent = getIntent();
                Bundle objBundle = new Bundle();
                objBundle.putString("DemandType", "0");
                intent.putExtras(objBundle);
                startActivity(intent);
                break;

            case R.id.imgDateDemand:
                selectDate();
                break;
        }
    }

    private void updateDemandStatus(String status) {
        String result;
        try {
            datasource = new SaveOfflineOrderOperation(Demand.this);
            datasource.open();
            result = datasource.UpdateDemandStatus(status, TransNo);
            // Only a result containing "Successfully" restarts the screen; any other result or
            // exception leaves it as it is.
            if (result.contains("Successfully")) {
                finish();
                Intent intent = getIntent();
                Bundle objBundle = new Bundle();
                objBundle.putString("DemandType", "0");
                intent.putExtras(objBundle);
                startActivity(intent);

            }
        } catch (Exception e) {
        } finally {
            datasource.close();
        }
    }

    public void getCurrentDate() {
        // Same pattern as dateFormatter, so tvDate always holds yyyy-MM-dd text, which
        // addOfflineTable saves as is.
        String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        tvDate.setText(currentDateTimeString);
    }

    @SuppressWarnings("UnusedDeclaration")
    private void selectDate() {

        // The picker opens on today's date, not on the date already shown.
        final Calendar c = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // Calendar and the picker both count months from zero, so monthOfYear 0 formats as
                // "01".
                newDate.set(year, monthOfYear, dayOfMonth);
                tvDate.setText(dateFormatter.format(newDate.getTime()));
            }
        };

        int year = c.get(Calendar.YEAR);
        int monthOfYear = c.get(Calendar.MONTH);
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);


        fromDatePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, listener, year, monthOfYear, dayOfMonth);

        fromDatePickerDialog.show();
    }

    private void getCategory() {

        List<ItemCategoryModel> items = null;

        try {
            //Open the database from the private access functions you created
            datasource = new SaveOfflineOrderOperation(Demand.this);
            datasource.open();

            items = datasource.GetItemCategory();
            // The placeholder with ID "000" always sits at index 0 and is skipped by
            // onItemSelected; it also makes the size check below true whenever it is reached.
            itemCategoryArrayList.add(new ItemCategoryModel("000", "Select Item Category"));
            itemCategoryArrayList.addAll(items);

            if (itemCategoryArrayList.size() > 0) setItemCategoryAdapter();

        } catch (Exception e) {
        } finally {
            datasource.close();
        }
    }

    private void setItemCategoryAdapter() {
        adapterItemCategory = new ArrayAdapter<ItemCategoryModel>(this,
                android.R.layout.simple_spinner_item, itemCategoryArrayList);
        adapterItemCategory
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerItemCategory.setAdapter(adapterItemCategory);
        spinnerItemCategory.setTitle("Select Items Category");
        spinnerItemCategory.setPositiveButton("OK");
        spinnerItemCategory.setOnItemSelectedListener(Demand.this);
    }

    /******
     * Item list method
     *****/

    @Override
    public void onItemClick(View view, int position) {
        // Looks up the tapped row's holder by layout position; holder.ID is that row's stored ID,
        // used for deletes and quantity updates.
        viewHolderDemand = (DemandListAdapter.ViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        String ID = viewHolderDemand.ID;
        EditText edQty = viewHolderDemand.edQty;
        // For a synced demand the quantity field stays disabled; otherwise a DecimalFilter is
        // attached to it.
        if (Complete.equals("3")) {
            edQty.setEnabled(false);
            viewHolderDemand.edQty.setEnabled(false);
        } else {
        edQty.addTextChangedListener(new DecimalFilter(edQty, Demand.this));
        }
        //check whether delete button is clicked or not
        if (view.getId() == R.id.del_button_demand) {
            deleteDemandDetail(ID);
        }
    }

    private void deleteDemandDetail(String ID) {
        String result;
        try {
            datasource = new SaveOfflineOrderOperation(Demand.this);
            datasource.open();
            // After a successful delete the list is reloaded from storage and the total is summed
            // from the reloaded in-memory rows.
            result = datasource.deleteDemandSingleRow(Integer.parseInt(ID));
            if (result.contains("Successfully")) {
                setDemandList();
                getListTotalQty();
                Toast.makeText(getApplicationContext(),
                        "You have successfully deleted record", Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception e) {
        } finally {
            datasource.close();
        }

    }

    private void updateQty(String Qty, String ID) {
        String result;

        try {
            datasource = new SaveOfflineOrderOperation(Demand.this);
            datasource.open();

            // On success the total is re-read from storage; a failure message or exception text is
            // shown as a toast instead.
            result = datasource.UpdateDemandDtl(Qty, Integer.parseInt(ID));

            if (result.contains("Successfully")) {
                getTotalQty();
            } else {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        } finally {
            datasource.close();
        }
    }

    private void addOfflineTable() {
        // Every detail row created by addDetail starts with quantity "0".
        itemQty = "0";
        String result;
        masterDemandModelArrayList.clear();
        String date = tvDate.getText().toString();
        // With no date shown nothing is saved and only a toast appears.
        if (!date.equals("")) {
            MasterDemandModel mastermodel = new MasterDemandModel("", TransNo, EmpID, date, "");
            masterDemandModelArrayList.add(mastermodel);
            datasource = new SaveOfflineOrderOperation(Demand.this);
            datasource.open();
            // The master flag is passed as an int; after the first success it becomes 1, so later
            // categories for this TransNo pass 1.
            result = datasource.AddDemandMasterTable(masterDemandModelArrayList, Integer.parseInt(master), TransNo);
            // Closed here: addDetail puts its own source in the field.
            datasource.close();

            if (result.contains("Successfully")) {
                master = "1";
                addDetail();
            }
        } else {
            Toast.makeText(getApplicationContext(),
                    "Please select a date", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    private void addDetail() {

        String result;

        try {

            demandModelList.clear();
            //Open the database from the private access functions you created
            datasource = new SaveOfflineOrderOperation(Demand.this);
            datasource.open();

            // One DemandModel with row ID "0" is built for each item of the selected category, all
            // carrying the current TransNo and category.
            List<ItemModel> items = datasource.GetItems(itemCategoryID);

            for (int i = 0; i < items.size(); i++) {
                DemandModel demandModel = new DemandModel("0", TransNo, itemCategoryID,
                        itemCategoryName, items.get(i).getItemID(), items.get(i).getItemName(), itemQty, items.get(i).getMunit());
                demandModelList.add(demandModel);

            }

            // After a successful add, the list and total are rebuilt from storage, so new rows
            // appear with their stored IDs.
            result = datasource.AddDemandTable(demandModelList, Integer.parseInt(detail), TransNo);

            if (result.contains("Successfully")) {
                setDemandList();
                getListTotalQty();
            }

        } catch (Exception e) {
        } finally {
            datasource.close();
        }

    }

    public void getListTotalQty() {

        float totalQuantity = 0;

        // Each quantity is parsed as a float; for example "2", "1.5" and "0" give 3.5, shown as
        // "3.5", and an empty list shows "0.0".
        for (int i = 0; i < demandModelList.size(); i++) {

            totalQuantity += Float.parseFloat(demandModelList.get(i).getItemQuantity());

        }

        tvTotalQty.setText(Float.toString(totalQuantity));
    }

    /**
     * Unlike getListTotalQty, this reads the rows back from storage for TransNo.
     */
    public void getTotalQty() {

        float totalQuantity = 0;

        try {

            demandModelListQty.clear();
            //Open the database from the private access functions you created
            datasource = new SaveOfflineOrderOperation(Demand.this);
            datasource.open();

            List<DemandModel> items = datasource.GetDemand(TransNo);
            demandModelListQty.addAll(items);
        } catch (Exception e) {
        } finally {
            datasource.close();
        }

        for (int i = 0; i < demandModelListQty.size(); i++) {

            totalQuantity += Float.parseFloat(demandModelListQty.get(i).getItemQuantity());

        }

        tvTotalQty.setText(Float.toString(totalQuantity));
    }

    public void getTransNo() {

        //Get system date and time
        String DateTime = new SimpleDateFormat("yyMMddHHmmssSSS").format(new Date());

        TransNo = DateTime + EmpID;
    }

    private void setDemandList() {

        try {
            demandModelList.clear();
            //Open the database from the private access functions you created
            datasource = new SaveOfflineOrderOperation(Demand.this);
            datasource.open();

            List<DemandModel> items = datasource.GetDemand(TransNo);
            demandModelList.addAll(items);

            // A new adapter is built on every reload and given Complete, so the rows reflect the
            // current status.
            adapter = new DemandListAdapter(this, demandModelList, Complete);
            adapter.setClickListener(this);
            adapter.setEditorActionListener(this);
            adapter.setOnFocusChangeListener(this);
            // The cache size is set to the row count, so the cache can hold a holder for every
            // row.
            recyclerView.setItemViewCacheSize(demandModelList.size());
            recyclerView.setAdapter(adapter);

        } catch (Exception e) {
        } finally {
            datasource.close();
        }
    }

    @Override
    public void onEditorAction(TextView v, int actionId, KeyEvent event, int position) {
        if (!Complete.equals("3")) {
            // Quantity edits are ignored entirely for a synced demand.
            viewHolderDemand = (DemandListAdapter.ViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            String ID = viewHolderDemand.ID;

            String Quantity = v.getText().toString();
            if (Quantity.equals("")) {
                // An empty field is saved as "0" so Float.parseFloat in the total sums always gets
                // a number.
                Quantity = "0";
            }
            // Only the Go action saves; other editor actions leave storage unchanged.
            if (actionId == EditorInfo.IME_ACTION_GO) {
                updateQty(Quantity, ID);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean HasFocus, int position) {
        if (!Complete.equals("3")) {
            viewHolderDemand = (DemandListAdapter.ViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            String ID = viewHolderDemand.ID;

            String Quantity = viewHolderDemand.edQty.getText().toString();
            if (Quantity.equals("")) {
                Quantity = "0";
            }
            // Gaining focus does nothing; the quantity is saved when the field loses focus.
            if (HasFocus) {
            } else {
                updateQty(Quantity, ID);
            }
        }

    }

    /******
     * Item list method end
     *****/

    @SuppressWarnings("unchecked")
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selected item is read through the adapter view, not by position.
        ItemCategoryModel selectedCategory = (ItemCategoryModel) parent.getSelectedItem();
        itemCategoryID = selectedCategory.getItemCategoryID();
        itemCategoryName = selectedCategory.getItemCategoryName();
        // The placeholder "000" never triggers a save.
        if (!itemCategoryID.equals("000")) {

            // A non-empty cursor means this category already has rows under the current TransNo,
            // so the category is not added twice.
            Cursor check = sqLiteHelper
                    .getDemandCheck(Integer.parseInt(itemCategoryID), TransNo);
            int count = check.getCount();
            check.close();
            if (count > 0) {
                Toast.makeText(
                        getApplicationContext(),
                        "You have added already these items",
                        Toast.LENGTH_SHORT)
                        .show();
            } else {
                addOfflineTable();
            }

        }
    }

    @Override
    public void onNothingSelected(@SuppressWarnings("UnusedParameters") AdapterView<?> parent) {
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

            // The touch is passed to the view's own handler first, then the keyboard is hidden;
            // returning true marks the event as consumed.
            v.onTouchEvent(event);
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return true;

    }

}
