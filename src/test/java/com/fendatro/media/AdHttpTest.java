package com.fendatro.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fendatro.advert.common.ContextHolder;
import com.fendatro.advert.common.data.AdIdBean;
import com.fendatro.advert.common.data.InitBean;
import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.advert.core.HttpParamsInitial;
import com.fendatro.advert.data.source.advert.AdvertRepository;
import com.fendatro.advert.data.source.advert.Contract;
import com.fendatro.advert.net.http.service.BaseService;
import com.fendatro.media.net.http.Callback;
import com.fendatro.media.utils.HttpUtils;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.sdk.net.http.HttpConstant;
import com.fendatro.standin.server.Request;
import com.fendatro.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The advert and media HTTP stacks against the stand-in server: a ret 1 reply reaches onNext as the
 * parsed model, any other ret reaches onError with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class AdHttpTest {

    private StandInServer server;
    private final Object[] got = new Object[2];

    @Before
    public void setUp() throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        server = StandInServer.start(HttpConstant.key);
        BaseService.setDomain(server.getUrl(), server.getUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void advertStack() throws Exception {
        new HttpParamsInitial().initHttpParams();
        Contract.GetAdvertDataCallback callback = new Contract.GetAdvertDataCallback() {
            public void onAdvertCallbback(AdIdBean adIdBean) {
                got[0] = adIdBean;
            }

            public void onDataNotAvailable(int errCode, String message, String response) {
                got[1] = errCode + " " + message;
            }
        };
        AdvertRepository.provide().getAdvertData("1001", new String[]{"own_app_1"}, callback);
        await(() -> got[0] != null);
        assertEquals("1001", ((AdIdBean) got[0]).getInfo().getSiteList().get(0).getSiteId());
        AdvertRepository.provide().getAdvertData("1001", new String[]{"other_app"}, callback);
        await(() -> got[1] != null);
        assertEquals("0 没有可用的广告位", got[1]);

        WzAdParams params = new WzAdParams("own_app_1", "fendatro_ad_own", "1001", "own_code_1001", "1", "reward");
        AdvertRepository.provide().reportData(params, "1", "10001", "", "life_1", "下载自建标准广告并保存成功", "1");
        await(() -> !server.seen("upVideoLog").isEmpty());
        Request log = server.seen("upVideoLog").get(0);
        assertEquals("10001 下载自建标准广告并保存成功 1001", log.param("code") + " " + log.param("content") + " " + log.param("video_site_id"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), log.param("p_name"));
    }

    @Test
    public void mediaStack() throws Exception {
        HttpUtils.getInstance().postBASE_URL().addDo("getAndAdConfigV2").build().execute(callback(InitBean.class));
        await(() -> got[0] != null);
        assertEquals("fendatro_ad_own", ((InitBean) got[0]).getInfo().getAdList().get(0).getAdType());
        HttpUtils.getInstance().postREPORT_URL().addDo("upVideoLog").addParams("result", "1").build().execute(callback(BaseData.class));
        await(() -> got[1] != null);
        assertEquals("0 缺少参数: ad_type", got[1]);
    }

    private <T extends BaseData> Callback<T> callback(Class<T> type) {
        return new Callback<T>(type) {
            protected void onError(int ret, String msg, String requestId) {
                got[1] = ret + " " + msg;
            }

            protected void onNext(T result) {
                got[0] = result;
            }
        };
    }

    /** Replies arrive through the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
