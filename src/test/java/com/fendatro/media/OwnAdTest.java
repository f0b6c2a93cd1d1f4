package com.fendatro.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.Environment;

import com.fendatro.advert.download.AdvertDownloadImpl;
import com.fendatro.advert.holder.WzAdvertActivity;
import com.fendatro.advert.ui.WzAdvertStandardView;
import com.fendatro.advert.ui.countdown.CounterView;
import com.fendatro.sdk.utils.SPUtils;
import com.fendatro.standin.server.Request;
import com.u3d.main.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The own rewarded video from the start: the ad module starts after init and loads an ad ahead, the
 * game's showAdwards plays it to its reward and close, a click downloads and installs, opens the
 * installed app or the mini game, and feedback and the sound buttons work.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnAdTest {

    private UnityHost host;

    @Before
    public void setUp() throws Exception {
        host = UnityHost.launch();
        host.initAndLogin();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void ownVideoPlaysToItsRewardThenTheNextAdIsFetched() throws Exception {
        assertEquals(1, host.server.seen("getAndAdConfigV2").size());
        assertEquals(1, host.server.seen("/mpsw/ad/files/video_1001.mp4").size());
        host.showAdwards();
        assertTrue(host.top() instanceof WzAdvertActivity);
        assertEquals("示例游戏", host.text("banner_title"));
        assertTrue(host.adCallbacks.isEmpty());
        host.pass(4);
        host.tap("view_counttime_close");
        assertEquals("[onShowSuccess(), onRreward(true)]", host.adCallbacks.toString());
        assertFalse(host.top() instanceof WzAdvertActivity);
        assertEquals("[1001 10001, 1001 10003, 1001 10005, 1001 10005, 1001 10008, 1001 10015, 1001 10018, 1001 10018, 1001 10018]", logs("1001").toString());
        assertEquals("1001", host.server.seen("getAdSiteConfigV2").get(0).param("and_ad_site_id"));
        host.until(() -> !host.server.seen("/mpsw/ad/files/video_1002.mp4").isEmpty());
        assertEquals(1, host.server.seen("/mpsw/ad/files/video_1002.mp4").size());
    }

    @Test
    public void clickDownloadsChecksAndInstallsTheGame() throws Exception {
        host.showAdwards();
        host.tap("advertview");
        Request download = host.server.seen("/mpsw/ad/files/game_1001.apk").get(0);
        assertEquals("1001", download.query.get("appid"));
        String md5 = "2d3d577984b76449776998d7746cf95e";
        File apk = new File(Environment.getExternalStoragePublicDirectory(AdvertDownloadImpl.StoragePublicDirectory), md5 + ".apk");
        assertTrue(apk.exists());
        assertEquals(true, SPUtils.get(host.app, md5 + "end", false));
        Intent install = last(host.started);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.LanvaVia.Game.wanziad.fileProvider", install.getData().getAuthority());
        assertEquals(download.query.get("click"), clicks().get(0).param("ad_click_id"));
    }

    @Test
    public void clickOpensTheGameWhenItIsInstalled() throws Exception {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.fendatro.adgame";
        shadowOf(host.app.getPackageManager()).installPackage(game);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.fendatro.adgame";
        launcher.activityInfo.name = "com.fendatro.adgame.MainActivity";
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
        host.showAdwards();
        host.tap("advertview");
        assertEquals("com.fendatro.adgame.MainActivity", last(host.started).getComponent().getClassName());
        assertTrue(host.server.seen("/mpsw/ad/files/game_1001.apk").isEmpty());
        assertEquals(1, clicks().size());
    }

    @Test
    public void clickOnTheMiniGameAdOpensItsWeixinLink() throws Exception {
        host.showAdwards();
        host.pass(4);
        host.tap("view_counttime_close");
        host.showAdwards();
        assertEquals("示例小游戏", host.text("banner_title"));
        host.tap("advertview");
        Request link = host.server.seen("/mpsw/ad/wxgame").get(0);
        assertEquals("1002", link.param("video_site_id"));
        assertEquals("weixin://dl/business/?appid=own_code_1002&click=" + link.param("ad_click_id"), last(host.started).getDataString());
    }

    @Test
    public void feedbackReasonReachesTheServerOnce() throws Exception {
        host.showAdwards();
        host.tap("standardview_advert_callback");
        host.tap("feedback_not_interesting");
        Request feedback = host.server.seen("feedbackVideoInfo").get(0);
        assertEquals("3 1001", feedback.param("feedback_type") + " " + feedback.param("video_site_id"));
        assertFalse(feedback.param("ad_life_id").isEmpty());
        host.tap("standardview_advert_callback");
        assertEquals("您已成功提交反馈,请勿重复提交哦!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, host.server.seen("feedbackVideoInfo").size());
    }

    @Test
    public void otherFeedbackNeedsTextThenSendsIt() throws Exception {
        host.showAdwards();
        host.tap("standardview_advert_callback");
        host.tap("feedback_other_suggest");
        host.tap("feedback_other_commit");
        assertEquals("请输入建议", ShadowToast.getTextOfLatestToast());
        assertTrue(host.server.seen("feedbackVideoInfo").isEmpty());
        host.type("feedback_other_editext", "广告声音太大");
        host.tap("feedback_other_commit");
        Request feedback = host.server.seen("feedbackVideoInfo").get(0);
        assertEquals("广告声音太大", feedback.param("content"));
        assertNull(feedback.param("feedback_type"));
    }

    @Test
    public void soundButtonsMuteAndUnmute() throws Exception {
        host.showAdwards();
        MediaPlayer player = player();
        host.tap("standardview_advert_voice");
        assertEquals("close 0.0", host.view("standardview_advert_voice").getTag() + " " + shadowOf(player).getLeftVolume());
        host.tap("standardview_advert_voice");
        assertEquals(1.0f, shadowOf(player).getLeftVolume(), 0);
        host.tap("view_counttime_voice");
        assertEquals("close 0.0", host.view("view_counttime_voice").getTag() + " " + shadowOf(player).getLeftVolume());
        host.tap("view_counttime_voice");
        assertEquals(1.0f, shadowOf(player).getLeftVolume(), 0);
    }

    @Test
    public void anAdScreenRebuiltMidCountLeavesNoCountRunning() throws Exception {
        host.showAdwards();
        Field field = CounterView.class.getDeclaredField("countThread");
        field.setAccessible(true);
        Thread count = (Thread) field.get(host.view("counterview_adnormal"));
        host.recreate();
        count.join(3000);
        assertFalse(count.isAlive());
    }

    private MediaPlayer player() throws ReflectiveOperationException {
        Field field = WzAdvertStandardView.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(host.view("advertview"));
    }

    /** The ad's logs for a site, as "site code", sorted (they are sent concurrently). */
    private List<String> logs(String siteId) {
        List<String> logs = new ArrayList<>();
        for (Request log : host.server.seen("upVideoLog")) {
            if (siteId.equals(log.param("video_site_id"))) {
                logs.add(siteId + " " + log.param("code"));
            }
        }
        Collections.sort(logs);
        return logs;
    }

    private List<Request> clicks() {
        List<Request> clicks = new ArrayList<>();
        for (Request log : host.server.seen("upVideoLog")) {
            if ("10007".equals(log.param("code"))) {
                clicks.add(log);
            }
        }
        return clicks;
    }

    private static Intent last(List<Intent> intents) {
        return intents.get(intents.size() - 1);
    }
}
