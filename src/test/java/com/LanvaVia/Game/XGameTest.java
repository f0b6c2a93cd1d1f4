/*
 * Robolectric tests that drive XGame through Callers.xgame on a freshly launched UnityHost. They
 * then check the messages Unity received, the requests the host's server saw, and the files
 * written to external storage.
 */
package com.LanvaVia.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.u3d.main.Callers;
import com.u3d.main.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The second Unity bridge: Unity calls XGame through JavaCSharpBridge; the channel calls reach this
 * SDK through ChannelTanWan, XGame's own jobs answer Unity directly.
 */
@RunWith(RobolectricTestRunner.class)
public class XGameTest {

    private UnityHost host;

    @Before
    public void setUp() throws Exception {
        // Clearing the static bridge instance makes each test create its own XGame instead of
        // reusing the previous test's.
        JavaCSharpBridge.xGame = null;
        host = UnityHost.launch();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void channelInitAndLoginGoThroughTheSdkAndAnswerUnity() throws Exception {
        Callers.xgame(host, "channelSdkInit");
        host.settle(() -> host.unity().contains("initSuc(1)"));
        assertTrue(host.unity().toString(), host.unity().contains("initSuc(1)"));
        assertEquals(1, host.server.seen("init").size());

        Callers.xgame(host, "channelLogin");
        // Robolectric's device has no light sensor: the emulator hint comes first
        assertTrue(host.unity().toString(), host.unity().containsAll(java.util.Arrays.asList("IsEmulator(True)", "AndroidVersion(35)")));
        // With the one init counted above, a total of 2 means login sent one request.
        assertEquals(2, host.server.seen("login").size() + host.server.seen("init").size());
    }

    @Test
    public void ownJobsAnswerUnityAndReachTheSystem() throws Exception {
        Callers.xgame(host, "initBatteryChangeReceiver");
        Callers.xgame(host, "getWindowBrightness");
        Callers.xgame(host, "setWindowBrightness", "51");
        // Only the two queries answer Unity; setting the brightness sends nothing back.
        assertEquals("[ReceiverBatteryPower(80#2), ReceiverBrightness(125)]", host.unity().toString());
        // 0.2 is 51 divided by 255.
        assertEquals(0.2f, host.game().getWindow().getAttributes().screenBrightness, 0.001f);

        // A real 4x4 PNG in the cache gives saveJpg a file to copy.
        File picture = new File(host.app.getCacheDir(), "shot.png");
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
        // The arguments are the file name and its directory, with the directory ending in a slash.
        Callers.xgame(host, "saveJpg", "shot.png", host.app.getCacheDir() + "/");
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/shot.png").exists());

        // installApp is given the PNG; only the presence of the copied file is checked, not its
        // content.
        Callers.xgame(host, "installApp", picture.getPath());
        // copied where the installer is pointed, under the app's label
        assertTrue(new File(Environment.getExternalStorageDirectory(), "LanvaVia/LanvaVia.apk").exists());
    }
}
