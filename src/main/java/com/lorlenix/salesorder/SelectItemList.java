/*
 * Shows stored items in a two-column grid and hands the tapped one back to the calling screen. The
 * ItemType extra chooses the list: "1" loads only the items of the DispatchNo extra, any other
 * value loads all items. The list is filled before the adapter is created, so the adapter starts
 * with the loaded items. Typing in the search box filters through the adapter, and a tap returns
 * the item's id, name, pending quantity and dispatch line id, then closes the screen.
 */
package com.lorlenix.salesorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;

import com.lorlenix.salesorder.Adapters.SelectItemsAdapter;
import com.lorlenix.salesorder.Model.ItemModel;
import com.lorlenix.salesorder.SQLiteHelper.SaveOfflineOrderOperation;

import java.util.ArrayList;
import java.util.List;

public class SelectItemList extends AppCompatActivity implements SelectItemsAdapter.ItemClickListener, SearchView.OnQueryTextListener {

    private RecyclerView recyclerViewItems;
    private ArrayList<ItemModel> itemArrayList = new ArrayList<>();
    private SelectItemsAdapter.ViewHolder viewHolderItems;
    private SaveOfflineOrderOperation datasource;
    private SearchView editSearch;
    private String DispatchNo;
    private String ItemType;
    SelectItemsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_item_list);


        Bundle bundle = getIntent().getExtras();
        // The caller must pass ItemType; a missing extra fails at the equals call.
        ItemType = bundle.getString("ItemType");
        if (ItemType.equals("1"))
        {
            DispatchNo = bundle.getString("DispatchNo");
            getItemsByDispatch(DispatchNo);

        }
        else {
            getItems();
        }

        recyclerViewItems = findViewById(R.id.recycle_menu_items);
        editSearch = findViewById(R.id.search);
        editSearch.setFocusable(false);
        editSearch.setOnQueryTextListener(this);

        recyclerViewItems.setLayoutManager(new GridLayoutManager(this, 2));

        adapter = new SelectItemsAdapter(this, itemArrayList);
        adapter.setClickListener(this);
        recyclerViewItems.setAdapter(adapter);

    }

    @Override
    public void onItemClick(View view, int position) {

        // Reads the item from the tapped row's view holder, which exists for positions that are
        // laid out.
        viewHolderItems = (SelectItemsAdapter.ViewHolder) recyclerViewItems.findViewHolderForLayoutPosition(position);
        String ID = viewHolderItems.ItemID;
        String Title= viewHolderItems.ItemName;
        String LDid= viewHolderItems.LDid;
        String PendingQty= viewHolderItems.PendingQty;

        Intent intent = new Intent();
        intent.putExtra("ItemId", ID);
        intent.putExtra("ItemName", Title);
        intent.putExtra("PendingQty", PendingQty);

        if (ItemType.equals("1"))
        {
            intent.putExtra("LDid", LDid);

        }
        else {
            // Items not taken from a dispatch have no dispatch line, so "0" is returned.
            intent.putExtra("LDid", "0");

        }

        setResult(RESULT_OK, intent);
        finish();
    }


    private void getItems() {

        List<ItemModel> itemModelList;

        try {

            datasource = new SaveOfflineOrderOperation(SelectItemList.this);
            datasource.open();

            itemModelList = datasource.GetItems();

            // If loading fails, the list stays empty and a message says so. The data source is
            // closed in every case.
            itemArrayList.addAll(itemModelList);

        } catch (Exception ex) {
            new OutputMessages().displayExceptionMessageLong("Problem while loading items on mobile", this);
        } finally {
            datasource.close();
        }
    }

    /**
     * Same as getItems, but limited to one dispatch number; a failure leaves the list empty and
     * shows a message.
     */
    private void getItemsByDispatch(String DispatchNo) {

        List<ItemModel> itemModelList;

        try {

            datasource = new SaveOfflineOrderOperation(SelectItemList.this);
            datasource.open();

            itemModelList = datasource.GetItemsByDispatch(DispatchNo);

            itemArrayList.addAll(itemModelList);

        } catch (Exception ex) {
            new OutputMessages().displayExceptionMessageLong("Problem while loading items on mobile", this);
        } finally {
            datasource.close();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {

        // Filters on every change in the query, so results follow the text as it is typed.
        adapter.filterByItems(query);
        return false;
    }
}
