/*
 * Embeds a ZXing scanner view in the scanner_frame container and keeps the camera running only
 * while the activity is resumed. Decoded frames arrive through the ResultHandler callback, and
 * that callback closes the activity.
 */
package com.lorlenix.salesorder.BarCode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.zxing.Result;
import com.lorlenix.salesorder.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Camera barcode scanner started for result (SaleOrder 6500/6501, SalesInvoice 6500). The first
 * decoded code is returned as the "SCAN_RESULT" extra with RESULT_OK; back gives RESULT_CANCELED.
 */
public class BarcodeScanner extends Activity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView mScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scanner view is created before the layout is inflated, then attached to the frame
        // once findViewById can see it.
        mScannerView = new ZXingScannerView(this);
        setContentView(R.layout.activity_barcode_scanner);
        ((FrameLayout) findViewById(R.id.scanner_frame)).addView(mScannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is attached before startCamera on each resume, so decodes from the restarted
        // camera reach handleResult.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera whenever the activity leaves the foreground, and onResume reopens
        // it.
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        // Once finish has been called, any further decode is ignored, so the result already set is
        // not overwritten.
        if (isFinishing()) return;
        setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", rawResult.getText()));
        finish();
    }
}
