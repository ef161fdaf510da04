/*
 * Keeps an offline SQLite copy of items, secondary items, parties and sale order lists, and stores
 * sale orders taken offline. Each Add method clears its table and inserts the given list in one
 * transaction, then returns a status string built from the last row id; SaveSaleOrder appends
 * instead of clearing. The Get methods rebuild DO objects from rows and return null on any
 * exception. All of them share the database field, which open() fills, as do GetItemList and
 * GetPartyByBarCode when they fetch a readable handle.
 */
package com.lorlenix.salesorder.DAL;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lorlenix.salesorder.Control;
import com.lorlenix.salesorder.DO.ItemDO;
import com.lorlenix.salesorder.DO.PartyDO;
import com.lorlenix.salesorder.DO.SaleOrderListDO;
import com.lorlenix.salesorder.DO.SecItemDO;
import com.lorlenix.salesorder.Model.BarCode;
import com.lorlenix.salesorder.Model.SaveOfflineOrderModel;
import com.lorlenix.salesorder.OutputMessages;

import java.util.ArrayList;
import java.util.List;

public class Operations {
    /**
     * Shared by every method; it stays null until open(), GetItemList or GetPartyByBarCode assigns
     * it.
     */
    private SQLiteDatabase database;
    private Helper dbHelper;
    ProgressDialog progressDialog;
    Context context;
    OutputMessages Output;
    Control objControl;
    /**
     * Used for both ITEM_TABLE and SEC_ITEM_TABLE. Writes go by index and GetSecItemList reads
     * positions in this order, so reordering the array moves values between columns.
     */
    private String[] allColumns = {"Code","Title","AcRate","ListNo"};
    private String[] allColumnsParty = {"PCode","PTitle","PAddress","PBarCode","RateListId"} ;
    private String[] allColumnsSaleOrderList = {"MID","Code","Title","Status"};
    /**
     * Case is quoted because CASE is an SQL keyword, and ContentValues keys are placed in the
     * INSERT text as column names.
     */
    private String[] SaveSaleOrder={"ListItems","\"Case\"","Imei","PartyCode","RateListNo","SaleOrderId","Remarks"};

    /**
     * Opens nothing. An exception is only logged, which leaves every field after the failing step
     * null.
     */
    public Operations(Context contxt)
    {

        try
        {
            dbHelper=new Helper(contxt);
            context=contxt;
            Output=new OutputMessages();
            objControl=new Control();
        }
        catch (Exception ex) {
            Log.e("Error in offline Table",ex.getMessage());
        }
    }


    /**
     * Catches every exception, SQLException included, and only logs it, so database keeps its
     * previous value.
     */
    public void open() throws SQLException {
        try {
            database = dbHelper.getWritableDatabase();
        }
        catch (Exception exception)
        {
            Log.e("Error offline database.",exception.getMessage());
        }
    }

    /**
     * The helper closes its handle, but the database field still holds the reference, so call
     * open() again before further use.
     */
    public void close() {
        try {
            dbHelper.close();
        }
        catch (Exception exception)
        {
            Log.e("Error offline database.",exception.getMessage());
        }
    }


    /**
     * Replaces ITEM_TABLE with lstItems. The delete and the inserts share one transaction, so an
     * exception rolls back to the old rows. Needs open() first: beginTransaction sits outside the
     * try, so a null database throws to the caller.
     */
    public String AddItems(List<ItemDO> lstItems)
    {
        long insertId=-1;
        String outputMsg="";
        database.beginTransaction();
        try
        {
            database.delete("ITEM_TABLE",null,null);
            for (int i=0;i<lstItems.size();i++) {
            ContentValues values = new ContentValues();
            values.put(allColumns[0], lstItems.get(i).getDtlCode());
            values.put(allColumns[1], lstItems.get(i).getDtlTitle());
            values.put(allColumns[2], lstItems.get(i).getAcRate());
            values.put(allColumns[3], lstItems.get(i).getListNo());
            // insert returns the new row id, or -1 without throwing when a row is rejected. Only
            // the last row decides the message, so rows given ids 1, 2 and 3 report ID 3.
            insertId = database.insert("ITEM_TABLE", null, values);
            }
            // The commit happens in endTransaction in the finally block, which rolls back instead
            // if this line was not reached.
            database.setTransactionSuccessful();
            // insertId keeps its start value of -1 when lstItems is empty, which takes this branch
            // after the table has been cleared.
            if (insertId==-1)
            {
                outputMsg="Error: Unable to Save Offline. Error Code "+insertId;
            }
            else
            {
                outputMsg="Item Successfully saved in mobile against ID "+insertId;
            }
        }
        catch (Exception exception)
        {
            Log.e("Save offline Item",exception.getMessage());
            outputMsg="Item not saved. "+exception.getMessage();
        }
        finally {
            database.endTransaction();
        }
        return outputMsg;

    }



    /**
     * Returns the matching ITEM_TABLE rows, an empty list when none match, or null on any
     * exception.
     */
    public List<ItemDO> GetItemList(String listNo)
    {
        try {
            List<ItemDO> itemDOS = new ArrayList<>();
            // A list number of 0 selects the items of every list
            String query = ("SELECT * FROM ITEM_TABLE where(CAST(? AS NUMERIC)=0 or " + allColumns[3] + "=?)");
            // Stores its own readable handle in the shared field, so this method works without
            // open() and later calls reuse that handle.
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(query, new String[]{listNo, listNo});
            try {
                // On an empty result isAfterLast is already true, so the loop never runs.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // With SELECT * these positions follow the table's own column order, not
                    // allColumns.
                    ItemDO item = new ItemDO(cursor.getString(1), cursor.getString(3), cursor.getString(4), cursor.getString(5));
                    itemDOS.add(item);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }
            return itemDOS;
        }
        catch (Exception exception)
        {
            Log.e("Get offline Item",exception.getMessage());
            return null;
        }
    }



    /**
     * Same replace-all as AddItems, but for SEC_ITEM_TABLE and using the allColumns names, so that
     * table needs the same four columns.
     */
    public String AddSecItems(List<SecItemDO> lstItems)
    {
        long insertId=-1;
        String outputMsg="";
        database.beginTransaction();
        try
        {
            database.delete("SEC_ITEM_TABLE",null,null);
            for (int i=0;i<lstItems.size();i++) {
                ContentValues values = new ContentValues();
                values.put(allColumns[0], lstItems.get(i).getDtlCode());
                values.put(allColumns[1], lstItems.get(i).getDtlTitle());
                values.put(allColumns[2], lstItems.get(i).getAcRate());
                values.put(allColumns[3], lstItems.get(i).getListNo());
                insertId = database.insert("SEC_ITEM_TABLE", null, values);
            }
            database.setTransactionSuccessful();

            if (insertId==-1)
            {
                outputMsg="Error: Unable to Save Offline. Error Code "+insertId;
            }
            else
            {
                outputMsg="Item Successfully saved in mobile against ID "+insertId;
            }
        }
        catch (Exception exception)
        {
            Log.e("Save offline Item",exception.getMessage());
            outputMsg="Item not saved. "+exception.getMessage();
        }
        finally {
            database.endTransaction();
        }
        return outputMsg;

    }



    public List<SecItemDO> GetSecItemList(String listNo)
    {
        try {
            List<SecItemDO> itemDOS = new ArrayList<>();
            // Returns the SEC_ITEM_TABLE rows of listNo, with positions following allColumns; as in
            // GetItemList, a list number of 0 selects every list. Needs open() first and returns
            // null on failure.
            Cursor cursor = database.query("SEC_ITEM_TABLE", allColumns,"CAST(? AS NUMERIC)=0 or " + allColumns[3] + "=?",new String[]{listNo, listNo},null,null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SecItemDO item = new SecItemDO(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
                itemDOS.add(item);
                cursor.moveToNext();
            }
            cursor.close();
            return itemDOS;
        }
        catch (Exception exception)
        {
            Log.e("Get offline Item",exception.getMessage());
            return null;
        }
    }


    /**
     * Replaces Party_TABLE with lstParty in one transaction, with each getter going to the
     * allColumnsParty name at the same index. Needs open() first.
     */
    public String AddParty(List<PartyDO> lstParty)
    {
        long insertId=-1;
        String outputMsg="";
        database.beginTransaction();
        try
        {
            database.delete("Party_TABLE",null,null);
            for (int i=0;i<lstParty.size();i++) {
                ContentValues values = new ContentValues();
                values.put(allColumnsParty[0], lstParty.get(i).getCode());
                values.put(allColumnsParty[1], lstParty.get(i).getTitle());
                values.put(allColumnsParty[2], lstParty.get(i).getAddress());
                values.put(allColumnsParty[3], lstParty.get(i).getBarCode());
                values.put(allColumnsParty[4], lstParty.get(i).getRateListId());
                insertId = database.insert("Party_TABLE", null, values);
            }
            database.setTransactionSuccessful();
            if (insertId==-1)
            {
                outputMsg="Error: Unable to Save Offline. Error Code "+insertId;
            }
            else
            {
                outputMsg="Party Successfully saved in mobile against ID "+insertId;
            }
        }
        catch (Exception exception)
        {
            Log.e("Save offline Party",exception.getMessage());
            outputMsg="Party not saved. "+exception.getMessage();
        }
        finally {
            database.endTransaction();
        }
        return outputMsg;

    }



    /**
     * Reads every Party_TABLE row. Because the query names allColumnsParty, positions 0 to 4 line
     * up with PartyDO's constructor arguments.
     */
    public List<PartyDO> GetPartyList()
    {
        try {
            List<PartyDO> partyDOList = new ArrayList<>();
            Cursor cursor = database.query("Party_TABLE", allColumnsParty,null,null,null,null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                PartyDO party = new PartyDO(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
                partyDOList.add(party);
                cursor.moveToNext();
            }
            cursor.close();
            return partyDOList;
        }
        catch (Exception exception)
        {
            Log.e("Get offline Party",exception.getMessage());
            return null;
        }
    }


    /**
     * Replaces SaleOrderList_TABLE with lstSaleOrder in one transaction, writing by
     * allColumnsSaleOrderList index. Needs open() first.
     */
    public String AddSaleOrderList(List<SaleOrderListDO> lstSaleOrder)
    {
        long insertId=-1;
        String outputMsg="";
        database.beginTransaction();
        try
        {
            database.delete("SaleOrderList_TABLE",null,null);
            for (int i=0;i<lstSaleOrder.size();i++) {
                ContentValues values = new ContentValues();
                values.put(allColumnsSaleOrderList[0], lstSaleOrder.get(i).getMID());
                values.put(allColumnsSaleOrderList[1], lstSaleOrder.get(i).getCode());
                values.put(allColumnsSaleOrderList[2], lstSaleOrder.get(i).getTitle());
                values.put(allColumnsSaleOrderList[3], lstSaleOrder.get(i).getStatus());
                insertId = database.insert("SaleOrderList_TABLE", null, values);
            }
            database.setTransactionSuccessful();
            if (insertId==-1)
            {
                outputMsg="Error: Unable to Save Offline. Error Code "+insertId;
            }
            else
            {
                outputMsg="List Successfully saved in mobile against ID "+insertId;
            }
        }
        catch (Exception exception)
        {
            Log.e("Save offline Item",exception.getMessage());
            outputMsg="Item not saved. "+exception.getMessage();
        }
        finally {
            database.endTransaction();
        }
        return outputMsg;

    }



    /**
     * Position 0 is MID because of allColumnsSaleOrderList, which matches the constructor's first
     * parameter. Needs open() and returns null on failure.
     */
    public List<SaleOrderListDO> GetSaleOrderList()
    {
        try {
            List<SaleOrderListDO> saleListDO = new ArrayList<>();
            Cursor cursor = database.query("SaleOrderList_TABLE", allColumnsSaleOrderList,null,null,null,null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SaleOrderListDO saleOrder = new SaleOrderListDO(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
                saleListDO.add(saleOrder);
                cursor.moveToNext();
            }
            cursor.close();
            return saleListDO;
        }
        catch (Exception exception)
        {
            Log.e("Get offline List",exception.getMessage());
            return null;
        }
    }



    /**
     * Appends rows to SaveOfflineOrderModel without deleting anything, so repeated calls
     * accumulate orders, and one transaction covers the batch. insertId starts at 1, so an empty
     * list gets the success text with ID 1.
     */
    public String SaveSaleOrder(List<SaveOfflineOrderModel> lstSaleOrder)
    {
        long insertId=1;
        String outputMsg="";
        database.beginTransaction();
        try
        {

            for (int i=0;i<lstSaleOrder.size();i++) {
                ContentValues values = new ContentValues();
                values.put(SaveSaleOrder[0], lstSaleOrder.get(i).getListItem());
                values.put(SaveSaleOrder[1], lstSaleOrder.get(i).getCase());
                values.put(SaveSaleOrder[2], lstSaleOrder.get(i).getIMEINo());
                values.put(SaveSaleOrder[3], lstSaleOrder.get(i).getPartyCode());
                values.put(SaveSaleOrder[4], lstSaleOrder.get(i).getRateListNo());
                values.put(SaveSaleOrder[5], lstSaleOrder.get(i).getSaleOrderId());
                values.put(SaveSaleOrder[6], lstSaleOrder.get(i).getRemarks());
                insertId = database.insert("SaveOfflineOrderModel", null, values);
            }
            // A rejected insert returns -1 instead of throwing, so the rows that were accepted are
            // still committed together here.
            database.setTransactionSuccessful();
            if (insertId==-1)
            {
                outputMsg="Error: Unable to Save Offline. Error Code "+insertId;
            }
            else
            {
                outputMsg="List Successfully saved in mobile against ID "+insertId;
            }
        }
        catch (Exception exception)
        {
            Log.e("Save offline Item",exception.getMessage());
            outputMsg="Item not saved. "+exception.getMessage();
        }
        finally {
            database.endTransaction();
        }
        return outputMsg;

    }

    /**
     * Returns one BarCode model, built from two row columns, for each party whose PBarCode equals
     * BarCode. Like GetItemList it fetches its own readable handle, and it returns null on
     * failure.
     */
    public List<BarCode> GetPartyByBarCode(String BarCode)
    {
        try {
            List<BarCode> barCodeList = new ArrayList<>();
            String query = ("SELECT * FROM Party_TABLE where "+allColumnsParty[3]+"=?");
            database = dbHelper.getReadableDatabase();
            // String.valueOf turns a null argument into the text "null", so that literal is
            // searched for instead of the bind failing.
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(BarCode)});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // As in GetItemList, SELECT * makes these positions follow Party_TABLE's own
                // column order.
                BarCode barCode = new BarCode(cursor.getString(1),cursor.getString(2));
                barCodeList.add(barCode);
                cursor.moveToNext();
            }
            cursor.close();
            return barCodeList;
        }
        catch (Exception exception)
        {
            Log.e("Get offline Item",exception.getMessage());
            return null;
        }
    }




}
