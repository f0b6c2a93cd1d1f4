/*
 * Tests third-party and one-click sign-in, which depend on the build's meta-data. Each test sets
 * meta-data values; signIn rebuilds the sign-in singletons so they read those values, opens the
 * login, taps a sign-in button and waits for loginSuc, then returns the extAuth request so the
 * test can check its parameters. tearDown clears every key in METAS and rebuilds the singletons
 * again, so the next test does not keep this one's settings.
 */
package com.fendatro.sdk.login;

import static com.fendatro.sdk.login.LoginJobsTest.loginSuc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendatro.sdk.douyin.DouYinLoginCheckUtil;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.tabtab.TabTabCheckUtil;
import com.fendatro.sdk.utils.oauth.OauthCheckUtil;
import com.fendatro.standin.server.Request;
import com.u3d.main.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

/**
 * Third-party sign-in from the start: with a build's sign-in meta-data, loginGame opens
 * LoginSelectDialog; the sign-in (its stand-in) answers with a code that extAuth exchanges for the
 * platform account, which then logs in. One-click login runs oneClickLogin, or falls back to the
 * phone page when the init config has it off.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    /**
     * Every meta-data key any test here sets; tearDown clears each of them.
     */
    private static final String[] METAS = {"FENDATRO_WXAPPID", "FENDATRO_TABTAB_CLIENT_ID", "FENDATRO_TABTAB_CLIENT_TOKEN",
            "FENDATRO_DOUYIN_CLIENT_KEY", "FENDATRO_ONEKEY_APPID"};
    private UnityHost host;

    @Before
    public void setUp() throws Exception {
        host = UnityHost.launch();
    }

    @After
    public void tearDown() {
        // The finally block stops the host even if clearing or rebuilding throws.
        try {
            for (String name : METAS) {
                host.meta(name, null);
            }
            readMetaData();
        } finally {
            host.stop();
        }
    }

    /** The sign-in singletons read the build's meta-data once, when first used: as a new build would. */
    private static void readMetaData() {
        // Each singleton's mInstance is replaced by a new one, so the next use reads the meta-data
        // as it is now.
        ReflectionHelpers.setStaticField(OauthCheckUtil.class, "mInstance", ReflectionHelpers.callConstructor(OauthCheckUtil.class));
        ReflectionHelpers.setStaticField(TabTabCheckUtil.class, "mInstance", new TabTabCheckUtil());
        ReflectionHelpers.setStaticField(DouYinLoginCheckUtil.class, "mInstance", new DouYinLoginCheckUtil());
    }

    /** Taps the sign-in on LoginSelectDialog; returns the extAuth request once Unity has loginSuc. */
    private Request signIn(String button) throws Exception {
        // Must run after the test's meta calls and before initAndLogin, or the singletons keep
        // older values.
        readMetaData();
        host.initAndLogin();
        host.tap(button);
        assertTrue(host.until(() -> loginSuc(host) != null));
        Request extAuth = host.server.seen("extAuth").get(0);
        // The uid in loginSuc must be the account the server signed in for the loginInitConfig
        // session.
        String uid = host.server.accounts.signedIn(host.server.seen("loginInitConfig").get(0)).uid;
        assertTrue(loginSuc(host).contains("\"uid\":\"" + uid + "\""));
        return extAuth;
    }

    @Test
    public void weChatSignInLogsInItsPlatformAccount() throws Exception {
        host.meta("FENDATRO_WXAPPID", "wx1001");
        Request extAuth = signIn("fendatro_img_wxlogin");
        assertEquals("wx", extAuth.param("loginType"));
    }

    @Test
    public void tapTapSignInLogsInItsPlatformAccount() throws Exception {
        host.meta("FENDATRO_WXAPPID", "wx1001");
        host.meta("FENDATRO_TABTAB_CLIENT_ID", "tap1001");
        host.meta("FENDATRO_TABTAB_CLIENT_TOKEN", "taptoken");
        Request extAuth = signIn("fendatro_img_taptaplogin");
        assertEquals("taptap", extAuth.param("loginType"));
        // The extension holds the client id with a tap_ prefix: tap1001 gives "kid":"tap_tap1001".
        assertTrue(extAuth.param("extension").contains("\"kid\":\"tap_tap1001\""));
    }

    @Test
    public void douyinSignInLogsInItsPlatformAccount() throws Exception {
        host.meta("FENDATRO_DOUYIN_CLIENT_KEY", "dy1001");
        Request extAuth = signIn("fendatro_img_douyinlogin");
        assertEquals("douyin", extAuth.param("loginType"));
    }

    @Test
    public void oneClickLoginSignsTheSimNumberIn() throws Exception {
        host.meta("FENDATRO_ONEKEY_APPID", "ok1001");
        // The device model is set before initAndLogin so it is in place before the login starts.
        ShadowBuild.setModel("Pixel 7");
        host.initAndLogin();
        assertTrue(host.until(() -> loginSuc(host) != null));
        assertEquals(1, host.server.seen("oneClickLogin").size());
        // One oneClickLogin request signs in the account bound to 13700000000.
        assertTrue(loginSuc(host).contains(host.server.accounts.byPhone("13700000000").uid));
    }

    @Test
    public void oneClickLoginOffInTheConfigOpensThePhonePage() throws Exception {
        host.meta("FENDATRO_ONEKEY_APPID", "ok1001");
        ShadowBuild.setModel("Pixel 7");
        host.call("initGame", "1");
        // can_one_click_login is set to 0 after init and before loginGame, so the dialog opens the
        // phone page and sends no oneClickLogin request.
        BaseInfo.initialation.getInfo().setCan_one_click_login(0);
        host.call("loginGame");
        assertEquals("请输入手机号", UnityHost.texts(host.view("fendatro_phonenum_input")).get(0));
        assertTrue(host.server.seen("oneClickLogin").isEmpty());
    }
}
