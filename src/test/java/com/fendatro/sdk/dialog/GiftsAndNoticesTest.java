package com.fendatro.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.u3d.main.Callers;
import com.u3d.main.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The gift bag from the user centre (the server's gifts, a code taken once per account and copied,
 * my codes, a gift's details) and the screens a caller shows: the notices (get_gg) and the recharge
 * records of the account's paid orders (get_yb_list) with their month picker.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftsAndNoticesTest {

    private UnityHost host;

    @Before
    public void setUp() throws Exception {
        host = UnityHost.launch();
        host.loginAs("player001", "abc12345");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The text of the view with this id name in each row the list's adapter makes. */
    private static List<String> column(ListView list, String idName) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(row.getResources().getIdentifier(idName, "id",
                    row.getContext().getPackageName()))).getText().toString());
        }
        return texts;
    }

    @Test
    public void takeAGiftCodeCopyItAndFindItInMyCodes() throws Exception {
        host.call("accountCenter");
        host.tap("礼包");
        ListView gifts = (ListView) host.view("fendatro_lv_gift_bag");
        assertEquals("[新手礼包, 每周礼包, 开服礼包]", column(gifts, "fendatro_tv_gift_name").toString());
        assertEquals("[领取, 领取, 已领完]", column(gifts, "fendatro_btn_getgift").toString());
        host.tap("fendatro_btn_getgift");
        String code = host.text("fendatro_tv_giftcode");
        assertTrue(code.startsWith("FD1"));
        host.tap("fendatro_getgiftcode_copy");
        ClipboardManager clipboard = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("[已领取, 领取, 已领完]", column(gifts, "fendatro_btn_getgift").toString());
        assertFalse(((Button) host.view("fendatro_btn_getgift")).isEnabled());
        host.tap("fendatro_rb_select_case_number");
        assertEquals("[" + code + "]", column((ListView) host.view("fendatro_lv_number_case"), "fendatro_tv_gift_code").toString());
        host.tap(code);
        assertEquals(code, host.text("fendatro_tv_giftcode"));
    }

    @Test
    public void aGiftsDetails() throws Exception {
        host.call("accountCenter");
        host.tap("礼包");
        host.tap("新手礼包");
        assertEquals("新手礼包", host.text("fendatro_tv_gift_name_detail"));
        assertEquals("100", host.text("fendatro_tv_gift_surplus_detail"));
        assertEquals("2027-12-31", host.text("fendatro_tv_gift_deadline_detail"));
        assertEquals("进入游戏后在 设置-兑换码 中输入礼包码", host.text("fendatro_tv_gift_getgift_detail"));
    }

    @Test
    public void noticesNewestFirstEachOpeningItsPage() throws Exception {
        Callers.open(host, Arrays.asList(NoticeDialog.class.getName()), 0);
        WebView latest = (WebView) host.view("fendatro_wv_notice");
        assertEquals(host.server.getUrl() + "/sdk/notice.php?id=2", shadowOf(latest).getLastLoadedUrl());
        host.tap("fendatro_rb_select_history");
        ListView list = (ListView) host.view("fendatro_lv_notice_list");
        assertEquals("[停服维护公告, 开服公告]", column(list, "fendatro_tv_notice_title").toString());
        host.tap("开服公告");
        Intent page = host.started.get(host.started.size() - 1);
        assertEquals(host.server.getUrl() + "/sdk/notice.php?id=1", page.getStringExtra("url"));
    }

    @Test
    public void noticesStillSwitchPagesAfterTheScreenIsRebuilt() throws Exception {
        Callers.open(host, Arrays.asList(NoticeDialog.class.getName()), 0);
        host.recreate();
        host.tap("fendatro_rb_select_history");
        ListView list = (ListView) host.view("fendatro_lv_notice_list");
        assertEquals("[停服维护公告, 开服公告]", column(list, "fendatro_tv_notice_title").toString());
    }

    @Test
    public void rechargeRecordsOfAMonthsPaidOrders() throws Exception {
        host.call("payGame", "{\"price\":6,\"productName\":\"60元宝\",\"productDesc\":\"60元宝\",\"roleId\":\"r1\","
                + "\"roleName\":\"剑客\",\"serverId\":\"s1\",\"serverName\":\"一区\",\"orderID\":\"cp001\"}");
        host.server.accounts.byName("player001").orders.get(0).paid = true;
        Callers.open(host, Arrays.asList(PayRecordFrgment.class.getName()), 0);
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        assertEquals(month, host.text("fendatro_pay_record_date"));
        assertEquals("累计充值￥6", host.text("fendatro_pay_record_money"));
        ListView records = (ListView) host.view("fendatro_lv_pay_record");
        assertEquals("[60元宝]", column(records, "fendatro_pay_record_title").toString());
        assertEquals("[￥6.00]", column(records, "fendatro_tv_pay_record_money").toString());

        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        host.tap("fendatro_img_select");
        host.tap("fendatro_rl_select_moon");
        host.tap(String.format("%02d月", next.get(Calendar.MONTH) + 1));
        host.tap("fendatro_btn_getselect_payrecord_date");
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "-" + (next.get(Calendar.MONTH) + 1),
                host.server.seen("get_yb_list").get(1).param("date"));
        assertEquals(0, records.getAdapter().getCount());
    }
}
