/*
 * Bridges a JavaScript call from a WebView page back into native code. authResult takes a JSON
 * string, parses it into TicketData and hands it to the CheckVerifyListner given at construction.
 * A string that fails to parse is logged and dropped, so the listener only ever receives a parsed
 * ticket.
 */
package com.fendatro.sdk.webview.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.fendatro.TicketData;
import com.fendatro.json.JsonUtils;
import com.fendatro.sdk.log.Log;

public class AndExt {
    Activity mActivity;
    CheckVerifyListner checkVerifyListner;

    public AndExt(Activity activity, CheckVerifyListner listner) {
        mActivity = activity;
        checkVerifyListner = listner;
    }

    /**
     * 实名验证回调
     */
    @JavascriptInterface
    public void authResult(String info) {
        Log.i("ticket is " + info);
        // JavaScript-interface calls arrive on a WebView background thread, so parsing and the
        // listener call are posted to the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TicketData ticketData = JsonUtils.fromJson(info, TicketData.class);
                if (ticketData == null) {
                    Log.i("ticketData is null");
                    return;
                }
                checkVerifyListner.onCheckVerifyResult(ticketData);
            }
        });
    }

    public interface CheckVerifyListner {

        /**
         * 验证回调
         * @param ticketData 成功或者错误
         */
        void onCheckVerifyResult(TicketData ticketData);
    }
}
