/*
 * Single-method callback that receives a boolean success flag once engine initialization ends.
 */
package com.fendatro.media.init;

public interface InitEngainListener {

    public void onFinish(boolean success);

}
