/*
 * Home screen that shows a grid of six tiles inside BaseActivity's frame, and the position of the
 * tapped tile picks which screen to open. On create it resets ItemList.RateRevNo to 0, so the next
 * time the item list opens it checks the server revision again. The order in which tiles are added
 * to gridArray must match the cases of the click switch.
 */
package com.lorlenix.salesorder;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlenix.salesorder.DO.Item;
import com.lorlenix.salesorder.Helper.CustomGridViewAdapter;

import java.util.ArrayList;

public class MainMenu extends BaseActivity implements View.OnClickListener {

    CustomGridViewAdapter customGridAdapter;
    OutputMessages Output;
    Control ObjControl;
    GridView gridView;
    ArrayList<Item> gridArray = new ArrayList<Item>();
    private TextView txtRegId, txtMessage;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private ImageView btnnotifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // content_frame and nav_view are looked up right after super.onCreate, so the base
            // class must already have set a layout holding them. This screen's layout is inflated
            // into that frame.
            FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
            getLayoutInflater().inflate(R.layout.activity_main_menu, contentFrameLayout);
            NavigationView navigationView = findViewById(R.id.nav_view);
            // Marks the second drawer entry, index 1, as the current one.
            navigationView.getMenu().getItem(1).setChecked(true);


            Output = new OutputMessages();
            ObjControl = new Control();

            ItemList.RateRevNo = 0;

            Bitmap newOrder = BitmapFactory.decodeResource(this.getResources(), R.drawable.neworders);
            Bitmap SaveOrder = BitmapFactory.decodeResource(this.getResources(), R.drawable.saveordericon);
            Bitmap Customers = BitmapFactory.decodeResource(this.getResources(), R.drawable.customersicon);
            Bitmap OfflineOrder = BitmapFactory.decodeResource(this.getResources(), R.drawable.offlineicon);
            Bitmap About = BitmapFactory.decodeResource(this.getResources(), R.drawable.infoicon);
            Bitmap SettingI = BitmapFactory.decodeResource(this.getResources(), R.drawable.settingsicon);



            // The add order fixes the positions: 0 New Order, 1 Saved Order, 2 Customer, 3
            // Offline, 4 Settings, 5 About us. The switch below relies on this order, even though
            // the bitmaps are decoded in a different order.
            gridArray.add(new Item(newOrder, "New Order"));
            gridArray.add(new Item(SaveOrder, "Saved Order"));
            gridArray.add(new Item(Customers, "Customer"));
            gridArray.add(new Item(OfflineOrder, "  Offline"));
            gridArray.add(new Item(SettingI, "  Settings"));
            gridArray.add(new Item(About, "  About us"));


            gridView = findViewById(R.id.gridView1);
            customGridAdapter = new CustomGridViewAdapter(this, R.layout.setting_row_grid, gridArray);
            gridView.setAdapter(customGridAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent;
                    switch (position) {
                        case 0:
                            intent = new Intent(MainMenu.this, SaleOrder.class);
                            Bundle extras = new Bundle();
                            // SaleOrder always gets "MID" as "0" when it is opened from this tile.
                            extras.putString("MID", "0");
                            intent.putExtras(extras);
                            startActivity(intent);
                            break;
                        case 1:
                            intent = new Intent(MainMenu.this, SavedSaleOrderList.class);
                            startActivity(intent);
                            break;
                        case 2:
                            intent = new Intent(MainMenu.this, Party.class);
                            startActivity(intent);
                            break;
                        case 3:
                            intent = new Intent(MainMenu.this, OfflineSaleOrder.class);
                            startActivity(intent);
                            break;
                        case 4:
                            Intent intent1 = new Intent(MainMenu.this, Setting.class);
                            startActivity(intent1);
                            break;
                        case 5:
                            intent = new Intent(MainMenu.this, About.class);
                            startActivity(intent);
                            break;

                    }

                }
            });
        } catch (Exception ex) {
            // A setup failure shows its message. The grid may then be left without its tiles or
            // its click handling.
            Output.displayExceptionMessage(ex.getMessage(), getApplicationContext());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Only clicks on the view with id btnnotifi open the notification list, and other
            // views are ignored.
            if (v.getId() == R.id.btnnotifi) {

                Intent intent = new Intent(MainMenu.this, notificationlist.class);
                startActivity(intent);
            }

        } catch (Exception ex) {
            Output.displayExceptionMessageLong("Error", getApplicationContext());
        }
    }


    /**
     * Back is ignored, so this screen stays open when Back is pressed.
     */
    @Override
    public void onBackPressed() {

    }
}
