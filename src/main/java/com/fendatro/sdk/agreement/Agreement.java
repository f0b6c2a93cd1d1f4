/*
 * Decides whether to show a blocking agreement dialog at startup and reports the outcome through
 * ICallback. showAgreement reads the agreement URL and a disallow switch from manifest metadata
 * and checks the persisted "local_agreement" flag. If any of these checks stops it, it returns
 * false through the callback. Otherwise it appends the media metadata to the URL and shows a
 * non-cancelable TemporaryAgreementDialog. Accepting stores the flag so later calls return false
 * early, while declining finishes the activity and ends the process.
 */
package com.fendatro.sdk.agreement;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.fendatro.sdk.dialog.TemporaryAgreementDialog;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.SPUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Agreement {

    private static Agreement mInstance;

    /**
     * Lazily creates one shared instance on the first call; later calls return that same object.
     */
    public static Agreement getDefault() {
        if(mInstance == null) {
            mInstance = new Agreement();
        }
        return mInstance;
    }

    /**
     *
     * @param aActivity 当前Activity
     * @param aCallback 同意协议返回true ，未弹出协议返回false
     */
    public void showAgreement(final Activity aActivity, final ICallback aCallback) {
        final String agreeUrl = CommonUtils.getStringFromMateData(aActivity, "FENDATRO_AGREEMENTURL");
        Log.i("showLocalAgreement agreeUrl is " + agreeUrl);
        if(TextUtils.isEmpty(agreeUrl)) {
            Log.i("showLocalAgreement is null");
            aCallback.onReuslt(false);
            return ;
        }

        //配置是否以数字结尾
        if(!isEndWithNumber(agreeUrl)) {
            Log.i("showLocalAgreement is not start width number");
            aCallback.onReuslt(false);
            return ;
        }

        //已经读取过协议，则不重新读取
        final boolean isRead = (boolean)SPUtils.get(aActivity, "local_agreement", false);
        if(isRead) {
            Log.i("showLocalAgreement has beeen read already");
            aCallback.onReuslt(false);
            return ;
        }

        boolean disallow = CommonUtils.getBooleanFromMateData(aActivity, "FENDATRO_AGREEMENTURL_DISALLOW");
        if(disallow) {
            aCallback.onReuslt(false);
            return ;
        }


        Log.i("showLocalAgreement");
        String media = CommonUtils.getStringFromMateData(aActivity, "media");
        String queryIndex = "&media="+media;
        // The media value is appended as an extra query parameter, so a value ending "id=5" with
        // media "m1" becomes "id=5&media=m1"; a null media would be appended as the text "null".
        String agreementtempUrl = agreeUrl+queryIndex;
        final TemporaryAgreementDialog temporaryAgreementDialog = new TemporaryAgreementDialog();
        Bundle aBundle = new Bundle();
        aBundle.putString("agreementurl", agreementtempUrl);
        temporaryAgreementDialog.setArguments(aBundle);

        temporaryAgreementDialog.setOnButtonClickListener(
                new TemporaryAgreementDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftButtonClick() {
                        if(aActivity != null) {
                            aActivity.finish();
                        }
                        // Declining ends the whole process, and the callback is never called on
                        // this path.
                        System.exit(0);
                    }

                    @Override
                    public void onRightButtonClick() {
                        // Saved before the callback, so any later showAgreement call returns false
                        // at the isRead check instead of showing the dialog again.
                        SPUtils.put(aActivity, "local_agreement", true);
                        aCallback.onReuslt(true);
                    }
                }
        );
        // Back presses and outside taps cannot close the dialog, so the user has to press one of
        // the two buttons.
        temporaryAgreementDialog.setCancelable(false);
        temporaryAgreementDialog.show(aActivity.getFragmentManager(), "TemporaryAgreementDialog");
    }

    /**
     * Tests only the final character against "[0-9]*". For a one-character string this matches
     * exactly when it is an ASCII digit, so "abc7" gives true and "abc" gives false. An empty
     * string makes charAt(-1) throw and a null makes length() throw; both are caught and give
     * false.
     */
    public static Boolean isEndWithNumber(String str) {
        try {
            Pattern pattern;
            Matcher isNum;
            String regularStr = "[0-9]*";
            pattern = Pattern.compile(regularStr);
            isNum = pattern.matcher(String.valueOf(str.charAt(str.length() - 1)));
            if (!isNum.matches()) {
                return false;
            }
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    interface ICallback{
        void onReuslt(boolean result);
    }
}
