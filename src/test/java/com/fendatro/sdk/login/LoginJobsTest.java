package com.fendatro.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.LoginInfoUtils;
import com.fendatro.standin.server.Accounts;
import com.fendatro.standin.server.Reply;
import com.u3d.main.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The login dialog's jobs from the start: GameMainActivity's loginGame opens LoginDialog, the player
 * fills a page, the stand-in server checks it and Unity gets loginSuc.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private UnityHost host;

    @Before
    public void setUp() throws Exception {
        host = UnityHost.launch();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    static String loginSuc(UnityHost host) {
        String last = null;
        for (String message : host.unity()) {
            if (message.startsWith("loginSuc(")) {
                last = message;
            }
        }
        return last;
    }

    @Test
    public void accountLoginGivesUnityUidAndTokenAndTheFloatBall() throws Exception {
        Accounts.Account account = host.server.accounts.create("tester01", "abc12345");
        host.loginAs("tester01", "abc12345");
        String token = host.server.seen("login").get(0).sessionId();
        assertEquals("loginSuc({\"uid\":\"" + account.uid + "\",\"token\":\"" + token + "\"})", loginSuc(host));
        assertEquals(account, host.server.accounts.signedIn(host.server.seen("loginInitConfig").get(0)));
        assertNotNull(host.findView("img_floatwindows"));
        assertEquals("亲爱的tester01,欢迎回来", UnityHost.texts(ShadowToast.getLatestToast().getView()).get(0));
    }

    @Test
    public void accountLoginGoesThroughTheLocalCaptchaWhenTheConfigAsks() throws Exception {
        host.server.accounts.create("tester01", "abc12345");
        host.call("initGame", "1");
        BaseInfo.initialation.getInfo().setCheck_login_virtual(1);
        BaseInfo.initialation.getInfo().setVirtual_check_type(2);
        BaseInfo.initialation.getInfo().setLocal_check_key("ABCDEFGHJK");
        host.call("loginGame");
        host.tap("fendatro_tv_registeraccount");
        host.type("fendatro_et_account_login_account", "tester01");
        host.type("fendatro_et_account_login_password", "abc12345");
        host.tap("fendatro_btn_login_account");
        host.type("fendatro_et_verify_code", "1234");
        host.tap("fendatro_btn_verify_submit");
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(host.server.seen("login").size() == 1);
        host.type("fendatro_et_verify_code", host.text("fendatro_tv_verify_code"));
        host.tap("fendatro_btn_verify_submit");
        assertTrue(host.until(() -> loginSuc(host) != null));
    }

    @Test
    public void historyListPicksAndDeletesRememberedAccounts() throws Exception {
        host.loginAs("tester01", "abc12345");
        LoginInfoUtils.saveLoginInfoToCache(host.game(), new LoginBox(host.game(), "tester02", "pass0002", ""), true);
        host.call("logoutGame");
        host.call("loginGame");
        assertEquals("tester02", host.text("fendatro_et_account_login_account"));
        host.tap("fendatro_account_login_more");
        assertEquals("[tester02, tester01]", host.topTexts().toString());
        // the rows take their position as their views' ids, so the player's taps reach them by row
        row(0).iv_del_account.performClick();
        host.settle();
        assertEquals("", host.text("fendatro_et_account_login_account"));
        assertEquals("[tester01]", host.topTexts().toString());
        row(0).accountTextView.performClick();
        host.settle();
        assertEquals("tester01", host.text("fendatro_et_account_login_account"));
        assertEquals("abc12345", host.text("fendatro_et_account_login_password"));
        assertFalse(LoginInfoUtils.hasAccountFormCache("tester02"));
    }

    /** The views of the history list's row at this position (after the list's header). */
    private LoginByAccountView.LoginHistoryAdapter.Holder row(int position) {
        View list = host.windows().get(host.windows().size() - 1);
        while (!(list instanceof ListView)) {
            list = ((ViewGroup) list).getChildAt(0);
        }
        return (LoginByAccountView.LoginHistoryAdapter.Holder) ((ListView) list).getChildAt(position + 1).getTag();
    }

    @Test
    public void serverAccountsPageOnADeviceWithNoAccountsShowsNoError() throws Exception {
        host.meta("FENDATRO_IS_YYB_GUIDE", "true");
        // the server's reply for a device it knows no accounts of has no list
        host.server.on(null, "getuuid", request -> Reply.ok("ok"));
        host.initAndLogin();
        host.tap("fendatro_tv_registeraccount");
        assertEquals(1, host.server.seen("getuuid").size());
        assertNotEquals("请求数据失败:getuuid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneCodeLoginMakesAnAccountForANewPhone() throws Exception {
        host.initAndLogin();
        host.type("fendatro_phonenum_input", "13900000002");
        host.tap("fendatro_btn_getverificationcode");
        assertTrue(host.text("fendatro_btn_getverificationcode").endsWith("s后重新获取"));
        host.type("fendatro_verificationcode_input", "@code");
        host.tap("fendatro_btn_login_phonenum");
        host.until(() -> loginSuc(host) != null);
        Accounts.Account account = host.server.accounts.byPhone("13900000002");
        assertTrue(loginSuc(host).contains("\"uid\":\"" + account.uid + "\""));
    }

    @Test
    public void quickRegisterShowsTheNewAccountThenLogsIn() throws Exception {
        host.initAndLogin();
        host.tap("fendatro_tv_phonelogin");
        String first = host.text("fendatro_account_login_account");
        host.tap("iv_login_refurbish");
        String name = host.text("fendatro_account_login_account");
        String password = host.text("fendatro_account_login_password");
        assertFalse(first.equals(name));
        host.tap("fendatro_account_login_reg");
        // RegisterQuickDialog closes itself after 3 s, and the login goes on
        assertTrue(host.until(() -> loginSuc(host) != null));
        assertTrue(host.shown.stream().anyMatch(w -> w.startsWith("RegisterQuickDialog (registerQuickDialog) [注册成功, 账号：, "
                + name + ", 密码：, " + password + ", ")));
        assertTrue(ShadowToast.showedToast("截图已存至相册"));
        Accounts.Account account = host.server.accounts.byName(name);
        assertEquals(password, account.password);
        assertTrue(loginSuc(host).contains("\"uid\":\"" + account.uid + "\""));
    }

    @Test
    public void forgottenPasswordIsResetThroughTheBoundPhone() throws Exception {
        host.server.accounts.create("tester03", "abc12345").phone = "13800000003";
        host.initAndLogin();
        host.tap("fendatro_tv_registeraccount");
        host.tap("fendatro_login_forget_password");
        host.type("fendatro_input_account", "tester03");
        host.type("fendatro_input_phone", "13800000003");
        host.tap("fendatro_btn_get_code");
        host.type("fendatro_et_input_code", "@code");
        host.tap("fendatro_btn_bind_phone");
        host.type("fendatro_input_newpsd", "newpass99");
        host.type("fendatro_input_newpsd_again", "newpass99");
        host.tap("fendatro_btn_set_psd");
        assertEquals("newpass99", host.server.accounts.byName("tester03").password);
        host.type("fendatro_et_account_login_account", "tester03");
        host.type("fendatro_et_account_login_password", "abc12345");
        host.tap("fendatro_btn_login_account");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        host.type("fendatro_et_account_login_password", "newpass99");
        host.tap("fendatro_btn_login_account");
        assertTrue(host.until(() -> loginSuc(host) != null));
    }
}
