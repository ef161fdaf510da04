/*
 * Downloads reference data from a server, stores it in a local database through
 * SaveOfflineOrderOperation, and then reports a result for each table in a dialog. onCreate reads
 * the server address and device identifier, shows a blocking spinner and starts a chain of four
 * Retrofit requests: login, items, customers with dispatches, and discount tables with rate lists.
 * Each request is started from the previous one's callback, so they run one after another, and
 * each records its outcome in shared status string fields. A failed login ends the chain early.
 * Otherwise the last step dismisses the spinner and passes the thirteen status fields to
 * showDialog, whose button clears the parsed lists and finishes the activity.
 */
package com.lorlenix.salesorder;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.salesorder.Model.CustomerModel;
import com.lorlenix.salesorder.Model.DiscountDaysModel;
import com.lorlenix.salesorder.Model.DiscountItemModel;
import com.lorlenix.salesorder.Model.DiscountLocationModel;
import com.lorlenix.salesorder.Model.DiscountPartiesModel;
import com.lorlenix.salesorder.Model.DiscountSTypesModel;
import com.lorlenix.salesorder.Model.DiscountSetupModel;
import com.lorlenix.salesorder.Model.DiscountTypesModel;
import com.lorlenix.salesorder.Model.DispatchModel;
import com.lorlenix.salesorder.Model.ItemCategoryModel;
import com.lorlenix.salesorder.Model.ItemModel;
import com.lorlenix.salesorder.Model.RateListModel;
import com.lorlenix.salesorder.Model.WarrantyModel;
import com.lorlenix.salesorder.SQLiteHelper.SaveOfflineOrderOperation;
import com.lorlenix.salesorder.restClint.RestClient;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity never sets a content view. Its only visible UI is the progress spinner created in
 * onCreate and the status dialog built in showDialog.
 */
public class SyncData extends AppCompatActivity {

    /**
     * Each status field starts as "Download Failed" and is overwritten only when its section is
     * actually processed. It becomes an "Empty ..." text when the server sent an empty array, or
     * "Downloaded" or a failure text after the database save. A section whose request fails or
     * whose JSON cannot be parsed keeps this default, so the final dialog shows it as failed.
     */
    private String Items = "Download Failed", ItemsCategory = "Download Failed", Types = "Download Failed";
    private String Customers = "Download Failed", Dispatch = "Download Failed";

    /**
     * Eight status fields for the discount response. They match the keys Table through Table7 in
     * order, with Table7 reported as RateList, and follow the same default-then-overwrite rule as
     * the fields above.
     */
    private String DiscountSetup = "Download Failed",
            DiscountDays = "Download Failed",
            DiscountItems = "Download Failed",
            DiscountLocation = "Download Failed",
            DiscountParties = "Download Failed",
            DiscountSTypes = "Download Failed",
            DiscountTypes = "Download Failed",
            RateList = "Download Failed";

    /**
     * Rows parsed from each JSON array are appended to these lists, and each whole list is handed
     * to the matching datasource Add method in one call. clear() empties all of them when the user
     * closes the final dialog.
     */
    private ArrayList<WarrantyModel> warrantyModelList = new ArrayList<>();
    private ArrayList<ItemCategoryModel> itemCategoryArrayList = new ArrayList<>();
    private ArrayList<DispatchModel> dispatchArrayList = new ArrayList<>();
    private ArrayList<ItemModel> itemArrayList = new ArrayList<>();
    private ArrayList<CustomerModel> customerArrayList = new ArrayList<>();

    /**
     * One list per discount table, filled in setDiscountTablesData in the same order as the Table
     * keys.
     */
    private ArrayList<DiscountSetupModel> discountSetupModelArrayList = new ArrayList<>();
    private ArrayList<DiscountDaysModel> discountDaysModelArrayList = new ArrayList<>();
    private ArrayList<DiscountItemModel> discountItemModelArrayList = new ArrayList<>();
    private ArrayList<DiscountLocationModel> discountLocationModelArrayList = new ArrayList<>();
    private ArrayList<DiscountPartiesModel> discountPartiesModelArrayList = new ArrayList<>();
    private ArrayList<DiscountSTypesModel> discountSTypesModelArrayList = new ArrayList<>();
    private ArrayList<DiscountTypesModel> discountTypesModelArrayList = new ArrayList<>();
    private ArrayList<RateListModel> rateListModels = new ArrayList<>();


    /**
     * Holds whichever database helper is currently in use. Each save creates a fresh instance,
     * opens it, and closes it in a finally block, so the field is reassigned many times during one
     * sync.
     */
    private SaveOfflineOrderOperation datasource;
    /**
     * Spinner that covers the whole request chain. It is dismissed by the login failure branches
     * and by the discount-step callbacks just before the status dialog appears.
     */
    private ProgressDialog pDialog;

    /**
     * Public and static, so other classes can read these without an instance and every onCreate
     * overwrites them. IEMI is sent as the argument of the login, customer and discount requests.
     * The items request takes no argument.
     */
    public static String url, IEMI;
    RestClient restService;
    /**
     * Private preference file "loginPrefsSaleOrder". It receives the LoginID returned by the login
     * request.
     */
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    /**
     * Starts empty. getLogin treats a value that is still empty after parsing as meaning the
     * device is not registered.
     */
    private String LoginID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both the server address and the identifier must already be stored in the app's default
        // preferences before this activity starts.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        url = prefs.getString("URL", "");
        IEMI = prefs.getString("IEMI", "");
        url = "http://" + url;

        // One RestClient is built per activity from the prefixed base. All four requests obtain
        // their service from it through getService().
        restService = new RestClient(url);

        loginPreferences = getSharedPreferences("loginPrefsSaleOrder", MODE_PRIVATE);
        // The editor is kept as a field so the login callback can write LoginID into the login
        // preference file and commit it.
        loginPrefsEditor = loginPreferences.edit();

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Downloading Data");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Non-cancelable, so the back key cannot dismiss the spinner while requests are running.
        // It is shown before the first request so it covers the whole sequence.
        pDialog.setCancelable(false);
        pDialog.show();

        // Starts the chain. Everything after this runs in Retrofit callbacks, which Retrofit
        // delivers on the Android main thread, so the Toast, dialog and database calls inside them
        // run on that thread.
        getLogin();
    }

    /**
     * Asks the server for the login record tied to IEMI and saves the returned LoginID. Only a
     * non-empty LoginID moves on to getItemsList. The other outcomes show a toast or print a stack
     * trace, dismiss the spinner and end the sync without showing the status dialog.
     */
    private void getLogin()
    {
        restService.getService().GetLogin(IEMI).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.body() != null) {
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    // The untyped body is serialized back to JSON with Gson and parsed again with
                    // org.json. This lets nested arrays and objects be read as plain text through
                    // optString.
                    String result = new Gson().toJson(response.body());
                    try {
                        JSONObject object = new JSONObject(result);
                        // optString renders a nested array as its JSON text, so an empty result
                        // arrives as exactly "[]", which is the value the next check compares
                        // against. A missing key gives empty text instead, which makes the
                        // JSONArray parse below throw and lands in the catch.
                        String res = object.optString("Result");
                        if (!res.equals("[]")) {

                            JSONArray jsonArray = new JSONArray(res);
                            // Every non-null object element overwrites LoginID and commits it, so
                            // with several records the last one's LoginID is the one kept.
                            // Elements that are not objects are skipped.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectC = jsonArray.optJSONObject(i);
                                if (jsonObjectC != null) {
                                    LoginID = jsonObjectC.optString("LoginID");
                                    loginPrefsEditor.putString("LoginID", LoginID);
                                    // commit writes synchronously before returning, so the stored
                                    // LoginID is on disk before the items request starts.
                                    loginPrefsEditor.commit();
                                }
                            }
                            // A record without a LoginID key also leaves the value empty, so such
                            // a response is reported as an unregistered user, the same as an empty
                            // array.
                            if (!LoginID.equals(""))
                                getItemsList();
                            else
                            {
                                Toast.makeText(SyncData.this, "User is not registered yet!", Toast.LENGTH_LONG).show();
                                pDialog.dismiss();
                            }

                        } else
                        {
                            Toast.makeText(SyncData.this, "User is not registered yet!", Toast.LENGTH_LONG).show();
                            pDialog.dismiss();
                        }

                    } catch (JSONException e) {
                        // Malformed login JSON ends the chain with only a stack trace. The spinner
                        // is dismissed, but no toast or status dialog appears.
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    // Retrofit returns a null body for non-success HTTP responses, so those are
                    // reported as a failed login and also end the chain.
                    pDialog.dismiss();
                    Toast.makeText(SyncData.this, "Login Failed", Toast.LENGTH_LONG).show();
                }
            }

            // Network or conversion failures end the chain here as well. None of the later
            // requests are sent.
            @Override
            public void onFailure(Call call, Throwable t) {
                Log.e("TAG", "onFailure: " + t.toString());
                Toast.makeText(SyncData.this, "Login Failed", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            }
        });
    }

    /**
     * Fetches items, a party list, a warranty list and item categories in one response and saves
     * each section to the database. The category branch, the outer JSON catch, the null-body
     * branch and onFailure each call getUserCustomerList, so most outcomes still move on to the
     * customer step.
     */
    private void getItemsList() {
        restService.getService().getItems().enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.body() != null) {
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    String result = new Gson().toJson(response.body());
                    try {
                        JSONObject object = new JSONObject(result);
                        // Four sections come from one response, each read as JSON text. Items and
                        // warranties have their own JSON try blocks, so a parse failure in one
                        // does not stop the others. The category section has none, so its JSON
                        // errors fall through to the outer catch.
                        String res = object.optString("items");
                        String PartyList = object.optString("PartyList");
                        String WarrantyList = object.optString("WarrantyList");
                        String category = object.optString("category");
                        // For example, a response with "items":[] gives res "[]". Items becomes
                        // "Empty Items", and both the parse and the save are skipped.
                        if (res.equals("[]"))
                            Items="Empty Items";
                        else {
                            try {
                                JSONArray jsonArray = new JSONArray(res);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObjectC = jsonArray.optJSONObject(i);
                                    if (jsonObjectC != null) {
                                        String ItemID = jsonObjectC.optString("ItemID");
                                        String ItemName = jsonObjectC.optString("ItemName");
                                        String Barcode = jsonObjectC.optString("Barcode");
                                        String SUBSUBID = jsonObjectC.optString("SUBSUBID");
                                        String Munit = jsonObjectC.optString("Munit");
                                        String ImgPath = jsonObjectC.optString("ImgPath");

                                        // All six item fields are stored exactly as the server
                                        // sent them, as text. No numeric or barcode validation is
                                        // done here.
                                        itemArrayList.add(new ItemModel(ItemID, ItemName, Barcode, SUBSUBID, Munit, ImgPath));
                                    }
                                }
                                // The save runs once, after the whole array has been parsed, with
                                // the complete itemArrayList.
                                try {
                                    datasource = new SaveOfflineOrderOperation(SyncData.this);
                                    datasource.open();

                                    String status = datasource.AddItems(itemArrayList);
                                    // Success is detected by substring, so any status text
                                    // containing "Successfully" sets "Downloaded". Other text sets
                                    // a failure value. An exception is swallowed by the empty
                                    // catch and leaves the default "Download Failed".
                                    if (status.contains("Successfully"))
                                        Items = "Downloaded";
                                    else
                                        Items = "Download failed";

                                } catch (Exception e) {

                                } finally {
                                    // close runs in finally, so the helper opened for this section
                                    // is closed whether the save returned or threw.
                                    datasource.close();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // The party list is passed to AddSpinnerData as raw JSON text rather than
                        // parsed here. No status field records its outcome, so it does not appear
                        // in the final dialog.
                        if (!PartyList.equals("[]"))
                        {
                            try {
                                datasource = new SaveOfflineOrderOperation(SyncData.this);
                                datasource.open();
                                datasource.AddSpinnerData(PartyList);
                            } catch (Exception e) {

                            } finally {
                                datasource.close();
                            }
                        }

                        // Warranty rows are saved through AddSaleType, and their outcome is
                        // reported under the Types field. An empty array sets "Empty Types".
                        if (WarrantyList.equals("[]"))
                            Types = "Empty Types";
                        else {
                            try {
                                JSONArray jsonArray = new JSONArray(WarrantyList);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObjectC = jsonArray.optJSONObject(i);
                                    if (jsonObjectC != null) {
                                        String Id = jsonObjectC.optString("Id");
                                        String Title = jsonObjectC.optString("Title");
                                        String flag = jsonObjectC.optString("flag");

                                        warrantyModelList.add(new WarrantyModel(Id, Title, flag));
                                    }
                                }
                                try {
                                    datasource = new SaveOfflineOrderOperation(SyncData.this);
                                    datasource.open();

                                    String status = datasource.AddSaleType(warrantyModelList);
                                    if (status.contains("Successfully"))
                                        Types = "Downloaded";
                                    else
                                        Types = "Download Failed";

                                } catch (Exception e) {

                                } finally {
                                    datasource.close();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                        // Categories are processed last, and this is the section that advances the
                        // chain. An empty array, either save result and the outer JSON catch each
                        // call getUserCustomerList.
                        if (category.equals("[]")) {
                            ItemsCategory="Empty ItemsCategory";
                            getUserCustomerList();
                        }
                        else {
                            // There is no inner try around this parse. A malformed category array
                            // jumps to the outer catch, which still calls getUserCustomerList but
                            // leaves ItemsCategory at its default.
                            JSONArray jsonArray = new JSONArray(category);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectC = jsonArray.optJSONObject(i);
                                if (jsonObjectC != null) {
                                    String itemCategoryId = jsonObjectC.optString("ItemCategoryID");
                                    String itemCategoryName = jsonObjectC.optString("ItemCategoryName");

                                    itemCategoryArrayList.add(new ItemCategoryModel(itemCategoryId, itemCategoryName));
                                }
                            }
                            try {
                                datasource = new SaveOfflineOrderOperation(SyncData.this);
                                datasource.open();

                                String status = datasource.AddItemCategory(itemCategoryArrayList);
                                // Both branches call the next step, so the two outcomes differ
                                // only in the status text recorded for the dialog.
                                if (status.contains("Successfully")) {
                                    ItemsCategory = "Downloaded";
                                    getUserCustomerList();
                                }
                                else {
                                    ItemsCategory = "Download Failed";
                                    getUserCustomerList();
                                }

                            } catch (Exception e) {

                            } finally {
                                datasource.close();
                            }
                        }
                    } catch (JSONException e) {
                        // Reached when the top-level body or the category array cannot be parsed.
                        // Items and warranties may already have recorded a status before the
                        // failure.
                        e.printStackTrace();
                        getUserCustomerList();
                    }
                } else
                {
                    // With a null body, none of the four item-related fields change; they keep
                    // their defaults and the chain continues.
                    getUserCustomerList();
                }
            }

            // Unlike a login failure, a network failure here does not stop the sync. Customer and
            // discount data are still requested.
            @Override
            public void onFailure(Call call, Throwable t) {
                Log.e("TAG", "onFailure: " + t.toString());
                getUserCustomerList();
            }
        });
    }

    /**
     * Fetches the customers and pending dispatch lines for IEMI in one response, saves both, and
     * then hands over to setDiscountTablesData. The dispatch section plays the same
     * chain-advancing role that the category section plays in getItemsList.
     */
    private void getUserCustomerList() {
        restService.getService().getUserCustomer(IEMI).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.body() != null) {
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    String result = new Gson().toJson(response.body());
                    try {
                        JSONObject object = new JSONObject(result);
                        // "StrT" carries the customer rows and "DispatchList" carries the dispatch
                        // rows. Both are read as JSON text, so an empty array compares equal to
                        // "[]".
                        String StrT = object.optString("StrT");
                        String DispatchList = object.optString("DispatchList");

                        // For example, "StrT":[] sets Customers to "Empty PartyList" without
                        // touching the database. Dispatch processing still follows.
                        if (StrT.equals("[]"))
                            Customers = "Empty PartyList";
                        else {
                            try {
                                JSONArray jsonArray = new JSONArray(StrT);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObjectC = jsonArray.optJSONObject(i);
                                    if (jsonObjectC != null) {
                                        String partyid = jsonObjectC.optString("partyid");
                                        String PartyName = jsonObjectC.optString("PartyName");
                                        String Address = jsonObjectC.optString("Address");
                                        String CoOrdinate = jsonObjectC.optString("CoOrdinate");
                                        String IsCredit = jsonObjectC.optString("IsCredit");
                                        String RateListId = jsonObjectC.optString("RateListId");

                                        // Each customer's IsCredit, RateListId and CoOrdinate are
                                        // kept as the received text. Nothing is converted here.
                                        customerArrayList.add(new CustomerModel(partyid, PartyName, Address, CoOrdinate, IsCredit, RateListId));
                                    }
                                }
                                try {
                                    datasource = new SaveOfflineOrderOperation(SyncData.this);
                                    datasource.open();

                                    // The whole customer list is saved in one call, and the result
                                    // is mapped by the same "Successfully" substring test used
                                    // elsewhere.
                                    String status = datasource.AddUserCustomer(customerArrayList);
                                    if (status.contains("Successfully"))
                                        Customers = "Downloaded";
                                    else
                                        Customers = "Download Failed";

                                } catch (Exception e) {

                                } finally {
                                    datasource.close();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                        // Dispatch is the section that advances the chain. An empty array, either
                        // save status and the outer JSON catch all lead to setDiscountTablesData.
                        if (DispatchList.equals("[]")) {
                            Dispatch = "Empty DispatchList";
                            setDiscountTablesData();
                        } else {

                            // Like categories, this parse has no inner try. A malformed dispatch
                            // array goes to the outer catch, which still moves on to the discount
                            // step.
                            JSONArray jsonArray = new JSONArray(DispatchList);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectC = jsonArray.optJSONObject(i);
                                if (jsonObjectC != null) {
                                    String LMid = jsonObjectC.optString("LMid");
                                    String DispatchNo = jsonObjectC.optString("DispatchNo");
                                    String ItemID = jsonObjectC.optString("ItemID");
                                    String LDID = jsonObjectC.optString("LDID");
                                    String PendingQty = jsonObjectC.optString("PendingQty");

                                    // PendingQty stays as text. Each row links a dispatch by LMid
                                    // and DispatchNo to an ItemID and LDID.
                                    dispatchArrayList.add(new DispatchModel(LMid, DispatchNo, ItemID, LDID, PendingQty));
                                }
                            }
                            try {
                                datasource = new SaveOfflineOrderOperation(SyncData.this);
                                datasource.open();

                                String status = datasource.AddDispatch(dispatchArrayList);
                                if (status.contains("Successfully")) {
                                    Dispatch = "Downloaded";
                                    setDiscountTablesData();
                                }else {
                                    Dispatch = "Download Failed";
                                    setDiscountTablesData();
                                }

                            } catch (Exception e) {

                            } finally {
                                datasource.close();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Reached when the top-level body or the dispatch array fails to parse.
                        // Customers may already hold a result by then.
                        setDiscountTablesData();
                    }

                } else {
                    // A null body explicitly marks only Customers as failed. Dispatch keeps its
                    // default, which is the same text.
                    Customers = "Download Failed";
                    setDiscountTablesData();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.e("TAG", "onFailure: " + t.toString());
                // A network failure still continues to the discount step, so the final dialog is
                // shown with the results gathered so far.
                Customers = "Download Failed";
                setDiscountTablesData();
            }
        });
    }


    /**
     * The final step fetches eight discount-related tables in one response, saves each through its
     * own datasource method, and then closes the spinner and shows the status dialog with all
     * thirteen status fields. The rate-list branches, the outer JSON catch, the null-body branch
     * and onFailure each end in showDialog.
     */
    private void setDiscountTablesData() {

        restService.getService().getDiscountData(IEMI).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.body() != null) {
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    String result = new Gson().toJson(response.body());
                    try {
                        JSONObject object = new JSONObject(result);
                        // Result wraps an inner object. optString yields its JSON text whether the
                        // server sent it nested or as a string, and that text is parsed a second
                        // time to reach the Table keys.
                        String res = object.optString("Result");
                        object = new JSONObject(res);

                        // The keys are positional: Table is discount setup, Table1 days, Table2
                        // items, Table3 locations, Table4 parties, Table5 sale types, Table6
                        // discount types and Table7 the rate list. The mapping depends entirely on
                        // the server's table order.
                        String Table = object.optString("Table");
                        String Table1 = object.optString("Table1");
                        String Table2 = object.optString("Table2");
                        String Table3 = object.optString("Table3");
                        String Table4 = object.optString("Table4");
                        String Table5 = object.optString("Table5");
                        String Table6 = object.optString("Table6");
                        String Table7 = object.optString("Table7");

                        // Tables zero to six share one pattern. "[]" sets an "Empty ..." text.
                        // Otherwise the array is parsed into its list inside its own try, saved
                        // once, and the status text is mapped from the save result.
                        if (Table.equals("[]"))
                            DiscountSetup="Empty DiscountSetup";
                        else
                        {
                            try {
                                JSONArray jsonArray = new JSONArray(Table);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObjectC = jsonArray.optJSONObject(i);
                                    if (jsonObjectC != null) {
                                        String DiscountId = jsonObjectC.optString("DiscountId");
                                        String DiscountCode = jsonObjectC.optString("DiscountCode");
                                        String DiscountName = jsonObjectC.optString("DiscountName");
                                        String Remarks = jsonObjectC.optString("Remarks");
                                        String FromDate = jsonObjectC.optString("FromDate");
                                        String ToDate = jsonObjectC.optString("ToDate");
                                        String ChargTo = jsonObjectC.optString("ChargTo");
                                        String DTypeId = jsonObjectC.optString("DTypeId");
                                        String Discount = jsonObjectC.optString("Discount");
                                        String SeqOrder = jsonObjectC.optString("SeqOrder");
                                        String AllTime = jsonObjectC.optString("AllTime");
                                        String FromTime = jsonObjectC.optString("FromTime");
                                        String ToTime = jsonObjectC.optString("ToTime");
                                        String AllLoc = jsonObjectC.optString("AllLoc");
                                        String AllParty = jsonObjectC.optString("AllParty");
                                        String AllItems = jsonObjectC.optString("AllItems");
                                        String AllDays = jsonObjectC.optString("AllDays");
                                        String Post = jsonObjectC.optString("Post");
                                        String Activated = jsonObjectC.optString("Activated");
                                        String Cancel = jsonObjectC.optString("Cancel");
                                        String ApplyLimit = jsonObjectC.optString("ApplyLimit");
                                        String ValueLimit = jsonObjectC.optString("ValueLimit");
                                        String AllSTypes = jsonObjectC.optString("AllSTypes");

                                        // Every setup field, including dates, times, flags and
                                        // limits, is passed on as the server's text. Nothing is
                                        // parsed into dates or numbers here.
                                        discountSetupModelArrayList.add(new DiscountSetupModel("", DiscountId, DiscountCode, DiscountName, Remarks,
                                                FromDate, ToDate, ChargTo, DTypeId, Discount, SeqOrder, AllTime, FromTime, ToTime, AllLoc, AllParty,
                                                AllItems, AllDays, Post, Activated, Cancel, ApplyLimit, ValueLimit, AllSTypes));
                                    }
                                }
                                try {
                                    datasource = new SaveOfflineOrderOperation(SyncData.this);
                                    datasource.open();

                                    // A failed or throwing setup save does not block the child
                                    // tables below, because each table is saved independently.
                                    String status = datasource.AddDiscountSetup(discountSetupModelArrayList);
                                    if (status.contains("Successfully"))
                                        DiscountSetup = "Downloaded";
                                    else
                                        DiscountSetup = "Download Failed";

                                } catch (Exception e) {

                                } finally {
                                    datasource.close();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Day rows link a DiscountId to a DayId and day name. They are parsed and
                        // saved in their own try, independent of the setup table's outcome.
                        if (Table1.equals("[]"))
                            DiscountDays="Empty DiscountDays";
                        else
                        {
                            try {
                                JSONArray jsonArray = new JSONArray(Table1);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObjectC = jsonArray.optJSONObject(i);
                                    if (jsonObjectC != null) {
                                        String DDId = jsonObjectC.optString("DDId");
                                        String DiscountId = jsonObjectC.optString("DiscountId");
                                        String DayId = jsonObjectC.optString("DayId");
                                        String DayName = jsonObjectC.optString("DayName");

                                        discountDaysModelArrayList.add(new DiscountDaysModel("", DDId, DiscountId, DayId, DayName));
                                    }
                                }
                                try {
                                    datasource = new SaveOfflineOrderOperation(SyncData.this);
                                    datasource.open();

                                    String status = datasource.AddDiscountDays(discountDaysModelArrayList);
                                    if (status.contains("Successfully"))
                                        DiscountDays="Downloaded";
                                    else
                                        DiscountDays="Download Failed";

                                } catch (Exception e) {

                                } finally {
                                    datasource.close();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Item rows link a DiscountId to an ItemId.
                        if (Table2.equals("[]"))
                            DiscountItems="Empty DiscountItems";
                        else
                        {
                            try {
                                JSONArray jsonArray = new JSONArray(Table2);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObjectC = jsonArray.optJSONObject(i);
                                    if (jsonObjectC != null) {
                                        String DIId = jsonObjectC.optString("DIId");
                                        String DiscountId = jsonObjectC.optString("DiscountId");
                                        String ItemId = jsonObjectC.optString("ItemId");

                                        discountItemModelArrayList.add(new DiscountItemModel("", DIId, DiscountId, ItemId));
                                    }
                                }
                                try {
                                    datasource = new SaveOfflineOrderOperation(SyncData.this);
                                    datasource.open();

                                    String status = datasource.AddDiscountItems(discountItemModelArrayList);
                                    if (status.contains("Successfully"))
                                        DiscountItems="Downloaded";
                                    else
                                        DiscountItems="Download Failed";

                                } catch (Exception e) {

                                } finally {
                                    datasource.close();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Location rows link a DiscountId to a LocationId with a Transfer flag. An
                        // empty array sets "Empty DiscountLocations".
                        if (Table3.equals("[]"))
                            DiscountLocation="Empty DiscountLocations";
                        else
                        {
                            try {
                                JSONArray jsonArray = new JSONArray(Table3);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObjectC = jsonArray.optJSONObject(i);
                                    if (jsonObjectC != null) {
                                        String DLId = jsonObjectC.optString("DLId");
                                        String DiscountId = jsonObjectC.optString("DiscountId");
                                        String LocationId = jsonObjectC.optString("LocationId");
                                        String Transfer = jsonObjectC.optString("Transfer");

                                        discountLocationModelArrayList.add(new DiscountLocationModel("", DLId, DiscountId, LocationId, Transfer));
                                    }
                                }
                                try {
                                    datasource = new SaveOfflineOrderOperation(SyncData.this);
                                    datasource.open();

                                    String status = datasource.AddDiscountLocation(discountLocationModelArrayList);
                                    if (status.contains("Successfully"))
                                        DiscountLocation = "Downloaded";
                                    else
                                        DiscountLocation = "Download Failed";

                                } catch (Exception e) {

                                } finally {
                                    datasource.close();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Party rows link a DiscountId to a PartyId. They are saved through
                        // AddDiscountParties, separately from the party list saved during the
                        // items step.
                        if (Table4.equals("[]"))
                            DiscountParties="Empty DiscountParties";
                        else
                        {
                            try {
                                JSONArray jsonArray = new JSONArray(Table4);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObjectC = jsonArray.optJSONObject(i);
                                    if (jsonObjectC != null) {
                                        String DPId = jsonObjectC.optString("DPId");
                                        String DiscountId = jsonObjectC.optString("DiscountId");
                                        String PartyId = jsonObjectC.optString("PartyId");

                                        discountPartiesModelArrayList.add(new DiscountPartiesModel("", DPId, DiscountId, PartyId));
                                    }
                                }
                                try {
                                    datasource = new SaveOfflineOrderOperation(SyncData.this);
                                    datasource.open();

                                    String status = datasource.AddDiscountParties(discountPartiesModelArrayList);
                                    if (status.contains("Successfully"))
                                        DiscountParties="Downloaded";
                                    else
                                        DiscountParties="Download Failed";

                                } catch (Exception e) {

                                } finally {
                                    datasource.close();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Sale type rows link a DiscountId to an STypeId.
                        if (Table5.equals("[]"))
                            DiscountSTypes="Empty DiscountSTypes";
                        else
                        {
                            try {
                                JSONArray jsonArray = new JSONArray(Table5);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObjectC = jsonArray.optJSONObject(i);
                                    if (jsonObjectC != null) {
                                        String DSTId = jsonObjectC.optString("DSTId");
                                        String DiscountId = jsonObjectC.optString("DiscountId");
                                        String STypeId = jsonObjectC.optString("STypeId");

                                        discountSTypesModelArrayList.add(new DiscountSTypesModel("", DSTId, DiscountId, STypeId));
                                    }
                                }
                                try {
                                    datasource = new SaveOfflineOrderOperation(SyncData.this);
                                    datasource.open();

                                    String status = datasource.AddDiscountSTypes(discountSTypesModelArrayList);
                                    if (status.contains("Successfully"))
                                        DiscountSTypes="Downloaded";
                                    else
                                        DiscountSTypes="Download Failed";

                                } catch (Exception e) {

                                } finally {
                                    datasource.close();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Discount type rows carry the type definition, including CalcType and
                        // ChargeTo. DiscountSetup rows refer to them through DTypeId.
                        if (Table6.equals("[]"))
                            DiscountTypes="Empty DiscountTypes";
                        else
                        {
                            try {
                                JSONArray jsonArray = new JSONArray(Table6);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObjectC = jsonArray.optJSONObject(i);
                                    if (jsonObjectC != null) {
                                        String DTypeId = jsonObjectC.optString("DTypeId");
                                        String DTypeCode = jsonObjectC.optString("DTypeCode");
                                        String DTypeName = jsonObjectC.optString("DTypeName");
                                        String DTypeAbr = jsonObjectC.optString("DTypeAbr");
                                        String ChargeTo = jsonObjectC.optString("ChargeTo");
                                        String Active = jsonObjectC.optString("Active");
                                        String Description = jsonObjectC.optString("Description");
                                        String CalcType = jsonObjectC.optString("CalcType");

                                        discountTypesModelArrayList.add(new DiscountTypesModel("", DTypeId, DTypeCode, DTypeName, DTypeAbr, ChargeTo, Active,
                                                Description, CalcType));
                                    }
                                }
                                try {
                                    datasource = new SaveOfflineOrderOperation(SyncData.this);
                                    datasource.open();

                                    String status = datasource.AddDiscountTypes(discountTypesModelArrayList);
                                    if (status.contains("Successfully"))
                                        DiscountTypes="Downloaded";
                                    else
                                        DiscountTypes="Download Failed";

                                } catch (Exception e) {

                                } finally {
                                    datasource.close();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // The rate list is the last section, and this is where the sync ends. An
                        // empty rate list still dismisses the spinner and shows the dialog with
                        // whatever the earlier sections recorded.
                        if (Table7.equals("[]"))
                        {
                            RateList="Empty DiscountList";
                            pDialog.dismiss();
                            showDialog(SyncData.this, Items, ItemsCategory, Types, Customers, Dispatch,
                                    DiscountSetup, DiscountDays, DiscountItems, DiscountLocation,
                                    DiscountParties, DiscountSTypes, DiscountTypes, RateList);
                        }
                        else
                        {
                            // There is no inner try here. Malformed rate-list JSON jumps to the
                            // outer catch, which leaves RateList at its default and still shows
                            // the dialog.
                            JSONArray jsonArray = new JSONArray(Table7);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectC = jsonArray.optJSONObject(i);
                                if (jsonObjectC != null) {
                                    String ListID = jsonObjectC.optString("ListID");
                                    String ListNo = jsonObjectC.optString("ListNo");
                                    String PurchaseRate = jsonObjectC.optString("PurchaseRate");
                                    String PurchaseDiscount = jsonObjectC.optString("PurchaseDiscount");
                                    String DtlID = jsonObjectC.optString("DtlID");
                                    String DtlTitle = jsonObjectC.optString("DtlTitle");
                                    String PriceDate = jsonObjectC.optString("PriceDate");
                                    String Todate = jsonObjectC.optString("Todate");
                                    String Remarks = jsonObjectC.optString("Remarks");
                                    String Post = jsonObjectC.optString("Post");
                                    String Cancel = jsonObjectC.optString("Cancel");
                                    String SaleRate = jsonObjectC.optString("SaleRate");
                                    String SaleDiscount = jsonObjectC.optString("SaleDiscount");
                                    String TradePrice = jsonObjectC.optString("TradePrice");
                                    String RetailPrice = jsonObjectC.optString("RetailPrice");
                                    String Activate = jsonObjectC.optString("Activate");
                                    String ExpiryDate = jsonObjectC.optString("ExpiryDate");
                                    String LocationId = jsonObjectC.optString("LocationId");
                                    String ProjWise = jsonObjectC.optString("ProjWise");
                                    String ProjectId = jsonObjectC.optString("ProjectId");
                                    String RedeemPoints = jsonObjectC.optString("RedeemPoints");
                                    String MemberDiscount = jsonObjectC.optString("MemberDiscount");

                                    // Each rate-list row keeps purchase, sale, trade and retail
                                    // prices, discounts and dates as text, exactly as received.
                                    rateListModels.add(new RateListModel("", ListID, ListNo, PurchaseRate, PurchaseDiscount,
                                            DtlID, DtlTitle, PriceDate, Todate, Remarks, Post, Cancel, SaleRate, SaleDiscount,
                                            TradePrice, RetailPrice, Activate, ExpiryDate, LocationId, ProjWise, ProjectId,
                                            RedeemPoints, MemberDiscount));
                                }
                            }
                            try {
                                datasource = new SaveOfflineOrderOperation(SyncData.this);
                                datasource.open();

                                String status = datasource.AddRateListTable(rateListModels);
                                // Both status outcomes dismiss the spinner and show the dialog.
                                // They differ only in the RateList text.
                                if (status.contains("Successfully")) {
                                    RateList = "Downloaded";
                                    pDialog.dismiss();
                                    showDialog(SyncData.this, Items, ItemsCategory, Types, Customers, Dispatch,
                                            DiscountSetup, DiscountDays, DiscountItems, DiscountLocation,
                                            DiscountParties, DiscountSTypes, DiscountTypes, RateList);
                                }
                                else {
                                    RateList = "Download Failed";
                                    pDialog.dismiss();
                                    showDialog(SyncData.this, Items, ItemsCategory, Types, Customers, Dispatch,
                                            DiscountSetup, DiscountDays, DiscountItems, DiscountLocation,
                                            DiscountParties, DiscountSTypes, DiscountTypes, RateList);
                                }

                            } catch (Exception e) {

                            } finally {
                                datasource.close();
                            }
                        }

                    } catch (JSONException e) {
                        // Any parse error outside the per-table try blocks lands here: in the
                        // top-level body, the Result object or the rate list. Tables already
                        // processed keep their recorded status, and the rest keep their defaults.
                        e.printStackTrace();
                        pDialog.dismiss();
                        showDialog(SyncData.this, Items, ItemsCategory, Types, Customers, Dispatch,
                                DiscountSetup, DiscountDays, DiscountItems, DiscountLocation,
                                DiscountParties, DiscountSTypes, DiscountTypes, RateList);
                    }
                } else {
                    // A null body shows "Empty Data" and then reports every discount section with
                    // its default text.
                    Toast.makeText(SyncData.this, "Empty Data", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                    showDialog(SyncData.this, Items, ItemsCategory, Types, Customers, Dispatch,
                            DiscountSetup, DiscountDays, DiscountItems, DiscountLocation,
                            DiscountParties, DiscountSTypes, DiscountTypes, RateList);
                }
            }

            // A network failure shows the exception message and still presents the dialog, so the
            // results from the earlier steps remain visible.
            @Override
            public void onFailure(Call call, Throwable t) {
                Log.e("TAG", "onFailure: " + t.toString());
                Toast.makeText(SyncData.this, t.getMessage(), Toast.LENGTH_LONG).show();
                pDialog.dismiss();
                showDialog(SyncData.this, Items, ItemsCategory, Types, Customers, Dispatch,
                        DiscountSetup, DiscountDays, DiscountItems, DiscountLocation,
                        DiscountParties, DiscountSTypes, DiscountTypes, RateList);
            }
        });

    }

    /**
     * Builds an untitled, non-cancelable dialog from download_status_dialog and puts one status
     * argument into each TextView. The thirteen arguments are positional strings, so callers must
     * keep this exact order. The button is the only way to close the dialog.
     */
    public void showDialog(Activity activity, String msgItems, String msgItemsCategory, String msgTypes,
                           String msgCustomers, String msgDispatch, String msgDiscountSetup,
                           String msgDiscountDays, String msgDiscountItems, String msgDiscountLocations,
                           String msgDiscountParties, String msgDiscountSTypes, String msgDiscountTypes, String msgRateList) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Non-cancelable, so back and outside touches are ignored. The button handler below is the
        // only path that dismisses it and finishes the activity.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.download_status_dialog);

        // Each lookup expects the layout to contain that id. findViewById returns null otherwise,
        // and the setText call that follows would throw.
        TextView tvItems = dialog.findViewById(R.id.tv_items_s);
        tvItems.setText(msgItems);
        TextView tvItemCategory = dialog.findViewById(R.id.tv_item_category_s);
        tvItemCategory.setText(msgItemsCategory);
        TextView tvTypes = dialog.findViewById(R.id.tv_types_s);
        tvTypes.setText(msgTypes);
        TextView tvCustomers = dialog.findViewById(R.id.tv_customer_s);
        tvCustomers.setText(msgCustomers);
        TextView tvDispatch = dialog.findViewById(R.id.tv_dispatch_s);
        tvDispatch.setText(msgDispatch);

        // The eight discount-step results go into their own TextViews, in the same order as the
        // Table keys.
        TextView tvDiscountSetup = dialog.findViewById(R.id.tvDiscountSetup);
        tvDiscountSetup.setText(msgDiscountSetup);
        TextView tvDiscountDays = dialog.findViewById(R.id.tvDiscountDays);
        tvDiscountDays.setText(msgDiscountDays);
        TextView tvDiscountItems = dialog.findViewById(R.id.tvDiscountItems);
        tvDiscountItems.setText(msgDiscountItems);
        TextView tvDiscountLocations = dialog.findViewById(R.id.tvDiscountLocations);
        tvDiscountLocations.setText(msgDiscountLocations);
        TextView tvDiscountParties = dialog.findViewById(R.id.tvDiscountParties);
        tvDiscountParties.setText(msgDiscountParties);
        TextView tvDiscountSTypes = dialog.findViewById(R.id.tvDiscountSTypes);
        tvDiscountSTypes.setText(msgDiscountSTypes);
        TextView tvDiscountTypes = dialog.findViewById(R.id.tvDiscountTypes);
        tvDiscountTypes.setText(msgDiscountTypes);
        TextView tvRateList = dialog.findViewById(R.id.tvRateList);
        tvRateList.setText(msgRateList);

        // The button closes the dialog, discards the parsed lists and leaves the activity.
        Button dialogButton = dialog.findViewById(R.id.btn_dialog_upload);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finish, so its window is not left attached to an
                // activity that is being destroyed.
                dialog.dismiss();
                // Only the in-memory lists are cleared. The rows already written to the database
                // by the Add calls stay there.
                clear();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Empties all thirteen lists that were filled during the sync. The status strings are not
     * reset, because the activity finishes right after this call.
     */
    private void clear() {
        warrantyModelList.clear();
        itemCategoryArrayList.clear();
        dispatchArrayList.clear();
        itemArrayList.clear();
        customerArrayList.clear();
        discountSetupModelArrayList.clear();
        discountDaysModelArrayList.clear();
        discountItemModelArrayList.clear();
        discountLocationModelArrayList.clear();
        discountPartiesModelArrayList.clear();
        discountSTypesModelArrayList.clear();
        discountTypesModelArrayList.clear();
        rateListModels.clear();
    }
}
