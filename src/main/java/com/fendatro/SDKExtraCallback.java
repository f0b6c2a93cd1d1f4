/*
 * Optional callback whose bind-phone hook does nothing unless a subclass overrides it.
 */
package com.fendatro;

public abstract  class SDKExtraCallback {

     public void onBindPhone(){

    };
}
