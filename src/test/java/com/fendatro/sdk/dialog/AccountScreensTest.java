/*
 * Drives the account dialog by tapping and typing on view ids, and checks the results both on
 * screen and in the server's account record that openAccount returns. Most tests log in and open
 * the dialog through openAccount, so account fields can be compared after each submit. The API
 * test instead opens the bind-phone and authentication dialogs through API.getInstance, with
 * listeners that append to a list. Messages are read through toast.
 */
package com.fendatro.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fendatro.SDKExtraCallback;
import com.fendatro.sdk.API;
import com.fendatro.sdk.model.FcmData;
import com.fendatro.standin.server.Accounts;
import com.u3d.main.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The account dialog from the start (a login, accountCenter, 账号): change password, bind phone,
 * real-name authentication, account upgrade, the user agreement and logout, against the stand-in
 * server's accounts; then the mistakes each page checks.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private UnityHost host;

    @Before
    public void setUp() throws Exception {
        host = UnityHost.launch();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Logs in as this account (made with password abc12345 when new) and opens the account dialog. */
    private Accounts.Account openAccount(String name) throws Exception {
        host.loginAs(name, "abc12345");
        host.call("accountCenter");
        host.tap("账号");
        host.view("fendatro_change_psd");
        return host.server.accounts.byName(name);
    }

    private String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        // A toast with a custom view has no text of its own, so its view's texts are joined with
        // spaces instead.
        return text != null ? text : String.join(" ", UnityHost.texts(ShadowToast.getLatestToast().getView()));
    }

    @Test
    public void changePasswordThenTheLoginIsAskedForAgain() throws Exception {
        Accounts.Account account = openAccount("player001");
        host.tap("fendatro_change_psd");
        host.type("fendatro_old_psd", "abc12345");
        host.type("fendatro_new_psd", "newpass1");
        host.type("fendatro_again_new_psd", "newpass1");
        host.tap("fendatro_btn_login_account");
        // The new password is stored on the server account. The notice's line break is replaced
        // before the comparison, and tapping back to login makes the game receive
        // logoutSuc(logout).
        assertEquals("newpass1", account.password);
        assertEquals("密码修改成功! 为了账号的安全,请使用新密码重新登录!", host.text("fendatro_tv_back_login_notify").replace('\n', ' '));
        host.tap("fendatro_tv_back_login");
        assertTrue(host.unity().contains("logoutSuc(logout)"));
    }

    @Test
    public void bindPhoneWithTheCodeSentToIt() throws Exception {
        List<String> told = new ArrayList<>();
        // The extra callback is registered before the dialog opens, so one successful bind records
        // onBindPhone exactly once.
        API.getInstance().setSDKExtraCallback(new SDKExtraCallback() {
            @Override
            public void onBindPhone() {
                told.add("onBindPhone");
            }
        });
        Accounts.Account account = openAccount("player002");
        host.tap("fendatro_tv_binding_phone");
        host.type("fendatro_account_phone", "13900000009");
        host.tap("fendatro_btn_get_code");
        host.type("fendatro_et_input_code", "@code");
        host.tap("fendatro_btn_bind_phone");
        assertEquals("13900000009", account.phone);
        assertEquals("手机绑定成功", toast());
        assertEquals("[onBindPhone]", told.toString());
    }

    @Test
    public void apiBindPhoneAndAuthenticationTellTheirListeners() throws Exception {
        // The account is created directly on the server, so the test holds its record before
        // logging in.
        Accounts.Account account = host.server.accounts.create("tester02", "abc12345");
        host.loginAs("tester02", "abc12345");
        List<String> told = new ArrayList<>();
        API.getInstance().bindPhone(host.game(), new BindingPhoneDialog.BindPhoneListener() {
            @Override
            public void onSuccess() {
                told.add("onSuccess");
            }

            @Override
            public void onFail() {
                told.add("onFail");
            }
        });
        // Settling lets the bind-phone dialog open before its fields are typed into.
        host.settle();
        host.type("fendatro_account_phone", "13900000008");
        host.tap("fendatro_btn_get_code");
        host.type("fendatro_et_input_code", "@code");
        host.tap("fendatro_btn_bind_phone");
        assertEquals("13900000008", account.phone);
        assertEquals("[onSuccess]", told.toString());

        API.getInstance().authentication(host.game(), new AuthenticationDialog.AuthenticationListener() {
            @Override
            public void onSuccess(FcmData.InfoBean info) {
                told.add("adult " + info.getAdult());
            }

            @Override
            public void onFail() {
                told.add("onFail");
            }
        });
        host.settle();
        host.type("fendatro_et_authentication", "王五");
        host.type("fendatro_et_input_id", "110105199003071239");
        host.tap("fendatro_btn_submit");
        // One list collects both listeners' calls; a successful authentication passes info with
        // adult 1.
        assertEquals("[onSuccess, adult 1]", told.toString());
        assertEquals("王五", account.realName);
    }

    @Test
    public void realNameWithAnAdultsIdNumber() throws Exception {
        Accounts.Account account = openAccount("player001");
        host.tap("fendatro_tv_registration");
        host.type("fendatro_et_authentication", "张三");
        host.type("fendatro_et_input_id", "110105199003071239");
        host.tap("fendatro_btn_submit");
        assertEquals("认证成功", toast());
        assertEquals("110105199003071239", account.idNumber);
        assertEquals("张三", account.realName);
        // Opening real-name again after success only shows the already-verified toast.
        host.tap("fendatro_tv_registration");
        assertEquals("该账户已完成实名验证", toast());
    }

    @Test
    public void guestUpgradesAfterBindingAPhone() throws Exception {
        Accounts.Account account = openAccount("fd100001");
        host.tap("fendatro_tv_account_upgrade");
        // This account can't upgrade yet: the hint asks for a phone first, and the upgrade button
        // leads to phone binding.
        assertEquals("账号升级前需要先绑定手机", host.text("fendatro_tv_hint"));
        host.tap("fendatro_btn_upgrade_account");
        host.type("fendatro_account_phone", "13900000007");
        host.tap("fendatro_btn_get_code");
        host.type("fendatro_et_input_code", "@code");
        host.tap("fendatro_btn_bind_phone");
        host.tap("fendatro_tv_account_upgrade");
        host.tap("fendatro_btn_getverificationcode");
        host.type("fendatro_account_input_account", "newname01");
        host.type("fendatro_et_ungraccount_password", "newpass01");
        host.type("fendatro_verificationcode_input", "@code");
        host.tap("fendatro_btn_upgrade_account");
        assertEquals("newname01", account.name);
        assertEquals("newpass01", account.password);
        // After the upgrade the user centre list is gone; going back to login logs the game out.
        assertNull(host.findView("fendatro_user_center_lv"));
        host.tap("fendatro_tv_back_login");
        assertTrue(host.unity().contains("logoutSuc(logout)"));
    }

    @Test
    public void agreementPageAndLogout() throws Exception {
        openAccount("player001");
        host.tap("fendatro_tv_agreement");
        assertNotNull(host.findView("fendatro_tv_webview_content"));
        host.tap("fendatro_tv_dialog_right");
        host.tap("fendatro_tv_unsubscribe");
        assertTrue(host.unity().contains("logoutSuc(logout)"));
        // signedIn returns null for the first unlogin request, so that request no longer maps to a
        // signed-in account.
        assertNull(host.server.accounts.signedIn(host.server.seen("unlogin").get(0)));
    }

    @Test
    public void mistakesShowTheirMessagesAndAMinorGetsTheNotice() throws Exception {
        Accounts.Account account = openAccount("player002");
        host.tap("fendatro_change_psd");
        host.type("fendatro_old_psd", "abc12345");
        host.type("fendatro_new_psd", "newpass1");
        host.type("fendatro_again_new_psd", "newpass2");
        host.tap("fendatro_btn_login_account");
        assertEquals("您两次输入的密码不一致!", toast());
        // The mismatch is caught before any password request is sent.
        assertTrue(host.server.seen("password").isEmpty());
        host.type("fendatro_old_psd", "wrong999");
        // Only the confirm field is retyped, so the submit now gets as far as the wrong old
        // password and the stored password stays unchanged.
        host.type("fendatro_again_new_psd", "newpass1");
        host.tap("fendatro_btn_login_account");
        assertEquals("原密码错误", toast());
        assertEquals("abc12345", account.password);
        host.tap("fendatro_iv_close_dia");

        host.tap("fendatro_tv_binding_phone");
        host.type("fendatro_account_phone", "13900000006");
        host.tap("fendatro_btn_get_code");
        // The code typed always differs from the last code the server sent: 111111 when that code
        // was 000000, else 000000. The bind therefore fails whatever code was sent.
        host.type("fendatro_et_input_code", "000000".equals(host.server.accounts.lastCode()) ? "111111" : "000000");
        host.tap("fendatro_btn_bind_phone");
        assertEquals("验证码错误", toast());
        // A failed bind leaves the account's phone empty.
        assertEquals("", account.phone);
        host.tap("fendatro_iv_close_dia");

        host.tap("fendatro_tv_registration");
        host.type("fendatro_et_authentication", "张三");
        host.type("fendatro_et_input_id", "110105199003071238");
        // A malformed number is refused with its message and nothing is recorded; an empty field
        // gets a different message.
        host.tap("fendatro_btn_submit");
        assertEquals("身份证号码格式不正确", toast());
        assertEquals("", account.idNumber);
        host.type("fendatro_et_input_id", "");
        host.tap("fendatro_btn_submit");
        assertEquals("请输入身份证号", toast());

        // a minor's number is recorded, and the server's ret 100002 opens the anti-addiction notice
        host.type("fendatro_et_input_id", "110105201503071235");
        // The form is replaced by the notice: its id field is gone and the logout button shows.
        host.tap("fendatro_btn_submit");
        assertEquals("110105201503071235", account.idNumber);
        assertTrue(host.text("fendatro_txt_authentication_content").startsWith("根据国家防沉迷规定"));
        assertEquals(View.VISIBLE, host.view("btn_submit_logout").getVisibility());
        assertNull(host.findView("fendatro_et_input_id"));
        host.tap("btn_submit_logout");
        assertTrue(host.unity().contains("logoutSuc(logout)"));
    }
}
