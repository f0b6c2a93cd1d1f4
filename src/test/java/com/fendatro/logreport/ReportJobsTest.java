/*
 * Robolectric tests of the SDK's reporting. Each test resets the reporter with newReporter and
 * launches UnityHost. It then drives a login, taps or Unity calls, and asserts on the requests the
 * host's server recorded under each path. host.until is given the condition that the next
 * assertion depends on.
 */
package com.fendatro.logreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.fendatro.reporter.Reporter;
import com.fendatro.reporter.util.BusObserver;
import com.fendatro.sdk.authen.AuthenManage;
import com.fendatro.sdk.utils.LoginInfoUtils;
import com.fendatro.standin.server.Accounts;
import com.fendatro.standin.server.Request;
import com.u3d.main.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

/**
 * The report jobs from the start: heartbeat and events after a login, a message queued for the user in
 * the message centre, the heartbeat's anti-addiction notice, a failed login's error log, media attribution, the device (emulator) report, and a Java crash
 * recorded by the crash handler and reported at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    private UnityHost host;

    @Before
    public void setUp() throws Exception {
        newReporter();
        // These static flags are cleared so every test starts with neither dialog marked as
        // showing.
        AuthenManage.isNoticeDialogShowing = false;
        AuthenManage.isAuthenDialogShowing = false;
        host = UnityHost.launch();
    }

    /**
     * The reporter (its adapters and observers keep the activity of the test that started them, its
     * worker the events and counters of that test) outlives a test in this JVM: the last login ends,
     * then it starts again as in a new process.
     */
    public static void newReporter() throws ReflectiveOperationException {
        // This runs on the old instance before its field is nulled, so the previous login is ended
        // by that instance.
        LogReportUtils.getDefault().onLogoutReport();
        // Pairs of class name and static field name, each set to null below.
        String[][] statics = {
                {"com.fendatro.logreport.LogReportUtils", "defaultInstance"},
                {"com.fendatro.reporter.TaskMaker", "instance"},
                {"com.fendatro.reporter.Reporter", "gameParam"},
                {"com.fendatro.reporter.async.task.MultiplePushTask", "reportDao"},
        };
        for (String[] name : statics) {
            Field field = Class.forName(name[0]).getDeclaredField(name[1]);
            field.setAccessible(true);
            // The first argument is null because the fields are static.
            field.set(null, null);
        }
        Field observers = BusObserver.class.getDeclaredField("observers");
        observers.setAccessible(true);
        ((List<?>) observers.get(Reporter.getBusObserver())).clear();
        // Initialised last, after every old static is gone, with the Robolectric application.
        LogReportUtils.getDefault().initLogReport(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void loginStartsHeartbeatAndEventsWithTheUserAndLogoutStopsThem() throws Exception {
        Accounts.Account account = host.server.accounts.create("tester14", "abc12345");
        // This account has an id number, and the last check expects no real-name notice button,
        // unlike the tester15 test below.
        account.idNumber = "110101199001011234";
        host.loginAs("tester14", "abc12345");
        host.until(() -> !host.server.seen("/sdk/heart").isEmpty());
        Request beat = host.server.seen("/sdk/heart").get(0);
        assertEquals(account.uid, beat.param("user_id"));
        // The heartbeat carries the user but no click id before anything is tapped.
        assertNull(beat.param("click_id"));

        host.tap("img_floatwindows");
        host.pass(30);
        // Either key order of the two fields is accepted.
        host.until(() -> events().contains("\"click_id\":\"150\",\"user_id\":\"" + account.uid + "\"")
                || events().contains("\"user_id\":\"" + account.uid + "\",\"click_id\":\"150\""));
        assertTrue(events().contains("\"user_id\":\"" + account.uid + "\""));

        host.call("logoutGame");
        // The count is taken after logout, and the same count 120 later shows the heartbeat
        // stopped.
        int beats = host.server.seen("/sdk/heart").size();
        host.pass(120);
        assertEquals(beats, host.server.seen("/sdk/heart").size());
        assertNull(host.findView("btn_wait_autonym"));
    }

    @Test
    public void messageQueuedForTheUserShowsInTheMessageCentre() throws Exception {
        Accounts.Account account = host.server.accounts.create("tester18", "abc12345");
        host.server.accounts.queueMessage(account, "维护通知", "今晚 2 点停服维护", "");
        host.loginAs("tester18", "abc12345");
        // The message centre is opened only once a request to /api/index.php has been seen.
        host.until(() -> !host.server.seen("/api/index.php").isEmpty());
        host.tap("img_floatwindows");
        host.tap("消息");
        // The welcome text is expected beside the queued message, though the test does not queue
        // it.
        assertTrue(UnityHost.texts(host.view("fendatro_user_center_lv").getRootView()).containsAll(
                Arrays.asList("维护通知", "今晚 2 点停服维护", "欢迎来到游戏")));
    }

    @Test
    public void heartbeatOpensTheNoticeForAUserWithNoRealNameRecord() throws Exception {
        host.loginAs("tester15", "abc12345");
        host.pass(60);
        host.until(() -> host.findView("btn_wait_autonym") != null);
        // The whole dialog text is compared in order: title, message, then the two buttons.
        assertEquals("[温馨提示, 根据国家防沉迷规定，未实名认证的账号游戏体验时间已用完，请完成实名认证后继续游戏, 稍后认证, 前往实名认证]",
                UnityHost.texts(host.view("btn_wait_autonym").getRootView()).toString());
        host.tap("btn_wait_autonym");
        assertNull(host.findView("btn_wait_autonym"));
    }

    @Test
    public void failedPhoneLoginPostsItsErrorLog() throws Exception {
        host.initAndLogin();
        host.type("fendatro_phonenum_input", "13800000001");
        host.tap("fendatro_btn_getverificationcode");
        // 000000 is rejected, as the expected msg below shows, and that rejection triggers the
        // error log.
        host.type("fendatro_verificationcode_input", "000000");
        host.tap("fendatro_btn_login_phonenum");
        host.until(() -> !host.server.seen("/sdk/error_log.php").isEmpty());
        Request log = host.server.seen("/sdk/error_log.php").get(0);
        // type must equal LogReportUtils.LOGINERRORDATACODE.
        assertEquals(LogReportUtils.LOGINERRORDATACODE, log.param("type"));
        assertEquals("验证码错误或已过期", log.param("msg"));
    }

    @Test
    public void createdRoleReachesTheMediaAttribution() throws Exception {
        host.loginAs("tester16", "abc12345");
        // The test expects this dataType 2 role data to reach /sdk/media/create_role.php.
        host.call("submitExtendData", "{\"dataType\":2,\"serverID\":\"1\",\"serverName\":\"s1\",\"roleName\":\"r\","
                + "\"roleLevel\":\"1\",\"roleID\":\"r1\",\"rct\":\"1700000000\"}");
        host.until(() -> !host.server.seen("/sdk/media/create_role.php").isEmpty());
        assertEquals("2001", host.server.seen("/sdk/media/create_role.php").get(0).param("media_app_id"));
    }

    /** The events the server got so far, as the data fields of each batch. */
    private String events() {
        StringBuilder data = new StringBuilder();
        // Joins the data field of every batch, so a search can match events whichever batch they
        // arrived in.
        for (Request batch : host.server.seen("/sdk/up_log/info")) {
            data.append(batch.param("data"));
        }
        return data.toString();
    }

    @Test
    public void initSendsTheDetectorsDeviceReport() throws Exception {
        host.call("initGame", "1");
        List<Request> reports = host.server.seen("/sdk/emulator.php");
        // One initGame gives exactly one device report, with non-empty des_data.
        assertEquals(1, reports.size());
        assertFalse(reports.get(0).param("des_data").isEmpty());
    }

    @Test
    public void javaCrashRecordedByTheHandlerIsReportedAtTheNextStart() throws Exception {
        // the run before: storage was allowed, then the game crashed on the main thread
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Calling the default handler directly records the crash without ending the test thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("boom in the last run"));
        // This is the same file name that JavaReportTask reads and deletes.
        File record = new File(LoginInfoUtils.mDir, "crashhardwaremsg.ini");
        assertTrue(record.exists());

        // this start: the game launched, Unity's initGame
        host.call("initGame", "1");
        // JavaReportTask deletes the record in onSuccess, so waiting for its removal waits for an
        // accepted report.
        host.until(() -> !record.exists());
        List<Request> crashes = host.server.seen("/sdk/crash/report");
        assertEquals(1, crashes.size());
        // 1 is the Java crash type that JavaReportTask adds before signing.
        assertEquals("1", crashes.get(0).param("exceptiontype"));
        // The stack is URL-decoded before the search.
        assertTrue(URLDecoder.decode(crashes.get(0).param("stack"), "UTF-8").contains("boom in the last run"));
        assertFalse(record.exists());
    }
}
