/*
 * Sends one encrypted form post through HttpUtils to the getIp endpoint of a server started with
 * HttpConstant.key, then checks both sides: what the callback received and what the server
 * recorded about the request. setUp points the FENDATRO_DOMAIN meta-data at that server before the
 * SDK is attached and created, and calls BaseService.initDomain only after that, so the domain
 * comes from the value already in place. The callback fills a one-slot array, which await polls.
 */
package com.fendatro.sdk.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import com.fendatro.SDK;
import com.fendatro.sdk.model.IPV;
import com.fendatro.sdk.net.service.BaseService;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.net.utilss.MD5;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.standin.server.Request;
import com.fendatro.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sdk HTTP stack (HttpUtils -> PostFormBuilder -> RequestCall -> OkHttpManger -> Callback) against the
 * stand-in platform server.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkHttpStackTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The server gets the same key the SDK encrypts with, so it can decrypt the post and
        // record its params.
        server = StandInServer.start(HttpConstant.key);
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // The metaData bundle is null when the manifest declares none, so a new Bundle is made
        // first and putString has somewhere to write.
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString("FENDATRO_DOMAIN", server.getUrl());
        SDK.getInstance().onAppAttachBaseContext(app, app);
        SDK.getInstance().onAppCreate(app);
        BaseService.initDomain();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void retOneReachesOnNextAndServerDecryptedSpecialInfo() {
        final IPV[] got = new IPV[1];
        HttpUtils.getInstance().post().url(BaseService.COMMON_DOMAIN_IPV4 + "/mpsw/getIp.php").enableEncrypt(true)
                .build().execute(new Callback<IPV>(IPV.class) {
                    @Override
                    protected void onNext(IPV ipv) {
                        got[0] = ipv;
                    }

                    @Override
                    protected void onError(int ret, String msg, String requestId) {
                        // Any error callback fails the test at once with its ret code and message.
                        fail(ret + " " + msg);
                    }
                });
        await(got);
        assertEquals("127.0.0.1", got[0].getInfo().getIpv4());
        Request seen = server.seen("/mpsw/getIp.php").get(0);
        assertTrue(seen.encrypted);
        assertEquals("android", seen.param("os"));
        // The sign the server saw must be the MD5 of the app key followed by that same request's
        // time param, so sign and time have to come from one request.
        assertEquals(MD5.getMD5String(BaseInfo.gAppKey + seen.param("time")), seen.param("sign"));
        assertEquals(BaseService.getTrace_id(), seen.query.get("trace_id"));
        // the reply's sessionid is kept and goes out as phpsessid from now on
        assertEquals(seen.sessionId(), BaseInfo.tempPhpsessid);
    }

    /** Lets OkHttp answer and the main looper deliver it, until got[last] is set. */
    private static void await(Object[] got) {
        // Up to 400 rounds of idling the main looper and sleeping 25 ms give the answer about 10
        // seconds. The loop stops as soon as the last slot is set.
        for (int i = 0; i < 400 && got[got.length - 1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt becomes an AssertionError, so the test fails instead of going on
                // without an answer.
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer", got[got.length - 1] != null);
    }
}
