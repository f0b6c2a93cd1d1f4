/*
 * Checks the float ball after loginAs. It covers where the ball's window stands after a drag and
 * after the shrink timer; the user-centre path to SDKExtraCallback; the red dot driven by the
 * cached max id and by RedDotInFloatViewEvent; the red-packet images downloaded from the server's
 * config; and visibility under the API calls and under pausing. Positions are read from the ball's
 * window layout params through host.position.
 */
package com.u3d.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.fendatro.basecommonlibrary.model.MaxIdAccount;
import com.fendatro.basecommonlibrary.util.MaxIdFileUtil;
import com.fendatro.demo.eventbus.RedDotInFloatViewEvent;
import com.fendatro.demo.eventbus.event.EventBus;
import com.fendatro.sdk.API;
import com.fendatro.sdk.hongbao.HBFileUtils;
import com.fendatro.standin.server.LoginActions;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The float ball after a login (FloatView, FloatViewOntouch): it docks at the nearest edge, shrinks after 3 s,
 * opens the user centre (where binding a phone reaches the game's SDKExtraCallback),
 * shows the red dot from the message cache and the config and then from events, follows
 * API.showFloatView/hideFloatView, and hides while the game is paused.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {

    private UnityHost host;

    @Before
    public void setUp() throws Exception {
        host = UnityHost.launch();
    }

    @After
    public void tearDown() {
        // The float-view flag lives in the API singleton, which outlives the test because
        // Robolectric keeps the app's statics, so it is put back before the next test.
        API.getInstance().setFloatViewVisible(true);
        host.stop();
    }

    @Test
    public void draggedBallDocksAtTheNearestEdgeAndShrinksAfterThreeSeconds() throws Exception {
        host.loginAs("player001", "abc12345");
        View ball = host.view("img_floatwindows");
        // The drag is by (250, 100). The y coordinate simply adds, 156 + 100 = 256, while x jumps
        // to the edge value 270 rather than 250. After the shrink to width 30, x becomes 296 on
        // the same edge.
        assertEquals("(0, 156)", host.position("img_floatwindows"));
        host.drag("img_floatwindows", 250, 100);
        assertEquals("(270, 256)", host.position("img_floatwindows"));
        assertEquals(50, ball.getLayoutParams().width);
        // until waits in real time for the 3 s timer to shrink the ball; settle then lets the move
        // that follows the shrink finish before the position is read.
        host.until(() -> ball.getLayoutParams().width == 30);
        host.settle();
        assertEquals(30, ball.getLayoutParams().width);
        assertEquals("(296, 256)", host.position("img_floatwindows"));

        // Dragging back left by 250 docks the ball at x 0 and restores its full width of 50.
        host.drag("img_floatwindows", -250, 0);
        assertEquals("(0, 256)", host.position("img_floatwindows"));
        assertEquals(50, ball.getLayoutParams().width);
    }

    @Test
    public void clickOpensTheUserCenterWhereABoundPhoneReachesTheGamesExtraCallback() throws Exception {
        host.loginAs("tester13", "abc12345");
        host.api("setSDKExtraCallback");
        host.tap("img_floatwindows");
        assertTrue(host.topTexts().contains("账号"));
        host.tap("账号");
        host.tap("fendatro_tv_binding_phone");
        host.type("fendatro_account_phone", "13900000013");
        host.tap("fendatro_btn_get_code");
        // "@code" makes host.type read the last code the server sent to a phone, as a player would
        // read an SMS.
        host.type("fendatro_et_input_code", "@code");
        host.tap("fendatro_btn_bind_phone");
        host.until(() -> !host.callbacks.isEmpty());
        assertEquals(Collections.singletonList("SDKExtraCallback.onBindPhone()"), host.callbacks);
    }

    @Test
    public void redDotComesFromTheMessageCacheThenFromEvents() throws Exception {
        // The cached max id for player001 is written before login, so the dot is already visible
        // when the ball appears, before any event is posted.
        MaxIdFileUtil.putMax_id(host.app, Collections.singletonList(
                new MaxIdAccount("player001", new MaxIdAccount.MaxIdWraper("7", true))));
        host.loginAs("player001", "abc12345");
        View dot = host.view("img_reddot");
        assertEquals(View.VISIBLE, dot.getVisibility());
        EventBus.getDefault().post(new RedDotInFloatViewEvent(false));
        host.settle();
        assertEquals(View.GONE, dot.getVisibility());
        EventBus.getDefault().post(new RedDotInFloatViewEvent(true));
        host.settle();
        assertEquals(View.VISIBLE, dot.getVisibility());
    }

    @Test
    public void redPacketActivityGivesTheBallItsDownloadedImage() throws Exception {
        // The server's init config is switched to a red-packet activity whose four logo URLs point
        // at images on the same server, so the ball's images are downloaded during login.
        JSONObject activity = host.server.area(LoginActions.class).initConfig.put("activity_status", 1).getJSONObject("activity_data");
        for (String name : new String[]{"big", "big_red", "small", "small_red"}) {
            activity.put("logo_url_" + name, host.server.getUrl() + "/sdk/hongbao/" + name + ".png");
        }
        activity.put("status", "1").put("type", "21");
        host.loginAs("player001", "abc12345");
        // It waits both for the server to have served small_red.png and for HBFileUtils to hold
        // the decoded bitmap, since the download and the caching are separate steps.
        host.until(() -> host.server.seen("/sdk/hongbao/small_red.png").size() == 1 && HBFileUtils.get(activity.optString("logo_url_small_red")) != null);
        assertEquals(50, HBFileUtils.get(activity.getString("logo_url_big")).getWidth());
        ImageView ball = (ImageView) host.view("img_floatwindows");
        host.until(() -> ball.getLayoutParams().width == 30);
        host.settle();
        assertEquals(50, ((BitmapDrawable) ball.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void apiAndPauseHideTheBallAndResumeShowsIt() throws Exception {
        host.loginAs("player001", "abc12345");
        View ball = host.view("img_floatwindows");
        host.api("hideFloatView");
        assertEquals(View.GONE, ball.getVisibility());
        host.api("showFloatView");
        assertEquals(View.VISIBLE, ball.getVisibility());
        host.api("setFloatViewVisible", "false");
        // setFloatViewVisible(false) does not hide a ball that is already shown; only going home
        // makes it INVISIBLE, and reopening shows it again.
        assertEquals(View.VISIBLE, ball.getVisibility());
        host.home();
        assertEquals(View.INVISIBLE, ball.getVisibility());
        host.reopen();
        assertEquals(View.VISIBLE, ball.getVisibility());
    }
}
