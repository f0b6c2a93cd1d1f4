/*
 * Declares the account operations a user plugin must supply: login, logout, account switch and
 * exit; role reporting through UserExtraData; account deletion; real-name and anti-addiction
 * checks; gift codes; and the account-center and agreement screens.
 */
package com.fendatro;

import android.app.Activity;

public interface UserInterface extends Plugin {

    int PLUGIN_TYPE = 1;

    void login();

    void logout();

    void switchLogin();

    void exit();

    void submitExtraData(UserExtraData data);

    void deleteAccount(Activity activity);

    void loginCustom(String data);

    void realNameRegister();

    void queryAntiAddiction();

    void closeAccountWithUserInfo(Activity context, String useId);

    void postGiftCode(String giftCode);

    boolean showAccountCenter();

    void showAgreement(Activity context);

    void startGameCenter(String gameId);

}
