/*
 * Calls the page's h5And bridge through Callers.h5 and reads the last URL loaded into
 * Callers.page, which is where the SDK's javascript: callbacks appear. Methods that are unknown,
 * or known but given an unknown argument, must leave the page URL untouched.
 */
package com.fendatro.sdk.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.u3d.main.Callers;
import com.u3d.main.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The H5 game's WebView: the page calls the SDK through h5And, and the SDK answers by running the
 * page's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class H5GameTest {

    private UnityHost host;

    @Before
    public void setUp() throws Exception {
        host = UnityHost.launch().initAndLogin();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private String ran() {
        return shadowOf(Callers.page).getLastLoadedUrl();
    }

    @Test
    public void pageGetsDeviceInfoAndSwitchesUser() throws Exception {
        Callers.h5(host, "getDeviceInfo", "onDevice");
        // getDeviceInfo answers by loading a javascript: URL that calls the named onDevice with
        // system version, brand and model as JSON.
        assertEquals("javascript:onDevice({\"systemversion\":\"15\",\"devicebrand\":\"robolectric\",\"model\":\"robolectric\"})", ran());

        host.tap("fendatro_tv_registeraccount");
        host.type("fendatro_et_account_login_account", "player001");
        host.type("fendatro_et_account_login_password", "abc12345");
        host.tap("fendatro_btn_login_account");
        // switchUser after an account login must log out: Unity gets logoutSuc(logout) and the
        // server sees exactly one unlogin.
        Callers.h5(host, "switchUser");
        assertTrue(host.unity().toString(), host.unity().contains("logoutSuc(logout)"));
        assertEquals(1, host.server.seen("unlogin").size());
    }

    @Test
    public void unknownVerifyTypeAndUnknownCallRunNothing() throws Exception {
        Callers.h5(host, "forceVerify", "email", "onVerify");
        Callers.h5(host, "fly");
        // Neither call loads a callback, so the last URL is still the game page.
        assertTrue(ran(), ran().endsWith("/h5/game.html"));
    }
}
