/*
 * Home menu: inflates a card layout into the base activity's content frame, routes every card to
 * one click handler, and starts the screen for the chosen card. The app type, read from the
 * "loginPrefsSaleOrder" preferences, decides how the sale-order cards behave. For "1" the customer
 * and offline cards are hidden, the order cards are relabelled, and new and saved orders lead to
 * the secondary-sale screens instead of the sale-order ones. Demand and sales-invoice cards open
 * the same screens for every app type.
 */
package com.lorlenix.salesorder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FlatMenu extends BaseActivity implements View.OnClickListener {
      //Variable declaration
    private LinearLayout newOrder, savedOrder, customer, SaveDemand, offline_menu, settings_menu, about_menu, Demand, SalesInvoice, SavedSalesInvoice;
    private TextView tvNewOrder, tvSavedOrder;
    /**
     * These initial values are overwritten in onCreate. A missing preference gives "" rather than
     * these defaults, and "" routes like any type other than "1".
     */
    private String trackerType="0", appType="2";
    private SharedPreferences statusPref;
    OutputMessages Output;
    Control ObjControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
            getLayoutInflater().inflate(R.layout.menu_viwcard, contentFrameLayout);

            NavigationView navigationView = findViewById(R.id.nav_view);
            // Marks the first drawer item as the current screen.
            navigationView.getMenu().getItem(0).setChecked(true);

            statusPref = getSharedPreferences("loginPrefsSaleOrder", MODE_PRIVATE);
            trackerType = statusPref.getString("trackerType", "");
            appType = statusPref.getString("appTypeS", "");

            Output = new OutputMessages();
            ObjControl = new Control();

            newOrder = findViewById(R.id.newOrder_menu);
            savedOrder = findViewById(R.id.saved_order_menu);
            customer = findViewById(R.id.customer_menu);
            offline_menu = findViewById(R.id.offline_menu);
            settings_menu = findViewById(R.id.settings_menu);
            about_menu = findViewById(R.id.about_us_menu);
            Demand = findViewById(R.id.newDemad);
            SaveDemand = findViewById(R.id.saved_Demand);
            SalesInvoice = findViewById(R.id.newSalesInvoice);
            SavedSalesInvoice = findViewById(R.id.saved_sales_invoice);
            tvNewOrder = findViewById(R.id.tvNewOrder);
            tvSavedOrder = findViewById(R.id.tvSavedSaleOrder);

            newOrder.setOnClickListener(this);
            savedOrder.setOnClickListener(this);
            customer.setOnClickListener(this);
            offline_menu.setOnClickListener(this);
            settings_menu.setOnClickListener(this);
            about_menu.setOnClickListener(this);
            Demand.setOnClickListener(this);
            SaveDemand.setOnClickListener(this);
            SalesInvoice.setOnClickListener(this);
            SavedSalesInvoice.setOnClickListener(this);

            // Only appType "1" changes the layout; every other value, including "", keeps all
            // cards and their labels.
            if (appType.equals("1")) {
                customer.setVisibility(View.GONE);
                offline_menu.setVisibility(View.GONE);
                tvNewOrder.setText("Sec Sale");
                tvSavedOrder.setText("Sec Sale List");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does not call super, so the back key is ignored and the menu cannot be left that way.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saved_order_menu:
                // appType "1" opens the offline secondary-sale list; any other value opens the
                // saved sale-order list.
                if (appType.equals("1"))
                    startActivity(new Intent(getApplicationContext(), OfflineSecSaleList.class));
                else
                    startActivity(new Intent(FlatMenu.this, SavedSaleOrderList.class));
                break;
            case R.id.newOrder_menu:
                if (appType.equals("1")) {
                    // Both branches pass an id of "0" from this card: SecID as a plain extra for
                    // SecondarySale, MID inside a bundle for SaleOrder.
                    Intent i = new Intent(getApplicationContext(), SecondarySale.class);
                    i.putExtra("SecID", "0");
                    startActivity(i);
                } else {
                    Intent intent = new Intent(FlatMenu.this, SaleOrder.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("MID", "0");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.customer_menu:
                // For appType "1" this card is already hidden by onCreate, so this branch only
                // hides it again; any other type opens Party.
                if (appType.equals("1"))
                    customer.setVisibility(View.GONE);
                else
                    startActivity(new Intent(FlatMenu.this, Party.class));
                break;
            case R.id.about_us_menu:
                // appType "1" gives the About card no action, and the Settings card below follows
                // the same rule.
                if (appType.equals("1")) {
                } else
                    startActivity(new Intent(FlatMenu.this, About.class));
                break;
            case R.id.offline_menu:
                if (appType.equals("1"))
                    offline_menu.setVisibility(View.GONE);
                else
                    startActivity(new Intent(FlatMenu.this, OfflineSaleOrder.class));
                break;
            case R.id.settings_menu:
                if (appType.equals("1")) {
                } else
                    startActivity(new Intent(FlatMenu.this, Setting.class));
                break;
            case R.id.newDemad:
                // DemandType "0" is sent with no TransNo, unlike the "1" plus row data that
                // DemandList sends.
                Intent intent1 = new Intent(getApplicationContext(), Demand.class);
                Bundle bundle = new Bundle();
                bundle.putString("DemandType", "0");
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
            case R.id.saved_Demand:
                // The demand and invoice cards ignore appType.
                startActivity(new Intent(getApplicationContext(), DemandList.class));
                break;
            // SaType "0" is the only extra this menu gives SalesInvoice.
            case R.id.newSalesInvoice:
                Intent intent2 = new Intent(getApplicationContext(), SalesInvoice.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("SaType", "0");
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.saved_sales_invoice:
                startActivity(new Intent(getApplicationContext(), SalesInvoiceList.class));
                break;
            default:
                break;
        }
    }
}
