/*
 * Makes report pushes fail, either with server handlers that throw or by stopping the server, and
 * then reads the report table through kept to see which click ids are still waiting. Each test
 * calls ReportJobsTest.newReporter before launching its own host, since there is no @Before;
 * tearDown stops that host. Installing ReportActions on the server lets the waiting event go out
 * on a later push.
 */
package com.fendatro.reporter.async.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fendatro.logreport.LogReportUtils;
import com.fendatro.logreport.ReportJobsTest;
import com.fendatro.reporter.pojo.Report;
import com.fendatro.sdk.utils.LoginInfoUtils;
import com.fendatro.standin.server.ReportActions;
import com.fendatro.standin.server.Request;
import com.u3d.main.UnityHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The reporter when the server is down or answers badly: an event that could not be sent is kept in the
 * report table and sent again once the server takes it; a heartbeat without a good reply opens nothing
 * and crashes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ReporterErrorPathsTest {

    private UnityHost host;

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void eventNotTakenIsKeptAndSentAgainOnceTheServerTakesIt() throws Exception {
        ReportJobsTest.newReporter();
        host = UnityHost.launch();
        host.call("initGame", "1");
        // Waits until the game has had a message from init, before any report is sent.
        host.settle(() -> !host.unity().isEmpty());
        // a bad reply (the server fails): kept, then sent again with the next push
        host.server.on("/sdk/up_log/info", null, request -> {
            throw new IllegalStateException("log store unavailable");
        });
        // The event with click id 12 is sent at once; the throwing handler makes the send fail, so
        // the event stays in the table.
        LogReportUtils.getDefault().onReportRightNow("12");
        host.settle(() -> kept().contains("12"));
        assertTrue(kept().contains("12"));
        new ReportActions().install(host.server);
        // Thirty seconds of simulated time bring the next push, whose last request's data carries
        // click_id 12, and the table empties.
        host.pass(30);
        host.settle(() -> kept().isEmpty());
        List<Request> sent = host.server.seen("/sdk/up_log/info");
        assertTrue(sent.get(sent.size() - 1).param("data").contains("\"click_id\":\"12\""));
        assertTrue(kept().isEmpty());

        // the server down: kept
        host.server.stop();
        LogReportUtils.getDefault().onReportRightNow("13");
        host.settle(() -> kept().contains("13"));
        assertTrue(kept().contains("13"));
    }

    @Test
    public void heartbeatWithoutAGoodReplyOpensNothingAndGoesOn() throws Exception {
        ReportJobsTest.newReporter();
        host = UnityHost.launch().loginAs("tester17", "abc12345");
        File record = new File(LoginInfoUtils.mDir, "crashhardwaremsg.ini");
        // The record file is deleted first, so at the end its absence shows that the failed beats
        // didn't write it.
        record.delete();
        // The first heartbeat follows the login; the handlers below throw only from the second
        // beat onward.
        host.until(() -> host.server.seen("/sdk/heart").size() == 1);

        // a bad reply where the notice for a user with no real-name record would come
        host.server.on("/sdk/heart", null, request -> {
            throw new IllegalStateException("heart store unavailable");
        });
        host.server.on("/api/index.php", null, request -> {
            throw new IllegalStateException("message store unavailable");
        });
        // Sixty seconds bring the second beat; once things settle, neither its failure nor the
        // failing message endpoint has opened the btn_wait_autonym view.
        host.pass(60);
        host.until(() -> host.server.seen("/sdk/heart").size() == 2);
        host.settle();
        assertNull(host.findView("btn_wait_autonym"));

        // the server down: the next beat finds nobody
        host.server.stop();
        host.pass(60);
        assertNull(host.findView("btn_wait_autonym"));
        assertFalse(record.exists());
        // The game's loginSuc message is still present after both failures.
        assertTrue(host.unity().toString().contains("loginSuc"));
    }

    /** The click ids of the events kept for a later push. */
    private static List<String> kept() {
        List<String> ids = new ArrayList<>();
        // Collects the click id of every row returned by the DAO query with "1" and "20".
        for (Report report : MultiplePushTask.getReportDao().query(new String[]{"1", "20"})) {
            ids.add(report.getClick_id());
        }
        return ids;
    }
}
