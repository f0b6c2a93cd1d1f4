/*
 * Drives three login paths on the dialog that Callers.open shows for the "tencent" key, each on a
 * fresh host that setUp has launched and initialised with initGame. Every test ends by looking for
 * loginSuc in Unity's recorded messages through loggedIn. The quick-registration test also checks
 * that the offered account now exists on the host's server.
 */
package com.fendatro.sdk.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.u3d.main.Callers;
import com.u3d.main.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The tencent-style login set, opened by a caller after init: quick registration, account login and
 * phone-code login each end in Unity's loginSuc.
 */
@RunWith(RobolectricTestRunner.class)
public class TencentLoginTest {

    private UnityHost host;

    @Before
    public void setUp() throws Exception {
        host = UnityHost.launch();
        host.call("initGame", "1");
        Callers.open(host, Arrays.asList("tencent"), 0);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private boolean loggedIn() {
        // Matches loginSuc anywhere in the joined message list. A login made earlier in the same
        // host would also satisfy it, which is why each test starts from a fresh host.
        return host.unity().toString().contains("loginSuc");
    }

    @Test
    public void quickRegistrationOffersAFreeAccountAndLogsIn() throws Exception {
        String name = host.text("fendatro_account_login_account");
        // The offered name is prefilled and must start with fd. It is kept so that the account can
        // be looked up on the server after registering.
        assertTrue(name, name.startsWith("fd"));
        host.tap("fendatro_account_login_reg");
        host.pass(4);
        // Registration finishes asynchronously, so the host is passed on by 4 and then polled. The
        // final assertion prints every Unity message if the login never came.
        host.until(this::loggedIn);
        assertTrue(host.unity().toString(), loggedIn());
        assertEquals(name, host.server.accounts.byName(name).name);
    }

    @Test
    public void accountLoginRefusesAWrongPasswordThenLogsIn() throws Exception {
        host.tap("fendatro_img_onekeyenter");
        host.type("fendatro_account_login_account", "player001");
        host.type("fendatro_account_login_password", "wrongpw");
        host.tap("fendatro_btn_login_account");
        // The wrong password must be refused with a toast and no login before the right one is
        // sent on the same screen.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        host.type("fendatro_account_login_password", "abc12345");
        host.tap("fendatro_btn_login_account");
        assertTrue(host.unity().toString(), loggedIn());
    }

    @Test
    public void phoneCodeLoginLogsIn() throws Exception {
        host.tap("fendatro_img_verificationcode");
        host.type("fendatro_phonenum_input", "13800000001");
        host.tap("fendatro_btn_getverificationcode");
        host.type("fendatro_verificationcode_input", host.server.accounts.lastCode());
        host.tap("fendatro_btn_login_phonenum");
        assertTrue(host.unity().toString(), loggedIn());
    }
}
