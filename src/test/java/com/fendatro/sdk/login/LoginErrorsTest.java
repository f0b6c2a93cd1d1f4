/*
 * Checks that each login screen refuses bad input, either by its own checks or by the server's
 * answer, with a toast and no login. setUp creates an account bound to a phone and opens the login
 * dialog; each test then types into fields, taps, and compares the latest toast. tearDown asserts
 * that no loginSuc ever reached Unity, so every test must end without a login.
 */
package com.fendatro.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.u3d.main.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The mistakes each login screen checks, or the server refuses, each answered with its message and
 * no login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginErrorsTest {

    private UnityHost host;

    @Before
    public void setUp() throws Exception {
        host = UnityHost.launch();
        // tester01 is bound to 13800000001, which the phone page and the forgotten-password check
        // depend on.
        host.server.accounts.create("tester01", "abc12345").phone = "13800000001";
        host.initAndLogin();
    }

    @After
    public void tearDown() {
        // Runs after every test, before stop, so a test that logged in by mistake fails here.
        assertTrue(host.unity().stream().noneMatch(m -> m.startsWith("loginSuc(")));
        host.stop();
    }

    private void says(String message) {
        // Compares only the latest toast, so each check must come right after the tap that causes
        // it.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountPage() throws Exception {
        host.tap("fendatro_tv_registeraccount");
        host.tap("fendatro_btn_login_account");
        says("账号或密码不能为空");
        host.type("fendatro_et_account_login_account", "nobody01");
        host.type("fendatro_et_account_login_password", "abc12345");
        host.tap("fendatro_btn_login_account");
        says("账号不存在");
        host.type("fendatro_et_account_login_account", "tester01");
        host.type("fendatro_et_account_login_password", "wrong123");
        host.tap("fendatro_btn_login_account");
        says("密码错误");
        host.type("fendatro_et_account_login_password", "abc12345");
        // The tap turns the agreement checkbox off, which the next toast requires, so the right
        // credentials are still refused.
        host.tap("fendatro_cb_accept_agreement");
        host.tap("fendatro_btn_login_account");
        says("请先阅读并同意用户及隐私协议");
        assertEquals(3, host.server.seen("login").size() - 1);
    }

    @Test
    public void phonePage() throws Exception {
        host.tap("fendatro_btn_login_phonenum");
        says("请先获取验证码");
        host.type("fendatro_phonenum_input", "1380000");
        host.tap("fendatro_btn_getverificationcode");
        says("请输入正确的手机号");
        host.type("fendatro_phonenum_input", "13800000001");
        host.tap("fendatro_btn_getverificationcode");
        // Picks a code that cannot match: if the last code sent is "000000" it types "111111",
        // otherwise "000000".
        host.type("fendatro_verificationcode_input", "000000".equals(host.server.accounts.lastCode()) ? "111111" : "000000");
        host.tap("fendatro_btn_login_phonenum");
        says("验证码错误或已过期");
        host.type("fendatro_verificationcode_input", "@code");
        // The same "@code" entry that logs in elsewhere is refused once host.pass(301) has run.
        host.pass(301);
        host.tap("fendatro_btn_login_phonenum");
        says("验证码错误或已过期");
    }

    @Test
    public void registerAndForgottenPassword() throws Exception {
        host.tap("fendatro_tv_phonelogin");
        host.type("fendatro_account_login_account", "tester01");
        host.tap("fendatro_account_login_reg");
        // The account name already belongs to tester01 from setUp, so registering it fails.
        says("账号已存在");
        host.tap("fendatro_cb_accept_agreement");
        host.tap("fendatro_account_login_reg");
        says("请先阅读并同意用户及隐私协议");
        host.tap("fendatro_tv_registeraccount");
        host.tap("fendatro_login_forget_password");
        host.tap("fendatro_btn_get_code");
        says("请输入用户名");
        host.type("fendatro_input_account", "tester01");
        host.type("fendatro_input_phone", "13900000009");
        host.tap("fendatro_btn_get_code");
        says("手机号与账号绑定的手机号不一致");
        // None of the refused steps may change the stored password.
        assertEquals("abc12345", host.server.accounts.byName("tester01").password);
    }
}
