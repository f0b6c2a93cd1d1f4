/*
 * Runs three entry points directly on a launched host and records what each one reports. The
 * hot-fix flag shows up in LebianSdk.privacyChecked, while the OAID readers' answers and the
 * cloud-game callbacks go into got. setUp clears privacyChecked because it is a static field and
 * would otherwise carry over between tests.
 */
package com.u3d.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import com.excelliance.lbsdk.LebianSdk;
import com.fendatro.SDK;
import com.fendatro.hotfix.HotFixService;
import com.fendatro.oaid.OaidUtil;
import com.fendatro.oaid.OaidUtilsTest;
import com.fendatro.sdk.utils.cloudgame.CloudGameUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The jobs a game's own code starts and nothing in the project calls: the hot-fix privacy flag, the
 * OAID readers and the cloud-game wrapper, each on this device (no OAID service, not a cloud device).
 */
@RunWith(RobolectricTestRunner.class)
public class CallerJobsTest {

    private UnityHost host;
    private final List<String> got = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        host = UnityHost.launch();
        LebianSdk.privacyChecked = null;
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void hotFixPrivacyFlagReachesLebianOnlyWhenTheManifestTurnsItOn() {
        HotFixService.getInstance().setPrivacyChecked(host.game());
        // With FENDATRO_HOT_FIX as the host's manifest sets it, setPrivacyChecked hands the SDK's
        // application to LebianSdk.
        assertSame(SDK.getInstance().getApplication(), LebianSdk.privacyChecked);

        LebianSdk.privacyChecked = null;
        shadowOf(host.app.getPackageManager()).getInternalMutablePackageInfo(host.app.getPackageName())
                .applicationInfo.metaData.putBoolean("FENDATRO_HOT_FIX", false);
        HotFixService.getInstance().setPrivacyChecked(host.game());
        assertNull(LebianSdk.privacyChecked);
    }

    @Test
    public void oaidReadersFallBackAndAnswerEmpty() throws Exception {
        new OaidUtil(oaid -> got.add("OaidUtil " + oaid)).getOaid(host.game());
        OaidUtilsTest.getInstance().getOaid(host.game(), oaid -> got.add("OaidUtilsTest " + oaid));
        host.pass(3);
        // Both readers answer with an empty OAID. The reader called second answers first, so the
        // list is not in call order.
        assertEquals("[OaidUtilsTest , OaidUtil ]", got.toString());
    }

    @Test
    public void cloudGameOffACloudDeviceRefusesLoginAndPay() throws Exception {
        CloudGameUtil cloud = CloudGameUtil.getInstance();
        cloud.login(new CloudGameUtil.ICloudLoginCallback() {
            @Override
            public void onLoginSuccess(String s) {
                got.add("login " + s);
            }

            @Override
            public void onLoginFail() {
                got.add("login failed");
            }
        });
        cloud.initLocalScene(b -> got.add("local scene " + b));
        host.settle();
        // Off a cloud device, login fails, the local scene reports false and no device info
        // exists.
        assertEquals("[login failed, local scene false]", got.toString());
        assertNull(cloud.getDeviceInfo());
    }
}
