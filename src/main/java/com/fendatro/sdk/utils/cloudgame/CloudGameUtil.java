/*
 * Reads cloud-game settings from manifest meta-data through CommonUtils: CLOUDGAME_APPID,
 * CLOUDGAME_IDENTIFYID and the boolean "cloudgame". init hands the two ids to CloudGameApi.init.
 * initLocalScene, login, pay and exit call the same CloudGameApi singleton and pass each callback
 * event to the caller's matching interface method. getDeviceInfo copies the API's device info once
 * into a local CloudGameDeviceInfo and caches it. isInit and isCloudLocal read their state
 * straight from CloudGameApi.
 */
package com.fendatro.sdk.utils.cloudgame;

import android.app.Application;
import android.content.Context;

import com.fendatro.cloudgame.CloudGameApi;
import com.fendatro.sdk.utils.CommonUtils;

/**
 * Eager singleton that wraps CloudGameApi. It re-exposes every callback through this class's own
 * interfaces, so callers never handle com.fendatro.cloudgame types.
 */
public class CloudGameUtil {
    /**
     * Created when the class loads, so getInstance needs no null check or locking.
     */
    private static CloudGameUtil instance = new CloudGameUtil();
    /**
     * Cache filled by getDeviceInfo. It stays null until the API first returns info, and after
     * that it is never refreshed.
     */
    private CloudGameDeviceInfo gameDeviceInfo;
    /**
     * callback must be non-null, because each of the four events calls it directly with the API's
     * arguments unchanged.
     */
    public void init(Application application, final ICloudInitCallback callback){
        String appId = getAppid(application);
        String identifyId = getIdentifyId(application);
        CloudGameApi.getInstance().init(application, appId, identifyId, new com.fendatro.cloudgame.ICloudInitCallback() {
            @Override
            public void onFinish(boolean b) {
                callback.onFinish(b);
            }

            @Override
            public void onLocalSense() {
                callback.onLocalSense();
            }

            @Override
            public void onPluginInitFail() {
                callback.onPluginInitFail();
            }

            @Override
            public void onEvnDisable() {
                callback.onEvnDisable();
            }
        });
    }

    public void initLocalScene(final ICloudInitLocalCallback callback) {
        // If the API is already initialised, success is reported at once without calling
        // initLocalScene again.
        if (CloudGameApi.getInstance().isInit()) {
            callback.onFinish(true);
            return;
        }
        CloudGameApi.getInstance().initLocalScene(new com.fendatro.cloudgame.ICloudInitLocalCallback() {
            @Override
            public void onFinish(boolean b) {
                callback.onFinish(b);
            }
        });
    }

    public void login(final ICloudLoginCallback callback) {
        CloudGameApi.getInstance().login(new com.fendatro.cloudgame.ICloudLoginCallback() {
            @Override
            public void onLoginSuccess(String s) {
                callback.onLoginSuccess(s);
            }

            @Override
            public void onLoginFail() {
                callback.onLoginFail();
            }
        });
    }

    /**
     * All arguments are passed through unchanged. The order-send result and the success, fail and
     * cancel outcomes each reach the caller with the API's flag or string.
     */
    public void pay(String orderInfo, long amount, String productId, String productName, final ICloudPayCallback callback) {
        CloudGameApi.getInstance().pay(orderInfo, amount, productId, productName, new com.fendatro.cloudgame.ICloudPayCallback() {
            @Override
            public void onSendPayOrderResult(boolean b, String s) {
                callback.onSendPayOrderResult(b, s);
            }

            @Override
            public void onPaySuccess(String s) {
                callback.onPaySuccess(s);
            }

            @Override
            public void onPayFail(String s) {
                callback.onPayFail(s);
            }

            @Override
            public void onPayCancel(String s) {
                callback.onPayCancel(s);
            }
        });
    }

    /**
     * Only calls the API. The cached gameDeviceInfo is kept, so later getDeviceInfo calls return
     * the same object.
     */
    public void exit() {
        CloudGameApi.getInstance().exit();
    }

    public CloudGameDeviceInfo getDeviceInfo() {
        // A null result from the API is not cached, so the next call asks the API again.
        if (gameDeviceInfo == null) {
            com.fendatro.cloudgame.CloudGameDeviceInfo cloudGameDeviceInfo = CloudGameApi.getInstance().getDeviceInfo();
            if (cloudGameDeviceInfo == null) {
                return null;
            }
            // Fields are copied one by one. A field added to the API's device info type needs a
            // matching setter and a copy line here, or it is dropped.
            gameDeviceInfo = new CloudGameDeviceInfo();
            gameDeviceInfo.setAd_channel(cloudGameDeviceInfo.getAd_channel());
            gameDeviceInfo.setAndroid_id(cloudGameDeviceInfo.getAndroid_id());
            gameDeviceInfo.setClick_id(cloudGameDeviceInfo.getClick_id());
            gameDeviceInfo.setDid(cloudGameDeviceInfo.getDid());
            gameDeviceInfo.setIdfa(cloudGameDeviceInfo.getIdfa());
            gameDeviceInfo.setIp(cloudGameDeviceInfo.getIp());
            gameDeviceInfo.setOaid(cloudGameDeviceInfo.getOaid());
            gameDeviceInfo.setRes(cloudGameDeviceInfo.getRes());
            gameDeviceInfo.setUa(cloudGameDeviceInfo.getUa());
            gameDeviceInfo.setCloud_data(cloudGameDeviceInfo.getCloud_data());
        }
        return gameDeviceInfo;
    }


    public static CloudGameUtil getInstance() {
        return instance;
    }


    public String getAppid(Context context) {
        return CommonUtils.getStringFromMateData(context, "CLOUDGAME_APPID");
    }


    public String getIdentifyId(Context context) {
        return CommonUtils.getStringFromMateData(context, "CLOUDGAME_IDENTIFYID");
    }

    /**
     * Depends only on the manifest flag "cloudgame", not on whether CloudGameApi has been
     * initialised.
     */
    public boolean isCloudGame(Context context) {
        return CommonUtils.getBooleanFromMateData(context,"cloudgame");
    }

    /**
     * State comes straight from CloudGameApi on every call, with nothing cached here.
     */
    public boolean isCloudLocal() {
        return CloudGameApi.getInstance().isCloudLocal();
    }

    public boolean isInit() {
        return CloudGameApi.getInstance().isInit();
    }

    /**
     * These interfaces mirror the com.fendatro.cloudgame callbacks method for method. A change there
     * needs a matching change here and in the forwarding code.
     */
    public interface ICloudInitCallback {
        void onFinish(boolean b);
        void onLocalSense();
        void onPluginInitFail();
        void onEvnDisable();
    }

    public interface ICloudInitLocalCallback {
        void onFinish(boolean b);
    }

    public interface ICloudLoginCallback {
        void onLoginSuccess(String s);
        void onLoginFail();
    }

    public interface ICloudPayCallback {
        void onSendPayOrderResult(boolean b, String s);
        void onPaySuccess(String s);
        void onPayFail(String s);
        void onPayCancel(String s);
    }

    /**
     * A plain value holder whose fields mirror the API's device info. getDeviceInfo fills every
     * field from the API object.
     */
    public static class CloudGameDeviceInfo {

        /*设备标识*/
        private String did;
        /*IP地址*/
        private String ip;
        /* UA地址*/
        private  String ua;
        /* 屏幕分辨率*/
        private String res;
        /* android oaid 上传*/
        private String oaid;
        /* android android_id 上传*/
        private String android_id;
        /*点击ID*/
        private String click_id;
        /*广告渠道名称*/
        private String ad_channel;
        /*ios idfa 上传*/
        private String idfa;

        private String cloud_data;

        public void setRes(String res) {
            this.res = res;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setUa(String ua) {
            this.ua = ua;
        }

        public void setOaid(String oaid) {
            this.oaid = oaid;
        }

        public void setAndroid_id(String android_id) {
            this.android_id = android_id;
        }

        public void setClick_id(String click_id) {
            this.click_id = click_id;
        }

        public void setAd_channel(String ad_channel) {
            this.ad_channel = ad_channel;
        }

        public void setIdfa(String idfa) {
            this.idfa = idfa;
        }

        public void setCloud_data(String cloud_data) {
            this.cloud_data = cloud_data;
        }

        /**
         * The getters return the strings exactly as copied from the API. Nothing checks them for
         * null or empty values.
         */
        public String getAd_channel() {
            return ad_channel;
        }

        public String getAndroid_id() {
            return android_id;
        }

        public String getClick_id() {
            return click_id;
        }

        public String getCloud_data() {
            return cloud_data;
        }

        public String getDid() {
            return did;
        }

        public String getIdfa() {
            return idfa;
        }

        public String getIp() {
            return ip;
        }

        public String getOaid() {
            return oaid;
        }

        public String getRes() {
            return res;
        }

        public String getUa() {
            return ua;
        }
    }

}
