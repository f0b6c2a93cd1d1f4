package com.swiftfintech.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the SwiftPass pay SDK's payment page (not served): with no WeChat here nothing is
 * paid, so it finishes at once with the result code "fail" (extra "resultCode").
 */
public class PayResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page never shows anything or waits for the user: the caller always gets
        // RESULT_CANCELED with resultCode "fail".
        setResult(RESULT_CANCELED, new Intent().putExtra("resultCode", "fail"));
        finish();
    }
}
