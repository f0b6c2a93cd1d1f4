package com.commom.paywftlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the WFT mini-program pay page (not served): with no WeChat here nothing is paid, so
 * it finishes at once with the pay result "fail" (extra "pay_result").
 */
public class WftPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("pay_result", "fail"));
        finish();
    }
}
