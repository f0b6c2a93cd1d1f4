package com.u3d.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.fendatro.sdk.net.http.HttpConstant;
import com.fendatro.standin.server.StandInServer;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: the launcher activity under Robolectric, Unity's initGame, the first-run agreement and the
 * permission requests answered as a user would, against the stand-in platform server.
 */
@RunWith(RobolectricTestRunner.class)
public class GameMainActivityStartTest {

    private StandInServer server;
    private ActivityController<GameMainActivity> controller;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(HttpConstant.key);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("FENDATRO_DOMAIN", server.getUrl());
        UnityPlayer.clearMessages();
        controller = Robolectric.buildActivity(GameMainActivity.class).setup();
        GameMainActivity.initGame(1);
        settle(false, () -> dialog("TemporaryAgreementDialog") != null);
        DialogFragment agreement = dialog("TemporaryAgreementDialog");
        agreement.getView().findViewById(id("fendatro_tv_dialog_right")).performClick();
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
    }

    @Test
    public void initGameEndsInInitSucAfterTheServersInit() throws Exception {
        settle(true, () -> !UnityPlayer.getMessages().isEmpty());
        assertEquals("[U3D_Mediation.initSuc(initSuc)]", UnityPlayer.getMessages().toString());
        assertEquals("1001", server.seen("init").get(0).param("appid"));
        assertEquals(1, server.seen("/sdk/tj.php").size());
    }

    @Test
    public void refusedStorageShowsMissingPermissionDialogAndNoInitSuc() throws Exception {
        settle(false, () -> dialog("onAuthResult") != null);
        TextView title = dialog("onAuthResult").getView().findViewById(id("fendatro_tv_dialog_title"));
        assertEquals("缺少权限", title.getText().toString());
        assertTrue(UnityPlayer.getMessages().isEmpty());
        assertTrue(server.seen("/sdk/tj.php").isEmpty());
    }

    /** Runs the main looper while the server answers, until done, answering each permission request (all granted or all refused). */
    private void settle(boolean grant, BooleanSupplier done) throws InterruptedException {
        Activity activity = controller.get();
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            if (request != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.intent.getAction())) {
                String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                int[] results = new int[names.length];
                if (grant) {
                    shadowOf(app).grantPermissions(names);
                } else {
                    Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                }
                shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
            }
            Thread.sleep(25);
        }
    }

    private DialogFragment dialog(String tag) {
        return (DialogFragment) controller.get().getFragmentManager().findFragmentByTag(tag);
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }
}
