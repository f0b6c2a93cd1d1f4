package com.fendatro.reporter.async.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendatro.logreport.LogReportUtils;
import com.fendatro.reporter.pojo.Report;
import com.fendatro.standin.server.ReportActions;
import com.fendatro.standin.server.Request;
import com.u3d.main.UnityHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The reporter when the server is down or answers badly: an event that could not be sent is kept in the
 * report table and sent again once the server takes it.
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
        host = UnityHost.launch();
        host.call("initGame", "1");
        host.settle(() -> !host.unity().isEmpty());
        // a bad reply (the server fails): kept, then sent again with the next push
        host.server.on("/sdk/up_log/info", null, request -> {
            throw new IllegalStateException("log store unavailable");
        });
        LogReportUtils.getDefault().onReportRightNow("12");
        host.settle(() -> kept().contains("12"));
        assertTrue(kept().contains("12"));
        new ReportActions().install(host.server);
        host.pass(30);
        host.settle(() -> kept().isEmpty());
        List<Request> sent = host.server.seen("/sdk/up_log/info");
        assertTrue(sent.get(sent.size() - 1).param("data").contains("\"click_id\":\"12\""));
        assertTrue(kept().isEmpty());

        // the server down: kept
        host.server.stop();
        LogReportUtils.getDefault().onReportRightNow("13");
        host.settle(() -> kept().contains("13"));
        assertEquals("[13]", kept().toString());
    }

    /** The click ids of the events kept for a later push. */
    private static List<String> kept() {
        List<String> ids = new ArrayList<>();
        for (Report report : MultiplePushTask.getReportDao().query(new String[]{"1", "20"})) {
            ids.add(report.getClick_id());
        }
        return ids;
    }
}
