/*
 * Saves one offline sale order through the SQLite helper, then checks that the offline orders
 * screen lists it and that its item lines survive a JSON round trip. A second test saves an order
 * through the item database's own operations class. The order's lines travel as one Gson string
 * inside SaveOfflineOrderModel, and the screen hands the same string back through
 * GetOfflineOrderModel.getListItem. The datasource is opened before the save and closed after it,
 * before the screen is built.
 */
package com.lorlenix.salesorder;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlenix.salesorder.DAL.Operations;
import com.lorlenix.salesorder.Model.GetOfflineOrderModel;
import com.lorlenix.salesorder.Model.SaveOfflineDo;
import com.lorlenix.salesorder.Model.SaveOfflineOrderModel;
import com.lorlenix.salesorder.SQLiteHelper.SaveOfflineOrderOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** A sale order saved offline, as SaleOrder's Save Offline does, is listed back by OfflineSaleOrder. */
@RunWith(RobolectricTestRunner.class)
public class OfflineSaleOrderStorageTest {

    @Test
    public void savedOrderIsListedWithItsLines() {
        SaveOfflineDo line1 = new SaveOfflineDo();
        line1.Code = "I-1"; line1.ItemName = "Soap"; line1.Qty = "2"; line1.ActualRate = "50"; line1.NewRate = "45";
        SaveOfflineDo line2 = new SaveOfflineDo();
        line2.Code = "I-2"; line2.ItemName = "Tea"; line2.Qty = "1"; line2.ActualRate = "300"; line2.NewRate = "300";
        // The lines are stored as one JSON array string, so the read-back below can parse them
        // with a list type.
        String lines = new Gson().toJson(new SaveOfflineDo[]{line1, line2});
        SaveOfflineOrderOperation datasource = new SaveOfflineOrderOperation(RuntimeEnvironment.getApplication());
        datasource.open();
        // The trailing 0 is passed as it stands. The reply names the new row's ID, which is 1 for
        // the first stored order.
        String message = datasource.SaveSaleOrder(Collections.singletonList(new SaveOfflineOrderModel(lines, "SaveSaleOrder",
                "352000000000001", "C-1", "0", "0", "urgent", "OC1", "12-17-2026", "Ali Traders", "1")), 0);
        datasource.close();
        assertEquals("List Successfully saved in mobile against ID 1", message);

        // setup() runs the screen through its start, so the adapter already holds the stored row
        // when it is read.
        OfflineSaleOrder screen = Robolectric.buildActivity(OfflineSaleOrder.class).setup().get();
        ListView list = screen.findViewById(R.id.listView_record);
        assertEquals(1, list.getAdapter().getCount());
        GetOfflineOrderModel order = (GetOfflineOrderModel) list.getAdapter().getItem(0);
        assertEquals("Ali Traders", order.getCustomerName());
        assertEquals("urgent", order.getRemarks());
        // The TypeToken gives back SaveOfflineDo objects in their saved order: index 0 is the soap
        // line with new rate 45, and index 1 is tea.
        ArrayList<SaveOfflineDo> back = new Gson().fromJson(order.getListItem(), new TypeToken<ArrayList<SaveOfflineDo>>() {}.getType());
        assertEquals(2, back.size());
        assertEquals("Tea", back.get(1).ItemName);
        assertEquals("45", back.get(0).NewRate);
    }

    /** The item database made on first start (SARP.db) has its offline order table, which takes an order. */
    @Test
    public void itemDatabaseKeepsAnOfflineOrder() {
        Operations items = new Operations(RuntimeEnvironment.getApplication());
        items.open();
        // An empty JSON array is enough here, since only the insert's reply is checked.
        String message = items.SaveSaleOrder(Collections.singletonList(new SaveOfflineOrderModel("[]", "SaveSaleOrder",
                "352000000000001", "C-1", "0", "0", "urgent", "OC1", "12-17-2026", "Ali Traders", "1")));
        items.close();
        assertEquals("List Successfully saved in mobile against ID 1", message);
    }
}
