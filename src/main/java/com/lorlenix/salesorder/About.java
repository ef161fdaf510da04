/*
 * Shows the about screen inside the shared drawer layout and opens one of two external web pages
 * when its image is tapped. onCreate lets BaseActivity build the drawer frame first, then inflates
 * its own layout into that frame and marks an entry in the drawer menu as checked. onClick
 * switches on the tapped view's id and starts a view intent for the matching address.
 */
package com.lorlenix.salesorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class About extends BaseActivity implements View.OnClickListener {
    TextView                txtheader;
    OutputMessages        Output;
    ImageView                    imgWeb,imgGoogle,imgFb;


    @Override
    protected void onCreate(  Bundle savedInstanceState ) {
        try{
            // Must run before the lookups below, because BaseActivity.onCreate sets the content
            // view that holds content_frame and nav_view.
            super.onCreate( savedInstanceState );
            FrameLayout contentFrameLayout = findViewById( R.id.content_frame );
            getLayoutInflater().inflate( R.layout.about, contentFrameLayout );
            NavigationView navigationView = findViewById( R.id.nav_view );
            Menu menu = navigationView.getMenu();
            MenuItem items = menu.getItem(14);
            items.setChecked(true);


        }catch (Exception ex){
            Output.displayExceptionMessage(ex.getMessage(), getApplicationContext());
        }
        imgWeb = findViewById(R.id.img_web);
        imgFb = findViewById(R.id.img_fb);


        imgWeb.setOnClickListener(this);
        imgFb.setOnClickListener(this);
    }

    @Override
    public void onClick( View view ) {
        switch (view.getId()){
            case R.id.img_web:
                Uri uri = Uri.parse("http://www.vendor.example");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Goes through BaseActivity.startActivity, so the slide-in transition is applied
                // to the page opening.
                startActivity(intent);
                break;
            case R.id.img_fb:
                Uri uri2 = Uri.parse("https://www.facebook.com/vendorpage/");
                Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
                startActivity(intent2);
                break;
        }
    }
}
