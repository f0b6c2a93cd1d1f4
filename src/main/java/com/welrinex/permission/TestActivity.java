/*
 * Demo activity that shows a black screen and requests the permissions configured in
 * nbx_permission_back.json in SingleDialogDesc style. When the callback fires, it logs and shows a
 * short toast.
 */
package com.welrinex.permission;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView iv = new ImageView(this);
        iv.setBackgroundColor(getResources().getColor(android.R.color.black));
        setContentView(iv);

        NbxPermissionUtils.getInstance().requestPermission(this, "nbx_permission_back.json", true, NbxStyle.SingleDialogDesc, new NbxPermissionUtils.RequestPermissionCallback() {
            @Override
            public void onRequestPermissionCallback() {
                Log.i("nbx", "onRequestPermissionCallback");
                Toast.makeText(TestActivity.this, "回调", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
