/*
 * Hosts one full-screen ad playback. onCreate reads WzAdParams and ReportBean from the intent,
 * clears the shared hasCommit flag, wraps the report bean in an AdNormalViewTransation and passes
 * both to WzAdvertStandardView. The view's playback callbacks turn into reportData calls that
 * carry ad type "1", a status code, and the ad life id and plan type from the report bean. Close
 * and error finish the activity and report the outcome to WzAdvertLifeCycle as success or failure.
 * Activity lifecycle events are forwarded to the view.
 */
package com.fendatro.advert.holder;

import android.app.Activity;
import android.os.Bundle;

import com.fendatro.advert.common.code.Status.AdShowCode;
import com.fendatro.advert.common.code.Status.AdShowMessage;
import com.fendatro.advert.common.data.ReportBean;
import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.advert.common.util.log.Log;
import com.fendatro.advert.common.util.resource.ResourceUtil;
import com.fendatro.advert.data.source.advert.AdvertRepository;
import com.fendatro.advert.ui.AdNormalViewTransation;
import com.fendatro.advert.ui.WzAdvertStandardView;

import lifecycle.WzAdvertLifeCycle;

public class WzAdvertActivity extends Activity {


    public static final String ADPARAMS_FROM = "ADPARAMS_FROM";
    public static final String REPORT_FROM = "REPORT_FROM";
    /**
     * This is the ad type code sent with every playback report from this activity.
     */
    public static final String WZADVERT_ADTYPE = "1";
    WzAdvertStandardView advertView;
    private WzAdParams wzAdParams;
    private ReportBean reportBean;

    // Back is ignored while the ad is shown
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.addRInfo(this, "layout", "activity_advert"));
        advertView = (WzAdvertStandardView) findViewById(ResourceUtil.addRInfo(this, "id", "advertview"));
        // Both extras are required: wzAdParams is dereferenced in the log call below and
        // reportBean in every report callback, so a missing extra throws NullPointerException.
        wzAdParams = (WzAdParams) getIntent().getSerializableExtra(ADPARAMS_FROM);
        reportBean = (ReportBean) getIntent().getSerializableExtra(REPORT_FROM);
        Log.i("getVideoHash = " + wzAdParams.getVideoHash());

        AdNormalViewTransation adapter = new AdNormalViewTransation(reportBean);
        // The static flag is reset so that each new showing starts with no feedback recorded; the
        // feedback dialogs set it back to true.
        AdNormalViewTransation.hasCommit = false;
        advertView.inFlateInfo(wzAdParams, adapter);

        advertView.setPlayCallback(new WzAdvertStandardView.PlayCallback() {

            @Override
            public void onPlayPrepare() {
                Log.i( " onPlayPrepare");
                AdvertRepository.provide().reportData(wzAdParams, WZADVERT_ADTYPE
                        , AdShowCode.AD_SHOW_CODE, "", reportBean.getAd_life_id(), "即将展示广告",reportBean.getVideo_plan_type());
            }

            @Override
            public void onPlayStart() {
                Log.i( " onPlayStart");
                AdvertRepository.provide().reportData(wzAdParams, WZADVERT_ADTYPE
                        , AdShowCode.AD_PLAY_CODE, "", reportBean.getAd_life_id(), "开始播放广告",reportBean.getVideo_plan_type());

            }


            @Override
            public void onPlayFinish() {
                Log.i( " onPlayFinish");
                AdvertRepository.provide().reportData(wzAdParams, WZADVERT_ADTYPE
                        , AdShowCode.AD_PLAY_FINISH_CODE, "", reportBean.getAd_life_id(), "广告播放完成",reportBean.getVideo_plan_type());
            }

            @Override
            public void onPlayError(int errorCode, String message) {
                Log.i( " onPlayError");
                // finish() only requests teardown, so the failure notification still runs on this
                // instance; unlike close, the error path sends no report here.
                finish();
                WzAdvertLifeCycle.provide().notifyFail(errorCode, message);
            }

            @Override
            public void onPlayClose() {
                Log.i( " onPlayClose");
                // The close report is sent before the activity finishes and before success is
                // reported to the lifecycle listener.
                AdvertRepository.provide().reportData(wzAdParams, WZADVERT_ADTYPE
                        , AdShowCode.AD_SHOW_CLOSE_CODE, "", reportBean.getAd_life_id(), AdShowMessage.AD_SHOW_CLOSE_MSG,reportBean.getVideo_plan_type());
                finish();
                WzAdvertLifeCycle.provide().notifySuccess();
            }

            @Override
            public void onPlayClick(String request_id, String ad_click_id) {
                Log.i( " onPlayClick");
                // Only click reports carry the two extra click arguments.
                AdvertRepository.provide().reportData(wzAdParams, WZADVERT_ADTYPE
                        , AdShowCode.AD_CLICK_CODE, "", reportBean.getAd_life_id(), AdShowMessage.AD_CLICK_MSG,reportBean.getVideo_plan_type(),ad_click_id,request_id);
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i( " onDestroy");
        // The view is told of each lifecycle event only after the matching super call has run.
        advertView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i( " onPause");
        advertView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i( " onResume");
        advertView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i( " onStop");
        advertView.onStop();
    }

}
