/*
 * Checks Unity's submitExtendData path for role data. submit builds the JSON from the dataType,
 * the fixed ROLE fields and an optional roleID. Type 3 is stored by the server's GameActions and
 * leaves the role in SDK.getActivityRoleData with the user's token. Types 0 and 7 only toast. A
 * report without a roleID is refused and sent six times in all.
 */
package com.u3d.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendatro.SDK;
import com.fendatro.sdk.model.ActivityRoleData;
import com.fendatro.standin.server.GameActions;
import com.fendatro.standin.server.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Role report: Unity's submitExtendData reaches reportUserInfo; types 1 to 6 go to the report URL (ReportManage,
 * which retries a failed report five times), type 3 also keeps the role for the SDK's pages; other types only toast.
 */
@RunWith(RobolectricTestRunner.class)
public class RoleReportTest {

    /**
     * The role fields shared by every submit, written as a JSON fragment without braces so submit
     * can wrap it with dataType and roleID.
     */
    private static final String ROLE = "\"serverID\":\"s1\",\"serverName\":\"一区\",\"roleName\":\"勇者\",\"roleLevel\":\"12\",\"rct\":\"1700000000\"";

    private UnityHost host;

    @Before
    public void setUp() throws Exception {
        host = UnityHost.launch();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private void submit(int type, String roleId) throws Exception {
        // A null roleId leaves the roleID key out entirely, which is the case the server refuses
        // in the retry test.
        host.call("submitExtendData", "{\"dataType\":" + type + "," + ROLE + (roleId == null ? "" : ",\"roleID\":\"" + roleId + "\"") + "}");
    }

    @Test
    public void enterGameIsStoredOnTheServerAndKeepsTheRole() throws Exception {
        host.loginAs("player001", "abc12345");
        submit(3, "r100");
        host.until(() -> !host.server.area(GameActions.class).reports.isEmpty());
        Request report = host.server.area(GameActions.class).reports.get(0);
        assertEquals("3", report.param("dataType"));
        assertEquals("r100", report.param("roleID"));
        // The role's rct value reaches the server as role_create_time.
        assertEquals("1700000000", report.param("role_create_time"));
        assertEquals(host.server.accounts.byName("player001").uid, report.param("userid"));

        ActivityRoleData role = SDK.getInstance().getActivityRoleData();
        assertEquals("r100", role.getRoleId());
        assertEquals("s1", role.getServerId());
        assertEquals(SDK.getInstance().getUser().getToken(), role.getToken());
    }

    @Test
    public void typesOutsideOneToSixOnlyToast() throws Exception {
        host.call("initGame", "1");
        submit(0, "r100");
        assertEquals("error datatype:0!上报数据datatype不能大于6也不能小于1", ShadowToast.getTextOfLatestToast());
        submit(7, "r100");
        assertEquals("error datatype:7!上报数据datatype不能大于6也不能小于1", ShadowToast.getTextOfLatestToast());
        assertTrue(host.server.seen("/sdk/report.php").isEmpty());
    }

    @Test
    public void aReportTheServerRefusesIsSentFiveTimesMore() throws Exception {
        host.call("initGame", "1");
        submit(3, null);
        // Six requests are the first report plus five retries. until waits for the sixth, and the
        // following settle confirms that no seventh comes once things are quiet.
        host.until(() -> host.server.seen("/sdk/report.php").size() == 6);
        host.settle();
        assertEquals(6, host.server.seen("/sdk/report.php").size());
        // reports stays empty because the server accepted none of the six.
        assertTrue(host.server.area(GameActions.class).reports.isEmpty());
    }
}
