/*
 * Opens each developer fragment through Callers.open with the "kwad" key and the fragment's class
 * name, then reads every text in the topmost window as one string. The test checks one or two rows
 * per screen against this device's values.
 */
package com.kwad.devTools.fragment;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.u3d.main.Callers;
import com.u3d.main.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The Kuaishou developer screens, each hosted as the devtools module hosts them: the base info list,
 * the permission check and the ad-position list (whose server is not reachable: the empty view).
 */
@RunWith(RobolectricTestRunner.class)
public class DevToolsScreensTest {

    private UnityHost host;

    @Before
    public void setUp() throws Exception {
        host = UnityHost.launch();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private String open(String fragment) throws Exception {
        Callers.open(host, Arrays.asList("kwad", fragment), 0);
        List<View> windows = host.windows();
        // The last window is taken as the one just opened. texts is joined with toString, so a row
        // reads as a pair such as os_version, 15.
        return UnityHost.texts(windows.get(windows.size() - 1)).toString();
    }

    @Test
    public void screensShowTheirLists() throws Exception {
        String info = open("BaseInfoFragment");
        assertTrue(info, info.contains("os_version, 15") && info.contains("manufacturer, robolectric"));
        String permissions = open("PermissionInfoFragment");
        // Each permission row pairs a name with 通过 or 未通过 as checked on this device: INTERNET is
        // granted and fine location is not.
        assertTrue(permissions, permissions.contains("INTERNET, 通过") && permissions.contains("ACCESS_FINE_LOCATION, 未通过"));
        String positions = open("PosIdFragment");
        // The position list gets no data and shows its empty text.
        assertTrue(positions, positions.contains("暂无数据"));
    }
}
