/*
 * Covers the ways a session ends or resumes: logoutGame, an expired login, auto-login of a
 * remembered account, and the fast login that registers once and then reuses the account. Each
 * test counts prefixed Unity messages with count and compares them with the requests the server
 * saw. The tests rely on the order of loginGame calls, because the second call is the one that
 * shows auto-login or reuses the fast account.
 */
package com.fendatro.sdk.login;

import static com.fendatro.sdk.login.LoginJobsTest.loginSuc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fendatro.standin.server.Accounts;
import com.u3d.main.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Logout, the expired login (ret 10009 and ReLogin), auto-login of the remembered account and the
 * silent fast login, from GameMainActivity's calls.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutAndAutoLoginTest {

    private UnityHost host;

    @Before
    public void setUp() throws Exception {
        host = UnityHost.launch();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private long count(String prefix) {
        // The number of Unity messages starting with prefix, so repeated logins can be told apart.
        return host.unity().stream().filter(m -> m.startsWith(prefix)).count();
    }

    @Test
    public void logoutGameEndsTheSessionAndTakesTheFloatBallDown() throws Exception {
        host.loginAs("tester01", "abc12345");
        host.call("logoutGame");
        assertEquals(1, count("logoutSuc("));
        assertNull(host.findView("img_floatwindows"));
        // The session of the unlogin request is no longer signed in on the server.
        assertNull(host.server.accounts.signedIn(host.server.seen("unlogin").get(0)));
    }

    @Test
    public void anExpiredLoginAsksToLogInAgainAndLeadsBackToTheDialog() throws Exception {
        host.loginAs("tester01", "abc12345");
        // 31 * 60 = 1860 passes on the accounts' clock, after which logoutGame shows the
        // expired-login dialog instead of logging out.
        host.server.accounts.pass(31 * 60);
        host.call("logoutGame");
        assertEquals("登录过期", host.text("fendatro_tv_dialog_title"));
        assertEquals(0, count("logoutSuc("));
        host.tap("fendatro_tv_dialog_right");
        // logoutSuc is sent only once the dialog's right button is tapped.
        assertEquals(1, count("logoutSuc("));
        host.call("loginGame");
        assertEquals("tester01", host.text("fendatro_et_account_login_account"));
    }

    @Test
    public void autoLoginSkipsTheDialogUntilSwitchAccount() throws Exception {
        Accounts.Account account = host.server.accounts.create("tester01", "abc12345");
        host.initAndLogin();
        host.tap("fendatro_tv_registeraccount");
        host.type("fendatro_et_account_login_account", "tester01");
        host.type("fendatro_et_account_login_password", "abc12345");
        // Turning on auto-login is what makes the next loginGame skip the dialog.
        host.tap("fendatro_cb_auto_login");
        host.tap("fendatro_btn_login_account");
        host.until(() -> count("loginSuc(") == 1);
        host.call("loginGame");
        // The second loginGame shows only the logging-in notice and the switch-account button,
        // then logs in by itself.
        assertEquals("[亲爱的tester01，登录中, 切换账号]", host.topTexts().toString());
        assertTrue(host.until(() -> count("loginSuc(") == 2));
        assertTrue(loginSuc(host).contains(account.uid));
        host.call("loginGame");
        host.tap("fendatro_btn_swi_account");
        assertEquals("tester01", host.text("fendatro_et_account_login_account"));
        // After switching, host.pass(3) must bring no third loginSuc, so the pending auto-login
        // was stopped.
        host.pass(3);
        assertEquals(2, count("loginSuc("));
    }

    @Test
    public void fastLoginRegistersSilentlyThenReusesTheAccount() throws Exception {
        host.meta("FENDATRO_USE_FAST_LOGIN", "true");
        host.initAndLogin();
        assertTrue(host.until(() -> count("loginSuc(") == 1));
        String name = host.server.seen("reg").get(0).param("uname");
        host.call("loginGame");
        assertTrue(host.until(() -> count("loginSuc(") == 2));
        // The second login sends no new reg request; it logs in with the uname registered the
        // first time.
        assertEquals(1, host.server.seen("reg").size());
        assertEquals(name, host.server.seen("login").get(1).param("uname"));
        assertTrue(loginSuc(host).contains(host.server.accounts.byName(name).uid));
    }
}
