/*
 * Provides a no-op UserInterface: every void operation does nothing, while showAccountCenter and
 * isSupportMethod return true for any input, so callers that check support will go on to call
 * methods that have no effect.
 */
package com.fendatro.imp;

import android.app.Activity;

import com.fendatro.UserExtraData;
import com.fendatro.UserInterface;

public class SimpleDefaultUser implements UserInterface {
    @Override
    public boolean showAccountCenter() {
        // Reports true although this class shows nothing.
        return true;
    }

    @Override
    public void exit() {

    }

    @Override
    public void switchLogin() {

    }

    @Override
    public void login() {

    }

    @Override
    public void loginCustom(String data) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void postGiftCode(String code) {

    }

    @Override
    public void queryAntiAddiction() {

    }

    /**
     * Returns true whatever method name is given, including null.
     */
    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

    @Override
    public void submitExtraData(UserExtraData serverData) {

    }

    @Override
    public void startGameCenter(String cpOrderId) {

    }

    @Override
    public void showAgreement(Activity activity) {

    }

    @Override
    public void closeAccountWithUserInfo(Activity activity, String cpbzdata) {

    }

    @Override
    public void deleteAccount(Activity activity) {

    }
}
