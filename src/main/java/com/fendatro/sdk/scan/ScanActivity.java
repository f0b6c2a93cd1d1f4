package com.fendatro.sdk.scan;

import android.os.Bundle;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.fendatro.sdk.utils.RUtils;

public class ScanActivity extends CaptureActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DecoratedBarcodeView view = initializeContent();
        setContentView(view);
    }

    /**
     * The layout's root must be a DecoratedBarcodeView, or this cast throws ClassCastException.
     */
    public  DecoratedBarcodeView initializeContent() {
        return (DecoratedBarcodeView)this.getLayoutInflater().inflate(RUtils.addRInfo(this,"layout", "fendatro_activity_scan"), null);
    }
}
