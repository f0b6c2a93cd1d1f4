package com.fendatro.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fendatro.sdk.floatView.FloatView;
import com.fendatro.standin.server.Accounts;
import com.u3d.main.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The login jobs from the start: GameMainActivity's loginGame opens LoginDialog, the player fills a
 * page, the stand-in server checks it and Unity gets loginSuc.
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

    private String loginSuc() {
        for (String message : host.unity()) {
            if (message.startsWith("loginSuc(")) {
                return message;
            }
        }
        return null;
    }

    @Test
    public void accountLoginGivesUnityUidAndTokenAndTheFloatBall() throws Exception {
        Accounts.Account account = host.server.accounts.create("tester01", "abc12345");
        host.loginAs("tester01", "abc12345");
        String token = host.server.seen("login").get(0).sessionId();
        assertEquals("loginSuc({\"uid\":\"" + account.uid + "\",\"token\":\"" + token + "\"})", loginSuc());
        assertEquals(account, host.server.accounts.signedIn(host.server.seen("loginInitConfig").get(0)));
        assertNotNull(host.findView("img_floatwindows"));
        assertEquals("亲爱的tester01,欢迎回来", UnityHost.texts(ShadowToast.getLatestToast().getView()).get(0));
    }

    @Test
    public void phoneCodeLoginMakesAnAccountForANewPhone() throws Exception {
        host.initAndLogin();
        host.type("fendatro_phonenum_input", "13900000002");
        host.tap("fendatro_btn_getverificationcode");
        host.type("fendatro_verificationcode_input", "@code");
        host.tap("fendatro_btn_login_phonenum");
        host.until(() -> loginSuc() != null);
        Accounts.Account account = host.server.accounts.byPhone("13900000002");
        assertTrue(loginSuc().contains("\"uid\":\"" + account.uid + "\""));
    }
}
