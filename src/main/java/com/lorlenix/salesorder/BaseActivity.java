/*
 * Builds the shared frame that other screens extend: a toolbar, a navigation drawer with its
 * toggle, and a notification button, while a subclass inflates its own layout into content_frame
 * after this onCreate returns. A value from the login preferences decides which drawer entries and
 * which button stay visible. Drawer selections start the matching activity and close the drawer.
 * The overrides of startActivity and finish attach slide animations to every screen change made
 * through this class or its subclasses.
 */
package com.lorlenix.salesorder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class BaseActivity extends AppCompatActivity {

    DrawerLayout drawerLayout;
    Toolbar toolbar;
    ActionBarDrawerToggle actionBarDrawerToggle;
    private SharedPreferences statusPref;
    /**
     * Overwritten in onCreate from the preferences, so this initial value is never the one the
     * menu checks.
     */
    private String appType ="2";
    private Button btnnotifi;
    private Button btnLocation;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // Every subclass gets this base layout, which supplies toolbar, drawer_layout, nav_view
        // and the buttons looked up below, so those lookups must come after it.
        setContentView( R.layout.activity_base );

        NavigationView navigationView = findViewById( R.id.nav_view );
        statusPref = getSharedPreferences("loginPrefsSaleOrder",MODE_PRIVATE);
        // Falls back to an empty string when nothing is stored; that matches neither branch below,
        // so every drawer entry and the notification button stay visible.
        appType     = statusPref.getString("appTypeS", "");

        toolbar = findViewById( R.id.toolbar );
                setSupportActionBar( toolbar );
        drawerLayout = findViewById( R.id.drawer_layout );
        //Setup any handles to view objects here
        actionBarDrawerToggle = new ActionBarDrawerToggle( this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close );
        // Registers the toggle as the drawer listener so the toolbar's drawer icon follows the
        // drawer opening and closing.
        drawerLayout.setDrawerListener( actionBarDrawerToggle );
        btnnotifi = findViewById(R.id.btn_notification);
        btnLocation = findViewById(R.id.btn_location_update);
        // Only "0" and "1" change anything: "0" hides the two secondary-sale entries, while "1"
        // hides the notification button and the offline, new order, notification, saved order and
        // customer entries.
        if(appType.equals("0")){
            navigationView.getMenu().findItem(R.id.nav_sec_sale).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_sec_sale_list).setVisible(false);

        }else if(appType.equals("1")){
            // GONE takes the button out of the layout instead of leaving an empty gap where it
            // was.
            btnnotifi.setVisibility(View.GONE);
            navigationView.getMenu().findItem(R.id.nav_offline).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_neworder).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_notifications).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_savedorder).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_customer).setVisible(false);
        }

        // One listener handles every drawer entry through a single switch on the item id.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected( MenuItem menuItem ) {
                        // handle navigation
                        getPackageName();
                        // Each case builds an explicit intent for one screen and starts it through
                        // the overridden startActivity so it slides in, then closes the drawer.
                        // The new order, secondary sale, sales invoice and demand entries also
                        // pass "0" under a key of their own. Ids without a case fall to default
                        // and do nothing.
                        switch (menuItem.getItemId()){
                            case R.id.nav_AboutUs:
                                Intent AboutUs = new Intent(getApplicationContext(), About.class);
                                startActivity(AboutUs);
                                drawerLayout.closeDrawers();
                                break;
                            case R.id.nav_offline:
                                Intent offline = new Intent(getApplicationContext(), OfflineSaleOrder.class);
                                startActivity(offline);
                                drawerLayout.closeDrawers();
                                break;
                            case R.id.nav_customer:
                                Intent customer = new Intent(getApplicationContext(), Party.class);
                                startActivity(customer);
                                drawerLayout.closeDrawers();
                                break;
                            case R.id.nav_neworder:
                                Intent saleorder = new Intent(getApplicationContext(), SaleOrder.class);
                                Bundle b 		 = new Bundle();
                                // Putting a Bundle with putExtras here and calling putExtra
                                // directly for the secondary sale both end up in the intent's
                                // extras.
                                b.putString("MID", "0");
                                saleorder.putExtras(b);
                                startActivity(saleorder);
                                drawerLayout.closeDrawers();
                                break;
                            case R.id.nav_setting:
                                Intent setting = new Intent(getApplicationContext(), Setting.class);
                                startActivity(setting);
                                drawerLayout.closeDrawers();
                                break;
                            case R.id.nav_savedorder:
                                Intent saveorder = new Intent(getApplicationContext(), SavedSaleOrderList.class);
                                startActivity(saveorder);
                                drawerLayout.closeDrawers();
                                break;
                            case R.id.nav_home:
                                Intent home = new Intent(getApplicationContext(), FlatMenu.class);
                                startActivity(home);
                                drawerLayout.closeDrawers();
                                break;
                            case R.id.nav_notifications:
                                Intent Notification = new Intent(getApplicationContext(), notificationlist.class);
                                startActivity(Notification);
                                drawerLayout.closeDrawers();
                                break;
                            case R.id.nav_sec_sale:
                                Intent intent_sec = new Intent(getApplicationContext(), SecondarySale.class);
                                intent_sec.putExtra("SecID", "0");
                                startActivity(intent_sec);
                                drawerLayout.closeDrawers();
                                break;
                            case R.id.nav_sale_invoice:
                                Intent intent_sales_invoice = new Intent(getApplicationContext(), SalesInvoice.class);
                                Bundle b1 		= new Bundle();
                                b1.putString("SaType", "0");
                                intent_sales_invoice.putExtras(b1);
                                startActivity(intent_sales_invoice);
                                drawerLayout.closeDrawers();
                                break;
                            case R.id.nav_sale_invoice_list:
                                Intent intent_sales_invoice_list = new Intent(getApplicationContext(), SalesInvoiceList.class);
                                startActivity(intent_sales_invoice_list);
                                drawerLayout.closeDrawers();
                                break;

                            case R.id.nav_demand:
                                Intent intent_demand = new Intent(getApplicationContext(), Demand.class);
                                Bundle b2 		= new Bundle();
                                b2.putString("DemandType", "0");
                                intent_demand.putExtras(b2);
                                startActivity(intent_demand);
                                drawerLayout.closeDrawers();
                                break;

                            case R.id.nav_demand_list:
                                Intent intent_demand_list  = new Intent(getApplicationContext(), DemandList.class);
                                startActivity(intent_demand_list);
                                drawerLayout.closeDrawers();
                                break;
                            case R.id.nav_sec_sale_list:
                                Intent intent_sl_list  = new Intent(getApplicationContext(), OfflineSecSaleList.class);
                                startActivity(intent_sl_list);
                                drawerLayout.closeDrawers();
                                break;
                            case R.id.nav_sync:
                                Intent intent_sync= new Intent(getApplicationContext(), SyncData.class);
                                startActivity(intent_sync);
                                drawerLayout.closeDrawers();
                                break;
                            default:
                                break;
                        }
                        // Returning false tells NavigationView not to show the tapped item as
                        // selected; a screen can mark its own entry instead, as About does in its
                        // onCreate.
                        return false;
                    }
                }
        );
        // Starts the notification list, the same screen as the drawer's notifications entry.
        btnnotifi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent notifi = new Intent(getApplicationContext(), notificationlist.class);
                // Uses this class's startActivity, so the same enter animation as drawer
                // navigation applies.
                startActivity(notifi);
            }
        });
    }
    @Override
    protected void onPostCreate( Bundle savedInstanceState ) {
        super.onPostCreate( savedInstanceState );
        // Synced in onPostCreate, after the activity's state has been restored, so the drawer icon
        // matches whether the drawer is currently open or closed.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void finish() {
        super.finish();
        // The transition override has to come after super.finish so that it replaces the default
        // exit animation for the closing activity.
        overridePendingTransitionExit();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Called after super.startActivity, which is when overridePendingTransition takes effect;
        // every startActivity call in this class and its subclasses, including the drawer and
        // button handlers, gets the right-to-left slide.
        overridePendingTransitionEnter();
    }

    /**
     * Overrides the pending Activity transition by performing the "Enter" animation.
     */
    protected void overridePendingTransitionEnter() {overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);}
    /**
     * Overrides the pending Activity transition by performing the "Exit" animation.
     */
    protected void overridePendingTransitionExit() {
        // Mirror of the enter animation: the previous screen comes back from the left while this
        // one leaves to the right.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
