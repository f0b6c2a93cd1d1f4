/*
 * Detects rapid repeated calls with one static timestamp and one static counter, so every caller
 * in the process shares the same state.
 */
package com.fendatro.sdk.utils;

import com.fendatro.sdk.log.Log;

public class IsFastClickUtils {

    private static long lastClickTime;
    private static int totalClick;

    /**
     * Returns true when less than actionInterval ms have passed since the previous call, then
     * records the current time whatever the result. Example: calls at 1000 and 1300 with an
     * interval of 500 give 300 < 500, so true.
     */
    public static boolean isFastClick(long actionInterval) {
        long curClickTime = System.currentTimeMillis();

        boolean flag = true;
        if ((curClickTime - lastClickTime) >= actionInterval) {
            flag = false;
        }
        lastClickTime = curClickTime;
        return flag;
    }


    /**
     * Counts chained calls that each come within 500 ms of the one before. Any slower call resets
     * the count to 0. The first call of a burst resets, so true first comes on the 12th call, when
     * the count reaches 11.
     */
    public static boolean isTenClick(){
        if(isFastClick(500)){
            totalClick = totalClick + 1;
            Log.i("totalClick = " + totalClick);
        }else{
            totalClick = 0;
            Log.i("totalClick = 0");
        }

        if(totalClick > 10){
            Log.i("totalClick > 10");
            return true;
        }
        Log.i("totalClick <= 10");
        return false;
    }
    /**
     * Clears only the counter, not lastClickTime, so a call within 500 ms afterwards still counts
     * as fast and brings the count to 1.
     */
    public static void resetTenClick() {
        totalClick = 0;
    }

}
