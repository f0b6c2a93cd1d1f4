/*
 * Opens the nbx permission screens through Callers.open and checks what each style shows and
 * grants. open passes its words as a call list read from index 0. granted reads the app's
 * permission state, which the tests steer through host.allowPermissions when the system is asked.
 * The protect test swaps in a SecurityManager that turns System.exit into an exception so the JVM
 * keeps running, and restores the previous one in finally.
 */
package com.welrinex.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.Manifest;
import android.content.pm.PackageManager;

import com.u3d.main.Callers;
import com.u3d.main.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;

/**
 * The nbx permission flow in each style from its asset files, cleanPermissionFlag, and the protect
 * dialog. The game is launched but not initialised, so nothing is granted yet.
 */
@RunWith(RobolectricTestRunner.class)
public class NbxPermissionTest {

    private UnityHost host;

    @Before
    public void setUp() throws Exception {
        host = UnityHost.launch();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private void open(String... words) throws Exception {
        // The index returned by Callers.open is ignored; each test opens one screen per call.
        Callers.open(host, Arrays.asList(words), 0);
    }

    private boolean granted(String permission) {
        // Checked on the application context, so grants made by any of the app's activities count.
        return host.app.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Test
    public void testActivityAsksOneDialogPerPermission() throws Exception {
        open("com.welrinex.permission.TestActivity");
        assertEquals("设备信息权限", host.text("nbx_permission_title"));
        // Refusing the optional device-info entry moves on to the next permission instead of
        // ending the flow.
        host.tap("nbx_permission_refuse_btn");
        // the next entry is required: no refuse button
        assertEquals("存储权限", host.text("nbx_permission_title"));
        assertNull(host.findView("nbx_permission_refuse_btn"));
        // Agreeing to the last entry grants write storage, and the 回调 (callback) toast shows the
        // flow reached its end.
        host.tap("nbx_permission_agree_btn");
        assertEquals(true, granted(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals("回调", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addedDescShowsTheDescriptionWhileTheSystemAsks() throws Exception {
        open("nbx", "AddedDesc", "fendatro_advert_permission.json");
        // Granted without any tap, and the description view is already gone once the system has
        // answered.
        assertEquals(true, granted(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertNull(host.findView("nbx_permission_content"));
    }

    @Test
    public void noDescRefusalStopsLaterRequestsUntilTheFlagIsCleaned() throws Exception {
        // First run with the system refusing; the second run, now allowed, must still not grant,
        // because the refusal stops later requests.
        host.allowPermissions = false;
        open("nbx", "NoDesc", "fendatro_local_permission.json");
        host.allowPermissions = true;
        open("nbx", "NoDesc", "fendatro_local_permission.json");
        assertEquals(false, granted(Manifest.permission.READ_EXTERNAL_STORAGE));

        // Clearing the flags of both storage permissions lets the third run ask again and be
        // granted.
        NbxPermissionUtils.getInstance().cleanPermissionFlag(host.app, Manifest.permission.READ_EXTERNAL_STORAGE);
        NbxPermissionUtils.getInstance().cleanPermissionFlag(host.app, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open("nbx", "NoDesc", "fendatro_local_permission.json");
        assertEquals(true, granted(Manifest.permission.READ_EXTERNAL_STORAGE));
    }

    @Test
    public void protectDialogAgreeGoesOnRefuseExits() throws Exception {
        open("protect");
        host.tap("nbx_first_activity_enable_btn");
        // Agree removes the protect dialog and the game goes on.
        assertNull(host.findView("nbx_first_activity_enable_btn"));

        open("protect");
        // Kept so finally can put it back even when the tap does not exit.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Empty so every other permission check, including setSecurityManager in finally,
            // still passes while this manager is installed.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            host.tap("nbx_first_activity_disable_btn");
            fail("refusing did not exit");
        } catch (SecurityException e) {
            // The message carries the exit status, so 0 means refusing exits normally.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Checked after the old manager is back: the game activity was finished as well.
        assertEquals(true, host.game().isFinishing());
    }
}
