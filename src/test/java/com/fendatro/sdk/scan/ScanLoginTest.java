/*
 * Feeds codes into the scan flow through Callers.open with the "scan" key, then checks the toast
 * shown or the value left in Callers.scanned. scan taps the authorise prompt only when asked to.
 * setUp's initAndLogin alone is not enough for a scan to pass: before logIn, the first scan gets
 * the expired-login toast.
 */
package com.fendatro.sdk.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
 * Scan to log in: ScanCodeManage opens ScanActivity, the code read is confirmed in "扫码登录" and sent
 * with authWithLoginCode, which authorises another screen's code once for the signed-in player.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginTest {

    private UnityHost host;

    @Before
    public void setUp() throws Exception {
        host = UnityHost.launch().initAndLogin();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private void scan(String code, boolean confirm) throws Exception {
        Callers.open(host, Arrays.asList("scan", code), 0);
        if (confirm) {
            assertEquals("是否授权登录当前账号", host.text("fendatro_tv_dialog_content"));
            host.tap("fendatro_tv_dialog_right");
        }
    }

    private void logIn() throws Exception {
        host.tap("fendatro_tv_registeraccount");
        host.type("fendatro_et_account_login_account", "player001");
        host.type("fendatro_et_account_login_password", "abc12345");
        host.tap("fendatro_btn_login_account");
    }

    @Test
    public void signedInPlayerAuthorisesAnotherScreensCodeOnce() throws Exception {
        logIn();
        scan("new", true);
        assertEquals(true, Callers.scanned);
        // The code the SDK actually sent is read back from the server's first authWithLoginCode
        // request and scanned again. A code authorises only once, so the second scan sets scanned
        // to false and shows the invalid-code toast.
        String code = host.server.seen("authWithLoginCode").get(0).param("code");

        scan(code, true);
        assertEquals(false, Callers.scanned);
        assertEquals("二维码已失效，请刷新后重新扫码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void malformedCodeCancelledScanAndNoLoginAreRefused() throws Exception {
        scan("new", true);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        logIn();
        // A code in the wrong form is refused with its own toast even for a logged-in player.
        scan("not-a-login-code", true);
        assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
        // "back" is scanned without confirming, since no prompt is expected. scanned stays null
        // and the scan-failed toast shows.
        scan("back", false);
        assertNull(Callers.scanned);
        assertEquals("扫码失败", ShadowToast.getTextOfLatestToast());
    }
}
