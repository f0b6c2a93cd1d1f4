package com.fendatro.logreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.fendatro.sdk.utils.LoginInfoUtils;
import com.fendatro.standin.server.Request;
import com.u3d.main.UnityHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;

/**
 * The reports from the start: the device (emulator) report, a Java crash recorded by the crash
 * handler and reported at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    private UnityHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void initSendsTheDetectorsDeviceReport() throws Exception {
        host = UnityHost.launch();
        host.call("initGame", "1");
        List<Request> reports = host.server.seen("/sdk/emulator.php");
        assertEquals(1, reports.size());
        assertFalse(reports.get(0).param("des_data").isEmpty());
    }

    @Test
    public void javaCrashRecordedByTheHandlerIsReportedAtTheNextStart() throws Exception {
        // the run before: storage was allowed, then the game crashed on the main thread
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("boom in the last run"));
        File record = new File(LoginInfoUtils.mDir, "crashhardwaremsg.ini");
        assertTrue(record.exists());

        host = UnityHost.launch();
        host.call("initGame", "1");
        host.settle(() -> !record.exists());
        List<Request> crashes = host.server.seen("/sdk/crash/report");
        assertEquals(1, crashes.size());
        assertEquals("1", crashes.get(0).param("exceptiontype"));
        assertTrue(URLDecoder.decode(crashes.get(0).param("stack"), "UTF-8").contains("boom in the last run"));
        assertFalse(record.exists());
    }
}
