/*
 * Builds a form POST request for the network layer. The URL gets a request_id and, except with the
 * encrypting constructor, a trace_id. The first parameter call fills a default set of app, device
 * and user fields, and later calls add to or replace them. build() turns the parameters into one
 * body string, JSON when encrypting and key=value pairs joined by & otherwise. It then packs all
 * settings into a ParamsBus and hands it with the file list to PostFormRequest, whose POST build
 * yields the RequestCall.
 */
package com.fendatro.media.net.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fendatro.advert.common.ContextHolder;
import com.fendatro.advert.common.sdk.AppInfo;
import com.fendatro.advert.common.sdk.SdkUserInfo;
import com.fendatro.advert.common.util.CommonUtils;
import com.fendatro.advert.common.util.HardWareUtil;
import com.fendatro.advert.common.util.MD5;
import com.fendatro.advert.common.util.MobileInfoUtil;
import com.fendatro.advert.common.util.SystemUtil;
import com.fendatro.media.net.okhttp.HttpActionParams;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PostFormBuilder extends HttpRequestBuilder {

    private List<FileInput> files = new ArrayList<FileInput>();
    /**
     * Shared by all builders; the static block sets it once when the class first loads, so a trace
     * id that changes later is not seen here.
     */
    private static String trace_id="";
    private ParamsBus paramsBus;
    private String mParameters;
    private String msg = "\u52a0\u8f7d\u4e2d...";
    long time = 0L;
    static {
        /**
         *日志追踪id
         */
        trace_id = SdkUserInfo.provide().getTraceId();
    }
    public PostFormBuilder() {
    }

    public PostFormBuilder(String url) {
        // Reads any request_id already in the URL before adding one, so requestId matches the URL
        // either way.
        separateRequestId(url);
        this.url = addTraceId(addRequestId(url));
    }

    /**
     * Unlike the other constructor and url(), this adds no trace_id; isEncrypt makes build()
     * produce a JSON body.
     */
    public PostFormBuilder(String url, boolean isEncrypt) {
        separateRequestId(url);
        this.url = addRequestId(url);
        this.isEncrypt = isEncrypt;
    }
    /**
     * Joins entries as key=value pairs with "&" and then drops the last "&". For {a=1, b=2} the
     * result is "a=1&b=2" in the map's iteration order, and a null or empty map gives "".
     */
    private String appendParams(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Used by build only when isEncrypt is set; if put throws a JSONException, the stack trace is
     * printed and that entry is left out of the JSON.
     */
    private String appendParamsToJson(Map<String, String> params) {
        JSONObject jsonObject = new JSONObject();
        for (String key : params.keySet()) {
            try {
                jsonObject.put(key, params.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    /**
     * Creates a fresh map of default fields, so callers run it only while params is null. time is
     * in seconds and sign is the MD5 of the app key followed by that number: key K and time 1000
     * give MD5("K1000"). millisecond holds the full millisecond clock.
     */
    private void initParams() {
        Context context = ContextHolder.getContext();
        String appid = AppInfo.create().getFendatroGameId();
        long timeSign = System.currentTimeMillis()/1000;
        String fendatroAppKey = AppInfo.create().getFendatroAppKey();
        String sign = MD5.getMD5String(fendatroAppKey+timeSign);
        // IdentityHashMap compares keys by reference, so two different String objects with the
        // same text are kept as two separate entries.
        params = new IdentityHashMap<>();
        params.put("appid", appid);
        params.put("time", timeSign+"");
        params.put("sign", sign);
        params.put("os", "android");
        params.put("sdk_version", SdkUserInfo.provide().getSdk_version());
        params.put("devicebrand", HardWareUtil.provide().get("devicebrand"));
        params.put("model", HardWareUtil.provide().get("model"));
        params.put("system_version", HardWareUtil.provide().get("system_version"));
        params.put("mnos", SystemUtil.getNetwordType(context)+"");
        params.put("mtype", "1");
        params.put("uuid", HardWareUtil.provide().get("uuid"));
        params.put("app_version", CommonUtils.getVersion(context));
        params.put("phpsessid", SdkUserInfo.provide().getPhpsessid());
        params.put("agent_id", CommonUtils.getAgentId(context));
        params.put("site_id", CommonUtils.getSiteId(context));
        params.put("sdk_version_code", SdkUserInfo.provide().getSdk_version_code());
        params.put("game_version_code", CommonUtils.getVersionName(context));
        params.put("millisecond", String.valueOf(System.currentTimeMillis()));//毫秒
        params.put("memory", HardWareUtil.provide().get("memory"));
        params.put("remain_memory", MobileInfoUtil.getRamAvailableMemory(context));
        params.put("cpu_name", HardWareUtil.provide().get("cpu_name"));
        params.put("cpu_count", HardWareUtil.provide().get("cpu_count"));
        params.put("cpu_max_frequency", HardWareUtil.provide().get("cpu_max_frequency"));
        params.put("disk_size", HardWareUtil.provide().get("disk_size"));
        params.put("remain_disk_size", MobileInfoUtil.getRomAvailableMemory());
        params.put("resolution", HardWareUtil.provide().get("resolution"));


        /*** start 扩展字段*****/
        params.put("oaid", SdkUserInfo.provide().getmOaid());
        params.put("user_id", SdkUserInfo.provide().getUserId());
        params.put("user_name", SdkUserInfo.provide().getUserName());
        params.put("p_name", context.getPackageName());
        params.put("s_info", SdkUserInfo.provide().getS_info());
        params.put("media_site_id", SdkUserInfo.provide().getMedia_site_id());
        params.put("pack_agent_id", SdkUserInfo.provide().getPack_agent_id());
        params.put("pack_site_id", SdkUserInfo.provide().getPack_site_id());
        params.put("ipv4", SdkUserInfo.provide().getIpv4());
        params.put("ipv6", SdkUserInfo.provide().getIpv6());
        params.put("adward_sdk_version_code", SdkUserInfo.provide().getmWzAdwardVersion());

        /*** end 扩展字段*****/
    }

    private void separateRequestId(String url) {
        if (url.contains("request_id")) {
            // Takes the text between "request_id=" and the next "&"; for "x?request_id=ab12&y=1"
            // requestId becomes "ab12".
            requestId = url.split("request_id=")[1].split("&")[0];
        }
    }

    @Override
    public HttpRequestBuilder addDo(String value) {
        // Defaults are filled even when value is empty, so the request still carries them.
        if (params == null) {
            initParams();
        }
        if (!TextUtils.isEmpty(value)) {
            params.put("do", value);
        }
        return this;
    }

    @Override
    public PostFormBuilder addHeader(String key, String val) {
        if (this.headers == null) {
            headers = new IdentityHashMap<String, String>();
        }
        headers.put(key, val);
        return this;
    }

    @Override
    public PostFormBuilder addMapParams(Map<String, String> params) {
        if (this.params == null) {
            initParams();
        }
        // The given entries go on top of the defaults in one pass, with no check for empty keys or
        // values.
        this.params.putAll(params);

        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        if (this.params == null) {
            initParams();
        }
        // Pairs with an empty or null key or value are dropped without notice.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
            params.put(key, val);
        }
        return this;
    }

    @Override
    public HttpRequestBuilder addParmas(Map<String, String> params) {
        // Behaves the same as addMapParams but returns the base builder type.
        if (this.params==null) {
            initParams();
        }
        this.params.putAll(params);
        return this;
    }

    public String addRequestId(String url) {
        // A new id is the MD5 of app key, current milliseconds and a random 0 to 65534. It is
        // appended and stored in requestId only when the URL has no request_id yet: "h/x" becomes
        // "h/x?request_id=<id>" and "h/x?a=1" becomes "h/x?a=1&request_id=<id>". An empty URL is
        // returned unchanged.
        if (!TextUtils.isEmpty(url)) {
            long timestamp = System.currentTimeMillis();
            int random = new Random().nextInt(65535);
            String fendatroAppKey = AppInfo.create().getFendatroAppKey();
            StringBuilder sb = new StringBuilder(url);
            String request_id =
                    com.fendatro.media.utils.MD5.getMD5String(fendatroAppKey + timestamp + random);
            if (!url.contains("request_id")) {
                if (url.contains("?")) {
                    sb.append("&request_id=" + request_id);
                } else {
                    sb.append("?request_id=" + request_id);
                }
                requestId = request_id;
            }
            url = sb.toString();
        }
        return url;
    }

    /**
     * 追加log追踪id
     */
    public String addTraceId(String url) {
        // Uses the same "?" versus "&" choice as addRequestId, with the shared trace_id; a URL
        // that already mentions trace_id keeps its value.
        if (!TextUtils.isEmpty(url)) {
            StringBuilder sb = new StringBuilder(url);
            if (!url.contains("trace_id")) {
                if (url.contains("?")) {
                    sb.append("&trace_id=" + trace_id);
                } else {
                    sb.append("?trace_id=" + trace_id);
                }
            }
            url = sb.toString();
        }
        return url;
    }

    @Override
    public RequestCall build() {
        // With no parameters added, mParameters is left as it was, which is null on a first build.
        if (params != null) {
            if (isEncrypt) {
                mParameters = appendParamsToJson(params);
            } else {
                mParameters = appendParams(url, params);
            }
        }
        // A new ParamsBus per build carries the URL, request id, headers, dialog and
        // crash-callback settings and the body string into the request.
        paramsBus = new ParamsBus();
        paramsBus.setUrl(url);
        paramsBus.setmActivity(mActivity);
        paramsBus.setTag(tag);
        paramsBus.setRequestId(requestId);
        paramsBus.setParams(params);
        paramsBus.setHeaders(headers);
        paramsBus.setConnectType(connectType);
        paramsBus.setIsCrashCallback(isCrashCallback);
        paramsBus.setShowprogressDia(isShowprogressDia);
        paramsBus.setDiaMsg(msg);
        paramsBus.setmParameters(mParameters);

        return new PostFormRequest(paramsBus, files).setMethod(
                HttpActionParams.PostMethod).build();
    }

    public PostFormBuilder connectType(String connectType) {
        this.connectType = connectType;
        return this;
    }

    @Override
    public PostFormBuilder headers(Map<String, String> headers) {
        // Replaces any headers collected by addHeader instead of merging with them.
        this.headers = headers;
        return this;
    }

    public PostFormBuilder isCrashCallback(Activity activity,boolean isCrashCallback) {
        // Shares mActivity with isShowprogressDia, so whichever of these is called last decides
        // the activity.
        this.mActivity = activity;
        this.isCrashCallback = isCrashCallback;
        return this;
    }

    @Override
    public HttpRequestBuilder isShowprogressDia(Activity activity,boolean isShowprogressDia) {
        this.isShowprogressDia = isShowprogressDia;
        this.mActivity = activity;
        return this;
    }

    @Override
    public HttpRequestBuilder isShowprogressDia(Activity activity,
                                                boolean isShowprogressDia, String msg) {
        this.isShowprogressDia = isShowprogressDia;
        this.mActivity = activity;
        // Replaces the default dialog message that build passes to ParamsBus.
        this.msg = msg;
        return this;
    }

    /**
     * 覆盖参数
     */
    public HttpRequestBuilder overWrite(String key, String value) {
        // Unlike addParams, this stores empty or null values too, and it first fills the defaults
        // if needed.
        if (params == null) {
            initParams();
        }
        params.remove(key);
        params.put(key, value);
        return this;
    }

    @Override
    public PostFormBuilder params(Map<String, String> params) {
        // Replaces the whole map. Called after add calls, it drops the defaults; called before
        // them, it stops initParams from ever running, because params is no longer null.
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public PostFormBuilder url(String url) {
        // Handles the URL the same way as the one-argument constructor.
        separateRequestId(url);
        this.url = addTraceId(addRequestId(url));
        return this;
    }

    /**
     * One file part for the form: the field name (kept in key), the file name to send and the file
     * itself.
     */
    public static class FileInput {
        public String key;
        public String filename;
        public File file;

        public FileInput(String name, String filename, File file) {
            this.key = name;
            this.filename = filename;
            this.file = file;
        }

    }

}
