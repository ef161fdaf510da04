/*
 * Creates and opens the local SQLite database SARP.db at version 1, with tables for items,
 * secondary-sale items, parties, sale-order lists and saved offline orders. Its string constants
 * serve twice: as column names in the CREATE statements here, and as form field names in
 * ConnectorDatabase, for example CASE, SMID, PARTY_CODE, REMARKS and Code. The tables are created
 * only on the first open through getReadableDatabase or getWritableDatabase, which runs onCreate.
 * getPartyByBarCode is the one query shown here.
 */
package com.lorlenix.salesorder.DAL;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Helper extends SQLiteOpenHelper {


    public static final String CASE = "Case";
    public static final String IMEI_NO = "Imei";
    public static final String ORDER_ID = "id";
    public static final String SAVE_ORDER_TABLE_NAME = "SaveOfflineOrderModel";
    public static final String PARTY_CODE = "PartyCode";
    public static final String RATE_LIST_NO = "RateListNo";
    public static final String REMARKS = "Remarks";
    public static final String SALE_ORDER_ID = "SaleOrderId";
    public static final String PARTY_ID = "PartyId";
    public static final String LIST_ITEM = "ListItems";
    private static final String SAVE_SALE_ORDER = "create table " + SAVE_ORDER_TABLE_NAME + "(" + ORDER_ID + " integer primary key autoincrement, " + PARTY_ID + " text ," + LIST_ITEM + " text,\"" + CASE + "\" text," + IMEI_NO + " text," + PARTY_CODE + " text," + RATE_LIST_NO + " text," + SALE_ORDER_ID + " text," + REMARKS + " text);";
    public static final String SEC_ListNo = "ListNo";
    public static final String SEC_ID = "ID";
    public static final String SEC_Code = "Code";
    public static final String SEC_Title = "Title";
    public static final String SEC_AcRate = "AcRate";
    public static final String SEC_TABLE_NAME = "SEC_ITEM_TABLE";


    // Database Version
    private static final int DATABASE_VERSION = 1;

    //Database Name
    private static final String DATABASE_NAME = "SARP.db";

    //Table Name
    public static final String TABLE_NAME = "ITEM_TABLE";

    public static final String TABLE_NAMEParty = "Party_TABLE";

    public static final String TABLE_NAMESaleOrderList = "SaleOrderList_TABLE";

    // Item table columns names
    public static final String ListNo = "ListNo";
    public static final String ID = "ID";
    public static final String Code = "Code";
    public static final String Title = "Title";
    public static final String AcRate = "AcRate";

    //Party Table
    public static final String PID = "PID";
    public static final String PCode = "PCode";
    public static final String PTitle = "PTitle";
    public static final String PAddress = "PAddress";
    public static final String PBarCode = "PBarCode";
    public static final String RateListId = "RateListId";


    //Sale Order List Table
    public static final String SID = "ID";
    public static final String SCode = "Code";
    public static final String SMID = "MID";
    public static final String STitle = "Title";
    public static final String Status = "Status";

    // Creating table query
    private static final String ITEM_TABLE = "create table " + TABLE_NAME + "(" + ID + " integer primary key autoincrement, " + Code + " text , text," + Title + " text ," + AcRate + " text ," + ListNo + " text );";
    private static final String SEC_ITEM_TABLE = "create table " + SEC_TABLE_NAME + "(" + SEC_ID + " integer primary key autoincrement, " + SEC_Code + " text , text," + SEC_Title + " text ," + SEC_AcRate + " text ," + SEC_ListNo + " text );";



    // Creating table query
    private static final String PARTY_TABLE = "create table " + TABLE_NAMEParty + "(" + PID + " integer primary key autoincrement, " + PCode + " text ," + PTitle + " text, " + PAddress + " text , " + PBarCode + " VARCHAR , " + RateListId + " VARCHAR " + ");";



    /**
     * Columns are ID, MID, Code, Title and Status, reusing the same strings as the item table
     * under different constant names.
     */
    private static final String SaleOrder_TABLE = "create table " + TABLE_NAMESaleOrderList + "(" + SID + " integer primary key autoincrement, " + SMID + " text ," + SCode + " text," + STitle + " text," + Status + " text" + ");";


    /**
     * Passing a null cursor factory gives the default cursors; the version number here decides
     * whether onUpgrade runs.
     */
    public Helper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, when the database file does not yet exist. Each CREATE sits in its own try, so a
     * failed statement is logged and the remaining tables are still created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(ITEM_TABLE);
        } catch (Exception e) {
            Log.e("Item Table", e.getMessage());
        }

        try {
            db.execSQL(PARTY_TABLE);
        } catch (Exception e) {
            Log.e("Party Table", e.getMessage());
        }

        try {
            db.execSQL(SEC_ITEM_TABLE);
        } catch (Exception e) {
            Log.e("Party Table", e.getMessage());
        }


        try {
            db.execSQL(SaleOrder_TABLE);
        } catch (Exception e) {
            Log.e("Sale Order Table", e.getMessage());
        }

        try {
            // Case is quoted because CASE is an SQL keyword; left unquoted, this column name would
            // fail to parse.
            db.execSQL("CREATE TABLE SaveOfflineOrderModel (id INTEGER PRIMARY KEY, PartyId VARCHAR, ListItems VARCHAR, \"Case\" VARCHAR,Imei VARCHAR,PartyCode VARCHAR, RateListNo VARCHAR,SaleOrderId VARCHAR,Remarks VARCHAR)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }




    /**
     * Only logs the version change; no table is dropped or altered, so raising DATABASE_VERSION by
     * itself does not rebuild the schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(Helper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
    }


    /**
     * Returns an open cursor over every matching party row; the caller must close it. The int
     * parameter means only digits can reach the SQL text.
     */
    public Cursor getPartyByBarCode(int Barcode)
    {
        SQLiteDatabase db=getReadableDatabase();

        // PBarCode is VARCHAR, so SQLite compares the number as text: 123 matches a stored "123"
        // but not "00123", because the leading zeros are lost in the int.
        String query="SELECT * FROM "+TABLE_NAMEParty+" where "+PBarCode+"="+Barcode;
        return db.rawQuery(query,null);
    }
}
