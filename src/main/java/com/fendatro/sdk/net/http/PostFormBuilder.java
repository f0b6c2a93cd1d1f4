/*
 * Builds a POST request: it gathers a map of common device, app, user and signing fields plus the
 * caller's parameters, turns them into a form or JSON body, and packs everything into a ParamsBus
 * handed to PostFormRequest. A constructor or url() fixes the URL and its request_id. The first
 * parameter method to run calls initParams, so the common fields and a matching time/sign pair are
 * always in place before caller values are added. build() comes last: it serialises params,
 * optionally encrypts the body into special_info, and returns the RequestCall. Parameter and
 * header maps are IdentityHashMaps, so keys match by reference, not equals().
 */
package com.fendatro.sdk.net.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fendatro.SDK;
import com.fendatro.sdk.Okhttp.HttpActionParams;
import com.fendatro.sdk.net.service.BaseService;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.net.utilss.MD5;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.GetSingInfoUtils;
import com.fendatro.advert.common.util.HardWareUtils;
import com.fendatro.advert.common.util.MobileInfoUtil;
import com.fendatro.sdk.utils.SPUtils;
import com.fendatro.advert.common.util.SystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PostFormBuilder extends HttpRequestBuilder {
	private List<FileInput> files = new ArrayList<>();

	/**
	 * One upload part; the three constructor values are stored as given, with key holding the name
	 * argument.
	 */
	public static class FileInput {
		public String key;
		public String filename;// 文件名
		public File file;

		public FileInput(String name, String filename, File file) {
			this.key = name;
			this.filename = filename;
			this.file = file;
		}

	}

	// 全局loading dialog msg
	private String msg = "加载中......";
	/**
	 * Used instead of msg when the activity's FENDATRO_BANSHUBAO meta-data flag is set (see
	 * build()).
	 */
	private String msg_banshu = "加载中······";

	// 签名用 timestamp
	long time = 0;
	/**
	 * Body string produced by build(): form pairs, JSON, or "special_info=" followed by the
	 * encrypted JSON.
	 */
	private String mParameters;
	/**
	 * Recreated on every build(), so each RequestCall gets its own bus.
	 */
	private ParamsBus paramsBus;

	/**
	 * Leaves url unset, and no request_id is generated.
	 */
	public PostFormBuilder() {
	}

	/**
	 * Keeps any request_id already in url and otherwise appends a fresh one; unlike url(), no
	 * trace_id is added.
	 */
	public PostFormBuilder(String url) {
		separateRequestId(url);
		this.url = addRequestId(url);
	}

	public PostFormBuilder(String url, boolean isencrypt) {
		separateRequestId(url);
		this.url = addRequestId(url);
		isEncrypt = isencrypt;
	}

	/**
	 * true makes build() send JSON and then encrypt it; false sends plain key=value pairs.
	 */
	public PostFormBuilder enableEncrypt(boolean enableEncrypt) {
		isEncrypt = enableEncrypt;
		return this;
	}

	@Override
	public PostFormBuilder url(String url) {
		// The existing id is read first so that addRequestId sees it and skips appending; trace_id
		// is appended after that.
		separateRequestId(url);
		this.url = addTraceId(addRequestId(url));
		return this;
	}

	@Override
	public PostFormBuilder addMapParams(Map<String, String> params) {
		if (this.params == null) {
			initParams();
		}

		// Caller values go in after the common fields; a key equal to a common one but held in a
		// different String object becomes a second entry instead of replacing it.
		this.params.putAll(params);

		return this;
	}

	@Override
	public PostFormBuilder tag(Object tag) {
		this.tag = tag;
		return this;
	}

	@Override
	public PostFormBuilder params(Map<String, String> params) {
		// Replaces the whole map; if this is called before any other parameter method, build()
		// finds params non-null, so initParams never runs and no common fields or sign are sent.
		this.params = params;
		return this;
	}

	@Override
	public HttpRequestBuilder addDo(String val) {
		if (this.params == null) {
			initParams();
		}

		// A null or empty value is ignored, so any earlier "do" entry stays.
		if (!TextUtils.isEmpty(val)) {
			this.params.put("do", val);
		}
		return this;
	}

	/**
	 * Stores time in seconds in the field so useCommMd5keyToSign can sign with the same value; for
	 * example, time 1000 gives sign MD5(gAppKey + "1000").
	 */
	private void initParams() {
		// Falls back to the SDK application when BaseInfo.gContext is not set.
		Context mcontext = BaseInfo.gContext;

		if (mcontext == null) {
			mcontext = SDK.getInstance().application;
		}

		String appid = BaseInfo.gAppId;

		time = System.currentTimeMillis() / 1000;

		String sign = MD5.getMD5String(BaseInfo.gAppKey + time);

		params = new IdentityHashMap<>();

		params.put("time", time + "");
		params.put("sign", sign);

		// extra
		params.put("os", "android");
		// Read separately from time, so it may differ slightly from time * 1000.
		params.put("millisecond", String.valueOf(System.currentTimeMillis()));
		params.put("appid", appid);
		params.put("agent_id", CommonUtils.getAgentId(mcontext));
		params.put("site_id", CommonUtils.getSiteId(mcontext));
		params.put("pack_agent_id", CommonUtils.getPackageAgentId(mcontext));
		params.put("pack_site_id", CommonUtils.getPackageSiteId(mcontext));
		params.put("version", "1.9.8");
		params.put("sdk_version", "1.9.8");
		params.put("devicebrand", SystemUtil.getDeviceBrand());
		params.put("model", SystemUtil.getSystemModel());
		params.put("system_version", SystemUtil.getSystemVersion());
		params.put("mnos", SystemUtil.getNetwordType(mcontext) + "");
		params.put("mtype", BaseInfo.gChannelId);
		params.put("uuid", CommonUtils.getDeviceParams(mcontext));
		params.put("oaid", BaseInfo.gOAId);
		// A null or empty media value is sent as "".
		String meida = SDK.getInstance().getSDKParams().getString("media");
		params.put("media", TextUtils.isEmpty(meida) ? "" : meida);
		params.put("app_version", CommonUtils.getVersion(mcontext));

		params.put("ipv4", BaseInfo.ipv4);
		params.put("ipv6", BaseInfo.ipv6);

		params.put("sdk_version_code",
				CommonUtils.getSdkVersionInt());

		params.put("game_version_code",
				CommonUtils.getVersionInt(mcontext));

		params.put("phpsessid", BaseInfo.tempPhpsessid);

		params.put("transfer_type",
				CommonUtils.getBooleanFromMateData(mcontext,
						"FENDATRO_LOGIN_TRANSFER_PACKAGE") ? "1" : "0");
		params.put("signatureMD5", GetSingInfoUtils.signatureMD5(mcontext));
		params.put("signatureSHA1", GetSingInfoUtils.signatureSHA1(mcontext));
		params.put("signatureSHA256", GetSingInfoUtils.signatureSHA256(mcontext));

		// mem
		params.put("cpu", HardWareUtils.getCPU());
		params.put("memory", MobileInfoUtil.getRamTotalMemory());
		params.put("remain_memory", MobileInfoUtil.getRamAvailableMemory(mcontext));
		params.put("cpu_name", MobileInfoUtil.getCpuHardWare());
		params.put("cpu_max_frequency", MobileInfoUtil.getCpuMaxFrep());
		params.put("cpu_count", MobileInfoUtil.getCpuCores() + "");
		params.put("disk_size", MobileInfoUtil.getRomTotalMemory());
		params.put("remain_disk_size", MobileInfoUtil.getRomAvailableMemory());
		params.put("resolution", MobileInfoUtil.getScreenResolution(mcontext));

		params.put("p_name", SDK.getInstance().application.getPackageName());

		params.put("s_info", BaseInfo.gDes);

		// A null or empty site id is sent as "".
		if (!TextUtils.isEmpty(BaseInfo.media_site_id)) {
			params.put("media_site_id", BaseInfo.media_site_id);
		} else {
			params.put("media_site_id", "");
		}
		params.put("media_click_id", BaseInfo.media_click_id);

		// is_no_auth is "0" only when the stored FIRST preference equals "first"; a missing or
		// different value gives "1".
		String note = (String) SPUtils.get(mcontext, "FIRST", "");
		String firstL = "1";
		if (!TextUtils.isEmpty(note) && note.equals("first")) {
			firstL = "0";
		}
		params.put("is_no_auth", firstL);
		// User fields are added only when the SDK holds a user object at the time the map is
		// created.
		if (SDK.getInstance().getUser() != null) {
			params.put("user_id",
					SDK.getInstance().getUser().getUserID() + "");
			params.put("user_name",
					SDK.getInstance().getUser().getUsername());
		}
	}

	@Override
	public HttpRequestBuilder addParmas(Map<String, String> params) {
		if (this.params == null) {
			initParams();
		}
		this.params.putAll(params);
		return this;
	}

	/**
	 * remove matches by reference, so a common field is replaced only when key is the same String
	 * object (string literals are).
	 */
	public HttpRequestBuilder overWrite(String key, String value) {
		if (this.params == null) {
			initParams();
		}
		this.params.remove(key);
		this.params.put(key, value);
		return this;
	}

	public PostFormBuilder useCommMd5keyToSign() {
		if (this.params == null) {
			initParams();
		}

		// Re-signs with the same time that initParams stored, so the time and sign fields stay
		// consistent.
		String sign = MD5.getMD5String(
				"COMM_MD5_KEY_PLACEHOLDER" + time);
		params.put("sign", sign);
		return this;
	}

	@Override
	public PostFormBuilder addParams(String key, String val) {
		if (this.params == null) {
			initParams();
		}

		// Pairs with a null or empty key or value are skipped silently.
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
			this.params.put(key, val);
		}
		return this;
	}

	public PostFormBuilder connectType(String type) {
		this.connectType = type;
		return this;
	}

	public PostFormBuilder isCrashCallback(Activity activity, boolean isCrash) {
		// mActivity is shared with isShowprogressDia; whichever runs later sets it.
		this.mActivity = activity;
		this.isCrashCallback = isCrash;
		return this;
	}

	@Override
	public PostFormBuilder headers(Map<String, String> headers) {
		this.headers = headers;
		return this;
	}

	@Override
	public PostFormBuilder addHeader(String key, String val) {
		if (this.headers == null) {
			// Created lazily as an IdentityHashMap, so the same by-reference key rule applies to
			// headers.
			headers = new IdentityHashMap<String, String>();
		}
		headers.put(key, val);
		return this;
	}

	@Override
	public RequestCall build() {
		// Makes sure the common fields exist even if no parameter method was called.
		if (params == null) {
			initParams();
		}

		// unencrypt
		if (isEncrypt) {
			// JSON is built when encrypting; otherwise the body is form pairs.
			mParameters = appendParamsToJson(params);
		} else {
			mParameters = appendParams(url, params);
		}

		// set paramsBus with parameters
		paramsBus = new ParamsBus();
		paramsBus.setUrl(url);
		paramsBus.setmActivity(mActivity);
		paramsBus.setTag(tag);
		paramsBus.setRequestId(requestId);
		// unencrypt params
		paramsBus.setParams(params);
		paramsBus.setHeaders(headers);
		paramsBus.setConnectType(connectType);
		paramsBus.setIsCrashCallback(isCrashCallback);
		paramsBus.setShowprogressDia(isShowprogressDia);
		// When the meta-data flag is set it takes precedence over msg, including a message passed
		// to isShowprogressDia.
		if (mActivity != null
				&& CommonUtils.getBooleanFromMateData(mActivity,
				"FENDATRO_BANSHUBAO")) {
			paramsBus.setDiaMsg(msg_banshu);
		} else {
			paramsBus.setDiaMsg(msg);
		}

		// encrypt
		if (isEncrypt) {
			// ASEencrypt is given the filled paramsBus, so this step has to come after the setters
			// above.
			mParameters = "special_info="
					+ ASEUtil.ASEencrypt(mParameters, paramsBus);
		}

		paramsBus.setmParameters(mParameters);

		// Returns the call for PostFormRequest built with the POST method and the files list.
		return new PostFormRequest(paramsBus, files).setMethod(
				HttpActionParams.PostMethod).build();
	}

	/**
	 * 將參數append to body - json
	 */
	private String appendParamsToJson(Map<String, String> params) {
		// Each value is stored as a JSON string; a key that fails to insert is logged and skipped
		// so the rest still serialise.
		JSONObject jo = new JSONObject();
		Set<String> se = params.keySet();
		for (String key : se) {
			try {
				jo.put(key, params.get(key));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jo.toString();
	}

	/**
	 * POST將參數append to body
	 */
	private String appendParams(String url, Map<String, String> params) {
		// Joins entries as key=value with &, inserting values as they are, in the map's iteration
		// order; for example, {a=1, b=2} gives "a=1&b=2". A null or empty map gives "".
		StringBuilder sb = new StringBuilder();
		if (params != null && !params.isEmpty()) {
			Set<String> se = params.keySet();
			for (String key : se) {
				sb.append(key + "=" + params.get(key) + "&");
			}
		}
		// 去掉末尾的 &
		return sb.length() > 0 ? sb.deleteCharAt(sb.length() - 1).toString() : sb.toString();
	}

	@Override
	public HttpRequestBuilder isShowprogressDia(Activity activity,
			boolean isShowprogressDia) {
		this.isShowprogressDia = isShowprogressDia;
		this.mActivity = activity;
		return this;
	}

	@Override
	public HttpRequestBuilder isShowprogressDia(Activity activity,
			boolean isShowprogressDia, String diaMsg) {
		this.isShowprogressDia = isShowprogressDia;
		this.mActivity = activity;
		// Replaces msg, but build() still uses msg_banshu when the meta-data flag is set.
		this.msg = diaMsg;
		return this;
	}

	public String addRequestId(String url) {
		if (!TextUtils.isEmpty(url)) {
			long time = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder(url);

			String timestamp = time + "";
			// The id is MD5(gAppKey + current millis + random 0..65534), so repeated calls produce
			// different ids.
			String random_num = "" + (new Random().nextInt(65535));
			String request_Id = MD5.getMD5String(BaseInfo.gAppKey
					+ timestamp
					+ random_num);
			// An id already in the URL is kept, and requestId stays as separateRequestId set it;
			// otherwise "?" or "&" is chosen by whether a query already exists, so "/api" becomes
			// "/api?request_id=…" and "/api?a=1" becomes "/api?a=1&request_id=…".
			if (!url.contains("request_id")) {
				if (url.contains("?")) {
					sb.append("&request_id=").append(request_Id);
				} else {
					sb.append("?request_id=").append(request_Id);
				}
				this.requestId = request_Id;
			}

			return sb.toString();
		} else {
			return url;
		}
	}

	public String addTraceId(String url) {
		if (!TextUtils.isEmpty(url)) {
			StringBuilder sb = new StringBuilder(url);

			// Same rule as request_id: an existing trace_id is kept, and otherwise one is appended
			// with "?" or "&".
			if (!url.contains("trace_id")) {
				if (url.contains("?")) {
					sb.append("&trace_id=" + BaseService.getTrace_id());
				} else {
					sb.append("?trace_id=" + BaseService.getTrace_id());
				}
			}

			return sb.toString();
		} else {
			return url;
		}
	}

	private void separateRequestId(String url) {
		if (url.contains("request_id")) {
			// Takes the text between "request_id=" and the next "&"; for example,
			// "a?x=1&request_id=abc&y=2" gives "abc", and an id at the end of the URL runs to the
			// end.
			this.requestId = url.split("request_id=")[1].split("&")[0];
		}
	}
}
