/*
 * Builds a RationaleDialogClickListener from three things: a RationaleDialogFragment committed to
 * the game activity, a config for CAMERA with request code 7, and a callback that records each
 * denial as the request code and the permission list. The positive button must end with CAMERA
 * granted and nothing recorded. A negative click afterwards records exactly one denial.
 */
package com.fendatro.sdk.utils.permissions;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.u3d.main.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The rationale dialog's buttons: the positive one asks the system again from the dialog's host, any
 * other reports the permissions denied.
 */
@RunWith(RobolectricTestRunner.class)
public class RationaleDialogClickListenerTest {

    private UnityHost host;
    private RationaleDialogClickListener listener;
    private final List<String> denied = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        host = UnityHost.launch();
        RationaleDialogFragment dialog = new RationaleDialogFragment();
        // commitNow attaches the fragment at once, so the positive path has an attached dialog to
        // ask from.
        host.game().getFragmentManager().beginTransaction().add(dialog, "rationale").commitNow();
        listener = new RationaleDialogClickListener(dialog,
                new RationaleDialogConfig(new String[]{Manifest.permission.CAMERA}, 7),
                (requestCode, perms) -> denied.add(requestCode + " " + perms));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void positiveRequestsAgainOthersReportDenied() throws Exception {
        listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
        // settle lets the system permission request finish before the grant is read.
        host.settle();
        assertEquals(PackageManager.PERMISSION_GRANTED, host.app.checkSelfPermission(Manifest.permission.CAMERA));
        assertEquals(0, denied.size());

        listener.onClick(null, DialogInterface.BUTTON_NEGATIVE);
        // The permission list prints with its own toString, so one denial reads as 7 followed by
        // the bracketed CAMERA name.
        assertEquals("[7 [android.permission.CAMERA]]", denied.toString());
    }
}
