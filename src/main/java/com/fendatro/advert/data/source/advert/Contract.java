/*
 * Groups the callback interfaces of the advert data layer. Every request reports either a parsed
 * success value or onDataNotAvailable with an error code, a message and the raw response text.
 */
package com.fendatro.advert.data.source.advert;

import com.fendatro.advert.Okhttp.FileCallBack;
import com.fendatro.advert.common.data.AdIdBean;
import com.fendatro.advert.common.data.WeiXinLittleGame;

/**
 * 广告数据仓库的回调约定。失败时统一回传错误码、错误信息和服务端返回的原始数据。
 */
public class Contract {

    /**
     * 拉取广告位配置(getAdSiteConfigV2)
     */
    public interface GetAdvertDataCallback {
        /**
         * Success path that carries the parsed ad-site configuration.
         */
        void onAdvertCallbback(AdIdBean adIdBean);

        void onDataNotAvailable(int errCode, String message, String response);
    }

    /**
     * 获取微信小游戏跳转地址
     */
    public interface WeiXinLittleGameCallback {
        void onDataNotAvailable(int errCode, String message, String response);

        /**
         * Success path that carries the parsed mini-game jump data.
         */
        void onWeiXinLittleGameCallback(WeiXinLittleGame weiXinLittleGame);
    }

    /**
     * 下载广告视频素材
     */
    public interface LoadAdvertCallback {
        /**
         * Success path for a material download, carrying the FileCallBack response wrapper.
         */
        void onAdvertLoadSuccessCallback(FileCallBack.ResponseWrapper responseWrapper);

        void onDataNotAvailable(int errCode, String message, String response);
    }
}
