package com.fendatro.sdk.scan;

import android.os.Bundle;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.fendatro.sdk.utils.RUtils;

public class ScanActivity extends CaptureActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The layout's root must be a DecoratedBarcodeView, or this cast throws ClassCastException.
     */
    public  DecoratedBarcodeView initializeContent() {
        DecoratedBarcodeView view = (DecoratedBarcodeView)this.getLayoutInflater().inflate(RUtils.addRInfo(this,"layout", "fendatro_activity_scan"), null);
        // CaptureActivity.onCreate binds its scanner to the view returned here, so it is the one shown
        setContentView(view);
        return view;
    }
}
