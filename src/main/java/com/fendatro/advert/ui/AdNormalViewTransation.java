/*
 * Builds the overlay for a normal ad inside a WzAdvertStandardView and handles clicks on it; the
 * overlay holds a mute button, a feedback link, a countdown and a banner. getView must be called
 * first: it inflates the layout, stores the view, listener, ad params and a weak context
 * reference, and routes the clickable views to onClick. A click on the ad view runs
 * installOrGoToWeixinLittleGame. That method expands the check URL with macros, then resolves a
 * WeChat link, opens an installed app or starts a download service, and finally reports the click
 * to the view. The lifecycle methods pass through to the countdown and banner once they exist.
 */
package com.fendatro.advert.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.welrinex.permission.NbxPermissionUtils;
import com.welrinex.permission.NbxStyle;
import com.fendatro.advert.common.ContextHolder;
import com.fendatro.advert.common.data.ReportBean;
import com.fendatro.advert.common.data.WeiXinLittleGame;
import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.advert.common.sdk.AppInfo;
import com.fendatro.advert.common.sdk.MacroGolbalParameters;
import com.fendatro.advert.common.util.MD5;
import com.fendatro.advert.common.util.Macro;
import com.fendatro.advert.common.util.log.Log;
import com.fendatro.advert.common.util.resource.ResourceUtil;
import com.fendatro.advert.common.util.toast.ToastUtils;
import com.fendatro.advert.data.source.advert.AdvertRepository;
import com.fendatro.advert.data.source.advert.Contract;
import com.fendatro.advert.download.AdvertDownloadService;
import com.fendatro.advert.feedback.FeedBackDialogFragment;
import com.fendatro.advert.ui.banner.Banner;
import com.fendatro.advert.ui.countdown.CounterView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

/**
 * 正常广告视图过渡
 */
public class AdNormalViewTransation implements IViewTransation, IViewLifeCycle, View.OnClickListener {

    /**
     * While true, the feedback button only shows a toast instead of opening the dialog; being
     * static, it applies to every instance in the process.
     */
    public static boolean hasCommit = false;
    private RelativeLayout viewsHolder;
    private TextView standardview_advert_callback;// 产品反馈
    private ImageView standardview_advert_voice;// 静音
    private CounterView counterView;// 点击跳过
    /**
     * Held weakly so this object does not keep the Activity alive; the click handlers return early
     * once the reference has been cleared.
     */
    private WeakReference<Context> weakReference;
    private WzAdvertStandardView wzAdvertStandardView;
    private VoiceListener voiceListener;
    private WzAdParams wzAdParams;
    private Banner banner;
    /**
     * Stays null until the WeChat lookup succeeds, which writes it before using it.
     */
    private String weiXinLittleGameUrl;


    public AdNormalViewTransation(ReportBean reportBean) {
        this.reportBean = reportBean;
    }

    /**
     * An empty name, or any exception from getPackageInfo such as the package not being found,
     * counts as not installed.
     */
    public static boolean checkAppInstalled(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Scans the launcher activities and takes the first one whose package matches, returning null
     * when none does. The intent that comes back keeps ACTION_MAIN, the launcher category and the
     * new-task flags, and is now pinned to that component.
     */
    public static Intent getAppOpenIntentByPackageName(Context context, String pkgName) {
        PackageManager packageManager = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(mainIntent, 0x00000001);
        String className = null;
        for (int i = 0; i < resolveInfoList.size(); i++) {
            ResolveInfo resolveInfo = resolveInfoList.get(i);
            if (resolveInfo.activityInfo.packageName.equals(pkgName)) {
                className = resolveInfo.activityInfo.name;
                break;
            }
        }
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        ComponentName componentName = new ComponentName(pkgName, className);
        mainIntent.setComponent(componentName);
        return mainIntent;
    }

    /**
     * Supplies the ad life id and video plan type for the macros, the feedback arguments and the
     * WeChat lookup.
     */
    private ReportBean reportBean;

    @Override
    public View getView(final Context context, final WzAdvertStandardView wzAdvertStandardView, final WzAdParams wzAdParams, VoiceListener voiceListener) {
        this.wzAdvertStandardView = wzAdvertStandardView;
        this.voiceListener = voiceListener;
        this.wzAdParams = wzAdParams;
        this.weakReference = new WeakReference<Context>(context);
        this.viewsHolder = (RelativeLayout) LayoutInflater.from(context).inflate(
                ResourceUtil.addRInfo(context, "layout", "view_adnormal"), wzAdvertStandardView, false);
        wzAdvertStandardView.setOnClickListener(this);
        this.standardview_advert_voice = (ImageView) viewsHolder.findViewById(ResourceUtil.addRInfo(context, "id", "standardview_advert_voice"));
        this.standardview_advert_voice.setOnClickListener(this);
        this.standardview_advert_callback = (TextView) viewsHolder.findViewById(ResourceUtil.addRInfo(context, "id", "standardview_advert_callback"));
        this.standardview_advert_callback.setOnClickListener(this);
        this.counterView = (CounterView) viewsHolder.findViewById(ResourceUtil.addRInfo(context, "id", "counterview_adnormal"));
        // Integer.valueOf throws if the minimum show seconds is not a whole number; for example
        // "5" starts a 5-second countdown.
        this.counterView.setTime(Integer.valueOf(wzAdParams.getVideoMinShowSecond())); //需得到广告的相关参数配置来设置
        this.counterView.setCounterCallback(new CounterView.CounterCallback() {
            @Override
            public void onVoiceOpen(boolean open) {
                AdNormalViewTransation.this.voiceListener.onVoiceOpen(open);
            }

            @Override
            public void onCountFinish() {

            }

            @Override
            public void onCountClose() {
                // When the countdown is closed, playback ends through the standard view.
                wzAdvertStandardView.playClose();
            }

            @Override
            public void onCountSkip() {

            }
        });

        banner = (Banner) viewsHolder.findViewById(ResourceUtil.addRInfo(context, "id", "banner_adnormal"));
        //  比较好的等待布局初始化,完成后,再执行.
        ViewTreeObserver vto = banner.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                banner.setMediaInfo(wzAdParams);
                // Removing the listener here makes setMediaInfo run once, on the first layout pass
                // when the banner has its size, and not on every later relayout.
                banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // -1 is MATCH_PARENT for both width and height, so the overlay fills the standard view.
        wzAdvertStandardView.addView(viewsHolder, -1, -1);
        return wzAdvertStandardView;
    }

    @Override
    public void onClick(View v) {
        Log.i("AdNormalViewTransation onclick");
        if (v == this.viewsHolder) {
            return;
        }
        if (v == this.wzAdvertStandardView) {
            installOrGoToWeixinLittleGame();


        } else if (v == this.standardview_advert_voice) {
            // The tag holds the current state, "open" or "close", and the layout must supply it as
            // a String. Each click flips the icon, the tag and the listener together.
            String tag = (String) v.getTag();
            Context context = ContextHolder.getContext();
            if (tag.equals("open")) {
                standardview_advert_voice.setImageResource(ResourceUtil.addRInfo(context, "drawable", "soundclose"));
                v.setTag("close");
                voiceListener.onVoiceOpen(false);
            } else {
                standardview_advert_voice.setImageResource(ResourceUtil.addRInfo(context, "drawable", "soundopen"));
                v.setTag("open");
                voiceListener.onVoiceOpen(true);
            }
        } else if (v == this.standardview_advert_callback) {

            // The dialog is shown through this Activity's fragment manager, so a live Activity
            // context is required.
            final Context context = weakReference.get();
            if (context == null) {
                return;
            }
            if (hasCommit) {
                ToastUtils.toastShow(context, "您已成功提交反馈,请勿重复提交哦!");
                return;
            }
            // The feedback dialog receives the ad params and the ad life id as arguments.
            Bundle bundle = new Bundle();
            bundle.putSerializable("ADPARAMS_FROM", wzAdParams);
            bundle.putString("AD_LIFT_ID_FROM", reportBean.getAd_life_id());
            FeedBackDialogFragment feedBackDialogFragment = new FeedBackDialogFragment();
            feedBackDialogFragment.setArguments(bundle);
            feedBackDialogFragment.show(((Activity) context).getFragmentManager(), "feedBackDialogFragment");
        }
    }

    private void installOrGoToWeixinLittleGame() {

        Context context = weakReference.get();
        if (context == null) {
            return;
        }

        // Each id is an MD5 of the app key, the current time in milliseconds and a random number
        // from 0 to 65534, so two ids made in the same millisecond still usually differ.
        String ad_click_id = MD5.getMD5String(AppInfo.create().getFendatroAppKey() + System.currentTimeMillis() + new Random().nextInt(65535));
        Log.i("ad_click_id is " + ad_click_id);

        String request_id = MD5.getMD5String(AppInfo.create().getFendatroAppKey() + System.currentTimeMillis() + new Random().nextInt(65535));
        Log.i("request_id is " + request_id);

        String monitorType = wzAdParams.getMonitorType();
        Log.i("monitorType is " + monitorType);
        // An empty monitor type stops here, before the click is reported to the view.
        if (TextUtils.isEmpty(monitorType)) {
            Log.i("monitorType is " + monitorType);
            return;
        }
        String checkurl = wzAdParams.getCheckUrl();
        Log.i("original checkurl is " + checkurl);
        Macro macro = new Macro();
        // Both new ids are loaded into the macro parameters, so the expanded URL carries the same
        // ids that the click report sends at the end.
        macro.putRightNowParams(MacroGolbalParameters.create().get(), wzAdParams, reportBean, request_id, ad_click_id);
        String finalurl = macro.change(checkurl, MacroGolbalParameters.create().get());
        Log.i("checkurl width MarcoParams is " + finalurl);
        // Type "2" asks the repository for a WeChat link asynchronously; every other type takes
        // the install-or-open path below.
        if (monitorType.equals("2")) { // 就不判断是否微信安装了
            AdvertRepository advertRepository = AdvertRepository.provide();
            advertRepository.getWeixinLittleChengXu(finalurl, new Contract.WeiXinLittleGameCallback() {
                @Override
                public void onDataNotAvailable(int error_code, String asset_url, String error_msg) {
                    Log.i("weiXinLittleGameUrl get fail");
                }

                @Override
                public void onWeiXinLittleGameCallback(WeiXinLittleGame weiXinLittleGame) {
                    weiXinLittleGameUrl = weiXinLittleGame.getInfo().getUrl();
                    Log.i("weiXinLittleGameUrl is " + weiXinLittleGameUrl);
                    // Only a link with the "weixin:" scheme is opened; anything else is just
                    // logged.
                    if (!TextUtils.isEmpty(weiXinLittleGameUrl) && weiXinLittleGameUrl.startsWith("weixin:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(weiXinLittleGameUrl));
                        context.startActivity(intent);
//                        跳转微信
                    } else {
                        Log.i("weiXinLittleGameUrl is null or empty");
                    }
                }
            }, wzAdParams, wzAdParams.getCodeId(), reportBean.getAd_life_id(), reportBean.getVideo_plan_type(), ad_click_id, request_id);
        } else {
            // The params' package name decides between opening the app that is already installed
            // and downloading it.
            String packagename = wzAdParams.getPackagename();
            Log.i("packagename is " + packagename);
            if (!checkAppInstalled(context, packagename)) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    NbxPermissionUtils.getInstance().cleanPermissionFlag(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                NbxPermissionUtils.getInstance().requestPermission((Activity) context, "fendatro_advert_permission.json", true, NbxStyle.NoDesc,
                        new NbxPermissionUtils.RequestPermissionCallback() {
                            @Override
                            public void onRequestPermissionCallback() {
                                // Checked again once the permission request returns; if the
                                // permission is still missing, only a toast is shown.
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    ToastUtils.toastShow(context, "请同意储存权限后重试");
                                } else {
                                    Log.i("download url is " + wzAdParams.getCheckUrl());
                                    // The target is the app's files directory plus the APK MD5
                                    // with ".mp4" appended; a null result means the name would
                                    // leave that directory, so nothing is started.
                                    String downloadFilePath = resolveDownloadFilePath(ContextHolder.getContext().getFilesDir(), wzAdParams.getApkFileMd5());
                                    if (downloadFilePath == null) {
                                        Log.i("download file name is invalid");
                                        return;
                                    }
                                    Intent downloadnIntent = new Intent(context, AdvertDownloadService.class);
                                    // The service gets the macro-expanded URL, not the raw check
                                    // URL logged above.
                                    downloadnIntent.putExtra("DOWNLOAD_URL", finalurl);
                                    downloadnIntent.putExtra("DOWNLOAD_FILE_PATH", downloadFilePath);
                                    downloadnIntent.putExtra("DOWNLOAD_FILE_NAME", (wzAdParams.getApkFileMd5()));
                                    context.startService(downloadnIntent);
                                }
                            }
                        });
            } else {
                Log.i("directly open packagename is " + packagename);
                // If the app has no launcher activity, nothing is opened.
                Intent openIntent = getAppOpenIntentByPackageName(context, packagename);
                if (openIntent != null) {
                    context.startActivity(openIntent);
                }
            }
        }

        Log.i("thread name click is " + Thread.currentThread().getName() + "  " + Thread.currentThread().getId());
        // Reached right after each branch starts its work, without waiting for the WeChat lookup
        // or the permission result.
        wzAdvertStandardView.onClick(request_id, ad_click_id); //直接在视图的地方全部返回到 点击事件
    }

    /**
     * Builds baseDir/fileName.mp4 and keeps it only if its canonical path lies strictly inside
     * baseDir's canonical path. For example "ab12" gives files/ab12.mp4 and is kept, while "../x"
     * resolves outside files and gives null. An IOException while resolving also gives null. The
     * path returned is the non-canonical one that was built.
     */
    private static String resolveDownloadFilePath(File baseDir, String fileName) {
        String path = baseDir + File.separator + fileName + ".mp4";
        try {
            String basePath = baseDir.getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            if (!targetPath.startsWith(basePath + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return path;
    }

    public String getWeiXinLittleGameUrl() {
        return weiXinLittleGameUrl;
    }

    public void setWeiXinLittleGameUrl(String weiXinLittleGameUrl) {
        this.weiXinLittleGameUrl = weiXinLittleGameUrl;
    }
//========================================生命周期======================================================

    @Override
    public void onStart() {
        // Each lifecycle call is skipped until getView has created the countdown.
        if (counterView != null) counterView.start();
    }

    @Override
    public void onResume() {
        if (counterView != null) counterView.onResume();
    }

    @Override
    public void onPause() {
        if (counterView != null) counterView.onPause();
    }

    @Override
    public void onDestroy() {
        // Both the countdown and the banner are released; each is skipped if getView never ran.
        if (counterView != null) counterView.onDestroy();
        if (banner != null) banner.onDestroy();
    }
}
