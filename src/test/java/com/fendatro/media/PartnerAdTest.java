/*
 * Partner ad sites load, show and reward in turn once the own sites 1001 and 1002 are withdrawn
 * before init. logs lists, in arrival order, the site ids of the upVideoLog requests with one
 * code. The test waits on those counts between shows.
 */
package com.fendatro.media;

import static org.junit.Assert.assertEquals;

import com.fendatro.standin.server.AdActions;
import com.fendatro.standin.server.Request;
import com.u3d.main.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Partner ads from the start, through the ad SDK stand-ins: GroMore (its custom GDT and Kuaishou
 * networks loaded by class name), then ToBid, whose higher price wins the comparison, then TopOn;
 * each plays to its reward. The own sites are withdrawn so that the server's rounds begin with them.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerAdTest {

    private UnityHost host;

    @Before
    public void setUp() throws Exception {
        host = UnityHost.launch();
        host.server.area(AdActions.class).withdraw("1001");
        host.server.area(AdActions.class).withdraw("1002");
        host.initAndLogin();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void partnersCompareShowAndReward() throws Exception {
        // Two 10001 logs, from sites 2001 and 2002, arrive in either order and are sorted; after
        // the first show exactly one of the two has logged 10008.
        host.until(() -> logs("10001").size() >= 2);
        assertEquals("[2001, 2002]", sorted(logs("10001")));
        show();
        List<String> shown = logs("10008");
        assertEquals(1, shown.size());
        assertEquals(true, shown.contains("2001") || shown.contains("2002"));

        // After the first show, 3001 and 3002 add two more 10001 logs, and the second 10008 comes
        // from 3002.
        host.until(() -> logs("10001").size() >= 4);
        assertEquals("[2001, 2002, 3001, 3002]", sorted(logs("10001")));
        show();
        assertEquals("3002", logs("10008").get(1));

        // A fifth 10001 log must arrive before the third show, whose 10008 comes from 4001.
        host.until(() -> logs("10001").size() >= 5);
        show();
        assertEquals("4001", logs("10008").get(2));
    }

    /** The game shows the ad, which plays to its reward and closes. */
    private void show() throws Exception {
        // Clearing the callbacks lets each show check only its own; four seconds bring the reward
        // and the close with no tap.
        host.adCallbacks.clear();
        host.showAdwards();
        host.pass(4);
        assertEquals("[onShowSuccess(), onRreward(true)]", host.adCallbacks.toString());
    }

    private static String sorted(List<String> list) {
        // The list passed in is sorted in place.
        Collections.sort(list);
        return list.toString();
    }

    /** The sites of the ad logs with this code, in order. */
    private List<String> logs(String code) {
        List<String> sites = new ArrayList<>();
        for (Request log : host.server.seen("upVideoLog")) {
            if (code.equals(log.param("code"))) {
                sites.add(log.param("video_site_id"));
            }
        }
        return sites;
    }
}
