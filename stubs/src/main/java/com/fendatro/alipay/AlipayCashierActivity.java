package com.fendatro.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Alipay cashier that the app-pay plug-in opens (not served): with no Alipay here
 * nothing is paid, so it finishes at once with the pay result "fail" (extra "pay_result").
 */
public class AlipayCashierActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("pay_result", "fail"));
        finish();
    }
}
