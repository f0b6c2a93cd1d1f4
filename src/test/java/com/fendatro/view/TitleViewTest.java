/*
 * Opens a dialog holding a TitleView through Callers.open with the "title" key, checks what its
 * XML attributes set on the centre text, then dismisses it with the left button.
 */
package com.fendatro.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.u3d.main.Callers;
import com.u3d.main.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * TitleView in a caller's dialog: its XML attributes give the title, its size and its colour, and the
 * left button dismisses the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleViewTest {

    private UnityHost host;

    @Before
    public void setUp() throws Exception {
        host = UnityHost.launch();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void attributesStyleTheTitleAndLeftButtonDismisses() throws Exception {
        Callers.open(host, Arrays.asList("title"), 0);
        TextView title = (TextView) host.view("fendatro_banner_title_center_tv");
        assertEquals("账号设置", title.getText().toString());
        // getTextSize is in pixels. Dividing by scaledDensity gives back 18, within 0.01.
        assertEquals(18f, title.getTextSize() / host.app.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        // The expected colour includes the fully opaque alpha byte FF, because getCurrentTextColor
        // returns ARGB.
        assertEquals(0xFF1E88E5, title.getCurrentTextColor());

        host.tap("fendatro_banner_title_left_iv");
        // findView is used because the view is expected to be gone with the dismissed dialog.
        assertNull(host.findView("fendatro_banner_title_center_tv"));
    }
}
