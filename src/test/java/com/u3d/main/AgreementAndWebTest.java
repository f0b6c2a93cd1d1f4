/*
 * Checks the SDK's web screens by the URL last loaded into each WebView id, together with what the
 * host records for exit, callbacks and server requests. The agreement tests differ only in
 * host.acceptAgreement before initGame: when it is false, the refusal ends the game before any
 * init request, and otherwise init is sent once. The link, notice and private-page tests run after
 * a login, because the notice shows only after an account login and the private page also needs a
 * reported role.
 */
package com.u3d.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.fendatro.sdk.activity.CommonWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * The first-run agreement (refusing ends the game; accepting goes on and is remembered, API.showAgreement then
 * only calls back), the notice after a login (WebViewDialog), the login page's agreement link
 * (CommonWebActivity) and the private-domain page (API.openPrivateField, CommomWebViewDialog).
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementAndWebTest {

    private UnityHost host;

    @Before
    public void setUp() throws Exception {
        host = UnityHost.launch();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private String loaded(String webViewId) {
        return shadowOf((WebView) host.view(webViewId)).getLastLoadedUrl();
    }

    @Test
    public void refusingTheFirstRunAgreementEndsTheGame() throws Exception {
        host.acceptAgreement = false;
        host.call("initGame", "1");
        // With acceptAgreement false, initGame shows the agreement page for id 1 with media
        // official and waits for a choice.
        assertTrue(loaded("fendatro_tv_webview_content").endsWith("/sdk/agreement.php?id=1&media=official"));
        host.tap("fendatro_tv_dialog_left");
        // The left button refuses: the recorded exit code is 0, the game activity is finishing and
        // no init request was sent.
        assertEquals(Integer.valueOf(0), host.exited);
        assertTrue(host.game().isFinishing());
        assertTrue(host.server.seen("init").isEmpty());
    }

    @Test
    public void acceptedAgreementIsRememberedAndShowAgreementOnlyCallsBack() throws Exception {
        host.call("initGame", "1");
        assertEquals(1, host.server.seen("init").size());
        host.api("showAgreement");
        // Once accepted, the agreement is not shown again. showAgreement only calls
        // IAgreementCallback.onFinish, and no agreement web view exists.
        assertEquals(Collections.singletonList("IAgreementCallback.onFinish()"), host.callbacks);
        assertNull(host.findView("fendatro_tv_webview_content"));
    }

    @Test
    public void loginPagesAgreementLinkOpensCommonWebActivityAndTheNoticeShowsAfterTheLogin() throws Exception {
        host.initAndLogin();
        host.tap("fendatro_tv_agreement");
        assertTrue(host.top() instanceof CommonWebActivity);
        // The link loads the agreement page for id 1 without the media parameter that the
        // first-run page carries.
        assertEquals(host.server.getUrl() + "/sdk/agreement.php?id=1", loaded("fendatro_wv_content"));
        host.tap("fendatro_iv_close_dia");
        assertTrue(host.top() instanceof GameMainActivity);

        // tester02 is created on the server first so that the account login succeeds and the
        // notice for id 1 opens.
        host.server.accounts.create("tester02", "abc12345");
        host.tap("fendatro_tv_registeraccount");
        host.type("fendatro_et_account_login_account", "tester02");
        host.type("fendatro_et_account_login_password", "abc12345");
        host.tap("fendatro_btn_login_account");
        host.until(() -> host.findView("fendatro_wv_content") != null);
        assertEquals(host.server.getUrl() + "/sdk/notice.php?id=1", loaded("fendatro_wv_content"));
        host.tap("fendatro_iv_close_dia");
        assertNull(host.findView("fendatro_wv_content"));
    }

    @Test
    public void privateDomainPageNeedsTheRoleThenOpensWithItsValues() throws Exception {
        host.loginAs("player001", "abc12345");
        host.api("openPrivateField");
        assertEquals("需要先点击进入游戏按钮上报角色数据", ShadowToast.getTextOfLatestToast());
        // A dataType 3 report with server s1 and role r100 is what openPrivateField needs. Without
        // it, the first call above only toasts.
        host.call("submitExtendData", "{\"dataType\":3,\"serverID\":\"s1\",\"serverName\":\"一区\",\"roleID\":\"r100\",\"roleName\":\"勇者\",\"rct\":\"1700000000\"}");
        host.api("openPrivateField");
        String uid = host.server.accounts.byName("player001").uid;
        String url = loaded("fendatro_web_recharge");
        // The URL carries appid 1001, the reported server and role, the account's uid and a token
        // whose value is not checked.
        assertTrue(url, url.startsWith(host.server.getUrl() + "/sdk/private.php?appid=1001&server=s1&role=r100&uid=" + uid + "&token="));
    }
}
