package com.u3d.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.fendatro.standin.server.GameActions;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * Version update at init: the server's forcedUpdate names a version above the installed one; VersionUpdateDialog
 * then downloads it in the app (DownLoadDialog, DownLoadService, DownloadManager) and hands the apk to the
 * installer, or opens the browser (down_type 1).
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    private UnityHost host;
    private JSONObject game;

    @Before
    public void setUp() throws Exception {
        host = UnityHost.launch();
        // Tests put values into this record before init and expect forcedUpdate to answer from it.
        game = host.server.area(GameActions.class).game;
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones too, so no host outlives its test.
        host.stop();
    }

    /**
     * Shared start of the dialog tests: initGame with text 1, then settle until the upgrade text
     * view exists, so callers can read and tap the dialog at once.
     */
    private void init() throws Exception {
        host.call("initGame", "1");
        host.settle(() -> host.findView("fendatro_tv_version_upgrade") != null);
    }

    @Test
    public void updateIsDownloadedInTheAppAndHandedToTheInstaller() throws Exception {
        init();
        assertEquals("发现新版本，请更新后进入游戏", host.text("fendatro_tv_version_upgrade"));
        host.tap("fendatro_tv_confirm");
        // After confirm, the same message appears in the download dialog's hint view, which shows
        // the prompt handed over to the download.
        assertEquals("发现新版本，请更新后进入游戏", host.text("fendatro_tv_hint"));
        // Waits for the confirm button to read 立即安装 (install now); the null check runs first
        // because the view may not exist yet while the download dialog builds.
        host.settle(() -> host.findView("fendatro_tv_confirm") != null && host.text("fendatro_tv_confirm").equals("立即安装"));
        host.settle(() -> !host.started.isEmpty());

        // The last started intent is taken as the installer's, since others may have been recorded
        // before it.
        Intent install = host.started.get(host.started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk goes out as a content URI under the app's FileProvider authority, not as a file
        // path.
        assertEquals("com.LanvaVia.Game.fendatro.fileProvider", install.getData().getAuthority());
        File apk = new File(host.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "game_2.apk");
        // The url is read again here, so the saved apk must match the served bytes exactly, not
        // just exist.
        try (InputStream served = new URL(game.getJSONObject("update").getString("url")).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }

    @Test
    public void browserDownloadTypeOpensTheApkUrlAndClosesTheDialog() throws Exception {
        // Set before init, so the forcedUpdate answer already carries down_type 1.
        game.getJSONObject("update").put("down_type", "1");
        init();
        host.tap("fendatro_tv_confirm");
        // In browser mode the first started intent carries the update url itself.
        assertEquals(game.getJSONObject("update").getString("url"), host.started.get(0).getDataString());
        assertNull(host.findView("fendatro_tv_version_upgrade"));
    }

    @Test
    public void installedVersionUpToDateGetsNoUpdate() throws Exception {
        game.put("version_code", 1);
        host.call("initGame", "1");
        // No view appears in this case, so the test waits for the request, then settles again
        // before checking that no dialog or intent followed.
        host.settle(() -> !host.server.seen("forcedUpdate").isEmpty());
        host.settle();
        assertEquals("1", host.server.seen("forcedUpdate").get(0).param("game_version_code"));
        assertNull(host.findView("fendatro_tv_version_upgrade"));
        assertTrue(host.started.isEmpty());
    }
}
