/*
 * Keeps the app's local SQLite store. String constants fix the table and column names, every table
 * is built on first open, and a version change drops and rebuilds them all, which discards their
 * stored rows. Each CREATE and DROP runs in its own try block, so a failing statement is printed
 * and the rest still run. The remaining methods are small helpers that read or change one table or
 * a join. Most hand back an open Cursor that the caller must close, while getItemImage reads its
 * value and closes its own cursor. The two discount lookups join the discount setup tables and
 * return at most one rule, the one with the highest SeqOrder.
 */
package com.lorlenix.salesorder.SQLiteHelper;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * As an SQLiteOpenHelper subclass, an instance holds the lazily opened database that every helper
 * below reaches through getReadableDatabase or getWritableDatabase. The first of those calls is
 * what runs onCreate or onUpgrade.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open of an existing
     * file. onUpgrade here wipes every table, so any schema change costs all local rows. Setting
     * it below the stored version makes the default onDowngrade throw.
     */
    static final int DB_VERSION = 30;
    /**
     * File name of the database in the app's private databases directory. Changing it opens a
     * separate, fresh store rather than renaming the old one.
     */
    static String DATABASE_NAME = "SaleOrderApp";

    /**
     * Column names for the sale order table. ORDER_ID is lower case "id", and the raw queries
     * below also write "id". SQLite column names are case-insensitive, so "id" and "Id" name the
     * same column in every table here.
     */
    public static final String TABLE_NAME = "TblSaleOrder";
    public static final String LIST_ITEM = "ListItems";
    public static final String CASENo = "CaseNo";
    public static final String IMEI_NO = "Imei";
    public static final String ORDER_ID = "id";
    public static final String PARTY_CODE = "PartyCode";
    public static final String SALE_ORDER_ID = "SaleOrderId";
    public static final String RATE_LIST_NO = "RateListNo";
    public static final String REMARKS = "Remarks";
    public static final String ORDER_CODE = "OrderCode";
    public static final String ORDER_DATE = "OrderDate";
    public static final String CUSTOMER_NAME = "CustomerName";
    public static final String Rate_list_id = "RateListID";

    /**
     * Column names for the item sale table. SEC_REMARKS has the same value as REMARKS, which is
     * harmless because a column name only needs to be unique within its own table.
     */
    public static final String SEC_TABLE_NAME = "TblItemSale";
    public static final String SEC_ORDER_ID = "Id";
    public static final String DTL_CODE = "Dtlcode";
    public static final String DTL_TITLE = "DTLTITLE";
    public static final String QTY = "Qty";
    public static final String SEC_REMARKS = "Remarks";
    public static final String CUSTOMER = "Customer";
    public static final String CELL = "Cell";

    /**
     * Tracker rows are read by getAllTrackerTable, counted by isEmptyRecord and cleared by
     * DelTrackerTable.
     */
    public static final String TRACKER_TABLE_NAME = "TblAPPTracker";
    public static final String TRACKER_ID = "Id";
    public static final String TRACKER_EMP_ID = "EmpID";
    public static final String TRACKER_IEMI = "MobIEMI";
    public static final String TRACKER_COR = "LocationCor";
    public static final String TRACKER_APP_TYPE = "AppType";
    public static final String TRACKER_APP_DATE = "Date";
    public static final String TRACKER_APP_BATTERY_LEVEL = "BatteryLevel";
    public static final String TRACKER_APP_SIGNAL_ST = "SignalST";

    /**
     * DETAIL_MASTER_ID has the same value as MASTER_ID. That is what lets getMasterWithDetails
     * join the two tables on a.MasterID=b.MasterID.
     */
    public static final String DETAIL_TABLE_NAME = "DetailTable";
    public static final String DETAIL_ID = "DetailID";
    public static final String DETAIL_MASTER_ID = "MasterID";
    public static final String DETAIL_ITEM_CODE = "ItemCode";
    public static final String DETAIL_ITEM_NAME = "ItemName";
    public static final String DETAIL_ITEM_QTY = "ItemQTY";

    /**
     * MASTER_REMARKS and MASTER_CELL hold the same strings as REMARKS and CELL, which are what
     * onCreate uses for this table, so the columns come out as Remarks and Cell either way.
     */
    public static final String MASTER_TABLE_NAME = "MasterTable";
    public static final String MASTER_ID = "MasterID";
    public static final String MASTER_CUSTOMER = "Customer";
    public static final String MASTER_REMARKS = "Remarks";
    public static final String MASTER_CELL = "Cell";


    public static final String SPINNER_TABLE_NAME = "TblSpinnerData";
    public static final String SPINNER_ID = "Id";
    public static final String SPINNER_JSON = "Json";


    /**
     * ITEM_ID is the local row key, while ITEM_ID_ID is the column that getItemImage matches on.
     */
    public static final String ITEM_TABLE_NAME = "TblItems";
    public static final String ITEM_ID = "Id";
    public static final String ITEM_ID_ID = "ItemId";
    public static final String ITEM_SUB_SUB_ID = "ItemSubSubId";
    public static final String ITEM_NAME = "ItemName";
    public static final String ITEM_BARCODE = "ItemBarCode";
    public static final String ITEM_Munit = "ItemMunit";
    public static final String ITEM_Image = "ItemImage";

    /**
     * Date and Complete are what deleteDemandTwoDayBefore and checkRecDemandBefore2Days filter on.
     * Date must be text in SQLite's 'YYYY-MM-DD HH:MM:SS' layout for their text comparisons to
     * order correctly.
     */
    public static final String MASTER_DEMAND_TABLE_NAME = "MasterDemandTable";
    public static final String MASTER_DEMAND_ID = "MasterID";
    public static final String MASTER_DEMAND_TRANS_NO = "MasterTransNo";
    public static final String MASTER_DEMAND_EMP_ID = "EMPID";
    public static final String MASTER_DEMAND_DATE = "Date";
    public static final String MASTER_DEMAND_COMPLETE = "Complete";

    /**
     * Demand lines link to a demand master through MasterTransNo, a text value, not through
     * MasterID.
     */
    public static final String DEMAND_TABLE_NAME = "TblDemand";
    public static final String DEMAND_ID = "Id";
    public static final String DEMAND_TRANS_NO = "MasterTransNo";
    public static final String DEMAND_CATEGORY_ID = "CategoryID";
    public static final String DEMAND_CATEGORY_NAME = "CategoryName";
    public static final String DEMAND_ITEM_ID = "ItemID";
    public static final String DEMAND_ITEM_NAME = "ItemName";
    public static final String DEMAND_QTY = "Quantity";
    public static final String DEMAND_ITEM_MUNIT = "ItemMunit";


    public static final String MASTER_Sa_TABLE_NAME = "MasterSalesInvoiceTable";
    public static final String MASTER_Sa_ID = "MasterID";
    public static final String MASTER_Sa_TRANS_NO = "MasterTransNo";
    public static final String MASTER_Sa_EMP_ID = "EMPID";
    public static final String MASTER_Sa_DATE = "Date";
    public static final String MASTER_Sa_INVOICE_AMOUNT = "InvoiceAmount";
    public static final String MASTER_Sa_COMPLETE = "Complete";
    public static final String MASTER_Sa_COORDINATES = "Coordinates";
    public static final String MASTER_Sa_DispatchNo = "DispatchNo";
    public static final String MASTER_Sa_Status = "Status";
    public static final String MASTER_Sa_Credit = "Credit";

    /**
     * Sale invoice lines link to their master through MasterTransNo. Several helpers filter on
     * TypeFlag and IsValid as text: lines with TypeFlag '-1' are left out of CheckSADispatchItem's
     * sum, getIDCheckRep picks lines with TypeFlag '0', and CheckSAItemValid picks lines with
     * IsValid '0'.
     */
    public static final String SALE_INVOICE_TABLE_NAME = "TblSaleInvoice";
    public static final String SALE_INVOICE_ID = "Id";
    public static final String SALE_INVOICE_TRANS_NO = "MasterTransNo";
    public static final String SALE_INVOICE_ITEM_ID = "ItemID";
    public static final String SALE_INVOICE_ITEM_NAME = "ItemName";
    public static final String SALE_INVOICE_TYPE_ID = "TypeID";
    public static final String SALE_INVOICE_TYPE_NAME = "TypeName";
    public static final String SALE_INVOICE_TYPE_FLAG = "TypeFlag";
    public static final String SALE_INVOICE_Qty = "Quantity";
    public static final String SALE_INVOICE_RATE = "Rate";
    public static final String SALE_INVOICE_DISCOUNT = "Discount";
    public static final String SALE_INVOICE_VALUE = "Value";
    public static final String SALE_INVOICE_DiscountValue = "DiscountValue";
    public static final String SALE_INVOICE_ItemDiscountRate = "ItemDiscountRate";
    public static final String SALE_INVOICE_ItemDiscountValue = "ItemDiscountValue";
    public static final String SALE_INVOICE_InvDiscountRate = "InvDiscountRate";
    public static final String SALE_INVOICE_InvDiscountValue = "InvDiscountValue";
    public static final String SALE_INVOICE_ItemDiscountID = "ItemDiscountID";
    public static final String SALE_INVOICE_InvDiscountId = "InvDiscountId";
    public static final String SALE_INVOICE_Stock = "Stock";
    public static final String SALE_INVOICE_RemDispatchQty = "RemDispatchQty";
    public static final String SALE_INVOICE_InvoiceStatus = "InvoiceStatus";
    public static final String SALE_INVOICE_RateListNo = "RateListNo";
    public static final String SALE_INVOICE_LDid = "Ldid";
    public static final String SALE_INVOICE_Amount = "AmountSa";
    public static final String SALE_INVOICE_DISPATCH_NAME = "DispatchName";
    public static final String SALE_INVOICE_DISPATCH_ID = "DispatchId";
    public static final String SALE_INVOICE_IsValid = "IsValid";
    public static final String SALE_INVOICE_CUSTOMER_NAME = "CustomerName";
    public static final String SALE_INVOICE_CUSTOMER_ID = "CustomerID";


    public static final String Customer_TABLE_NAME = "TblCustomer";
    public static final String Customer_ID = "Id";
    public static final String Customer_S_ID = "CustomerId";
    public static final String Customer_Name = "CustomerName";
    public static final String Customer_Address = "CustomerAddress";
    public static final String Customer_Coordinates = "CustomerCoordinates";
    public static final String Customer_RateListId = "RateListId";
    public static final String Customer_IsCredit = "IsCredit";

    public static final String Sale_Type_TABLE_NAME = "TblSaleType";
    public static final String Sale_Type_ID = "Id";
    public static final String Sale_Type_S_ID = "SaleTypeId";
    public static final String Sale_Type_Name = "SaleTypeName";
    public static final String Sale_Type_FLAG = "SaleTypeFlag";


    /**
     * Rate list rows are looked up by ListNo together with DtlID in getRateByItem.
     */
    public static final String TblRateList_TABLE_NAME = "TblRateList";
    public static final String RLT_Id = "Id";
    public static final String RLT_ListID = "ListID";
    public static final String RLT_ListNo = "ListNo";
    public static final String RLT_PurchaseRate = "PurchaseRate";
    public static final String RLT_PurchaseDiscount = "PurchaseDiscount";
    public static final String RLT_DtlID = "DtlID";
    public static final String RLT_DtlTitle = "DtlTitle";
    public static final String RLT_PriceDate = "PriceDate";
    public static final String RLT_Todate = "Todate";
    public static final String RLT_Remarks = "Remarks";
    public static final String RLT_Post = "Post";
    public static final String RLT_Cancel = "Cancel";
    public static final String RLT_SaleRate = "SaleRate";
    public static final String RLT_SaleDiscount = "SaleDiscount";
    public static final String RLT_TradePrice = "TradePrice";
    public static final String RLT_RetailPrice = "RetailPrice";
    public static final String RLT_Activate = "Activate";
    public static final String RLT_ExpiryDate = "ExpiryDate";
    public static final String RLT_LocationId = "LocationId";
    public static final String RLT_ProjWise = "ProjWise";
    public static final String RLT_ProjectId = "ProjectId";
    public static final String RLT_RedeemPoints = "RedeemPoints";
    public static final String RLT_MemberDiscount = "MemberDiscount";


    public static final String CATEGORY_TABLE_NAME = "TblCategory";
    public static final String CATEGORY_ID = "Id";
    public static final String CATEGORY_S_ID = "CategoryId";
    public static final String CATEGORY_Name = "CategoryName";


    /**
     * Dispatch rows carry a PendingQty for each DispatchNo and DispatchItemID pair.
     * getPendingBalance reads it and updatePendingDisQty overwrites it.
     */
    public static final String DISPATCH_TABLE_NAME = "TblDispatch";
    public static final String DISPATCH_ID = "Id";
    public static final String DISPATCH_NO = "DispatchNo";
    public static final String DISPATCH_NO_ID = "DispatchNoId";
    public static final String DISPATCH_ITEM_ID = "DispatchItemID";
    public static final String DISPATCH_Ldid = "DispatchLDid";
    public static final String DISPATCH_PendingQty = "PendingQty";


    /**
     * Discount setup header. The discount queries treat Cancel, Post and Activated as '0'/'1' text
     * flags, each All* column as '1' meaning it applies to everything of that kind,
     * FromDate/ToDate as a text range, and SeqOrder as a numeric rank stored as text.
     */
    public static final String TblDiscountSetup_TABLE_NAME = "TblDiscountSetup";
    public static final String TDS_ID = "Id";
    public static final String TDS_DiscountId = "DiscountId";
    public static final String TDS_DiscountCode = "DiscountCode";
    public static final String TDS_DiscountName = "DiscountName";
    public static final String TDS_Remarks = "Remarks";
    public static final String TDS_FromDate = "FromDate";
    public static final String TDS_ToDate = "ToDate";
    public static final String TDS_ChargTo = "ChargTo";
    public static final String TDS_DTypeId = "DTypeId";
    public static final String TDS_Discount = "Discount";

    public static final String TDS_AllTime = "AllTime";
    public static final String TDS_FromTime = "FromTime";
    public static final String TDS_ToTime = "ToTime";
    public static final String TDS_AllLoc = "AllLoc";
    public static final String TDS_AllParty = "AllParty";
    public static final String TDS_AllItems = "AllItems";
    public static final String TDS_AllDays = "AllDays";
    public static final String TDS_AllSTypes = "AllSTypes";
    public static final String TDS_Post = "Post";
    public static final String TDS_Activated = "Activated";
    public static final String TDS_Cancel = "Cancel";
    public static final String TDS_ApplyLimit = "ApplyLimit";
    public static final String TDS_ValueLimit = "ValueLimit";
    public static final String TDS_SeqOrder = "SeqOrder";

    /**
     * Discount types are joined on DTypeId to supply CalcType and DTypeCode to the discount
     * queries.
     */
    public static final String TblDiscountTypes_TABLE_NAME = "TblDiscountTypes";
    public static final String TDT_ID = "Id";
    public static final String TDT_DTypeId = "DTypeId";
    public static final String TDT_DTypeCode = "DTypeCode";
    public static final String TDT_DTypeName = "DTypeName";
    public static final String TDT_DTypeAbr = "DTypeAbr";
    public static final String TDT_ChargeTo = "ChargeTo";
    public static final String TDT_Active = "Active";
    public static final String TDT_Description = "Description";
    public static final String TDT_CalcType = "CalcType";


    /**
     * The day, item, party and sale type child tables link to a discount through DiscountId. Where
     * a query tests one of them, a discount passes either because its matching All* flag is '1' or
     * because a child row matches the given value.
     */
    public static final String TblDiscDays_TABLE_NAME = "TblDiscDays";
    public static final String TDD_ID = "Id";
    public static final String TDD_DDId = "DDId";
    public static final String TDD_DiscountId = "DiscountId";
    public static final String TDD_DayId = "DayId";
    public static final String TDD_DayName = "DayName";

    public static final String TblDiscItems_TABLE_NAME = "TblDiscItems";
    public static final String TDI_ID = "Id";
    public static final String TDI_DIId = "DIId";
    public static final String TDI_DiscountId = "DiscountId";
    public static final String TDI_ItemId = "ItemId";

    /**
     * Locations are inner-joined by both discount queries, so a discount with no location row
     * never matches, even though LocationId itself is not compared.
     */
    public static final String TblDiscLocations_TABLE_NAME = "TblDiscLocations";
    public static final String TDL_ID = "Id";
    public static final String TDL_DLId = "DLId";
    public static final String TDL_DiscountId = "DiscountId";
    public static final String TDL_LocationId = "LocationId";
    public static final String TDL_Transfer = "Transfer";

    public static final String TblDiscParties_TABLE_NAME = "TblDiscParties";
    public static final String TDP_ID = "Id";
    public static final String TDP_DPId = "DPId";
    public static final String TDP_DiscountId = "DiscountId";
    public static final String TDP_PartyId = "PartyId";

    public static final String TblDiscSTypes_TABLE_NAME = "TblDiscSTypes";
    public static final String TDST_ID = "Id";
    public static final String TDST_DSTId = "DSTId";
    public static final String TDST_DiscountId = "DiscountId";
    public static final String TDST_STypeId = "STypeId";


    /**
     * Balance rows are keyed by DispatchId and ItemID and read by CheckBalance.
     */
    public static final String TblBalance_TABLE_NAME = "TblBalance";
    public static final String TB_ID = "Id";
    public static final String TB_Item_Id = "ItemID";
    public static final String TB_Dispatch_Id = "DispatchId";
    public static final String TB_Rem_QTY_Online = "RemQtyOnline";
    public static final String TB_Offline_Balance = "OfflineBalance";
    public static final String TB_Offline_Qty = "OfflineQTy";
    public static final String TB_Uploaded = "Uploaded";


    /**
     * Passing a null CursorFactory keeps the default cursor type. No database is opened here; the
     * file is created or upgraded on the first get…Database call.
     */
    public SQLiteHelper(Context context) {
        super(context, DATABASE_NAME , null, DB_VERSION);
    }




    /**
     * Runs once when the database file is first created, and again at the end of onUpgrade. Every
     * table starts with an INTEGER PRIMARY KEY, which SQLite makes an alias of the rowid, so
     * inserts that leave it out get the next free number. All other columns are VARCHAR, which
     * gives them text affinity: numbers are stored as text, and the '0'/'1' filters in the queries
     * below compare strings.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // If one CREATE fails, its error is printed and the remaining tables are still created.
        // The method still returns normally, so SQLiteOpenHelper records the new version and the
        // failed table stays absent until the next upgrade.
        try {
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + ORDER_ID + " INTEGER PRIMARY KEY," +
                    LIST_ITEM + " VARCHAR," +
                    CASENo + " VARCHAR," +
                    IMEI_NO + " VARCHAR," +
                    PARTY_CODE + " VARCHAR," +
                    RATE_LIST_NO + " VARCHAR," +
                    SALE_ORDER_ID + " VARCHAR," +
                    REMARKS + " VARCHAR," +
                    ORDER_CODE + " VARCHAR," +
                    ORDER_DATE + " VARCHAR," +
                    CUSTOMER_NAME + " VARCHAR," +
                    Rate_list_id + " VARCHAR)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("CREATE TABLE " + SEC_TABLE_NAME + " (" + SEC_ORDER_ID + " INTEGER PRIMARY KEY," +
                    DTL_CODE + " VARCHAR," +
                    DTL_TITLE + " VARCHAR," +
                    QTY + " VARCHAR," +
                    SEC_REMARKS + " VARCHAR," +
                    CUSTOMER + " VARCHAR," +
                    CELL + " VARCHAR)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("CREATE TABLE " + TRACKER_TABLE_NAME + " (" + TRACKER_ID + " INTEGER PRIMARY KEY," +
                    TRACKER_EMP_ID + " VARCHAR," +
                    TRACKER_IEMI + " VARCHAR," +
                    TRACKER_COR + " VARCHAR," +
                    TRACKER_APP_TYPE + " VARCHAR," +
                    TRACKER_APP_DATE + " VARCHAR," +
                    TRACKER_APP_BATTERY_LEVEL + " VARCHAR," +
                    TRACKER_APP_SIGNAL_ST + " VARCHAR)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            // REMARKS and CELL are used here in place of MASTER_REMARKS and MASTER_CELL; the
            // values are equal, so the column names are the same.
            db.execSQL("CREATE TABLE " + MASTER_TABLE_NAME + " (" + MASTER_ID + " INTEGER PRIMARY KEY," +
                    MASTER_CUSTOMER + " VARCHAR," +
                    REMARKS + " VARCHAR," +
                    CELL + " VARCHAR)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            // The foreign key is only declared. SQLite checks it only when foreign key enforcement
            // is switched on for the connection, and this class does not switch it on, so detail
            // inserts are not checked against MasterTable. MasterID here is VARCHAR while the
            // master key is INTEGER; equality between them still holds because SQLite applies
            // numeric affinity to the text side when comparing.
            db.execSQL("CREATE TABLE " + DETAIL_TABLE_NAME + " (" + DETAIL_ID + " INTEGER PRIMARY KEY," +
                    DETAIL_MASTER_ID + " VARCHAR," +
                    DETAIL_ITEM_CODE + " VARCHAR," +
                    DETAIL_ITEM_NAME + " VARCHAR," +
                    DETAIL_ITEM_QTY + " VARCHAR," +
                    "FOREIGN KEY (" + DETAIL_MASTER_ID  + ") REFERENCES " + MASTER_TABLE_NAME + "(" + MASTER_ID + "));");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("CREATE TABLE " + SPINNER_TABLE_NAME + " (" + SPINNER_ID + " INTEGER PRIMARY KEY," +
                    SPINNER_JSON + " VARCHAR)");
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("CREATE TABLE " + ITEM_TABLE_NAME + " (" + ITEM_ID + " INTEGER PRIMARY KEY," +
                    ITEM_ID_ID + " VARCHAR," +
                    ITEM_SUB_SUB_ID + " VARCHAR," +
                    ITEM_NAME + " VARCHAR," +
                    ITEM_BARCODE + " VARCHAR," +
                    ITEM_Munit + " VARCHAR," +
                    ITEM_Image + " VARCHAR)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("CREATE TABLE " + MASTER_DEMAND_TABLE_NAME + " (" + MASTER_DEMAND_ID + " INTEGER PRIMARY KEY," +
                    MASTER_DEMAND_TRANS_NO + " VARCHAR," +
                    MASTER_DEMAND_EMP_ID + " VARCHAR," +
                    MASTER_DEMAND_DATE + " VARCHAR," +
                    MASTER_DEMAND_COMPLETE + " VARCHAR)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("CREATE TABLE " + DEMAND_TABLE_NAME + " (" + DEMAND_ID + " INTEGER PRIMARY KEY," +
                    DEMAND_TRANS_NO + " VARCHAR," +
                    DEMAND_CATEGORY_ID + " VARCHAR," +
                    DEMAND_CATEGORY_NAME + " VARCHAR," +
                    DEMAND_ITEM_ID + " VARCHAR," +
                    DEMAND_ITEM_NAME + " VARCHAR," +
                    DEMAND_QTY + " VARCHAR," +
                    DEMAND_ITEM_MUNIT + " VARCHAR)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("CREATE TABLE " + MASTER_Sa_TABLE_NAME + " (" + MASTER_Sa_ID + " INTEGER PRIMARY KEY," +
                    MASTER_Sa_TRANS_NO + " VARCHAR," +
                    MASTER_Sa_EMP_ID + " VARCHAR," +
                    MASTER_Sa_DATE + " VARCHAR," +
                    MASTER_Sa_INVOICE_AMOUNT + " VARCHAR," +
                    MASTER_Sa_COMPLETE + " VARCHAR," +
                    MASTER_Sa_COORDINATES + " VARCHAR," +
                    MASTER_Sa_DispatchNo + " VARCHAR," +
                    MASTER_Sa_Status + " VARCHAR," +
                    MASTER_Sa_Credit + " VARCHAR)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            // Columns are created in a different order from the constants above. Inserts by column
            // name are unaffected, but SELECT * cursors return columns in this CREATE order, so
            // any code that reads by position depends on it.
            db.execSQL("CREATE TABLE " + SALE_INVOICE_TABLE_NAME + " (" + SALE_INVOICE_ID + " INTEGER PRIMARY KEY," +
                    SALE_INVOICE_CUSTOMER_ID + " VARCHAR," +
                    SALE_INVOICE_TRANS_NO + " VARCHAR," +
                    SALE_INVOICE_CUSTOMER_NAME + " VARCHAR," +
                    SALE_INVOICE_ITEM_ID + " VARCHAR," +
                    SALE_INVOICE_ITEM_NAME + " VARCHAR," +
                    SALE_INVOICE_TYPE_ID + " VARCHAR," +
                    SALE_INVOICE_TYPE_NAME + " VARCHAR," +
                    SALE_INVOICE_TYPE_FLAG + " VARCHAR," +
                    SALE_INVOICE_DISPATCH_ID + " VARCHAR," +
                    SALE_INVOICE_DISPATCH_NAME + " VARCHAR," +
                    SALE_INVOICE_Qty + " VARCHAR," +
                    SALE_INVOICE_RATE + " VARCHAR," +
                    SALE_INVOICE_DISCOUNT + " VARCHAR," +
                    SALE_INVOICE_VALUE + " VARCHAR," +
                    SALE_INVOICE_DiscountValue + " VARCHAR," +
                    SALE_INVOICE_ItemDiscountRate + " VARCHAR," +
                    SALE_INVOICE_ItemDiscountValue + " VARCHAR," +
                    SALE_INVOICE_InvDiscountRate + " VARCHAR," +
                    SALE_INVOICE_InvDiscountValue + " VARCHAR," +
                    SALE_INVOICE_ItemDiscountID + " VARCHAR," +
                    SALE_INVOICE_InvDiscountId + " VARCHAR," +
                    SALE_INVOICE_Stock + " VARCHAR," +
                    SALE_INVOICE_RemDispatchQty + " VARCHAR," +
                    SALE_INVOICE_InvoiceStatus + " VARCHAR," +
                    SALE_INVOICE_IsValid + " VARCHAR," +
                    SALE_INVOICE_RateListNo + " VARCHAR," +
                    SALE_INVOICE_LDid + " VARCHAR," +
                    SALE_INVOICE_Amount + " VARCHAR)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("CREATE TABLE " + Customer_TABLE_NAME + " (" + Customer_ID+ " INTEGER PRIMARY KEY," +
                    Customer_S_ID + " VARCHAR," +
                    Customer_Name + " VARCHAR," +
                    Customer_Address + " VARCHAR," +
                    Customer_Coordinates + " VARCHAR," +
                    Customer_IsCredit + " VARCHAR," +
                    Customer_RateListId + " VARCHAR)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("CREATE TABLE " + Sale_Type_TABLE_NAME + " (" + Sale_Type_ID+ " INTEGER PRIMARY KEY," +
                    Sale_Type_S_ID + " VARCHAR," +
                    Sale_Type_Name + " VARCHAR," +
                    Sale_Type_FLAG + " VARCHAR)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("CREATE TABLE " + CATEGORY_TABLE_NAME + " (" + CATEGORY_ID+ " INTEGER PRIMARY KEY," +
                    CATEGORY_S_ID + " VARCHAR," +
                    CATEGORY_Name + " VARCHAR)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("CREATE TABLE " + DISPATCH_TABLE_NAME + " (" + DISPATCH_ID+ " INTEGER PRIMARY KEY," +
                    DISPATCH_NO + " VARCHAR," +
                    DISPATCH_NO_ID + " VARCHAR," +
                    DISPATCH_ITEM_ID + " VARCHAR," +
                    DISPATCH_Ldid + " VARCHAR," +
                    DISPATCH_PendingQty + " VARCHAR)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("CREATE TABLE " + TblDiscountSetup_TABLE_NAME + " (" + TDS_ID+ " INTEGER PRIMARY KEY," +
                            TDS_DiscountId + " VARCHAR," +
                            TDS_DiscountCode + " VARCHAR," +
                            TDS_DiscountName + " VARCHAR," +
                            TDS_Remarks + " VARCHAR," +
                            TDS_FromDate + " VARCHAR," +
                            TDS_ToDate + " VARCHAR," +
                            TDS_ChargTo + " VARCHAR," +
                            TDS_DTypeId + " VARCHAR," +
                            TDS_Discount + " VARCHAR," +
                            TDS_SeqOrder + " VARCHAR," +
                            TDS_AllTime + " VARCHAR," +
                            TDS_FromTime + " VARCHAR," +
                            TDS_ToTime + " VARCHAR," +
                            TDS_AllLoc + " VARCHAR," +
                            TDS_AllParty + " VARCHAR," +
                            TDS_AllItems + " VARCHAR," +
                            TDS_AllDays + " VARCHAR," +
                            TDS_Post + " VARCHAR," +
                            TDS_Activated + " VARCHAR," +
                            TDS_Cancel + " VARCHAR," +
                            TDS_ApplyLimit + " VARCHAR," +
                            TDS_ValueLimit + " VARCHAR," +
                            TDS_AllSTypes + " VARCHAR)");
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("CREATE TABLE " + TblDiscDays_TABLE_NAME + " (" + TDD_ID+ " INTEGER PRIMARY KEY," +
                    TDD_DDId + " VARCHAR," +
                    TDD_DiscountId + " VARCHAR," +
                    TDD_DayId + " VARCHAR," +
                    TDD_DayName + " VARCHAR)");
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("CREATE TABLE " + TblDiscItems_TABLE_NAME + " (" + TDI_ID+ " INTEGER PRIMARY KEY," +
                    TDI_DIId + " VARCHAR," +
                    TDI_DiscountId + " VARCHAR," +
                    TDI_ItemId + " VARCHAR)");
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("CREATE TABLE " + TblDiscLocations_TABLE_NAME + " (" + TDL_ID+ " INTEGER PRIMARY KEY," +
                    TDL_DLId + " VARCHAR," +
                    TDL_DiscountId + " VARCHAR," +
                    TDL_LocationId + " VARCHAR," +
                    TDL_Transfer + " VARCHAR)");
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("CREATE TABLE " + TblDiscParties_TABLE_NAME + " (" + TDP_ID+ " INTEGER PRIMARY KEY," +
                    TDP_DPId + " VARCHAR," +
                    TDP_DiscountId + " VARCHAR," +
                    TDP_PartyId + " VARCHAR)");
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("CREATE TABLE " + TblDiscSTypes_TABLE_NAME + " (" + TDST_ID+ " INTEGER PRIMARY KEY," +
                    TDST_DSTId + " VARCHAR," +
                    TDST_DiscountId + " VARCHAR," +
                    TDST_STypeId + " VARCHAR)");
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("CREATE TABLE " + TblDiscountTypes_TABLE_NAME + " (" + TDT_ID+ " INTEGER PRIMARY KEY," +
                    TDT_DTypeId + " VARCHAR," +
                    TDT_DTypeCode + " VARCHAR," +
                    TDT_DTypeName + " VARCHAR," +
                    TDT_DTypeAbr + " VARCHAR," +
                    TDT_ChargeTo + " VARCHAR," +
                    TDT_Active + " VARCHAR," +
                    TDT_Description + " VARCHAR," +
                    TDT_CalcType + " VARCHAR)");
        } catch (SQLException e) {
            e.printStackTrace();
        }



        try {
            db.execSQL("CREATE TABLE " + TblRateList_TABLE_NAME + " (" + RLT_Id+ " INTEGER PRIMARY KEY," +
                    RLT_ListID + " VARCHAR," +
                    RLT_ListNo + " VARCHAR," +
                    RLT_PurchaseRate + " VARCHAR," +
                    RLT_PurchaseDiscount + " VARCHAR," +
                    RLT_DtlID + " VARCHAR," +
                    RLT_DtlTitle + " VARCHAR," +
                    RLT_PriceDate + " VARCHAR," +
                    RLT_Todate + " VARCHAR," +
                    RLT_Remarks + " VARCHAR," +
                    RLT_Post + " VARCHAR," +
                    RLT_Cancel + " VARCHAR," +
                    RLT_SaleRate + " VARCHAR," +
                    RLT_SaleDiscount + " VARCHAR," +
                    RLT_TradePrice + " VARCHAR," +
                    RLT_RetailPrice + " VARCHAR," +
                    RLT_Activate + " VARCHAR," +
                    RLT_ExpiryDate + " VARCHAR," +
                    RLT_LocationId + " VARCHAR," +
                    RLT_ProjWise + " VARCHAR," +
                    RLT_ProjectId + " VARCHAR," +
                    RLT_RedeemPoints + " VARCHAR," +
                    RLT_MemberDiscount + " VARCHAR)");
        } catch (SQLException e) {
            e.printStackTrace();
        }



        try {
            db.execSQL("CREATE TABLE " + TblBalance_TABLE_NAME + " (" + TB_ID+ " INTEGER PRIMARY KEY," +
                    TB_Item_Id + " VARCHAR," +
                    TB_Dispatch_Id + " VARCHAR," +
                    TB_Rem_QTY_Online + " VARCHAR," +
                    TB_Offline_Balance + " VARCHAR," +
                    TB_Offline_Qty + " VARCHAR," +
                    TB_Uploaded + " VARCHAR)");
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }




    /**
     * oldVersion and newVersion are ignored, so any version step drops every table that onCreate
     * makes and then rebuilds them empty. MasterTable is dropped before DetailTable, which SQLite
     * allows while foreign keys are not enforced.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS keeps a table that was never created, for example after a failed CREATE, from
        // raising an error. The separate try blocks also let later drops run if one fails.
        try {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("DROP TABLE IF EXISTS " + SEC_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("DROP TABLE IF EXISTS " + TRACKER_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("DROP TABLE IF EXISTS " + MASTER_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("DROP TABLE IF EXISTS " + DETAIL_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("DROP TABLE IF EXISTS " + SPINNER_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("DROP TABLE IF EXISTS " + ITEM_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("DROP TABLE IF EXISTS " + MASTER_DEMAND_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("DROP TABLE IF EXISTS " + DEMAND_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("DROP TABLE IF EXISTS " + MASTER_Sa_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("DROP TABLE IF EXISTS " + SALE_INVOICE_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("DROP TABLE IF EXISTS " + Customer_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("DROP TABLE IF EXISTS " + CATEGORY_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("DROP TABLE IF EXISTS " + Sale_Type_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("DROP TABLE IF EXISTS " + DISPATCH_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("DROP TABLE IF EXISTS " + TblDiscountSetup_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("DROP TABLE IF EXISTS " + TblDiscDays_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("DROP TABLE IF EXISTS " + TblDiscItems_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("DROP TABLE IF EXISTS " + TblDiscLocations_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("DROP TABLE IF EXISTS " + TblDiscParties_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("DROP TABLE IF EXISTS " + TblDiscSTypes_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("DROP TABLE IF EXISTS " + TblDiscountTypes_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("DROP TABLE IF EXISTS " + TblRateList_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("DROP TABLE IF EXISTS " + TblBalance_TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Rebuilds the schema inside the transaction SQLiteOpenHelper opened for the upgrade. The
        // new version is stored only if this returns without throwing, and onCreate catches its
        // own SQL errors.
        onCreate(db);
    }


    /**
     * Reads TblEmployee rows by id. The int is concatenated, so only digits and a minus sign can
     * reach the SQL. The returned cursor is open and the caller must close it.
     */
    public Cursor getData(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT * FROM TblEmployee where id="+id+"", null );
        return res;
    }

    /**
     * Same as getData but filters on EmpCode.
     */
    public Cursor getDataByCode(int code) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT * FROM TblEmployee where EmpCode="+code+"", null );
        return res;
    }


    /**
     * Returns the sale order row with this key, or an empty cursor when there is none.
     */
    public Cursor getOrderByID(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT * FROM TblSaleOrder where id="+id+"", null );
        return res;
    }



    /**
     * Returns every tracker row. There is no ORDER BY, so callers should not rely on row order.
     */
    public Cursor getAllTrackerTable() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "Select * from TblAPPTracker", null );
        return res;
    }


    /**
     * The id is quoted, but the INTEGER PRIMARY KEY column applies integer affinity to the text
     * '5' when comparing, so it still matches row 5. Unlike the other writers, this closes the
     * database afterwards; the helper's next get…Database call opens it again.
     */
    public void deleteRecordOffline(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM TblSaleOrder WHERE id='" + id + "'");
        db.close();
    }

    /**
     * The query writes "id" while the column is "Id"; SQLite resolves column names
     * case-insensitively.
     */
    public Cursor getSecSaleByID(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT * FROM TblItemSale where id="+id+"", null );
        return res;
    }


    public Cursor getMasterID(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT * FROM MasterTable where MasterID="+id+"", null );
        return res;
    }


    /**
     * DetailTable.MasterID is text, so the unquoted number is given text affinity in the
     * comparison. An id of 5 matches a stored '5' but not '05' or ' 5'.
     */
    public Cursor getDetailID(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT * FROM DetailTable where MasterID="+id+"", null );
        return res;
    }


    /**
     * Inner join: a master with no detail rows gives an empty cursor, and a master with three
     * details gives three rows, each repeating the master columns. Both tables have a MasterID
     * column, so the cursor holds two columns of that name, and both carry the same id because of
     * the join condition.
     */
    public Cursor getMasterWithDetails(int MasterID) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT * FROM MasterTable a INNER JOIN DetailTable b ON a.MasterID=b.MasterID WHERE a.MasterID=?",new String[]{String.valueOf(MasterID)} );
        return res;
    }

    /**
     * Like getMasterID but with a bound argument. The text '5' is converted to an integer for the
     * comparison with the INTEGER key, so both methods find the same row.
     */
    public Cursor getMasterByID(int MasterID) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT * FROM MasterTable WHERE MasterID=?",new String[]{String.valueOf(MasterID)} );
        return res;
    }


    /**
     * Removes every tracker row and leaves the database open. Without AUTOINCREMENT, SQLite starts
     * rowids at 1 again once the table is empty.
     */
    public void DelTrackerTable(){
        SQLiteDatabase sq = this.getWritableDatabase();
        sq.execSQL("delete from "+ TRACKER_TABLE_NAME);
    }


  /**
   * queryNumEntries runs a COUNT(*) on the table. The long result is cast to int, and the method
   * reports true only for a count of zero.
   */
  public boolean isEmptyRecord() {
        SQLiteDatabase sq = this.getReadableDatabase();
        int NoOfEntries = (int) DatabaseUtils.queryNumEntries(sq, TRACKER_TABLE_NAME);
        if (NoOfEntries == 0)
            return true;
        else
            return false;
    }


    /**
     * Every bind argument is text, so CategoryID 12 becomes '12' and is compared as text with the
     * VARCHAR column. String.valueOf on a null TransNo yields the text "null" rather than SQL
     * NULL, so the query still runs and matches only a transaction stored with that literal text.
     */
    public Cursor getDemandCheck(int CategoryID, String TransNo) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT * FROM TblDemand where CategoryID=? and MasterTransNo=? ",
                new String[]{String.valueOf(CategoryID), String.valueOf(TransNo)} );
        return res;
    }

    /**
     * Same as getDemandCheck but keyed on the item instead of the category.
     */
    public Cursor getDemandCheckItem(int ItemID, String TransNo) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT * FROM TblDemand where ItemID=? and MasterTransNo=? ",
                new String[]{String.valueOf(ItemID), String.valueOf(TransNo)} );
        return res;
    }


    /**
     * Returns this transaction's invoice lines flagged IsValid '0'. An empty cursor means the
     * transaction has none.
     */
    public Cursor CheckSAItemValid(String TransNo) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT * FROM TblSaleInvoice where IsValid='0' and MasterTransNo=? ",
                new String[]{String.valueOf(TransNo)} );
        return res;
    }


    // The first parameter is not used by the query.
    public Cursor CheckSADispatchItem(String TranNo,String DispatchName,String ItemId) {
        // No MasterTransNo filter is applied, so the sum covers every transaction. ifnull turns
        // the NULL sum of no rows into 0, so the cursor always has exactly one row and one column.
        // SUM converts the text quantities to numbers: lines '3' (TypeFlag '0'), '2' (TypeFlag
        // '1') and '4' (TypeFlag '-1') give 5, returned as a floating-point 5.0 because the inputs
        // are text. Rows with a NULL TypeFlag are left out too, since NULL != '-1' is not true.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT ifnull(SUM(Quantity),0) FROM TblSaleInvoice " +
                "where DispatchName=? and ItemID=? and TypeFlag !='-1'",
                new String[]{String.valueOf(DispatchName), String.valueOf(ItemId)} );
        return res;
    }

    /**
     * Returns the balance rows for this dispatch and item. Nothing here makes the pair unique, so
     * several rows can come back.
     */
    public Cursor CheckBalance(String DIspatchId,String ItemId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT * FROM TblBalance " +
                "where DispatchId=? and ItemID=?",
                new String[]{String.valueOf(DIspatchId), String.valueOf(ItemId)} );
        return res;
    }


    /**
     * ID is bound as text, and the INTEGER key column converts '7' to 7 for the comparison, so it
     * finds row 7. The row is returned only if its DispatchName and ItemID match as well;
     * otherwise the cursor is empty.
     */
    public Cursor CheckSAType(int ID,String DispatchName,String ItemId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT TypeFlag FROM TblSaleInvoice " +
                "where DispatchName=? and ItemID=? and Id=?",
                new String[]{String.valueOf(DispatchName), String.valueOf(ItemId), String.valueOf(ID)} );
        return res;
    }


    /**
     * The arguments arrive in TransNo, ItemId, TypeId order, while the placeholders read ItemID,
     * MasterTransNo, TypeID. The array is built in placeholder order and must stay that way, or
     * the filters swap.
     */
    public Cursor CheckSAItemType(String TransNo,String ItemId,String TypeId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT * FROM TblSaleInvoice " +
                "where ItemID=? and MasterTransNo=? and TypeID=? ",
                new String[]{String.valueOf(ItemId), String.valueOf(TransNo), String.valueOf(TypeId)} );
        return res;
    }

    /**
     * Returns "0" when no item has this ItemId. Calling moveToFirst before the count check is
     * harmless on an empty cursor. If several rows share the ItemId, only the first is read, and
     * if its ItemImage is NULL, getString returns null, so callers can receive null as well as
     * "0". The cursor is closed here.
     */
    public String getItemImage(String ItemId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT ItemImage FROM TblItems where ItemId=?", new String[]{String.valueOf(ItemId)} );
        String path = "0";

        res.moveToFirst();
        if (res.getCount() > 0) {

            path = res.getString(0);
        }
        res.close();

        return path;
    }

    /**
     * "*from" parses as "* from". Id is the primary key, so the result holds at most one line, and
     * only when its item and transaction also match.
     */
    public Cursor getDisItem(String TransNo,String ItemId,String ID) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select *from TblSaleInvoice where ItemID=? and MasterTransNo=? " +
                "and Id=?", new String[]{String.valueOf(ItemId), String.valueOf(TransNo), String.valueOf(ID)});
        return res;
    }


    /**
     * Returns every rate list row for this list number and detail id. There is no LIMIT, so
     * several rows can come back.
     */
    public Cursor getRateByItem(String ListNo,String DtlID) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select *from TblRateList where ListNo=? " +
                "and DtlID=?", new String[]{String.valueOf(ListNo), String.valueOf(DtlID)});
        return res;
    }



    // LocationId is not used by the query.
    public Cursor CheckProductType(String ItemId,String PartyId,String LocationId,String DateNow) {
        // Finds the product discount for one item and party on a date. A discount qualifies when
        // Cancel is '0' or missing, Post and Activated are '1', ChargTo is 'Product', and it
        // either covers all items or lists ItemId, and either covers all parties or lists PartyId.
        // DateNow must also lie inclusively between FromDate and ToDate. A missing Post or
        // Activated counts as '0', so such a discount never qualifies. The date test compares
        // text, so DateNow must use the stored dates' sortable layout, and a NULL FromDate or
        // ToDate rules the discount out.
        SQLiteDatabase db = this.getReadableDatabase();
        // Placeholders bind in ItemId, PartyId, DateNow order. Each '--' starts an SQL comment
        // that runs to the next '\n', so every commented fragment must end with '\n' or it would
        // swallow the following clause, and a '?' inside such a comment would not count as a
        // placeholder. SeqOrder is cast to NUMERIC before sorting because it is stored as text: as
        // text '9' sorts above '10', but as numbers 10 comes first. The joins can return one
        // discount many times, and LIMIT 1 keeps only the top row.
        Cursor res =  db.rawQuery( "select CalcType,d.DiscountId,ChargTo,DTypeCode,Discount,ItemId, IFNULL(ValueLimit,0) ValueLimit from TblDiscountSetup d  \n" +
                "                inner join TblDiscountTypes t   on t.DTypeId = d.DTypeId \n" +
                "                inner join TblDiscLocations l   on l.DiscountId = d.DiscountId \n" +
                "                left join TblDiscItems i   on i.DiscountId = d.DiscountId \n" +
                "                left join TblDiscDays dd   on dd.DiscountId = d.DiscountId \n" +
                "                left join TblDiscParties p   on p.DiscountId = d.DiscountId\n" +
                "                Left Join TblDiscSTypes ss   on ss.DiscountId = d.DiscountId \n" +
                "               " +
                " Where IFNULL(d.Cancel ,'0') = '0' and IFNULL(d.Post ,'0') = '1' and IFNULL(d.Activated ,'0') = '1'\n" +
                "                and IFNULL(d.ChargTo ,'') = 'Product' \n" +
                "                and (IFNULL(d.AllItems ,'0') = '1' Or i.ItemId = ? ) \n" +
                "                and (IFNULL(d.AllParty ,'0') = '1'  or p.PartyId = ? )-- prm Jordan\n" +
                "               -- and (IFNULL(d.AllSTypes ,'0') = '1' )\n" +
                "                and ? between d.FromDate  and d.ToDate\n" +
                "                --prm Jordan\n" +
                "                --and --l.LocationId = 'LocationId' -- prm Jordan\n" +
                "           \n" +
                "                order by CAST(IFNULL(d.SeqOrder,0) AS NUMERIC)  desc LIMIT 1",
                new String[]{String.valueOf(ItemId), String.valueOf(PartyId), String.valueOf(DateNow)});
        // Sale types and days are not tested for product discounts. ItemId in the result comes
        // from the joined item row. It is NULL when the discount has no item rows, and when
        // AllItems is '1' it can be any listed item, not necessarily the one asked for. An empty
        // cursor means no product discount applies.
        return res;
    }

    // ItemId is not used by the query.
    public Cursor CheckInvoiceType(int DayId,String PartyId,String ItemId,String NowDate) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns at most one invoice discount row. The discount must be not cancelled, posted and
        // activated, and charged to 'Invoice'. It must be set for all items and all sale types,
        // list this party or be set for all parties, list this day or be set for all days, and
        // have NowDate between FromDate and ToDate. Placeholders bind as PartyId, DayId, NowDate,
        // so DayId goes second although it is the first parameter. DayId is sent as text and
        // compared with a text column, so '1' does not match '01'. ItemId in the result is 0 when
        // the discount has no item rows. The numeric ordering of SeqOrder and the rule that each
        // '--' comment needs its closing '\n' apply here as in CheckProductType.
        Cursor res =  db.rawQuery( "select CalcType,d.DiscountId,ChargTo,DTypeCode,Discount,ifnull(ItemId,0) ItemId, IFNULL(ValueLimit,0) ValueLimit from TblDiscountSetup d \n" +
                "\t\tinner join TblDiscountTypes t on t.DTypeId = d.DTypeId \n" +
                "\t\tinner join TblDiscLocations l  on l.DiscountId = d.DiscountId --and l.LocationId = '-LocationId' -- prm Jordan\n" +
                "\t\tleft join TblDiscItems i  on i.DiscountId = d.DiscountId \n" +
                "\t\tleft join TblDiscDays dd  on dd.DiscountId = d.DiscountId \n" +
                "\t\tleft join TblDiscParties p  on p.DiscountId = d.DiscountId \n" +
                "\t\tLeft Join TblDiscSTypes ss  on ss.DiscountId = d.DiscountId \n" +
                "\t\tWhere ifnull(d.Cancel,'0')='0'\n" +
                "\t\tand IFNULL(d.Post ,'0') = '1' and IFNULL(d.Activated ,'') = '1' \n" +
                "\t\tand IFNULL(d.ChargTo ,'') = 'Invoice' \n" +
                "\t\tand IFNULL(d.AllItems ,'0') = '1' \n" +
                "\t\tand ( IFNULL(d.AllParty ,'0') = '1'  or p.PartyId = ? ) -- prm Jordan\n" +

                "\t\tand ( IFNULL(d.AllSTypes ,'0') = '1' )\n" +
                "\t\t\n" +
                "\t\tand (IFNULL(d.AllDays,'0') = '1' Or dd.DayId = ? ) -- prm Jordan\n" +

                "\t\tand ? between d.FromDate  and d.ToDate\n" +
                "\t\torder by CAST(IFNULL(d.SeqOrder,0) AS NUMERIC)  desc LIMIT 1",
                new String[]{String.valueOf(PartyId), String.valueOf(DayId), String.valueOf(NowDate)});

        // An empty cursor means no invoice-level discount applies; the caller closes the cursor.
        return res;
    }


    /**
     * Returns PendingQty as stored text for the pair, or an empty cursor when that dispatch line
     * is not stored.
     */
    public Cursor getPendingBalance(String DispatchNo,String DispatchItemId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT PendingQty FROM TblDispatch where DispatchNo=? " +
                "and DispatchItemID=?", new String[]{String.valueOf(DispatchNo), String.valueOf(DispatchItemId)} );
        return res;
    }


    /**
     * Overwrites PendingQty on every row matching the pair and does nothing when no row matches.
     * Values are bound as text, so "4.5" is stored as '4.5', and a null argument becomes the text
     * "null" through String.valueOf.
     */
    public void updatePendingDisQty(String PendingQty,String DispatchNo,String DispatchItemId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE TblDispatch SET PendingQty = ? WHERE DispatchNo=? and DispatchItemID=?",
                new Object[]{String.valueOf(PendingQty), String.valueOf(DispatchNo), String.valueOf(DispatchItemId)});
    }



    /**
     * Opens the writable database, which also serves reads. Returns the Ids of this transaction's
     * lines for the item whose TypeFlag is '0'; the first argument is matched against ItemID.
     */
    public Cursor getIDCheckRep(String DispatchItemId,String TransNo) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res =  db.rawQuery( "SELECT Id FROM TblSaleInvoice where ItemID=? and MasterTransNo=? and TypeFlag='0'",
                new String[]{String.valueOf(DispatchItemId), String.valueOf(TransNo)} );
        return res;
    }


    /**
     * Deletes demand masters whose Date text is at or before the moment two days back.
     * datetime('now', '-2 days') yields UTC in 'YYYY-MM-DD HH:MM:SS' form and the comparison is
     * textual, so a Date stored in local time is off by the zone offset and any other layout
     * compares wrongly. Rows with a NULL Date are kept. Lines in TblDemand are not removed by this
     * statement.
     */
    public void deleteDemandTwoDayBefore() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM MasterDemandTable WHERE (" + MASTER_DEMAND_DATE + " <= datetime('now', '-2 days'))");
    }



    /**
     * Uses the same date cutoff as deleteDemandTwoDayBefore, narrowed to Complete '3'. Call this
     * before that delete if the transaction numbers are needed, because the delete removes these
     * masters too.
     */
    public Cursor checkRecDemandBefore2Days() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res =  db.rawQuery( "SELECT MasterTransNo FROM MasterDemandTable WHERE Complete='3' and (" + MASTER_DEMAND_DATE + " <= datetime('now', '-2 days'))", null );
        return res;
    }


    /**
     * Lines of this transaction whose TypeFlag is anything but '0'. Rows with a NULL TypeFlag are
     * not included, because the comparison yields NULL. The cursor's row count is the number of
     * such lines.
     */
    public Cursor checkRecNonFocCount(String TrsnNo) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res =  db.rawQuery( "SELECT * FROM TblSaleInvoice WHERE TypeFlag!='0' and MasterTransNo=? ",
                new String[]{String.valueOf(TrsnNo)} );
        return res;
    }

    public Cursor checkRecNonFocCountValid(String TrsnNo) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Same filter as CheckSAItemValid: lines of this transaction with IsValid exactly '0'. A
        // NULL IsValid does not count.
        Cursor res =  db.rawQuery( "SELECT * FROM TblSaleInvoice WHERE IsValid='0' and MasterTransNo=? ",
                new String[]{String.valueOf(TrsnNo)} );
        return res;
    }



}
