/*
 * Implements every UserInterface method as a no-op, so a plugin subclass overrides only what its
 * channel supports. Unsupported calls silently do nothing.
 */
package com.fendatro;

import android.app.Activity;

/**
 * 用户插件的空实现，渠道只需重写自己支持的方法
 */
public abstract class UserAdapter implements UserInterface {

    @Override
    public void login() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void switchLogin() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void submitExtraData(UserExtraData data) {

    }

    @Override
    public void deleteAccount(Activity activity) {

    }

    @Override
    public void loginCustom(String data) {

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void closeAccountWithUserInfo(Activity context, String useId) {

    }

    @Override
    public void postGiftCode(String giftCode) {

    }

    /**
     * false here means no account center was shown.
     */
    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void showAgreement(Activity context) {

    }

    @Override
    public void startGameCenter(String gameId) {

    }

    /**
     * Reports every method unsupported until a subclass overrides this. Callers that check first
     * will skip overridden methods too, unless this is overridden along with them.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
