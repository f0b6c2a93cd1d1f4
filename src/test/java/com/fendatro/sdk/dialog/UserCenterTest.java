package com.fendatro.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ListView;

import com.fendatro.SDK;
import com.fendatro.sdk.activity.CommonWebActivity;
import com.fendatro.sdk.net.status.BaseInfo;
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
 * The user centre from the start: Unity's accountCenter after a login opens UserCenterDialog with the
 * rows the init and login config give; each row opens its screen (customer service, messages, the
 * privacy, cancel-account and activity pages, switch account).
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    private UnityHost host;

    @Before
    public void setUp() throws Exception {
        host = UnityHost.launch();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private List<String> rows() {
        ListView list = (ListView) host.view("fendatro_user_center_lv");
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add((String) list.getAdapter().getItem(i));
        }
        return rows;
    }

    private Intent started() {
        return host.started.get(host.started.size() - 1);
    }

    @Test
    public void accountCenterWithoutALoginStartsTheLogin() throws Exception {
        SDK.getInstance().setUserNull(); // one an earlier test in this process logged in
        host.call("initGame", "1");
        host.call("accountCenter");
        assertNotNull(host.view("fendatro_linearlayout_logincontrol"));
        assertTrue(host.unity().stream().noneMatch(m -> m.startsWith("loginSuc(")));
    }

    @Test
    public void rowsComeFromTheConfigAndOpenTheirScreens() throws Exception {
        host.loginAs("player001", "abc12345");
        host.call("accountCenter");
        assertEquals("player001", host.text("fendatro_user_center_account"));
        assertEquals("[账号, 客服, 礼包, 消息, 隐私协议, 注销, 切换账号]", rows().toString());
        host.tap("账号");
        assertNotNull(host.view("fendatro_change_psd"));
        host.tap("fendatro_iv_close_dia");
        host.tap("隐私协议");
        host.tap("fendatro_tv_dialog_right");
        assertEquals(1, host.server.seen("readPrivacyAgreement").size());
        host.tap("注销");
        assertNotNull(host.game().getFragmentManager().findFragmentByTag(host.server.getUrl() + "/sdk/account_cancel.php"));
    }

    @Test
    public void switchAccountRowLogsOut() throws Exception {
        host.loginAs("player001", "abc12345");
        host.call("accountCenter");
        host.tap("切换账号");
        assertTrue(host.unity().contains("logoutSuc(logout)"));
        assertEquals(1, host.server.seen("unlogin").size());
    }

    @Test
    public void switchAccountInAFastLoginBuildLogsInTheOtherAccountNext() throws Exception {
        host.meta("FENDATRO_USE_FAST_LOGIN", "true");
        host.initAndLogin();
        host.tap("fendatro_btn_entergame_afterregsuc");
        host.until(() -> host.unity().stream().anyMatch(m -> m.startsWith("loginSuc(")));
        host.call("accountCenter");
        assertEquals("[账号, 客服, 礼包, 消息, 隐私协议, 切换账号]", rows().toString());
        host.tap("切换账号");
        host.type("fendatro_et_account_switch", "player001");
        host.type("fendatro_et_password_switch", "wrong999");
        host.tap("fendatro_btn_submit");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        host.type("fendatro_et_password_switch", "abc12345");
        host.tap("fendatro_btn_submit");
        assertTrue(host.unity().contains("logoutSuc(logout)"));
        host.call("loginGame");
        String uid = host.server.accounts.byName("player001").uid;
        assertTrue(host.until(() -> host.unity().get(host.unity().size() - 1).contains("\"uid\":\"" + uid + "\"")));
    }

    @Test
    public void customerServiceEntriesFromTheServer() throws Exception {
        host.loginAs("player001", "abc12345");
        host.call("accountCenter");
        host.tap("客服");
        host.tap("fendatro_tv_call_phone");
        assertEquals("tel:400-000-0000", started().getDataString());
        host.tap("fendatro_tv_add_qq");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001", started().getDataString());
        host.tap("fendatro_rl_contact_online");
        Intent online = started();
        assertEquals(CommonWebActivity.class.getName(), online.getComponent().getClassName());
        assertEquals(host.server.getUrl() + "/sdk/kf.php", online.getStringExtra("url"));
        assertEquals("620", online.getStringExtra("action"));
    }

    @Test
    public void messagesFromTheHeartbeatOpenTheirPages() throws Exception {
        String url = host.server.getUrl() + "/sdk/msg.php?id=1";
        host.server.accounts.queueMessage(host.server.accounts.byName("player001"), "新活动上线", "快来参加", url);
        host.loginAs("player001", "abc12345");
        host.until(() -> !host.server.seen("/api/index.php").isEmpty());
        host.call("accountCenter");
        host.tap("消息");
        assertEquals("新活动上线", host.text("fendatro_msg_title"));
        host.tap("新活动上线");
        Intent page = started();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));

        MsgSpecificDialog specific = new MsgSpecificDialog();
        Bundle args = new Bundle();
        args.putString("url", url);
        specific.setArguments(args);
        specific.show(host.game().getFragmentManager(), "msgSpecificDialog");
        host.settle();
        WebView web = (WebView) host.view("fendatro_msg_specific_webview");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void activityRowOpensTheActivityPageForTheRole() throws Exception {
        host.loginAs("player001", "abc12345");
        // what a login config with a type-21 activity sets
        BaseInfo.activity_status = 1;
        BaseInfo.activity_type = "21";
        BaseInfo.logo_name = "红包活动";
        BaseInfo.sdk_show_type = 1;
        BaseInfo.activity_url = host.server.getUrl() + "/sdk/activity.php?game=__GAME_ID__&role=__ROLE_ID__";
        host.call("accountCenter");
        host.tap("红包活动");
        assertEquals("需要创角或选择角色进入游戏后才开启红包活动", ShadowToast.getTextOfLatestToast());
        host.call("submitExtendData", "{\"dataType\":3,\"serverID\":\"1\",\"serverName\":\"一区\",\"roleName\":\"勇者\","
                + "\"roleID\":\"r1\",\"roleLevel\":\"1\",\"moneyNum\":\"0\",\"rct\":\"1700000000\"}");
        host.tap("红包活动");
        String url = host.server.getUrl() + "/sdk/activity.php?game=1001&role=r1&is_close=1";
        Fragment page = host.game().getFragmentManager().findFragmentByTag(url);
        assertTrue(page instanceof WebViewDialog);
        assertEquals(url, shadowOf((WebView) host.view("fendatro_wv_content")).getLastLoadedUrl());
    }
}
