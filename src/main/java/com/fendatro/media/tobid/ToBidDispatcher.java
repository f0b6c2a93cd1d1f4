package com.fendatro.media.tobid;

import android.app.Activity;

import com.fendatro.advert.common.callback.AdDataListener;
import com.fendatro.advert.common.callback.AdLoadListener;
import com.fendatro.advert.common.callback.AdShowListener;
import com.fendatro.advert.common.data.AdIdBean;
import com.fendatro.advert.common.data.AdParamsHolder;
import com.fendatro.advert.common.data.AppParamsHolder;
import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.advert.common.sdk.AppInfo;
import com.fendatro.advert.common.util.MD5;
import com.fendatro.advert.core.AdParamsMaker;
import com.fendatro.advert.data.source.advert.AdvertRepository;
import com.fendatro.advert.data.source.advert.Contract;
import com.fendatro.media.PartnerAdDispatcher;
import com.fendatro.media.WzAdwords;
import com.fendatro.media.constant.Platform;
import com.fendatro.media.utils.Log;

import java.util.List;
import java.util.Random;

/**
 * ToBid 广告分发(TopOnDispatcher 在它之上)。只有该平台 SDK 在 classpath 上时才会被创建(ThirdAdSupport)。
 * 本包没有该平台视频的加载和展示适配, 加载和展示都按失败回调, 由兜底广告补位。
 */
public class ToBidDispatcher implements PartnerAdDispatcher {

    private static ToBidDispatcher instance;
    private final String platform;
    private final String name;
    private AdDataListener adDataListener;
    private AdLoadListener adLoadListener;
    private AdShowListener adShowListener;
    private String ad_life_id = "";

    public static ToBidDispatcher getInstance() {
        if (instance == null) {
            instance = new ToBidDispatcher(Platform.tobid, "ToBid");
        }
        return instance;
    }

    protected ToBidDispatcher(String platform, String name) {
        this.platform = platform;
        this.name = name;
    }

    @Override
    public void comparePrice(Activity activity, List<WzAdParams> paramsList, String ad_life_id) {
        Log.i(platform + " comparePrice, no " + name + " ad can be loaded");
        if (paramsList.isEmpty()) {
            return;
        }
        WzAdParams wzAdParams = paramsList.get(0);
        AdParamsHolder adParamsHolder = WzAdwords.getInstance().getAdParamsHolder();
        String is_floor = adParamsHolder.getToUseFloor(wzAdParams) ? "2" : "1";
        AdvertRepository.provide().reportData(wzAdParams, "0", "10002", "", ad_life_id, name + "广告加载失败", is_floor);
        if (adLoadListener != null) {
            adLoadListener.onLoadFail(adParamsHolder, wzAdParams, ad_life_id, 10002, "广告获取失败,请点击重试", false);
        }
    }

    /**
     * 获取广告数据
     */
    @Override
    public void getAdData() {
        Log.i(getClass().getName() + " getNextAdData , and go to load next ad");
        ad_life_id = MD5.getMD5String(AppInfo.create().getFendatroAppKey() + System.currentTimeMillis() + new Random().nextInt(65535));

        final AdParamsHolder adParamsHolder = WzAdwords.getInstance().getAdParamsHolder();
        AppParamsHolder appParamsHolder = WzAdwords.getInstance().getAppParamsHolder();
        final WzAdParams showedAdParam = adParamsHolder.getShowedAdParam();
        AdvertRepository.provide().getAdvertData(showedAdParam.getSiteId(), appParamsHolder.getAppids(), new Contract.GetAdvertDataCallback() {
            @Override
            public void onAdvertCallbback(AdIdBean adIdBean) {
                new AdParamsMaker().make(adParamsHolder, adIdBean);
                AdvertRepository.provide().reportData(showedAdParam, "1", "10016", "", ad_life_id, "获取广告数据成功", "1");
                if (adDataListener != null) {
                    adDataListener.onAdvertCallbback(adParamsHolder, ad_life_id);
                }
            }

            @Override
            public void onDataNotAvailable(int code, String errorMsg, String response) {
                AdvertRepository.provide().reportData(showedAdParam, "0", String.valueOf(code), "", ad_life_id, errorMsg, "1");
                if (adDataListener != null) {
                    adDataListener.onDataNotAvailable(code, errorMsg, ad_life_id, platform);
                }
            }
        });
    }

    @Override
    public void setAdDataListener(AdDataListener adDataListener) {
        this.adDataListener = adDataListener;
    }

    @Override
    public void setAdLoadListener(AdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    @Override
    public void setAdShowListener(AdShowListener adShowListener) {
        this.adShowListener = adShowListener;
    }

    @Override
    public void show(Activity activity, WzAdParams wzAdParams) {
        Log.i(platform + " has no ad to show");
        // 交给展示失败的流程: 有兜底就预加载兜底, 否则通知游戏
        if (adShowListener != null) {
            adShowListener.onShowError(wzAdParams, 10004, "展示失败", ad_life_id, false);
        }
    }
}
