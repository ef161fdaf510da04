/*
 * Shows one list entry in detail by copying three string extras from the launching intent ("rank",
 * "country" and "population") into three text views.
 */
package com.lorlenix.salesorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class SingleItemView extends Activity {
    // Declare Variables
    TextView txtDtlCode;
    TextView txtDtlTitle;
    TextView txtAcRate;
    String dtlCode;
    String dtlTitle;
    String acRate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singleitemview);

        // Retrieve data from the launching intent
        Intent i = getIntent();

        // getStringExtra returns null when the launcher did not supply that key.
        dtlCode = i.getStringExtra("rank");
        dtlTitle = i.getStringExtra("country");

        acRate = i.getStringExtra("population");

        // Locate the TextViews in singleitemview.xml
        txtDtlCode = findViewById(R.id.DtlCode);
        txtDtlTitle = findViewById(R.id.DtlTitle);
        txtAcRate = findViewById(R.id.AcRate2);

        // Load the results into the TextViews
        txtDtlCode.setText(dtlCode);
        txtDtlTitle.setText(dtlTitle);
        txtAcRate.setText(acRate);
    }
}
