/*
 * Runs the ad code against failures set up on the server: before init and login, each test
 * withdraws ad sites or video files through the server's AdActions. It then checks the upVideoLog
 * codes per site, the callbacks the game got, the activity on top and the intents started. setUp
 * launches a fresh host and tearDown stops it, so a withdrawal shapes only the config and preloads
 * of its own test.
 */
package com.fendatro.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendatro.advert.holder.WzAdvertActivity;
import com.fendatro.standin.server.AdActions;
import com.fendatro.standin.server.Request;
import com.u3d.main.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The error paths the ad code handles: no ad configuration, a video that fails to download (the floor
 * ad plays instead, and when the floor fails too the game gets the error callback), a partner with
 * no ad (the own floor ad), and a show while one is showing.
 */
@RunWith(RobolectricTestRunner.class)
public class AdErrorPathTest {

    private UnityHost host;
    private AdActions ads;

    @Before
    public void setUp() throws Exception {
        // Withdrawals must happen between this launch and initAndLogin, because the ad config
        // request has already gone out once initAndLogin returns.
        host = UnityHost.launch();
        ads = host.server.area(AdActions.class);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void noAdConfigShowsNothing() throws Exception {
        // With every listed site withdrawn, the config request is still made exactly once, but
        // showAdwards gives the game no callback and starts no intent.
        for (String site : new String[]{"1001", "1002", "2001", "2002", "2003", "3001", "3002", "4001"}) {
            ads.withdraw(site);
        }
        host.initAndLogin();
        assertEquals(1, host.server.seen("getAndAdConfigV2").size());
        host.showAdwards();
        assertTrue(host.adCallbacks.isEmpty());
        assertTrue(host.started.isEmpty());
    }

    @Test
    public void videoThatFailsToDownloadGivesWayToTheFloor() throws Exception {
        ads.withdraw("video_1001.mp4");
        host.initAndLogin();
        // Waiting for site 1000's first log means that by then site 1001 has logged its missing
        // video as the single code 10002.
        host.until(() -> !logs("1000").isEmpty());
        assertEquals("[10002]", logs("1001").toString());
        host.showAdwards();
        assertTrue(host.top() instanceof WzAdvertActivity);
        List<String> floor = logs("1000");
        // Only the set of site 1000's codes is compared, so the list is sorted before the
        // comparison.
        Collections.sort(floor);
        assertEquals("[10001, 10003, 10008]", floor.toString());
    }

    @Test
    public void floorThatFailsTooEndsInTheErrorCallbackAndTheNextShowFetchesAgain() throws Exception {
        ads.withdraw("video_1002.mp4");
        ads.withdraw("video_1000.mp4");
        host.initAndLogin();
        host.showAdwards();
        // Four seconds of simulated time run the countdown and the close tap ends the ad, giving
        // the success and reward callbacks; the error callback comes later, so the test waits for
        // a third.
        host.pass(4);
        host.tap("view_counttime_close");
        host.until(() -> host.adCallbacks.size() == 3);
        assertEquals("[onShowSuccess(), onRreward(true), onShowError(10002, 广告获取失败,请点击重试)]", host.adCallbacks.toString());
        assertEquals("[10002]", logs("1002").toString());
        host.showAdwards();
        // The show after the error makes a second getAdSiteConfigV2 request, and across both shows
        // only one intent has been started.
        assertEquals(2, host.server.seen("getAdSiteConfigV2").size());
        assertEquals(1, host.started.size());
    }

    @Test
    public void partnerWithNoAdGivesWayToTheOwnFloor() throws Exception {
        for (String site : new String[]{"1001", "1002", "2001", "2002", "3001", "3002", "4001"}) {
            ads.withdraw(site);
        }
        host.initAndLogin();
        host.until(() -> logs("1000").contains("10001"));
        assertEquals("[20001]", logs("2003").toString());
        host.showAdwards();
        assertTrue(host.top() instanceof WzAdvertActivity);
        assertTrue(logs("1000").contains("10008"));
    }

    @Test
    public void showWhileShowingIsTurnedAway() throws Exception {
        host.initAndLogin();
        host.showAdwards();
        // The second show comes straight after the first, so it is refused with the toast and the
        // started list stays at one.
        host.showAdwards();
        assertEquals("广告正在拉取中,请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, host.started.size());
    }

    /** The codes of the ad logs for a site, in order. */
    private List<String> logs(String siteId) {
        List<String> codes = new ArrayList<>();
        for (Request log : host.server.seen("upVideoLog")) {
            // Code 10018 is left out, so the expected lists in the tests hold only the other codes
            // of a site.
            if (siteId.equals(log.param("video_site_id")) && !log.param("code").equals("10018")) {
                codes.add(log.param("code"));
            }
        }
        return codes;
    }
}
