/*
 * Drives the exit flows of one launched game. setUp launches it, runs initGame, waits for the
 * upgrade dialog and closes it, so each test starts with no dialog on top. Each test presses back
 * or calls API.exit, counts the windows that show a given text, and checks that the game activity
 * finishes, with host.exited recording status 0, only once the exit button is chosen.
 */
package com.u3d.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Exit: the back key and API.exit show one exit dialog (the SDK's ExitDiglog when FENDATRO_EXITDIALOG is set,
 * else the game's 退出确认 on onExitResult); the game stays until 退出游戏 is chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    private UnityHost host;

    @Before
    public void setUp() throws Exception {
        host = UnityHost.launch();
        host.call("initGame", "1");
        // The upgrade dialog appears after init. Waiting on its view and closing it makes sure the
        // exit dialog below is the top-most window.
        host.settle(() -> host.findView("fendatro_tv_version_upgrade") != null);
        host.tap("fendatro_iv_close_dia");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Counts every window on screen whose texts contain the text, so 1 proves a single exit dialog
     * and 0 proves it closed.
     */
    private long shown(String text) {
        return host.windows().stream().filter(w -> UnityHost.texts(w).contains(text)).count();
    }

    @Test
    public void backKeyShowsTheGamesExitDialogOnceAndTheGameStaysUntilExitIsChosen() throws Exception {
        host.back();
        assertEquals(1, shown("退出确认"));
        assertEquals("[退出确认, 确定退出游戏？, 退出游戏, 继续游戏]", host.topTexts().toString());
        // android:button1 and android:button3 are the standard AlertDialog button ids. Here
        // button1 keeps the game running and button3 exits it.
        host.tap("android:button1");
        assertEquals(0, shown("退出确认"));
        assertFalse(host.game().isFinishing());
        assertNull(host.exited);

        host.back();
        host.tap("android:button3");
        assertTrue(host.game().isFinishing());
        assertEquals(Integer.valueOf(0), host.exited);
    }

    @Test
    public void systemBackAndApiExitWithExitDialogMetaShowTheSdksExitDialog() throws Exception {
        // The meta-data flag is set on the installed package info at run time, before the back
        // press, because the dialog choice is read after launch.
        shadowOf(host.app.getPackageManager()).getInternalMutablePackageInfo(host.app.getPackageName())
                .applicationInfo.metaData.putBoolean("FENDATRO_EXITDIALOG", true);
        host.game().onBackPressed();
        host.settle();
        assertEquals(1, shown("确定退出游戏？"));
        assertFalse(host.game().isFinishing());
        host.tap("fendatro_exit_cencal");
        assertEquals(0, shown("确定退出游戏？"));

        host.api("exit");
        host.tap("fendatro_exit_sure");
        assertTrue(host.game().isFinishing());
        assertEquals(Integer.valueOf(0), host.exited);
    }
}
