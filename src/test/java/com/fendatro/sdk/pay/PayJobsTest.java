/*
 * Runs each pay test on a fresh UnityHost, mostly after loginAs tester01, and starts the flow by
 * sending the ORDER JSON through Unity's payGame. The tests drive the dialog by tapping view ids
 * or visible labels. They then read three records: Unity's message list, ending in a payResult;
 * the server's seen requests and account orders; and the local OrderDbUtils table of open orders.
 * A test marks an order paid by writing paid on the server's order object, and host.pass and
 * host.until then give the client's checks time to see it.
 */
package com.fendatro.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.fendatro.SDK;
import com.fendatro.sdk.API;
import com.fendatro.sdk.sql.utils.OrderDbUtils;
import com.fendatro.standin.server.Accounts;
import com.fendatro.standin.server.PayActions;
import com.u3d.main.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The pay jobs from the start: Unity's payGame after a login, the order the stand-in server makes,
 * the pay dialog and the way the player picks, and the payResult Unity gets. Nothing here takes
 * money: an order is paid only where a test marks it so at the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    /**
     * This is the order JSON Unity passes to payGame: price 6 plus the role and server names the
     * dialog shows. orderID is the game's own id, separate from the server's oi.
     */
    private static final String ORDER = "{\"price\":6,\"productName\":\"60元宝\",\"productDesc\":\"60元宝，首充双倍\","
            + "\"roleId\":\"r1\",\"roleName\":\"剑客\",\"serverId\":\"s1\",\"serverName\":\"一区\",\"orderID\":\"cp001\"}";

    private UnityHost host;

    @Before
    public void setUp() throws Exception {
        host = UnityHost.launch();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The Alipay and WeChat apps on the device: the ways pay through the app instead of a QR code. */
    private void installWallets() {
        // Only the package name is set. A bare PackageInfo is enough for the package manager to
        // report each app as installed.
        for (String name : new String[]{"com.eg.android.AlipayGphone", "com.tencent.mm"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(host.app.getPackageManager()).installPackage(info);
        }
    }

    /** The last order the server made. */
    private Accounts.Order order() {
        Accounts.Account account = host.server.accounts.byName("tester01");
        // Takes the last order of tester01. On an account with no orders this throws, so it is
        // called only after a payGame has made one.
        return account.orders.get(account.orders.size() - 1);
    }

    private String lastUnity() {
        List<String> messages = host.unity();
        // Throws on an empty list. Callers use it only after until has seen a new message.
        return messages.get(messages.size() - 1);
    }

    /** payGame, then the way picked on the dialog, until Unity gets a payResult. */
    private String pay(String way, String... then) throws Exception {
        // The count taken before payGame lets until wait for the first new message, whatever
        // result code it carries.
        int before = host.unity().size();
        host.call("payGame", ORDER);
        host.tap(way);
        for (String tap : then) {
            host.tap(tap);
        }
        host.until(() -> host.unity().size() > before);
        return lastUnity();
    }

    @Test
    public void payGameShowsTheOrderAndItsQrCodeWhichEndsInTenOncePaid() throws Exception {
        host.loginAs("tester01", "abc12345");
        host.call("payGame", ORDER);
        // These are the dialog's top texts in order. 实付 5.40 is the price of 6 at the 首充9折 shown
        // after it (6 × 0.9 = 5.40).
        assertEquals(Arrays.asList("充值遇到问题请联系客服，到账后请重新进入游戏", "【一区】- ", "剑客", "实付：5.40元", "首充9折",
                "60元宝，首充双倍", "支付宝", "微信", "花呗"), host.topTexts());

        host.tap("微信");
        assertEquals("使用微信扫一扫，快速支付", host.text("fendatro_tv_saoma"));
        // The QR image is requested from qrcode.php with the pay link as its url query. Decoding
        // that query gives the h5pay link with the server's oi and the op for the scanned way.
        String payload = URLDecoder.decode(host.server.seen("/sdk/qrcode.php").get(0).query.get("url"), "UTF-8");
        assertEquals(host.server.getUrl() + "/sdk/h5pay.php?oi=" + order().oi + "&op=wx_sm", payload);
        // An open order is stored locally, and it must be gone once the paid result reaches Unity.
        assertNotNull(OrderDbUtils.getDefault().queryFirstOrderInfoByOrderId(host.app, order().oi, 0));

        // The order is marked paid only on the server. The client learns of this through its next
        // query.
        order().paid = true;
        host.pass(5);
        host.until(() -> host.unity().contains("payResult(10)"));
        assertEquals("payResult(10)", lastUnity());
        assertNull(OrderDbUtils.getDefault().queryFirstOrderInfoByOrderId(host.app, order().oi, 0));
    }

    @Test
    public void eachWayEndsInTheFailureCodeWhileTheOrderIsUnpaid() throws Exception {
        host.loginAs("tester01", "abc12345");
        host.call("payGame", ORDER);
        host.tap("花呗");
        // The order is never paid, so checking goes on through pass(125) and must have made more
        // than 20 Payquery requests before the failure result reaches Unity.
        host.pass(125);
        host.until(() -> host.unity().contains("payResult(11)"));
        assertEquals("payResult(11)", lastUnity());
        assertTrue(host.server.seen("Payquery").size() > 20);

        installWallets();
        // With the apps installed, the 微信 way goes through w_htm exactly once, and closing the
        // dialog still ends in the failure result.
        assertEquals("payResult(11)", pay("微信", "fendatro_iv_close_dia"));
        assertEquals(1, host.server.seen("w_htm").size());
        PayActions pay = host.server.area(PayActions.class);
        List<String> ops = new ArrayList<>();
        for (String op : new String[]{"wftWxApp", "w_xcx"}) {
            // Setting the server config's wx_switch pay_do to each op sends the next 微信 tap
            // through that op. The joined list checks that each op was seen exactly once.
            pay.config.getJSONObject("switches").getJSONObject("wx_switch").put("pay_do", op);
            assertEquals("payResult(11)", pay("微信"));
            ops.add(op + " " + host.server.seen(op).size());
        }
        assertEquals("[wftWxApp 1, w_xcx 1]", ops.toString());
    }

    @Test
    public void anOrderLeftOpenIsPolledAndCheckedAgainAfterTheNextLogin() throws Exception {
        host.loginAs("tester01", "abc12345");
        installWallets();
        assertEquals("payResult(11)", pay("微信", "fendatro_iv_close_dia"));
        String oi = order().oi;
        // After the dialog is closed unpaid, the order stays in the local table as a pay failure,
        // and the client keeps querying it: at least two Payquery calls follow pass(6).
        assertNotNull(OrderDbUtils.getDefault().queryFirstOrderInfoByPayFail(host.app));
        host.pass(6);
        host.until(() -> host.server.seen("Payquery").size() >= 2);

        host.call("logoutGame");
        host.call("loginGame");
        host.tap("fendatro_btn_login_account");
        // The test logs out and logs in the same account again, waiting until two loginSuc
        // messages exist. Only after that is the saved oi marked paid, so the success toast and
        // the removed local row show that the open order was checked again.
        host.until(() -> host.unity().stream().filter(m -> m.startsWith("loginSuc(")).count() == 2);
        host.server.accounts.order(oi).paid = true;
        host.pass(6);
        host.until(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(OrderDbUtils.getDefault().queryFirstOrderInfoByOrderId(host.app, oi, 0));
    }

    @Test
    public void aWalletsAnswerComesBackAsTheGamesActivityResultAndClosesTheDialog() throws Exception {
        host.loginAs("tester01", "abc12345");
        installWallets();
        assertEquals("payResult(11)", pay("支付宝"));
        // After settle, the wallet's answer has been handled: one AliAppOfficial and one Payquery
        // request were sent, and the pay selection dialog is gone.
        host.settle();
        assertEquals(1, host.server.seen("AliAppOfficial").size());
        assertEquals(1, host.server.seen("Payquery").size());
        assertNull(host.findView("fendatro_ll_pay_select_content"));
        assertEquals("payResult(11)", lastUnity());
    }

    @Test
    public void theZfbDialogPaidByTheTestEndsInTen() throws Exception {
        // With FENDATRO_ZFB_PAYDIALOG set, the dialog opens with 支付宝 already selected and is paid
        // through the go-to-pay button instead of a tap on the way.
        host.meta("FENDATRO_ZFB_PAYDIALOG", "true");
        host.loginAs("tester01", "abc12345");
        host.call("payGame", ORDER);
        assertTrue(host.view("支付宝").isSelected());
        host.tap("fendatro_btn_go_to_pay");
        assertEquals("使用支付宝扫一扫，快速支付", host.text("fendatro_tv_saoma"));
        assertNotNull(OrderDbUtils.getDefault().queryFirstOrderInfoByOrderId(host.app, order().oi, 0));
        order().paid = true;
        host.pass(5);
        host.until(() -> host.unity().contains("payResult(10)"));
        assertEquals("payResult(10)", lastUnity());
        assertNull(OrderDbUtils.getDefault().queryFirstOrderInfoByOrderId(host.app, order().oi, 0));
    }

    @Test
    public void aChannelBuildPaysThroughQuickSdkWhichAnswersCancelled() throws Exception {
        // Channel id 2 sends payGame to the channel's pay instead of the dialog. The server's pay
        // request carries platform 2, and no price view is ever shown.
        host.meta("FENDATRO_CHANNELID", "2");
        host.initAndLogin();
        host.until(() -> host.unity().stream().anyMatch(m -> m.startsWith("loginSuc(")));
        host.call("payGame", ORDER);
        host.until(() -> host.unity().contains("payResult(33)"));
        assertEquals("2", host.server.seen("pay").get(0).param("platform"));
        assertNull(host.findView("fendatro_tv_price"));
    }

    @Test
    public void refundIsReportedAndTheRefundCodesReachItsListener() throws Exception {
        host.call("initGame", "1");
        // With the listener cleared, a result of 41 must not throw. Only results after
        // setReFundListener and reFund are collected, so the list holds the later two in order.
        API.getInstance().setReFundListener(null);
        SDK.getInstance().onResult(41, "退款成功");
        List<String> refunds = new ArrayList<>();
        API.getInstance().setReFundListener((code, msg) -> refunds.add(code + " " + msg));
        API.getInstance().reFund(host.game());
        SDK.getInstance().onResult(41, "退款成功");
        SDK.getInstance().onResult(43, "退款失败");
        assertEquals("[41 退款成功, 43 退款失败]", refunds.toString());
    }

    @Test
    public void aPayJsonThatDoesNotParseMakesNoOrder() throws Exception {
        host.loginAs("tester01", "abc12345");
        host.call("payGame", ORDER);
        host.tap("fendatro_iv_close_dia");
        int orders = host.server.accounts.byName("tester01").orders.size();
        // A body that does not parse as JSON must neither make a server order nor open the dialog.
        // The first dialog was closed so that findView can only see one from this call.
        host.call("payGame", "{");
        assertEquals(orders, host.server.accounts.byName("tester01").orders.size());
        assertNull(host.findView("fendatro_tv_price"));
    }

    @Test
    public void aPayPageThatAnswersWithoutExtrasEndsInCancel() throws Exception {
        host.loginAs("tester01", "abc12345");
        host.call("payGame", ORDER);
        host.tap("微信");
        // Request code 123 with RESULT_CANCELED and an Intent carrying no extras must end in the
        // cancel result 33.
        API.getInstance().onActivityResult(123, Activity.RESULT_CANCELED, new Intent());
        host.settle();
        assertEquals("payResult(33)", lastUnity());
    }

    @Test
    public void aRefusedOrderAndBanshubaoEndInTheCodesOwnResults() throws Exception {
        host.loginAs("tester01", "abc12345");
        // A price of 0 is refused on the client with a toast and the cancel result, before any pay
        // request reaches the server.
        host.call("payGame", "{\"price\":0,\"roleName\":\"剑客\"}");
        host.until(() -> host.unity().contains("payResult(33)"));
        assertEquals("订单金额错误", ShadowToast.getTextOfLatestToast());
        assertTrue(host.server.seen("pay").isEmpty());

        // With FENDATRO_BANSHUBAO on, payGame ends in 10 at once, with no pay request and no
        // dialog.
        host.meta("FENDATRO_BANSHUBAO", "true");
        host.call("payGame", ORDER);
        host.until(() -> host.unity().contains("payResult(10)"));
        assertEquals("payResult(10)", lastUnity());
        assertTrue(host.server.seen("pay").isEmpty());
        assertNull(host.findView("fendatro_tv_price"));
    }
}
