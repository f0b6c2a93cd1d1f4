/*
 * Checks the start as a user would see it. Unity's initGame goes through the first-run agreement
 * and the permission requests against StandInServer, ending in a single initSuc message, the
 * server's init request carrying appid 1001, and one statistics request. With permissions refused,
 * the missing-permission dialog shows and neither initSuc nor the statistics request happens.
 */
package com.u3d.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the launcher activity under Robolectric, Unity's initGame, the first-run agreement and the
 * permission requests answered as a user would, against the stand-in platform server.
 */
@RunWith(RobolectricTestRunner.class)
public class GameMainActivityStartTest {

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
    public void initGameEndsInInitSucAfterTheServersInit() throws Exception {
        host.call("initGame", "1");
        host.settle(() -> !host.unity().isEmpty());
        assertEquals("[initSuc(initSuc)]", host.unity().toString());
        assertEquals("1001", host.server.seen("init").get(0).param("appid"));
        assertEquals(1, host.server.seen("/sdk/tj.php").size());
    }

    @Test
    public void refusedStorageShowsMissingPermissionDialogAndNoInitSuc() throws Exception {
        host.allowPermissions = false;
        // With allowPermissions false, host.call does not wait for initSuc; it only settles, so
        // the dialog is already up when read.
        host.call("initGame", "1");
        assertEquals("缺少权限", host.text("fendatro_tv_dialog_title"));
        assertTrue(host.unity().isEmpty());
        assertTrue(host.server.seen("/sdk/tj.php").isEmpty());
    }
}
