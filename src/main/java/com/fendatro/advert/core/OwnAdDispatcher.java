/*
 * Drives one ad's cycle: fetching ad configuration, caching its video and showing it, and
 * reporting each outcome through AdvertRepository. getAdData asks the repository for ad data,
 * fills the shared AdParamsHolder through AdParamsMaker and tells adDataListener. loadReward
 * reuses a cached video from AdvertBox or downloads it on WzAdvertExecutor, then tells
 * adLoadListener. show registers a WzAdvertLifeCycle observer and starts WzAdvertActivity. The
 * ad_life_id field links these steps: getAdData and loadReward set it, and callbacks read it when
 * they run. Listeners are read when each event fires, and setContext must have been called before
 * show.
 */
package com.fendatro.advert.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fendatro.advert.Okhttp.FileCallBack;
import com.fendatro.advert.common.AdHolder;
import com.fendatro.advert.common.ContextHolder;
import com.fendatro.advert.common.callback.AdDataListener;
import com.fendatro.advert.common.callback.AdLoadListener;
import com.fendatro.advert.common.callback.AdShowListener;
import com.fendatro.advert.common.code.Status.AdShowCode;
import com.fendatro.advert.common.code.Status.AdShowMessage;
import com.fendatro.advert.common.code.Status.AdShowResult;
import com.fendatro.advert.common.data.AdIdBean;
import com.fendatro.advert.common.data.AdParamsHolder;
import com.fendatro.advert.common.data.AppParamsHolder;
import com.fendatro.advert.common.data.ReportBean;
import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.advert.common.sdk.AppInfo;
import com.fendatro.advert.common.sdk.MacroGolbalParameters;
import com.fendatro.advert.common.util.HardWareUtil;
import com.fendatro.advert.common.util.MD5;
import com.fendatro.advert.common.util.log.Log;
import com.fendatro.advert.core.task.LoadAdvertTask;
import com.fendatro.advert.core.threadexcutor.WzAdvertExecutor;
import com.fendatro.advert.data.source.advert.AdvertRepository;
import com.fendatro.advert.data.source.advert.Contract;
import com.fendatro.advert.holder.WzAdvertActivity;

import java.util.Random;

import lifecycle.WzAdvertLifeCycle;

/**
 * 1.  加载广告素材
 * 2.  展示广告
 * 3.  上报
 */

public class OwnAdDispatcher implements OwnDispatcher {
    /**
     * Created on the first getInstance call and returned afterwards. The constructor is public, so
     * instances made directly do not share this one's fields.
     */
    private static OwnAdDispatcher instance;

    /**
     * Only read and written through its getter and setter here.
     */
    private String sdkVerison;
    private MacroGolbalParameters macroGolbalParameters;
    private AdDataListener adDataListener;
    private AdLoadListener adLoadListener;
    private AdShowListener adShowListener;
    /**
     * The id attached to every report and callback for the current ad. It is replaced by getAdData
     * and loadReward and set to "" after a successful show or a load failure with no fallback
     * left.
     */
    private String ad_life_id;
    /**
     * Used only by show, as the Intent's package context and to start the activity.
     */
    private Context context;

    /**
     * Building the dispatcher also installs the common HTTP parameter listener, so requests made
     * after construction carry those parameters.
     */
    public OwnAdDispatcher() {
        macroGolbalParameters = MacroGolbalParameters.create();
        HardWareUtil.provide();
        //设置init http 默认值监听
        HttpParamsInitial httpParamsInitial = new HttpParamsInitial();
        httpParamsInitial.initHttpParams();
    }

    public static OwnAdDispatcher getInstance() {
        if (instance == null) {
            instance = new OwnAdDispatcher();
        }
        return instance;
    }

    @Override
    public void getAdData() {
        // The new life id is the MD5 of the app key, the millisecond time and a random number from
        // 0 to 65534. For example, key "k", time 1000 and random 7 hash "k10007".
        long current_time = System.currentTimeMillis();
        this.ad_life_id = MD5.getMD5String(AppInfo.create().getFendatroAppKey() + current_time + new Random().nextInt(0xFFFF));
        //发起广告数据从服务端拉取
        AppParamsHolder app_params = AdHolder.getInstance().getAppParamsHolder();
        final AdParamsHolder adParamsHolder = AdHolder.getInstance().getAdParamsHolder();
        // The site id comes from the showed ad parameters and the app ids from the app parameter
        // holder. Both callbacks fill or report on the same shared AdParamsHolder.
        AdvertRepository.provide().getAdvertData(adParamsHolder.getShowedAdParam().getSiteId(), app_params.getAppids(), new Contract.GetAdvertDataCallback() {
                    @Override
                    public void onAdvertCallbback(AdIdBean adIdBean) {

                        AdParamsMaker adParamsMaker = new AdParamsMaker();
                        adParamsMaker.make(adParamsHolder, adIdBean);

                        if (OwnAdDispatcher.this.adDataListener != null) {
                            // ad_life_id here is the field as it stands when the response arrives,
                            // so a later getAdData or loadReward call may already have replaced
                            // it.
                            OwnAdDispatcher.this.adDataListener.onAdvertCallbback(adParamsHolder, ad_life_id);

                        }
                    }

                    @Override
                    public void onDataNotAvailable(int errcode, String errmsg, String data) {
                        // The server's errcode, errmsg and data are dropped. The listener always
                        // receives 10004, a fixed message and the fendatroAdOwn marker.
                        if (OwnAdDispatcher.this.adDataListener != null) {
                            OwnAdDispatcher.this.adDataListener.onDataNotAvailable(10004, "广告数据获取失败,请点击重试", ad_life_id, AdParamsHolder.fendatroAdOwn);
                        }
                    }
                }
        );

    }

    public String getSdkVerison() {
        return sdkVerison;
    }

    /**
     * A non-empty ad_life_id continues an existing cycle. An empty or null one starts a new id
     * built the same way as in getAdData.
     */
    @Override
    public void loadReward(Activity activity, final WzAdParams adParams, String ad_life_id) {
       if(!TextUtils.isEmpty(ad_life_id)){
            this.ad_life_id = ad_life_id;
        }else{
            //生成一个广告的声明周期
            long current_time = System.currentTimeMillis();
            this.ad_life_id = MD5.getMD5String(AppInfo.create().getFendatroAppKey() + current_time + new Random().nextInt(0xFFFF));
        }
        Log.i("thread name " + Thread.currentThread().getName() + Thread.currentThread().getId());
        // Inside this method ad_life_id names the parameter. The callbacks below report lifeId,
        // the id held by the field once the block above has run.
        final String lifeId = this.ad_life_id;
        final AdParamsHolder adParamsHolder = AdHolder.getInstance().getAdParamsHolder();
        final AdvertBox advertBox = new AdvertBox();

        final String videoHash = adParams.getVideoHash();
        // String.valueOf turns a null hash into "null", so the lookup still runs.
        // deleteOldestAdvert on the next line runs whether or not the video was found.
        boolean flagExist = advertBox.checkAdvert(String.valueOf(videoHash));
        advertBox.deleteOldestAdvert();
        // A cache hit sends no report and calls the listener at once on the caller's thread, with
        // false as the last argument.
        if (flagExist) {
            //如果广告文件已经存在则直接返回
            Log.i(" advert " + adParams.getVideoUrl() + " already exist");
            //todo 这里本应该判断的是本身文件完整性, 目前因为不知道本地如何保存, 先默认没问题, 直接返回成功
            if (adParamsHolder.isParter()) {
                //如果是兜底的 设置广告省台为兜底
                adParamsHolder.setToUseFloor(adParams, true);
            }
            if (adLoadListener != null) {
                //ownadparams 广告素材缓存完成
                adLoadListener.onLoadSuccess(adParamsHolder, adParams, lifeId, false);
            }

        } else {
            Log.i(" advert " + adParams.getVideoUrl() + " didn't exist, go to download");
            //耗时操作去其他线程运行  只需要控制并发就可以
            LoadAdvertTask sc = new LoadAdvertTask(adParams, new LoadAdvertTask.AdvertLoadListener() {
                @Override
                public void onLoadSuccess(FileCallBack.ResponseWrapper responseWrapper) {
                    Log.i("下载中,  hashcode = " + videoHash + " url is " + adParams.getVideoUrl());
                    Log.i("thread name " + Thread.currentThread().getName() + Thread.currentThread().getId());
                    // An empty result means the stream was saved. Any other result is the error
                    // text that is logged below.
                    String result = advertBox.save(adParams, responseWrapper.getInputStream(), responseWrapper.getTotal());
                    if (TextUtils.isEmpty(result)) {
                        Log.i("保存成功");
                        // is_floor is "1" for the normal ad and "2" once the holder marks these
                        // params to use the fallback. Each report in this class computes it the
                        // same way.
                        String is_floor = "1";
                        if (adParamsHolder.getToUseFloor(adParams)) {
                            is_floor = "2";
                        }
                        // The report is sent before the partner check below. A partner ad saved on
                        // its first try is therefore reported with "1" and only then marked for
                        // the fallback.
                        AdvertRepository.provide().reportData(adParams, AdShowResult.SUCCESS, AdShowCode.AD_LOAD_SUCCESS_CODE, "", 
                        		lifeId, "下载自建标准广告并保存成功",is_floor);
                        if (adParamsHolder.isParter()) {
                            //如果是兜底的 设置广告省台为兜底
                            adParamsHolder.setToUseFloor(adParams, true);
                        }
                        if (adLoadListener != null) {
                            //ownadparams 广告素材缓存完成
                            adLoadListener.onLoadSuccess(adParamsHolder, adParams, lifeId, false);
                        }
                    } else {
                        Log.i("保存视频发生异常, 错误信息是 " + result);
                        String is_floor = "1";
                        if (adParamsHolder.getToUseFloor(adParams)) {
                            is_floor = "2";
                        }
                        AdvertRepository.provide().reportData(adParams, AdShowResult.FAIL, AdShowCode.AD_SAVA_AD_FAIL_CODE, "", lifeId, "下载自建标准广告成功但保存失败",is_floor);
                        //文件保存失败  删除对应文件
                        advertBox.delete(videoHash);
                        // The first failure of an own ad arms the fallback and passes false as the
                        // listener's last argument. Any other failure passes true.
                        if (adParamsHolder.isAdOwn() && !adParamsHolder.getToUseFloor(adParams)) {
                            // todo 如果保存失败,并且当前还没有启动兜底, 需要进行兜底
                            adParamsHolder.setToUseFloor(adParams, true);
                            if (adLoadListener != null) {
                                adLoadListener.onLoadFail(adParamsHolder, adParams, lifeId, 10002, "广告获取失败,请点击重试", false);
                            }
                        } else {
                            if (adLoadListener != null) {
                                adLoadListener.onLoadFail(adParamsHolder, adParams, lifeId, 10002, "广告获取失败,请点击重试", true);
                            }
                        }
                    }
                }

                @Override
                public void onLoadFail() {
                    Log.i("thread name " + Thread.currentThread().getName() + Thread.currentThread().getId());

                    // The fallback flag is set before is_floor is computed, so this branch always
                    // reports "2".
                    if (adParamsHolder.isAdOwn() && !adParamsHolder.getToUseFloor(adParams)) {
                        adParamsHolder.setToUseFloor(adParams, true);
                        //上报
                        String is_floor = "1";
                        if (adParamsHolder.getToUseFloor(adParams)) {
                            is_floor = "2";
                        }
                        AdvertRepository.provide().reportData(adParams, AdShowResult.FAIL, AdShowCode.AD_LOAD_FAIL_CODE, "", lifeId, "下载自建标准广告失败,下一步预热兜底广告",is_floor);
                        if (adLoadListener != null) {
                            adLoadListener.onLoadFail(adParamsHolder, adParams, lifeId, 10002, "广告获取失败,请点击重试", false);
                        }

                    } else {
                        //上报

                        String is_floor = "1";
                        if (adParamsHolder.getToUseFloor(adParams)) {
                            is_floor = "2";
                        }
                        AdvertRepository.provide().reportData(adParams, AdShowResult.FAIL, AdShowCode.AD_LOAD_FAIL_CODE, "", lifeId, "下载自建兜底广告失败",is_floor);
                        // Only the final failure clears the field. The callback below still passes
                        // the id captured in lifeId.
                        OwnAdDispatcher.this.ad_life_id = "";
                        if (adLoadListener != null) {
                            adLoadListener.onLoadFail(adParamsHolder, adParams, lifeId, 10002, "广告获取失败,请点击重试", true);
                        }
                    }
                }
            });

            // Queues the download, so loadReward returns before any listener call. Completion is
            // reported only through the callbacks above.
            WzAdvertExecutor.getExecutor().execute(sc);
        }

    }


    @Override
    public void setAdDataListener(final AdDataListener adDataListener) {
        this.adDataListener = adDataListener;
    }

    @Override
    public void setAdLoadListener(final AdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;

    }

    @Override
    public void setAdShowListener(final AdShowListener adShowListener) {
        this.adShowListener = adShowListener;
    }

    /**
     * Fills ContextHolder, which HttpParamsInitial's listener reads the Context from when it
     * builds parameters.
     */
    public void setApp(Application application) {
        //todo 在这里保存应用Application对象, 需要的其他类通过ContextHolder去获取context及其信息
        ContextHolder.init(application);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSdkVerison(String sdkVerison) {
        this.sdkVerison = sdkVerison;
    }

    @Override
    public void show(final Activity activity, final WzAdParams ownAdParams) {

        final AdParamsHolder adParamsHolder = AdHolder.getInstance().getAdParamsHolder();

        // The observer is added before the activity starts so that the outcome of this show
        // reaches it. Each callback removes the observer first, so later lifecycle events do not
        // reach it.
        WzAdvertLifeCycle.provide().addObserver(new WzAdvertLifeCycle.WzAdvertShowListener() {
            @Override
            public void onShowFail(int errorCode, String errorMsg) {
                Log.i(OwnAdDispatcher.class.getName() + " onShowFail");
                WzAdvertLifeCycle.provide().removeObserver(this);
                //todo 如果失败, 这里要判断广告是否有自有广告的兜底广告
                //todo 如果可以进行兜底广告, 进行兜底广告素材拉取
                String is_floor = "1";
                if (adParamsHolder.getToUseFloor(ownAdParams)) {
                    is_floor = "2";
                }
                // ad_life_id here is read when the callback fires, not when show was called.
                AdvertRepository.provide().reportData(ownAdParams, AdShowResult.FAIL, AdShowCode.AD_PLAY_ERROR_CODE, "", ad_life_id, errorMsg,is_floor);
                // The fallback decision works as in loadReward. The first own-ad failure arms the
                // fallback and passes false, and every other failure passes true.
                if (AdHolder.getInstance().getAdParamsHolder().isAdOwn() && !adParamsHolder.getToUseFloor(ownAdParams)) {
                    //todo 有兜底广告可以启动
                    adParamsHolder.setToUseFloor(ownAdParams, true);

                    if (adShowListener != null) {
                        adShowListener.onShowError(ownAdParams, 10003, "广告播放失败,请点击重试", ad_life_id, false);
                    }

                } else {
                    if (adShowListener != null) {
                        adShowListener.onShowError(ownAdParams, 10003, "广告播放失败,请点击重试", ad_life_id, true);
                    }
                }

            }

            @Override
            public void onShowSuccess() {
                Log.i(OwnAdDispatcher.class.getName() + " onShowSuccess");
                WzAdvertLifeCycle.provide().removeObserver(this);
                String is_floor = "1";
                if (adParamsHolder.getToUseFloor(ownAdParams)) {
                    is_floor = "2";
                }
                AdvertRepository.provide().reportData(ownAdParams, AdShowResult.SUCCESS, AdShowCode.AD_SHOW_CLOSE_CODE, "",ad_life_id,AdShowMessage.AD_SHOW_CLOSE_MSG,is_floor);

                // hadReward is true only for the exact string "1".
                boolean  hadReward = ownAdParams.getHadReward().equals("1");
                if (adShowListener != null) {
                    adShowListener.onShowSuccess(ownAdParams, hadReward, ad_life_id);
                }
                // Clearing the id ends the cycle, so a loadReward call with an empty id then
                // generates a new one.
                OwnAdDispatcher.this.ad_life_id ="";
            }
        });


        Bundle bundle = new Bundle();
        bundle.putSerializable("ADPARAMS_FROM", ownAdParams);
        // The report bean pairs the current life id with "1" for an own ad or "2" otherwise, and
        // the activity receives it under "REPORT_FROM".
        bundle.putSerializable("REPORT_FROM", new ReportBean(ad_life_id, adParamsHolder.isAdOwn() ? "1" : "2"));
        Intent intent = new Intent(context, WzAdvertActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
