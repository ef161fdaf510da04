package com.lorlenix.salesorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class SingleItemView extends Activity {
    // Declare Variables
    TextView txtrank;
    TextView txtcountry;
    TextView txtpopulation;
    String rank;
    String country;
    String population;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singleitemview);

        // Retrieve data from the launching intent
        Intent i = getIntent();

        rank = i.getStringExtra("rank");
        country = i.getStringExtra("country");

        population = i.getStringExtra("population");

        // Locate the TextViews in singleitemview.xml
        txtrank = (TextView) findViewById(R.id.DtlCode);
        txtcountry = (TextView) findViewById(R.id.DtlTitle);
        txtpopulation = (TextView) findViewById(R.id.AcRate2);

        // Load the results into the TextViews
        txtrank.setText(rank);
        txtcountry.setText(country);
        txtpopulation.setText(population);
    }
}
