/*
 * Keeps the sales app's offline data in a local SQLite database. It holds the records the user
 * enters (sale orders, secondary sales, demands, sales invoices), reference lists that each
 * refresh replaces whole (items, customers, sale types, categories, dispatches, discount setup,
 * rate lists), tracker rows, one JSON text and per-item balances. Each write method runs in one
 * transaction on the shared database field, returns a status text built from its last insert,
 * update or delete, and on an exception logs it, rolls back and returns an "Item not saved." text.
 * Header and line tables are written in two calls, header first, and the line call can look up the
 * newest header to link to. open() must run before methods that use the database field as it
 * stands; many readers replace that field with dbHelper.getReadableDatabase(), so later writes use
 * whichever instance was stored last.
 */
package com.lorlenix.salesorder.SQLiteHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import com.lorlenix.salesorder.Control;
import com.lorlenix.salesorder.Model.BalanceModel;
import com.lorlenix.salesorder.Model.ClsDetailData;
import com.lorlenix.salesorder.Model.CustomerModel;
import com.lorlenix.salesorder.Model.DemandModel;
import com.lorlenix.salesorder.Model.DetailDemand2;
import com.lorlenix.salesorder.Model.DetailTableModel;
import com.lorlenix.salesorder.Model.DiscountDaysModel;
import com.lorlenix.salesorder.Model.DiscountItemModel;
import com.lorlenix.salesorder.Model.DiscountLocationModel;
import com.lorlenix.salesorder.Model.DiscountPartiesModel;
import com.lorlenix.salesorder.Model.DiscountSTypesModel;
import com.lorlenix.salesorder.Model.DiscountSetupModel;
import com.lorlenix.salesorder.Model.DiscountTypesModel;
import com.lorlenix.salesorder.Model.DispatchModel;
import com.lorlenix.salesorder.Model.DtlSalesInvoice;
import com.lorlenix.salesorder.Model.GetOfflineOrderModel;
import com.lorlenix.salesorder.Model.GetOfflineSecSaleModel;
import com.lorlenix.salesorder.Model.ItemCategoryModel;
import com.lorlenix.salesorder.Model.ItemModel;
import com.lorlenix.salesorder.Model.MasterDemandModel;
import com.lorlenix.salesorder.Model.MasterSaModel;
import com.lorlenix.salesorder.Model.MasterTableModel;
import com.lorlenix.salesorder.Model.RateListModel;
import com.lorlenix.salesorder.Model.SaleTypeDetailModel;
import com.lorlenix.salesorder.Model.SalesInvoiceModel;
import com.lorlenix.salesorder.Model.SaveOfflineOrderModel;
import com.lorlenix.salesorder.Model.SaveOfflineSecSale;
import com.lorlenix.salesorder.Model.TrackerModel;
import com.lorlenix.salesorder.Model.WarrantyModel;
import com.lorlenix.salesorder.OutputMessages;

import java.util.ArrayList;
import java.util.List;

public class SaveOfflineOrderOperation {

    /**
     * Shared by every method. open() sets it, and readers that call getReadableDatabase()
     * overwrite it. Until one of those runs it is null; the write methods call beginTransaction
     * before their try blocks, so a null field throws straight to the caller instead of producing
     * a status text.
     */
    private SQLiteDatabase database;
    private SQLiteHelper dbHelper;
    Context context;

    OutputMessages Output;
    Control objControl;

    /**
     * Projection used by GetSaveSaleOrder. Its order fixes the cursor indexes there: index 0 is
     * "id" and index 11 is "RateListID". Inserting or moving a name shifts every later getString
     * index in that method. The field shares its name with the SaveSaleOrder method, which Java
     * allows because fields and methods have separate namespaces.
     */
    private String[] SaveSaleOrder = {"id", "ListItems",
            "CaseNo", "Imei", "PartyCode", "RateListNo",
            "SaleOrderId", "Remarks", "OrderCode",
            "OrderDate", "CustomerName", "RateListID"};

    /**
     * Projection for GetSecSale. Its seven names are read back as indexes 0 to 6 and passed in
     * that order to GetOfflineSecSaleModel.
     */
    private String[] SaveSecSale = {"Id", "Dtlcode",
            "DTLTITLE", "Qty", "Remarks",
            "Customer", "Cell"};

    /**
     * Projection for GetTrackerRecord. Its seven names match the seven TrackerModel constructor
     * arguments by position, so the two must change together.
     */
    private String[] TrackerData = {"EmpID", "MobIEMI",
            "LocationCor", "AppType", "Date", "BatteryLevel", "SignalST"};


    /**
     * Builds the helper but opens nothing; the database field stays null until open() or a reader
     * fetches an instance. An exception is only logged, which leaves the helper null and makes
     * later calls fail.
     */
    public SaveOfflineOrderOperation(Context context) {
        try {
            dbHelper = new SQLiteHelper(context);
            this.context = context;
            Output = new OutputMessages();
            objControl = new Control();
        } catch (Exception ex) {
            Log.e("Error in offline Table", ex.getMessage());
        }
    }

    /**
     * Stores the writable database in the shared field. A failure is logged and swallowed, so the
     * declared SQLException never reaches the caller and the field keeps whatever it held before,
     * possibly null.
     */
    public void open() throws SQLException {
        try {
            database = dbHelper.getWritableDatabase();
            // Foreign key enforcement is turned on only where this platform call exists (API 16
            // and later). On older devices the same statements run without key checks, so delete
            // order matters only on newer devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                database.setForeignKeyConstraintsEnabled(true);
        } catch (Exception ex) {
            Log.e("Error offline database.", ex.getMessage());
        }
    }

    /**
     * Closes the database the helper handed out. The database field still refers to that closed
     * object, so open() has to run again before the next write; otherwise SQLite rejects the call
     * on a closed database.
     */
    public void close() {
        try {
            dbHelper.close();
        } catch (Exception ex) {
            Log.e("Error offline database.", ex.getMessage());
        }
    }

    //Sale Order for Offline Data

    public String SaveSaleOrder(List<SaveOfflineOrderModel> idlist, int Order_Id) {
        // Transaction pattern used by every write method. endTransaction in the finally block
        // commits only if setTransactionSuccessful was reached, so an exception anywhere in the
        // loop undoes every row this call wrote, and the catch returns the failure text.
        database.beginTransaction();
        // Starts at 1 so that an empty list still returns the success text "saved in mobile
        // against ID 1" without touching the table. The same starting value appears in the other
        // list writers.
        long id = 1;
        try {
            for (int i = 0; i < idlist.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("ListItems", idlist.get(i).getListItem());
                values.put("CaseNo", idlist.get(i).getCase());
                values.put("Imei", idlist.get(i).getIMEINo());
                values.put("PartyCode", idlist.get(i).getPartyCode());
                values.put("RateListNo", idlist.get(i).getRateListNo());
                values.put("SaleOrderId", idlist.get(i).getSaleOrderId());
                values.put("Remarks", idlist.get(i).getRemarks());
                values.put("OrderCode", idlist.get(i).getOrderCode());
                values.put("OrderDate", idlist.get(i).getOrderDate());
                values.put("CustomerName", idlist.get(i).getCustomerName());
                values.put("RateListID", idlist.get(i).getRateListID());
                // Order_Id 0 means new rows: each element becomes its own row, and id ends as the
                // row id of the last insert, or -1 if that insert failed. Any other value updates
                // the single row with that id once per element. The last element's values remain,
                // and id becomes the number of rows changed: 1, or 0 when no row has that id.
                if (Order_Id == 0)
                    id = database.insert("TblSaleOrder", null, values);
                else
                    id = database.update("TblSaleOrder", values, "id=" + Order_Id, null);
            }
            database.setTransactionSuccessful();
            // Only the final statement's result decides the message. insert reports a failure as
            // -1 instead of throwing, so a failed earlier insert does not stop the loop or the
            // commit. For updates the number after "ID" is a row count, not a key.
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    public List<GetOfflineOrderModel> GetSaveSaleOrder() {
        // Reads through the database field without fetching it, so open() must have run. A null
        // field throws inside the try, and the method returns null rather than an empty list.
        try {
            List<GetOfflineOrderModel> idlist = new ArrayList<>();
            Cursor cursor = database.query("TblSaleOrder",
                    SaveSaleOrder, null, null, null, null, null);
            // On an empty table moveToFirst leaves the cursor past the last row. The while test is
            // then false at once, and an empty list is returned; the same holds for every reader
            // below.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                // Arguments follow the SaveSaleOrder projection order, id first.
                // GetOfflineOrderModel therefore receives the row id in front of the eleven stored
                // fields.
                GetOfflineOrderModel row = new GetOfflineOrderModel(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5),
                        cursor.getString(6), cursor.getString(7),cursor.getString(8),cursor.getString(9),
                        cursor.getString(10), cursor.getString(11));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    // Sec Sale For Offline Data

    public String AddMasterTable(List<MasterTableModel> idlist, int MasterId) {
        // Same transaction and status-text pattern as SaveSaleOrder, applied to the header table
        // of the secondary-sale screen.
        database.beginTransaction();
        long id = 1;
        try {
            for (int i = 0; i < idlist.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("Remarks", idlist.get(i).getRemarks());
                values.put("Customer", idlist.get(i).getCustomer());
                values.put("Cell", idlist.get(i).getCellNo());
                // MasterId 0 inserts one header per element. Any other value rewrites the header
                // with that MasterID once per element, leaving the last element's Remarks,
                // Customer and Cell. After inserts, the message carries the newest row id; after
                // an update, it carries the count of rows changed.
                if (MasterId == 0)
                    id = database.insert("MasterTable", null, values);
                else
                    id = database.update("MasterTable", values, "MasterID=" + MasterId, null);
            }
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes detail lines. With MasterId 0 each line is attached to the header that the
     * MasterTable query returns last, so the header must already exist, as after AddMasterTable's
     * insert. Otherwise each line's own id decides: "0" inserts a new line under MasterId, and any
     * other value updates that DetailID inside the same header.
     */
    public String AddDetailTable(List<DetailTableModel> idlist, int MasterId) {
        database.beginTransaction();
        long id = 1;
        try {
            if (MasterId == 0) {
                for (int i = 0; i < idlist.size(); i++) {
                    // Get HeaderID from Header Table(Master table)

                    database = dbHelper.getReadableDatabase();
                    Cursor cursor3 = database.rawQuery("SELECT * FROM MasterTable", null);
                    String HedID;
                    try {
                        // On an empty MasterTable, moveToLast leaves no current row, so getString
                        // throws. The inner finally still closes the cursor, the outer catch
                        // returns the "Item not saved." text, and the transaction rolls back any
                        // lines already inserted.
                        cursor3.moveToLast();
                        // Column 0 of MasterTable is taken as the header id. It is the same first
                        // column that GetSingle and GetMaster read as the header key.
                        HedID = cursor3.getString(0);
                    } finally {
                        cursor3.close();
                    }

                    ContentValues values1 = new ContentValues();
                    values1.put("MasterID", HedID);
                    values1.put("ItemName", idlist.get(i).getDtlTitle());
                    values1.put("ItemCode", idlist.get(i).getDtlCode());
                    values1.put("ItemQTY", idlist.get(i).getQty());
                    id = database.insert("DetailTable", null, values1);
                }
            } else
                for (int i = 0; i < idlist.size(); i++) {
                    String DId = idlist.get(i).getId();
                    // A null id throws here and rolls back the whole call. The exact string "0"
                    // selects the insert branch, so an id such as "00" is treated as an existing
                    // DetailID.
                    if (!DId.equals("0")) {

                        ContentValues values1 = new ContentValues();
                        values1.put("ItemName", idlist.get(i).getDtlTitle());
                        values1.put("ItemCode", idlist.get(i).getDtlCode());
                        values1.put("ItemQTY", idlist.get(i).getQty());
                        // Matching on both MasterID and DetailID means a DetailID that belongs to
                        // another header changes nothing. In that case update returns 0, and the
                        // message reports "ID 0" while still saying the list was saved.
                        id = database.update("DetailTable", values1, "MasterID=" + MasterId + " AND DetailID=?", new String[]{DId});

                    } else {

                        ContentValues values1 = new ContentValues();
                        // New lines in edit mode join the header the caller passed in directly.
                        // Unlike the MasterId 0 branch, there is no lookup of the newest header.
                        values1.put("MasterID", MasterId);
                        values1.put("ItemName", idlist.get(i).getDtlTitle());
                        values1.put("ItemCode", idlist.get(i).getDtlCode());
                        values1.put("ItemQTY", idlist.get(i).getQty());
                        id = database.insert("DetailTable", null, values1);
                    }
                }
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes a header and a detail line for each element of a combined list. On insert (MasterId
     * 0), three elements yield three headers, each with one line linked to the newest header. On
     * update, the header and every detail line of MasterId receive the current element's values,
     * so after the loop all of that header's lines repeat the last element.
     */
    public String AddMasterAndDetailTable(List<SaveOfflineSecSale> idlist, int MasterId) {
        database.beginTransaction();
        long id = 1;
        try {
            for (int i = 0; i < idlist.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("Remarks", idlist.get(i).getRemarks());
                values.put("Customer", idlist.get(i).getCustomer());
                values.put("Cell", idlist.get(i).getCellNo());
                // The header write's result is discarded. Only the detail statement sets id, so
                // the message reflects the line write alone.
                if (MasterId == 0)
                    database.insert("MasterTable", null, values);
                else
                    database.update("MasterTable", values, "MasterID=" + MasterId, null);

                database = dbHelper.getReadableDatabase();

                // Get HeaderID from Header Table(Master table)
                Cursor cursor3 = database.rawQuery("SELECT * FROM MasterTable", null);
                // An empty MasterTable makes getString throw. Because everything is in one
                // transaction, the header write just above is rolled back too.
                cursor3.moveToLast();
                String HedID = cursor3.getString(0);
                cursor3.close();

                ContentValues values1 = new ContentValues();
                values1.put("MasterID", HedID);
                values1.put("ItemName", idlist.get(i).getDtlTitle());
                values1.put("ItemCode", idlist.get(i).getDtlCode());
                values1.put("ItemQTY", idlist.get(i).getQty());
                // The link value from the lookup is put into values1 in both branches. On update,
                // the WHERE clause restricts the change to MasterId's lines, so the looked-up id
                // only matters for inserts.
                if (MasterId == 0)
                    id = database.insert("DetailTable", null, values1);
                else
                    id = database.update("DetailTable", values1, "MasterID=" + MasterId, null);
            }
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns one element per detail line, with its header values repeated. The inner join leaves
     * out headers that have no lines, so a header saved alone through AddMasterTable does not
     * appear here.
     */
    public List<GetOfflineSecSaleModel> GetMaster() {
        try {
            List<GetOfflineSecSaleModel> idlist = new ArrayList<>();

            String selectQuery = "SELECT * FROM MasterTable a INNER JOIN DetailTable b ON a.MasterID=b.MasterID ";
            // Replaces the shared database field with the readable instance. Later write methods
            // then run their transactions on this instance.
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                // MasterTable's columns come first. Indexes 6 to 8 are the detail values
                // GetDetailT reads at 2 to 4, which holds while MasterTable has four columns.
                // Indexes 0 to 3 come from the header, with 2 and 1 passed in swapped order.
                GetOfflineSecSaleModel row = new GetOfflineSecSaleModel(cursor.getString(0),
                        cursor.getString(6), cursor.getString(7), cursor.getString(8),
                        cursor.getString(2), cursor.getString(1), cursor.getString(3));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    /**
     * Lists every header by position, reading its first four columns. Headers without lines are
     * included, unlike in GetMaster.
     */
    public List<MasterTableModel> GetSingle() {
        try {
            List<MasterTableModel> idlist = new ArrayList<>();
            String selectQuery = "SELECT * FROM MasterTable";
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                MasterTableModel row = new MasterTableModel(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    /**
     * Returns the lines of one header, or an empty list when HeaderId matches none. Column 1 is
     * skipped; it is the column the other queries filter on as MasterID, so every row here shares
     * it.
     */
    public List<DetailTableModel> GetDetailT(int HeaderId) {
        try {
            List<DetailTableModel> idlist = new ArrayList<>();
            String selectQuery = "SELECT * FROM DetailTable where MasterID=" + HeaderId;
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                DetailTableModel row = new DetailTableModel(cursor.getString(0), cursor.getString(2), cursor.getString(3), cursor.getString(4));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    // Sec Sales Save Offline

    public String SaveSecSale(List<SaveOfflineSecSale> idlist, int Id) {
        // Same transaction pattern as SaveSaleOrder, on the flat TblItemSale table that stores
        // header and item fields in one row.
        database.beginTransaction();
        long id = 1;
        try {
            for (int i = 0; i < idlist.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("Dtlcode", idlist.get(i).getDtlCode());
                values.put("DTLTITLE", idlist.get(i).getDtlTitle());
                values.put("Qty", idlist.get(i).getQty());
                values.put("Remarks", idlist.get(i).getRemarks());
                values.put("Customer", idlist.get(i).getCustomer());
                values.put("Cell", idlist.get(i).getCellNo());

                // Id 0 inserts one row per element. Any other Id rewrites that single row once per
                // element, so only the last element's values remain and the message carries a row
                // count instead of an id.
                if (Id == 0)
                    id = database.insert("TblItemSale", null, values);
                else
                    id = database.update("TblItemSale", values, "Id=" + Id, null);

            }
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    public List<GetOfflineSecSaleModel> GetSecSale() {
        // Uses the database field as it stands, so open() or an earlier reader must have set it. A
        // null field makes the method return null.
        try {
            List<GetOfflineSecSaleModel> idlist = new ArrayList<>();
            Cursor cursor = database.query("TblItemSale",
                    SaveSecSale, null, null, null, null, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                GetOfflineSecSaleModel row = new GetOfflineSecSaleModel(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    /**
     * Removes a header and its lines in one transaction, so both deletes commit together or
     * neither does. Lines go first, the order a foreign key from DetailTable to MasterTable would
     * require under the checks open() enables.
     */
    public String DelStatusTable(int MsterId) {
        database.beginTransaction();
        try {
            database.delete("DetailTable", "MasterID=" + MsterId, null);
            long id = database.delete("MasterTable", "MasterID=" + MsterId, null);
            database.setTransactionSuccessful();
            // id is the number of header rows deleted: 1 for an existing header, 0 when MsterId
            // matches none. Either way the text says the item was saved, since only -1 selects the
            // error wording.
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "Item Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes one line by DetailID inside its own transaction and leaves the header as it is. The
     * message reports the number of rows removed, 0 when no line has that id.
     */
    public String DelDetailTable(int DetailId) {
        database.beginTransaction();
        try {
            long id1 = database.delete("DetailTable", "DetailID=" + DetailId, null);
            database.setTransactionSuccessful();
            return (id1 == -1) ? "Error: Unable to Save Offline. Error Code " + id1 : "Item Successfully saved in mobile against ID " + String.valueOf(id1);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    // APP TRACKER SAVE TABLE

    public String SaveTrackerRecord(List<TrackerModel> idlist) {
        // Appends one TblAPPTracker row per element. Unlike the reference-list writers, it never
        // clears the table first, so rows accumulate across calls until something else deletes
        // them.
        database.beginTransaction();
        long id = 1;
        try {
            for (int i = 0; i < idlist.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("EmpID", idlist.get(i).getEmpId());
                values.put("MobIEMI", idlist.get(i).getMobIemi());
                values.put("LocationCor", idlist.get(i).getLocCor());
                values.put("AppType", idlist.get(i).getAppType());
                values.put("Date", idlist.get(i).getDate());
                values.put("BatteryLevel", idlist.get(i).getBatterylevel());
                values.put("SignalST", idlist.get(i).getSignalStrength());
                id = database.insert("TblAPPTracker", null, values);
            }
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    public List<TrackerModel> GetTrackerRecord() {
        // Needs the database field set beforehand, like GetSaveSaleOrder. Every row is returned,
        // in the TrackerData column order.
        try {
            List<TrackerModel> idlist = new ArrayList<>();
            Cursor cursor = database.query("TblAPPTracker",
                    TrackerData, null, null, null, null, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                TrackerModel row = new TrackerModel(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    // Save Spinner Data

    public String GetSpinners() {
        // Needs open() first. The loop overwrites Json_Data on each row, so the result is column 1
        // of the last row read. AddSpinnerData leaves at most one row, and an empty table returns
        // "" rather than null.
        try {
            Cursor cursor = database.query("TblSpinnerData",
                    null, null, null, null, null, null);
            cursor.moveToFirst();

            String Json_Data = "";
            while (!cursor.isAfterLast()) {
                Json_Data = cursor.getString(1);
                cursor.moveToNext();
            }
            cursor.close();
            return Json_Data;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    /**
     * Replaces the stored JSON. The delete and the insert share one transaction, so an exception
     * keeps the previous row, and two calls in a row leave only the second text.
     */
    public String AddSpinnerData(String Json) {
        database.beginTransaction();
        try {
            database.delete("TblSpinnerData", null, null);
            ContentValues values = new ContentValues();
            values.put("Json", Json);
            long id = database.insert("TblSpinnerData", null, values);
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    //Items Save Operation

    public List<ItemModel> GetItems(String SubSubId) {
        // Returns the items of one ItemSubSubId, bound as a query parameter, with the same column
        // mapping as GetItems(). An id with no items gives an empty list, not null.
        try {
            List<ItemModel> idlist = new ArrayList<>();

            String selectQuery = "SELECT * FROM TblItems where ItemSubSubId=?";
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(SubSubId)});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ItemModel row = new ItemModel(cursor.getString(1), cursor.getString(3),
                        cursor.getString(4), cursor.getString(2), cursor.getString(5),cursor.getString(6));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    public List<ItemModel> GetItems() {
        // Returns every stored item. Column 0 is skipped, and column 2 is passed fourth to
        // ItemModel, the same order the filtered overload uses.
        try {
            List<ItemModel> idlist = new ArrayList<>();

            String selectQuery = "SELECT * FROM TblItems";
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ItemModel row = new ItemModel(cursor.getString(1), cursor.getString(3),
                        cursor.getString(4), cursor.getString(2), cursor.getString(5),cursor.getString(6));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    /**
     * Returns the items listed under one dispatch number. An item that appears on several
     * TblDispatch rows of that dispatch produces one element per row.
     */
    public List<ItemModel> GetItemsByDispatch(String dispatchNo) {
        try {
            List<ItemModel> idlist = new ArrayList<>();

            String selectQuery = "select * from TblDispatch t inner join TblItems d on" +
                    " d.ItemId  = t.DispatchItemID where t.DispatchNo = ? ";
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(dispatchNo)});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                // TblDispatch's columns come first. Indexes 7 to 12 are the TblItems columns
                // GetItems reads at 1 to 6, an offset of six, and indexes 4 and 5 are taken from
                // the TblDispatch part of the row.
                ItemModel row = new ItemModel(cursor.getString(7), cursor.getString(9),
                        cursor.getString(10), cursor.getString(8), cursor.getString(11),cursor.getString(12),
                        cursor.getString(4),cursor.getString(5));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    /**
     * Full refresh: all items are deleted and the new list inserted in one transaction, so an
     * exception restores the old items. An empty list leaves the table empty and still reports "ID
     * 1".
     */
    public String AddItems(List<ItemModel> idlist) {
        database.beginTransaction();
        long id = 1;
        try {
            database.delete("TblItems", null, null);
            for (int i = 0; i < idlist.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("ItemId", idlist.get(i).getItemID());
                values.put("ItemSubSubId", idlist.get(i).getSubSubId());
                values.put("ItemName", idlist.get(i).getItemName());
                values.put("ItemBarCode", idlist.get(i).getItemBarcode());
                values.put("ItemMunit", idlist.get(i).getMunit());
                values.put("ItemImage", idlist.get(i).getImage());
                id = database.insert("TblItems", null, values);
            }
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Uses the two-argument ItemModel constructor with columns 1 and 3 only. Several items sharing
     * a barcode all come back, and an unknown barcode gives an empty list.
     */
    public List<ItemModel> GetItemBybarCode(String barcode) {
        try {
            List<ItemModel> idlist = new ArrayList<>();

            String selectQuery = "SELECT * FROM TblItems where ItemBarCode=?";
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(barcode)});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ItemModel row = new ItemModel(cursor.getString(1), cursor.getString(3));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline Item", ex.getMessage());
            return null;
        }
    }

    /**
     * Both the dispatch number and the barcode must match. The binding array lists dispatchNo
     * before barcode, matching the placeholder order in the SQL rather than the parameter order.
     */
    public List<ItemModel> GetItemBybarCode(String barcode,String dispatchNo) {
        try {
            List<ItemModel> idlist = new ArrayList<>();

            String selectQuery = "select * from TblDispatch t inner join TblItems d on" +
                    " d.ItemId  = t.DispatchItemID where t.DispatchNo = ? and d.ItemBarCode=? ";
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(dispatchNo), String.valueOf(barcode)});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                // Indexes 7 and 9 are the TblItems columns the one-argument overload reads at 1
                // and 3. Index 4 comes from TblDispatch, and index 6 is TblItems' first column.
                ItemModel row = new ItemModel(cursor.getString(7), cursor.getString(9),
                         cursor.getString(4),cursor.getString(6));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline Item", ex.getMessage());
            return null;
        }
    }

   // Demand Save Operation

    public String AddDemandMasterTable(List<MasterDemandModel> idlist, int TransId,String MasterId) {
        // Same transaction pattern as SaveSaleOrder, for demand headers.
        database.beginTransaction();
        long id = 1;
        try {
            for (int i = 0; i < idlist.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("MasterTransNo", idlist.get(i).getTransNo());
                values.put("EMPID", idlist.get(i).getEmpId());
                values.put("Date", idlist.get(i).getDate());
                // TransId 0 inserts one header per element, with Complete set to "0". Any other
                // value updates the header whose MasterTransNo equals MasterId and leaves Complete
                // as it was. Because MasterTransNo is also written from the model, a TransNo that
                // differs from MasterId renames the header, while its TblDemand lines keep the old
                // number.
                if (TransId == 0) {
                    values.put("Complete", "0");
                    id = database.insert("MasterDemandTable", null, values);
                } else
                    id = database.update("MasterDemandTable", values,
                            "MasterTransNo=?", new String[]{String.valueOf(MasterId)});
            }
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts demand lines. With id 1 each line takes MasterId as its MasterTransNo. With any
     * other value it takes column 1 of the last MasterDemandTable row, so calling with id 0 right
     * after AddDemandMasterTable's insert links the lines to that new header.
     */
    public String AddDemandTable(List<DemandModel> idlist, int id, String MasterId) {
        database.beginTransaction();
        long id1 = 1;
        try {
            for (int i = 0; i < idlist.size(); i++) {
                // Get the trans no of the last demand master row

                database = dbHelper.getReadableDatabase();
                // The lookup runs for every element, even when id is 1. An empty MasterDemandTable
                // therefore throws at getString and rolls back every line of the call.
                Cursor cursor3 = database.rawQuery("SELECT * FROM MasterDemandTable", null);
                cursor3.moveToLast();
                String MasterTransNo = cursor3.getString(1);
                cursor3.close();

                ContentValues values1 = new ContentValues();
                if (id == 1)
                    values1.put("MasterTransNo", MasterId);
                else
                    values1.put("MasterTransNo", MasterTransNo);
                values1.put("CategoryID", idlist.get(i).getItemCategoryID());
                values1.put("CategoryName", idlist.get(i).getItemCategoryName());
                values1.put("ItemID", idlist.get(i).getItemID());
                values1.put("ItemName", idlist.get(i).getItemName());
                values1.put("Quantity", idlist.get(i).getItemQuantity());
                values1.put("ItemMunit", idlist.get(i).getItemMunit());
                id1 = database.insert("TblDemand", null, values1);

            }
            database.setTransactionSuccessful();
            return (id1 == -1) ? "Error: Unable to Save Offline. Error Code " + id1 : "List Successfully saved in mobile against ID " + String.valueOf(id1);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Sets the Quantity of one TblDemand line by its Id. Setting it to "0" keeps the line but
     * removes it from GetDetailDemand's result.
     */
    public String UpdateDemandDtl(String qty, int Id) {
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("Quantity", qty);
            // id here is the number of rows changed: 1 for an existing line, 0 when Id matches
            // none. The text reports that count after "ID".
            long id1 = database.update("TblDemand", values,
                    "Id=" + Id , null);
            database.setTransactionSuccessful();
            return (id1 == -1) ? "Error: Unable to Save Offline. Error Code " + id1 : "List Successfully saved in mobile against ID " + String.valueOf(id1);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes one demand line by Id. Its header stays, even if this was the header's last line.
     */
    public String deleteDemandSingleRow(int Id) {
        database.beginTransaction();
        try {
            long id1 = database.delete("TblDemand", "Id=" + Id, null);
            database.setTransactionSuccessful();
            return (id1 == -1) ? "Error: Unable to Save Offline. Error Code " + id1 : "List Successfully saved in mobile against ID " + String.valueOf(id1);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes one sales-invoice line by Id. The header's InvoiceAmount is not changed here;
     * UpdateInvoiceAmountStatus is the method in this class that rewrites it.
     */
    public String deleteSaSingleRow(int Id) {
        database.beginTransaction();
        try {
            long id1 = database.delete("TblSaleInvoice", "Id=" + Id, null);
            database.setTransactionSuccessful();
            return (id1 == -1) ? "Error: Unable to Save Offline. Error Code " + id1 : "List Successfully saved in mobile against ID " + String.valueOf(id1);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes a demand header and all its lines by transaction number in one transaction. The
     * second delete's count replaces the first, so the message reports how many lines were
     * removed.
     */
    public String deleteDemand(String DemandId) {
        database.beginTransaction();
        try {
            long id = database.delete("MasterDemandTable", "MasterTransNo=?", new String[]{String.valueOf(DemandId)});
            if (id != -1)
                id = database.delete("TblDemand", "MasterTransNo=?", new String[]{String.valueOf(DemandId)});
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Runs the same two deletes as deleteDemand for one transaction number. Nothing here looks at
     * dates, so choosing which demand to pass is left to the caller.
     */
    public String deleteDemand2DayBefore(String DemandId) {
        database.beginTransaction();
        try {
            long id = database.delete("MasterDemandTable", "MasterTransNo=?", new String[]{String.valueOf(DemandId)});
            if (id != -1)
                id = database.delete("TblDemand", "MasterTransNo=?", new String[]{String.valueOf(DemandId)});
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Joins header and lines for one transaction number. MasterDemandTable contributes the five
     * columns GetDemandMaster reads, so indexes 5 to 12 are the TblDemand part of each row.
     */
    public List<DemandModel> GetDemand(String TransNo) {
        try {
            List<DemandModel> idlist = new ArrayList<>();

            String selectQuery = "SELECT * FROM MasterDemandTable a INNER JOIN TblDemand b" +
                    " ON a.MasterTransNo=b.MasterTransNo where a.MasterTransNo=? ";
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(TransNo)});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                DemandModel row = new DemandModel(cursor.getString(5), cursor.getString(6),
                        cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    /**
     * Same join, restricted to lines whose Quantity compares above '0', so lines set to "0"
     * through UpdateDemandDtl drop out. Indexes 7, 9 and 11 are TblDemand's columns 2, 4 and 6.
     */
    public List<DetailDemand2> GetDetailDemand(String transNo) {
        try {
            List<DetailDemand2> idlist = new ArrayList<>();

            String selectQuery = "SELECT * FROM MasterDemandTable a INNER JOIN TblDemand b" +
                    " ON a.MasterTransNo=b.MasterTransNo where a.MasterTransNo=? and b.Quantity >'0' ";
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(transNo)});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                DetailDemand2 row = new DetailDemand2(cursor.getString(7), cursor.getString(9), cursor.getString(11));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    /**
     * Returns every demand header, whatever its Complete value.
     */
    public List<MasterDemandModel> GetDemandMaster() {
        try {
            List<MasterDemandModel> idlist = new ArrayList<>();
            String selectQuery = "SELECT * FROM MasterDemandTable";
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                MasterDemandModel row = new MasterDemandModel(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getString(4));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    /**
     * Returns only headers whose Complete is '1', which UpdateDemandStatus sets. Headers inserted
     * by AddDemandMasterTable start at '0' and stay out until then.
     */
    public List<MasterDemandModel> GetDemandMasterComplete() {
        try {
            List<MasterDemandModel> idlist = new ArrayList<>();
            String selectQuery = "SELECT * FROM MasterDemandTable where Complete='1'";
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                MasterDemandModel row = new MasterDemandModel(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getString(4));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    //Sales Invoice Save Operation

    public String AddSaMasterTable(List<MasterSaModel> idlist, int TransNo,String MasterId) {
        // Same transaction pattern as SaveSaleOrder, for sales-invoice headers.
        database.beginTransaction();
        long id = 1;
        try {
            for (int i = 0; i < idlist.size(); i++) {

                ContentValues values = new ContentValues();
                values.put("MasterTransNo", idlist.get(i).getTransNo());
                values.put("EMPID", idlist.get(i).getEmpId());
                values.put("Date", idlist.get(i).getDate());
                values.put("InvoiceAmount", idlist.get(i).getInvoiceAmount());
                values.put("Complete", idlist.get(i).getComplete());
                values.put("Coordinates", idlist.get(i).getCoordinates());
                values.put("DispatchNo", idlist.get(i).getDispatchNo());
                values.put("Status", idlist.get(i).getSaStatus());
                values.put("Credit", idlist.get(i).getSaCredit());

                // TransNo 0 inserts a header per element. Otherwise the header whose MasterTransNo
                // is MasterId is overwritten from the element, including Complete, Status and
                // Credit. An update can therefore clear flags set by UpdateInvoiceAmountStatus or
                // UpdateSAMaster.
                if (TransNo == 0)
                    id = database.insert("MasterSalesInvoiceTable", null, values);
                else
                    id = database.update("MasterSalesInvoiceTable", values,
                            "MasterTransNo=?", new String[]{String.valueOf(MasterId)});
            }
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Changes only InvoiceAmount and Complete of one header. A header appears in GetSaMasterValid
     * only once this has set Complete to '1' and UpdateSAMaster has set Status to '1'.
     */
    public String UpdateInvoiceAmountStatus(String Amount, String Status, String MasterId) {
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("InvoiceAmount", Amount);
            values.put("Complete", Status);

            long id = database.update("MasterSalesInvoiceTable", values,
                    "MasterTransNo=?", new String[]{String.valueOf(MasterId)});
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }
    /**
     * Changes only the Credit column of the header with that MasterTransNo. The message carries
     * the number of headers changed.
     */
    public String UpdateSaCredit(String Credit, String MasterId) {
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("Credit", Credit);
            long id = database.update("MasterSalesInvoiceTable", values,
                    "MasterTransNo=?", new String[]{String.valueOf(MasterId)});
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Sets Complete on one demand header. A value of '1' is what places it in
     * GetDemandMasterComplete's result.
     */
    public String UpdateDemandStatus(String Status, String MasterId) {
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("Complete", Status);

            long id = database.update("MasterDemandTable", values,
                    "MasterTransNo=?", new String[]{String.valueOf(MasterId)});
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts invoice lines. TransId 1 links them to MasterId; any other value links them to
     * column 1 of the last MasterSalesInvoiceTable row, which is the header just inserted when
     * AddSaMasterTable ran first. inv is stored as AmountSa on every line of the call.
     */
    public String AddSaleInvoiceTable(List<SalesInvoiceModel> idlist, int TransId,String MasterId, String inv) {
        database.beginTransaction();
        long id1 = 1;
        try {
            for (int i = 0; i < idlist.size(); i++) {

                // Get the trans no of the last sales invoice master row

                database = dbHelper.getReadableDatabase();
                // The lookup runs even when TransId is 1. An empty header table therefore throws
                // at getString, and no line of the call is kept.
                Cursor cursor3 = database.rawQuery("SELECT * FROM MasterSalesInvoiceTable", null);
                cursor3.moveToLast();
                String MasterTransNo = cursor3.getString(1);
                cursor3.close();

                ContentValues values1 = new ContentValues();
                if (TransId == 1)
                    values1.put("MasterTransNo", MasterId);
                else
                    values1.put("MasterTransNo", MasterTransNo);
                values1.put("CustomerID", idlist.get(i).getCustomerID());
                values1.put("CustomerName", idlist.get(i).getCustomerName());
                values1.put("ItemID", idlist.get(i).getItemID());
                values1.put("ItemName", idlist.get(i).getItemName());
                values1.put("TypeID", idlist.get(i).getSaleTypeId());
                values1.put("TypeName", idlist.get(i).getSaleTypeName());
                values1.put("TypeFlag", idlist.get(i).getSaleTypeFlag());
                values1.put("DispatchId", idlist.get(i).getDispatchId());
                values1.put("DispatchName", idlist.get(i).getDispatchName());
                values1.put("Quantity", idlist.get(i).getItemQuantity());
                values1.put("Rate", idlist.get(i).getRate());
                values1.put("Discount", idlist.get(i).getDiscount());
                values1.put("Value", idlist.get(i).getValue());
                values1.put("DiscountValue", idlist.get(i).getDiscountValue());
                values1.put("ItemDiscountRate", idlist.get(i).getItemDiscountRate());
                values1.put("ItemDiscountValue", idlist.get(i).getItemDiscountValue());
                values1.put("InvDiscountRate", idlist.get(i).getInvDiscountRate());
                values1.put("InvDiscountValue", idlist.get(i).getInvDiscountValue());
                values1.put("ItemDiscountID", idlist.get(i).getItemDiscountID());
                values1.put("InvDiscountId", idlist.get(i).getInvDiscountId());
                values1.put("Stock", idlist.get(i).getStock());
                values1.put("RemDispatchQty", idlist.get(i).getRemDispatchQty());
                values1.put("InvoiceStatus", idlist.get(i).getInvoiceStatus());
                values1.put("IsValid", idlist.get(i).getIsValid());
                values1.put("RateListNo", idlist.get(i).getRateListNo());
                values1.put("Ldid", idlist.get(i).getLDid());

                // Every line of one call gets the same inv, so GetSaleTypeDetailInv's
                // SUM(AmountSa) counts it once per line. For example, three lines of one type
                // saved with inv "500" sum to 1500.
                values1.put("AmountSa", inv);
                id1 = database.insert("TblSaleInvoice", null, values1);

            }
            database.setTransactionSuccessful();
            return (id1 == -1) ? "Error: Unable to Save Offline. Error Code " + id1 : "List Successfully saved in mobile against ID " + String.valueOf(id1);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the lines of one invoice with the header repeated. The model takes line columns 10
     * to 37 in order, except that 12 and 11 are swapped in the second and third arguments;
     * GetMasterSaleForRate uses the same mapping.
     */
    public List<SalesInvoiceModel> GetSaleInvoice(String TransNo) {
        try {
            List<SalesInvoiceModel> idlist = new ArrayList<>();

            String selectQuery = "SELECT * FROM MasterSalesInvoiceTable a INNER JOIN TblSaleInvoice b" +
                    " ON a.MasterTransNo=b.MasterTransNo where a.MasterTransNo=? ";
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(TransNo)});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                SalesInvoiceModel row = new SalesInvoiceModel(
                        cursor.getString(10), cursor.getString(12) ,cursor.getString(11),
                        cursor.getString(13), cursor.getString(14), cursor.getString(15), cursor.getString(16),
                        cursor.getString(17), cursor.getString(18), cursor.getString(19), cursor.getString(20),
                        cursor.getString(21), cursor.getString(22),cursor.getString(23),cursor.getString(24),
                        cursor.getString(25),cursor.getString(26),cursor.getString(27),cursor.getString(28),
                        cursor.getString(29),cursor.getString(30),cursor.getString(31),cursor.getString(32),
                        cursor.getString(33),cursor.getString(34),cursor.getString(35),cursor.getString(36),
                        cursor.getString(37));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    /**
     * Builds the model used for saving from a different subset and order of the same joined row.
     * Index 38 is line column 28, counting from index 10 where the line part starts. A change to
     * TblSaleInvoice's column order must be matched here, in GetSaleInvoice and in
     * GetMasterSaleForRate.
     */
    public List<DtlSalesInvoice> GetSaleInvoiceSave(String TransNo) {
        try {
            List<DtlSalesInvoice> idlist = new ArrayList<>();

            String selectQuery = "SELECT * FROM MasterSalesInvoiceTable a INNER JOIN TblSaleInvoice b" +
                    " ON a.MasterTransNo=b.MasterTransNo where a.MasterTransNo=? ";
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(TransNo)});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                DtlSalesInvoice row = new DtlSalesInvoice(
                        cursor.getString(28), cursor.getString(29), cursor.getString(30), cursor.getString(31),
                        cursor.getString(12), cursor.getString(11), cursor.getString(16), cursor.getString(14),
                        cursor.getString(21), cursor.getString(22), cursor.getString(38), cursor.getString(23),
                        cursor.getString(25), cursor.getString(24), cursor.getString(26), cursor.getString(27),
                        cursor.getString(36),cursor.getString(37),cursor.getString(18));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    /**
     * Returns one row per TypeName with the summed Quantity and Value, read back as text. For
     * example, lines (A, 2, 100), (A, 3, 150) and (B, 1, 40) give (A, 5, 250) and (B, 1, 40).
     */
    public List<SaleTypeDetailModel> GetSaleTypeDetail(String TransNo) {
        try {
            List<SaleTypeDetailModel> idlist = new ArrayList<>();
            String selectQuery = "SELECT TypeName,SUM(Quantity)," +
                    "SUM(Value)" +
                    "  FROM TblSaleInvoice  where MasterTransNo=? group by TypeName ";
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(TransNo)});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                SaleTypeDetailModel row = new SaleTypeDetailModel(cursor.getString(0), cursor.getString(1), cursor.getString(2));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    /**
     * Like GetSaleTypeDetail, but sums AmountSa instead of Value. Since AmountSa repeats the
     * invoice amount on each line, the total grows with the line count, not with line values.
     */
    public List<SaleTypeDetailModel> GetSaleTypeDetailInv(String TransNo) {
        try {
            List<SaleTypeDetailModel> idlist = new ArrayList<>();
            String selectQuery = "SELECT TypeName,SUM(Quantity)," +
                    "SUM(AmountSa)" +
                    "  FROM TblSaleInvoice  where MasterTransNo=? group by TypeName ";
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(TransNo)});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                SaleTypeDetailModel row = new SaleTypeDetailModel(cursor.getString(0), cursor.getString(1), cursor.getString(2));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    /**
     * Same totals, restricted to lines whose TypeFlag is '1'. Lines with any other flag, including
     * '0' and NULL, are left out.
     */
    public List<SaleTypeDetailModel> GetSaleTypeDetailInv1(String TransNo) {
        try {
            List<SaleTypeDetailModel> idlist = new ArrayList<>();
            String selectQuery = "SELECT TypeName,SUM(Quantity)," +
                    "SUM(AmountSa)" +
                    "  FROM TblSaleInvoice  where MasterTransNo=? and TypeFlag='1' group by TypeName ";
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(TransNo)});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                SaleTypeDetailModel row = new SaleTypeDetailModel(cursor.getString(0), cursor.getString(1), cursor.getString(2));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    /**
     * Returns every sales-invoice header, reading its ten columns by position.
     */
    public List<MasterSaModel> GetSaMaster() {
        try {
            List<MasterSaModel> idlist = new ArrayList<>();
            String selectQuery = "SELECT * FROM MasterSalesInvoiceTable";
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                MasterSaModel row = new MasterSaModel(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getString(4),
                        cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8),
                        cursor.getString(9));

                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    /**
     * Returns headers with both Status and Complete equal to '1'. A header with only one of the
     * two set stays out.
     */
    public List<MasterSaModel> GetSaMasterValid() {
        try {
            List<MasterSaModel> idlist = new ArrayList<>();

            String selectQuery = "SELECT * FROM MasterSalesInvoiceTable where Status='1' and Complete='1'";
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                MasterSaModel row = new MasterSaModel(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getString(4),
                        cursor.getString(5), cursor.getString(6), cursor.getString(7),
                        cursor.getString(8), cursor.getString(9));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    /**
     * Deletes an invoice header and all its lines in one transaction. The message reports the
     * number of lines removed, because the second delete's count replaces the first.
     */
    public String deleteSa(String MasterId) {
        database.beginTransaction();
        try {
            long id = database.delete("MasterSalesInvoiceTable", "MasterTransNo=?", new String[]{String.valueOf(MasterId)});
            if (id != -1)
                id = database.delete("TblSaleInvoice", "MasterTransNo=?", new String[]{String.valueOf(MasterId)});
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns every customer, skipping column 0 and reading columns 1 to 6 by position into
     * CustomerModel.
     */
    public List<CustomerModel> GetUserCustomer() {
        try {
            List<CustomerModel> idlist = new ArrayList<>();
            String selectQuery = "SELECT * FROM TblCustomer";
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                CustomerModel row = new CustomerModel(cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    /**
     * Full refresh of TblCustomer, as in AddItems. An exception restores the previous customers,
     * and an empty list empties the table.
     */
    public String AddUserCustomer(List<CustomerModel> idlist) {
        database.beginTransaction();
        long id = 1;
        try {
            database.delete("TblCustomer", null, null);
            for (int i = 0; i < idlist.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("CustomerId", idlist.get(i).getPartyId());
                values.put("CustomerName", idlist.get(i).getPartyName());
                values.put("CustomerAddress", idlist.get(i).getPartyAddress());
                values.put("CustomerCoordinates", idlist.get(i).getPartyCoordinates());
                values.put("IsCredit", idlist.get(i).getIsCredit());
                values.put("RateListId", idlist.get(i).getRateListId());
                id = database.insert("TblCustomer", null, values);
            }
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Reads the same join as GetSaleInvoice with the identical argument mapping, for the rate
     * check. A change to either method's indexes should be made in both.
     */
    public List<SalesInvoiceModel> GetMasterSaleForRate(String TransNo) {
        try {
            List<SalesInvoiceModel> idlist = new ArrayList<>();

            String selectQuery = "SELECT * FROM MasterSalesInvoiceTable a INNER JOIN TblSaleInvoice b" +
                    " ON a.MasterTransNo=b.MasterTransNo where a.MasterTransNo=? ";
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(TransNo)});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                // The ten header columns come first, so TblSaleInvoice starts at 10, as in
                // GetSaleInvoice.
                SalesInvoiceModel row = new SalesInvoiceModel(cursor.getString(10),
                        cursor.getString(12), cursor.getString(11), cursor.getString(13), cursor.getString(14),
                        cursor.getString(15), cursor.getString(16), cursor.getString(17), cursor.getString(18), cursor.getString(19),
                        cursor.getString(20), cursor.getString(21), cursor.getString(22), cursor.getString(23),
                        cursor.getString(24), cursor.getString(25), cursor.getString(26), cursor.getString(27),
                        cursor.getString(28), cursor.getString(29), cursor.getString(30), cursor.getString(31),
                        cursor.getString(32), cursor.getString(33), cursor.getString(34), cursor.getString(35),
                        cursor.getString(36),cursor.getString(37));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    /**
     * Queries TblSaleInvoice alone, so the indexes are not shifted by header columns. Indexes 4,
     * 11, 6, 0 and 27 here are 14, 21, 16, 10 and 37 in the joined readers.
     */
    public List<ClsDetailData> GetSADetailForRateCheck(String TransNo) {
        try {
            List<ClsDetailData> idlist = new ArrayList<>();
            String selectQuery = "SELECT * FROM TblSaleInvoice  where MasterTransNo=?";
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(TransNo)});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ClsDetailData row = new ClsDetailData(cursor.getString(4),
                        cursor.getString(11), cursor.getString(6), cursor.getString(0),
                        cursor.getString(27));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    public List<ClsDetailData> GetSADetailForRateCheck1(String TransNo) {
        try {
            List<ClsDetailData> idlist = new ArrayList<>();
            // Keeps lines whose TypeFlag is anything but '0', the opposite set to the lines
            // UpdateSaleInvoiceRep touches. A NULL TypeFlag fails both tests in SQL, so such lines
            // match neither.
            String selectQuery = "SELECT * FROM TblSaleInvoice  where MasterTransNo=? and TypeFlag !='0'";
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(TransNo)});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ClsDetailData row = new ClsDetailData(cursor.getString(4),
                        cursor.getString(11), cursor.getString(6), cursor.getString(0),
                        cursor.getString(27));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    /**
     * Rewrites the rate, discount, stock and status columns of each line. A line is matched by
     * invoice number, ItemID and its own Id, so a model whose ItemID differs from the stored one
     * changes nothing. id reports only the last line's count.
     */
    public String UpdateSaleInvoiceTable(List<SalesInvoiceModel> idlist, String MasterId) {
        database.beginTransaction();
        long id = 1;
        try {
            for (int i = 0; i < idlist.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("Rate", idlist.get(i).getRate());
                values.put("Discount", idlist.get(i).getDiscount());
                values.put("Value", idlist.get(i).getValue());
                values.put("DiscountValue", idlist.get(i).getDiscountValue());
                values.put("ItemDiscountRate", idlist.get(i).getItemDiscountRate());
                values.put("ItemDiscountValue", idlist.get(i).getItemDiscountValue());
                values.put("InvDiscountRate", idlist.get(i).getInvDiscountRate());
                values.put("InvDiscountValue", idlist.get(i).getInvDiscountValue());
                values.put("ItemDiscountID", idlist.get(i).getItemDiscountID());
                values.put("InvDiscountId", idlist.get(i).getInvDiscountId());
                values.put("Stock", idlist.get(i).getStock());
                values.put("RemDispatchQty", idlist.get(i).getRemDispatchQty());
                values.put("InvoiceStatus", idlist.get(i).getInvoiceStatus());
                values.put("IsValid", idlist.get(i).getIsValid());
                values.put("RateListNo", idlist.get(i).getRateListNo());
                values.put("Ldid", idlist.get(i).getLDid());

                id = database.update("TblSaleInvoice", values, "MasterTransNo=? and " +
                        "ItemID=? and Id=? ", new String[]{String.valueOf(MasterId),
                        String.valueOf(idlist.get(i).getItemID()), String.valueOf(idlist.get(i).getID())});

            }
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }
    /**
     * Narrower update than UpdateSaleInvoiceTable. It leaves Rate, InvDiscountId, Stock and
     * RemDispatchQty as stored and writes the item-discount and total columns.
     */
    public String UpdateSaleInvoiceItemV(List<SalesInvoiceModel> idlist, String MasterId) {
        database.beginTransaction();
        long id = 1;
        try {
            for (int i = 0; i < idlist.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("Discount", idlist.get(i).getDiscount());
                values.put("Value", idlist.get(i).getValue());
                values.put("DiscountValue", idlist.get(i).getDiscountValue());
                values.put("ItemDiscountRate", idlist.get(i).getItemDiscountRate());
                values.put("ItemDiscountValue", idlist.get(i).getItemDiscountValue());
                values.put("InvDiscountRate", idlist.get(i).getInvDiscountRate());
                values.put("InvDiscountValue", idlist.get(i).getInvDiscountValue());
                values.put("ItemDiscountID", idlist.get(i).getItemDiscountID());
                values.put("InvoiceStatus", idlist.get(i).getInvoiceStatus());
                values.put("IsValid", idlist.get(i).getIsValid());
                values.put("RateListNo", idlist.get(i).getRateListNo());
                values.put("Ldid", idlist.get(i).getLDid());

                id = database.update("TblSaleInvoice", values, "MasterTransNo=? and " +
                        "ItemID=? and Id=? ", new String[]{String.valueOf(MasterId),
                        String.valueOf(idlist.get(i).getItemID()), String.valueOf(idlist.get(i).getID())});

            }
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }
    /**
     * Changes only InvoiceStatus and IsValid, matched the same way. Prices, discounts and stock
     * stay as they were.
     */
    public String UpdateSaleInvoiceItemNoDis(List<SalesInvoiceModel> idlist, String MasterId) {
        database.beginTransaction();
        long id = 1;
        try {
            for (int i = 0; i < idlist.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("InvoiceStatus", idlist.get(i).getInvoiceStatus());
                values.put("IsValid", idlist.get(i).getIsValid());

                id = database.update("TblSaleInvoice", values, "MasterTransNo=? and " +
                        "ItemID=? and Id=? ", new String[]{String.valueOf(MasterId),
                        String.valueOf(idlist.get(i).getItemID()), String.valueOf(idlist.get(i).getID())});

            }
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Touches a line only if its TypeFlag is '0'. For any other flag the update matches nothing,
     * and the message reports 0. The binding array lists MasterId, ItemId, Id to match the
     * placeholders, which differs from the parameter order.
     */
    public String UpdateSaleInvoiceRep(String InvoeceStatus, String isValid,
                                       String Id, String ItemId, String MasterId) {
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("InvoiceStatus", InvoeceStatus);
            values.put("IsValid", isValid);
            long id = database.update("TblSaleInvoice", values, "MasterTransNo=? and " +
                    "ItemID=? and Id=? and TypeFlag='0'", new String[]{String.valueOf(MasterId),
                    String.valueOf(ItemId), String.valueOf(Id)});

            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Invoice-level variant. It writes the invoice-discount columns, including InvDiscountId, with
     * the totals and status, but not the item-discount columns, Rate or stock values.
     */
    public String UpdateSaleInvoiceV(List<SalesInvoiceModel> idlist, String MasterId) {
        database.beginTransaction();
        long id = 1;
        try {
            for (int i = 0; i < idlist.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("Discount", idlist.get(i).getDiscount());
                values.put("Value", idlist.get(i).getValue());
                values.put("DiscountValue", idlist.get(i).getDiscountValue());
                values.put("InvDiscountRate", idlist.get(i).getInvDiscountRate());
                values.put("InvDiscountValue", idlist.get(i).getInvDiscountValue());
                values.put("InvDiscountId", idlist.get(i).getInvDiscountId());
                values.put("InvoiceStatus", idlist.get(i).getInvoiceStatus());
                values.put("IsValid", idlist.get(i).getIsValid());

                id = database.update("TblSaleInvoice", values, "MasterTransNo=? and " +
                        "ItemID=? and Id=? ", new String[]{String.valueOf(MasterId),
                        String.valueOf(idlist.get(i).getItemID()), String.valueOf(idlist.get(i).getID())});

            }
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Sets Status to '1' for one header, which GetSaMasterValid requires together with Complete
     * '1'. AddSaMasterTable's update also writes Status from its model, so a later call there can
     * overwrite this flag.
     */
    public String UpdateSAMaster(String MasterId) {
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("Status", "1");

            long id = database.update("MasterSalesInvoiceTable", values,
                    "MasterTransNo=? ", new String[]{String.valueOf(MasterId)});
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    // Sale Type Save Operation

    public List<WarrantyModel> GetSaleType() {
        // Reads sale types from columns 1 to 3 into WarrantyModel, the same type AddSaleType
        // takes, so one model serves both directions.
        try {
            List<WarrantyModel> idlist = new ArrayList<>();
            String selectQuery = "SELECT * FROM TblSaleType";
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                WarrantyModel row = new WarrantyModel(cursor.getString(1),
                        cursor.getString(2), cursor.getString(3));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    /**
     * Full refresh of TblSaleType in one transaction. The id, title and flag of each element
     * become one row.
     */
    public String AddSaleType(List<WarrantyModel> idlist) {
        database.beginTransaction();
        long id = 1;
        try {
            database.delete("TblSaleType", null, null);
            for (int i = 0; i < idlist.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("SaleTypeId", idlist.get(i).getId());
                values.put("SaleTypeName", idlist.get(i).getTitle());
                values.put("SaleTypeFlag", idlist.get(i).getFlag());
                id = database.insert("TblSaleType", null, values);
            }
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    // Categories Save Operation

    public List<ItemCategoryModel> GetItemCategory() {
        // Returns every category, skipping column 0 and reading columns 1 and 2.
        try {
            List<ItemCategoryModel> idlist = new ArrayList<>();
            String selectQuery = "SELECT * FROM TblCategory";
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ItemCategoryModel row = new ItemCategoryModel(cursor.getString(1),
                        cursor.getString(2));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    /**
     * Full refresh of TblCategory, with the same rollback and empty-list behaviour as AddItems.
     */
    public String AddItemCategory(List<ItemCategoryModel> idlist) {
        database.beginTransaction();
        long id = 1;
        try {
            database.delete("TblCategory", null, null);
            for (int i = 0; i < idlist.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("CategoryId", idlist.get(i).getItemCategoryID());
                values.put("CategoryName", idlist.get(i).getItemCategoryName());
                id = database.insert("TblCategory", null, values);
            }
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    // Dispatch

    public List<DispatchModel> GetDispatch() {
        // DISTINCT collapses the per-item TblDispatch rows into one (DispatchNoId, DispatchNo)
        // pair per dispatch. For example, a dispatch stored with four item rows yields one entry.
        try {
            List<DispatchModel> idlist = new ArrayList<>();
            String selectQuery = "SELECT DISTINCT DispatchNoId,DispatchNo FROM TblDispatch";
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                DispatchModel row = new DispatchModel(cursor.getString(0), cursor.getString(1));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    /**
     * Returns every TblDispatch row whose DispatchNoId equals the argument, keeping only columns 0
     * and 1 of each. The argument is compared with DispatchNoId despite its name.
     */
    public List<DispatchModel> GetDispatchItem(String ItemID) {
        try {
            List<DispatchModel> idlist = new ArrayList<>();
            String selectQuery = "SELECT * FROM TblDispatch where DispatchNoId=?";
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(ItemID)});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                DispatchModel row = new DispatchModel(cursor.getString(0), cursor.getString(1));
                idlist.add(row);
                cursor.moveToNext();
            }
            cursor.close();
            return idlist;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

    /**
     * Each element is one item line of a dispatch, so a dispatch's number repeats across its rows.
     * GetDispatch collapses that repetition, and GetItemsByDispatch joins on DispatchItemID.
     */
    public String AddDispatch(List<DispatchModel> idlist) {
        database.beginTransaction();
        long id = 1;
        try {
            database.delete("TblDispatch", null, null);
            for (int i = 0; i < idlist.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("DispatchNoId", idlist.get(i).getDispatchNoID());
                values.put("DispatchNo", idlist.get(i).getDispatchNo());
                values.put("DispatchItemID", idlist.get(i).getItemID());
                values.put("DispatchLDid", idlist.get(i).getLdid());
                values.put("PendingQty", idlist.get(i).getPendingQty());
                id = database.insert("TblDispatch", null, values);
            }
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Full refresh of the discount header table. The days, items, locations, parties and sale-type
     * tables are refreshed by separate calls, each in its own transaction, so they agree with this
     * table only after all of them have run.
     */
    public String AddDiscountSetup(List<DiscountSetupModel> idlist) {
        database.beginTransaction();
        long id = 1;
        try {
            database.delete("TblDiscountSetup", null, null);
            for (int i = 0; i < idlist.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("DiscountId", idlist.get(i).getDiscountId());
                values.put("DiscountCode", idlist.get(i).getDiscountCode());
                values.put("DiscountName", idlist.get(i).getDiscountName());
                values.put("Remarks", idlist.get(i).getRemarks());
                values.put("FromDate", idlist.get(i).getFromDate());
                values.put("ToDate", idlist.get(i).getToDate());
                values.put("ChargTo", idlist.get(i).getChargTo());
                values.put("DTypeId", idlist.get(i).getDTypeId());
                values.put("Discount", idlist.get(i).getDiscount());
                values.put("SeqOrder", idlist.get(i).getSeqOrder());
                values.put("AllTime", idlist.get(i).getAllTime());
                values.put("FromTime", idlist.get(i).getFromTime());
                values.put("ToTime", idlist.get(i).getToTime());
                values.put("AllLoc", idlist.get(i).getAllLoc());
                values.put("AllParty", idlist.get(i).getAllParty());
                values.put("AllItems", idlist.get(i).getAllItems());
                values.put("AllDays", idlist.get(i).getAllDays());
                values.put("Post", idlist.get(i).getPost());
                values.put("Activated", idlist.get(i).getActivated());
                values.put("Cancel", idlist.get(i).getCancel());
                values.put("ApplyLimit", idlist.get(i).getApplyLimit());
                values.put("ValueLimit", idlist.get(i).getValueLimit());
                values.put("AllSTypes", idlist.get(i).getAllSTypes());
                id = database.insert("TblDiscountSetup", null, values);
            }
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Replaces the weekday rows of every discount. Rows are linked to headers through DiscountId.
     */
    public String AddDiscountDays(List<DiscountDaysModel> idlist) {
        database.beginTransaction();
        long id = 1;
        try {
            database.delete("TblDiscDays", null, null);
            for (int i = 0; i < idlist.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("DDId", idlist.get(i).getDDId());
                values.put("DiscountId", idlist.get(i).getDiscountId());
                values.put("DayId", idlist.get(i).getDayId());
                values.put("DayName", idlist.get(i).getDayName());
                id = database.insert("TblDiscDays", null, values);
            }
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Replaces the item rows of every discount, linked through DiscountId.
     */
    public String AddDiscountItems(List<DiscountItemModel> idlist) {
        database.beginTransaction();
        long id = 1;
        try {
            database.delete("TblDiscItems", null, null);
            for (int i = 0; i < idlist.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("DIId", idlist.get(i).getDIId());
                values.put("DiscountId", idlist.get(i).getDiscountId());
                values.put("ItemId", idlist.get(i).getItemId());
                id = database.insert("TblDiscItems", null, values);
            }
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Replaces the location rows of every discount, each with its Transfer value.
     */
    public String AddDiscountLocation(List<DiscountLocationModel> idlist) {
        database.beginTransaction();
        long id = 1;
        try {
            database.delete("TblDiscLocations", null, null);
            for (int i = 0; i < idlist.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("DLId", idlist.get(i).getDLId());
                values.put("DiscountId", idlist.get(i).getDiscountId());
                values.put("LocationId", idlist.get(i).getLocationId());
                values.put("Transfer", idlist.get(i).getTransfer());
                id = database.insert("TblDiscLocations", null, values);
            }
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Replaces the party rows of every discount, linked through DiscountId.
     */
    public String AddDiscountParties(List<DiscountPartiesModel> idlist) {
        database.beginTransaction();
        long id = 1;
        try {
            database.delete("TblDiscParties", null, null);
            for (int i = 0; i < idlist.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("DPId", idlist.get(i).getDPId());
                values.put("DiscountId", idlist.get(i).getDiscountId());
                values.put("PartyId", idlist.get(i).getPartyId());
                id = database.insert("TblDiscParties", null, values);
            }
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Replaces the sale-type rows of every discount, linked through DiscountId.
     */
    public String AddDiscountSTypes(List<DiscountSTypesModel> idlist) {
        database.beginTransaction();
        long id = 1;
        try {
            database.delete("TblDiscSTypes", null, null);
            for (int i = 0; i < idlist.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("DSTId", idlist.get(i).getDSTId());
                values.put("DiscountId", idlist.get(i).getDiscountId());
                values.put("STypeId", idlist.get(i).getSTypeId());
                id = database.insert("TblDiscSTypes", null, values);
            }
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Replaces the discount-type list that TblDiscountSetup rows point to through DTypeId. It runs
     * in a separate transaction from the setup refresh.
     */
    public String AddDiscountTypes(List<DiscountTypesModel> idlist) {
        database.beginTransaction();
        long id = 1;
        try {
            database.delete("TblDiscountTypes", null, null);
            for (int i = 0; i < idlist.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("DTypeId", idlist.get(i).getDTypeId());
                values.put("DTypeCode", idlist.get(i).getDTypeCode());
                values.put("DTypeName", idlist.get(i).getDTypeName());
                values.put("DTypeAbr", idlist.get(i).getDTypeAbr());
                values.put("ChargeTo", idlist.get(i).getChargeTo());
                values.put("Active", idlist.get(i).getActive());
                values.put("Description", idlist.get(i).getDescription());
                values.put("CalcType", idlist.get(i).getCalcType());
                id = database.insert("TblDiscountTypes", null, values);
            }
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Full refresh of TblRateList with twenty-two columns per element in one transaction. An
     * exception keeps the previous list.
     */
    public String AddRateListTable(List<RateListModel> idlist) {
        database.beginTransaction();
        long id = 1;
        try {
            database.delete("TblRateList", null, null);
            for (int i = 0; i < idlist.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("ListID", idlist.get(i).getListID());
                values.put("ListNo", idlist.get(i).getListNo());
                values.put("PurchaseRate", idlist.get(i).getPurchaseRate());
                values.put("PurchaseDiscount", idlist.get(i).getPurchaseDiscount());
                values.put("DtlID", idlist.get(i).getDtlID());
                values.put("DtlTitle", idlist.get(i).getDtlTitle());
                values.put("PriceDate", idlist.get(i).getPriceDate());
                values.put("Todate", idlist.get(i).getTodate());
                values.put("Remarks", idlist.get(i).getRemarks());
                values.put("Post", idlist.get(i).getPost());
                values.put("Cancel", idlist.get(i).getCancel());
                values.put("SaleRate", idlist.get(i).getSaleRate());
                values.put("SaleDiscount", idlist.get(i).getSaleDiscount());
                values.put("TradePrice", idlist.get(i).getTradePrice());
                values.put("RetailPrice", idlist.get(i).getRetailPrice());
                values.put("Activate", idlist.get(i).getActivate());
                values.put("ExpiryDate", idlist.get(i).getExpiryDate());
                values.put("LocationId", idlist.get(i).getLocationId());
                values.put("ProjWise", idlist.get(i).getProjWise());
                values.put("ProjectId", idlist.get(i).getProjectId());
                values.put("RedeemPoints", idlist.get(i).getRedeemPoints());
                values.put("MemberDiscount", idlist.get(i).getMemberDiscount());

                id = database.insert("TblRateList", null, values);
            }
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    //Balance Operation

    public String AddBalance(BalanceModel model) {
        // Adds a balance row without checking for an existing ItemID and DispatchId pair. A second
        // add for the same pair creates another row, and GetBalance then returns whichever of them
        // it reads last.
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("ItemID", model.getItemId());
            values.put("DispatchId", model.getDispatchId());
            values.put("RemQtyOnline", model.getRemQtyOnline());
            values.put("OfflineBalance", model.getOfflineBalance());
            values.put("OfflineQTy", model.getOfflineQty());
            values.put("Uploaded", model.getUploaded());
            long id = database.insert("TblBalance", null, values);
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Changes OfflineBalance and OfflineQTy of the row with that Id. RemQtyOnline and Uploaded
     * keep the values AddBalance stored.
     */
    public String UpdateBalance(String qty, String offlineQty,  String Id) {
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("OfflineBalance", qty);
            values.put("OfflineQTy", offlineQty);
            long id = database.update("TblBalance", values, "Id=? ", new String[]{String.valueOf(Id)});
            database.setTransactionSuccessful();
            return (id == -1) ? "Error: Unable to Save Offline. Error Code " + id : "List Successfully saved in mobile against ID " + String.valueOf(id);
        } catch (Exception ex) {
            Log.e("Save offline Item", ex.getMessage());
            return "Item not saved. " + ex.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the last row matching both ItemID and DispatchId. With no match it returns the
     * BalanceModel made by the no-argument constructor rather than null; null comes back only when
     * the query throws.
     */
    public BalanceModel GetBalance(String ItemId, String DispatchId) {
        try {
            BalanceModel model = new BalanceModel();
            String selectQuery = "SELECT * FROM TblBalance" +
                    " where ItemID=? and DispatchId=?";
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(ItemId), String.valueOf(DispatchId)});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                model = new BalanceModel(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
                cursor.moveToNext();
            }
            cursor.close();
            return model;
        } catch (Exception ex) {
            Log.e("Get offline List", ex.getMessage());
            return null;
        }
    }

}
