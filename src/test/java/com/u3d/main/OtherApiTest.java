/*
 * Checks the remaining API calls of a launched game. The getters return the logged-in player's
 * data and BaseInfo's device ids. Pause, stop, restart, start and resume reach a
 * MainActivityCallback proxy in that order. API.reword reports a dataType 6 reward only when the
 * server's init marks the game as a transfer pack.
 */
package com.u3d.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendatro.MainActivityCallback;
import com.fendatro.SDK;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.standin.server.GameActions;
import com.fendatro.standin.server.InitActions;
import com.fendatro.standin.server.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game's other API calls: the user and device getters, the reward report of transfer packs, and the
 * activity lifecycle handed on to the MainActivityCallbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherApiTest {

    private UnityHost host;

    @Before
    public void setUp() throws Exception {
        host = UnityHost.launch();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void gettersGiveTheLoggedInPlayerAndTheDevice() throws Exception {
        host.loginAs("player001", "abc12345");
        String uid = host.server.accounts.byName("player001").uid;
        assertEquals(uid, host.api("getUid"));
        assertEquals("{\"uid\":\"" + uid + "\",\"uname\":\"player001\",\"bindPhone\":1,\"fcm\":0,\"adult\":0}",
                com.fendatro.json.JsonUtils.toJson(host.api("getUserInfo")));
        assertEquals("1", host.api("getChannel"));
        assertEquals(BaseInfo.gOAId, host.api("getOaid"));
        assertEquals(BaseInfo.gImei, host.api("getImei"));
    }

    @Test
    public void lifecycleReachesTheMainActivityCallbacks() throws Exception {
        // the SDK keeps its callbacks for the process: this one records during the test only
        List<String> calls = new ArrayList<>();
        // A one-element array lets the lambda read a flag that the test switches off after the
        // assertions' calls are collected.
        boolean[] recording = {true};
        SDK.getInstance().setActivityCallback((MainActivityCallback) Proxy.newProxyInstance(MainActivityCallback.class.getClassLoader(),
                new Class<?>[]{MainActivityCallback.class}, (proxy, m, a) -> {
                    if (m.getDeclaringClass() == Object.class) {
                        // Object's methods are answered without recording: equals by identity, a
                        // fixed hashCode and a toString, so the SDK can store or compare the
                        // callback.
                        return m.getName().equals("equals") ? proxy == a[0] : m.getName().equals("hashCode") ? 1 : "callback";
                    }
                    if (recording[0]) {
                        calls.add(m.getName());
                    }
                    return null;
                }));
        host.home();
        host.reopen();
        recording[0] = false;
        assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume"), calls);
    }

    @Test
    public void rewardIsReportedForATransferPack() throws Exception {
        // is_transfer_pack is set in the server's init answer before initGame, so the SDK learns
        // it during init.
        host.server.area(InitActions.class).info.put("is_transfer_pack", 1);
        host.call("initGame", "1");
        host.api("reword");
        host.until(() -> !host.server.area(GameActions.class).reports.isEmpty());
        Request report = host.server.area(GameActions.class).reports.get(0);
        assertEquals("6", report.param("dataType"));
        assertEquals("dy_microgame_app_reward", report.param("event_type"));
    }

    @Test
    public void noRewardReportOutsideATransferPack() throws Exception {
        // loginAs runs the default init, which does not mark a transfer pack, so reword sends
        // nothing.
        host.loginAs("player001", "abc12345");
        host.api("reword");
        host.settle();
        assertTrue(host.server.seen("/sdk/report.php").isEmpty());
    }
}
