/*
 * Loads the user's customers from the local database once and lists each as its name over its
 * coordinates. It returns the tapped customer to the caller.
 */
package com.lorlenix.salesorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorlenix.salesorder.Model.CustomerModel;
import com.lorlenix.salesorder.SQLiteHelper.SaveOfflineOrderOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer picker for SalesInvoice (request 3). A list of the stored customers with their
 * coordinates stands in for the map. The tapped one is returned as CustomerID and CustomerName.
 */
public class MapsActivity extends AppCompatActivity {

    List<CustomerModel> customers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        SaveOfflineOrderOperation datasource = new SaveOfflineOrderOperation(this);
        customers = datasource.GetUserCustomer();
        datasource.close();
        // A null from the database becomes an empty list, so the screen shows no rows instead of
        // failing on the loop below.
        if (customers == null) customers = new ArrayList<>();

        List<String> rows = new ArrayList<>();
        // A customer named "A" at "31.5,74.3" shows as two lines, "A" and then "31.5,74.3".
        for (CustomerModel c : customers)
            rows.add(c.getPartyName() + "\n" + c.getPartyCoordinates());
        ListView list = findViewById(R.id.listCustomers);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows were added in the same order as customers, so the tapped position indexes
                // the matching customer.
                CustomerModel c = customers.get(position);
                setResult(RESULT_OK, new Intent().putExtra("CustomerID", c.getPartyId()).putExtra("CustomerName", c.getPartyName()));
                finish();
            }
        });
    }
}
