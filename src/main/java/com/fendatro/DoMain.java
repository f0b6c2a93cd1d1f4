/*
 * Runs the SDK init request and updates the shared domain settings from its reply before telling
 * the caller. The request goes to BaseService's current base URL with the action "init". On
 * success the domains switch before callback.onFinish, so code in the callback already sees them.
 * On error nothing changes, and the callback gets false and null.
 */
package com.fendatro;

import android.app.Activity;

import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.net.http.Callback;
import com.fendatro.sdk.net.service.BaseService;
import com.fendatro.sdk.utils.HttpUtils;

import java.util.List;

/**
 * SDK 初始化接口：在当前域名上请求初始化配置，按返回的域名列表切换各接口域名。成功与否都会回调
 */
public class DoMain {

    private static DoMain instance;

    public static DoMain getInstance() {
        if (instance == null) {
            instance = new DoMain();
        }
        return instance;
    }

    public void doMain(Activity activity, final IDomainCallback callback) {
        HttpUtils.getInstance()
                .postBASE_URL()
                .addDo("init")
                .build()
                .execute(new Callback<Initialation>(Initialation.class) {
                    @Override
                    protected void onNext(Initialation initialation) {
                        // A reply without info still counts as success: the domains stay
                        // unchanged, but onFinish gets true.
                        if (initialation.getInfo() != null) {
                            switchDomain(initialation.getInfo());
                        }
                        callback.onFinish(true, initialation);
                    }

                    @Override
                    protected void onError(int ret, String msg, String requestId) {
                        Log.e("init fail : " + ret + " , " + msg);
                        callback.onFinish(false, null);
                    }
                });
    }

    /**
     * 接口域名取 domain_list 的第一个，各业务域名取 whole_domain_list 里各自的第一个，没有时不变
     */
    private void switchDomain(Initialation.InfoBean info) {
        // For the base domain, a missing or empty domain_list passes the fallback to setDomain
        // instead of keeping the current domain, unlike the business domains below.
        BaseService.setDomain(first(info.getDomain_list(), ""));
        // When whole_domain_list is null, the ad module and log URLs are still reset below from
        // the unchanged face and adnotify values.
        Initialation.InfoBean.WholeDomainListBean whole = info.getWhole_domain_list();
        if (whole != null) {
            // Each business domain falls back to its current value. A face list ["x","y"] picks
            // "x", while a null or empty face list keeps COMMON_DOMAIN_FACE.
            BaseService.COMMON_DOMAIN_FACE = first(whole.getFace(), BaseService.COMMON_DOMAIN_FACE);
            BaseService.COMMON_DOMAIN_ADNOTIFY = first(whole.getAdnotify(), BaseService.COMMON_DOMAIN_ADNOTIFY);
            BaseService.COMMON_DOMAIN_BDLOGS = first(whole.getBdlogs(), BaseService.COMMON_DOMAIN_BDLOGS);
            BaseService.COMMON_DOMAIN_POSTER = first(whole.getPoster(), BaseService.COMMON_DOMAIN_POSTER);
            BaseService.COMMON_DOMAIN_IPV4 = first(whole.getIpv4(), BaseService.COMMON_DOMAIN_IPV4);
            BaseService.COMMON_DOMAIN_IPV6 = first(whole.getIpv6(), BaseService.COMMON_DOMAIN_IPV6);
            // The image domain falls back to the given default, like the base domain, not to its
            // current value.
            BaseService.setImageDomain(first(whole.getImage(), ""));
        }
        // 广告模块（advert、media）的接口与上报地址
        com.fendatro.advert.net.http.service.BaseService.setDomain(BaseService.COMMON_DOMAIN_FACE, BaseService.COMMON_DOMAIN_ADNOTIFY);
        // 心跳与日志上报地址
        LogReportUtils.getDefault().reSetUrl();
    }

    /**
     * Returns the first entry, or the fallback for a null or empty list. An entry that is itself
     * empty is returned as is.
     */
    private String first(List<String> domains, String defaultDomain) {
        return domains != null && !domains.isEmpty() ? domains.get(0) : defaultDomain;
    }

    public interface IDomainCallback {
        void onFinish(boolean isSuccess, Initialation initialation);
    }
}
