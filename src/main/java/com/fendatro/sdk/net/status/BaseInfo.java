package com.fendatro.sdk.net.status;

import android.content.Context;

import com.fendatro.sdk.model.Emulator;
import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.model.LoginIntConfig;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.model.QudaoLogin;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide settings kept in static fields. Nothing here is synchronized, so only loginReturn
 * makes a newly assigned value visible across threads.
 */
public class BaseInfo {
    /**
     * 常值
     */
    public final static String gVersion = "1.9.8";//SDK版本号
    public static Context gContext = null;// 保存全局的上下文
    public static String gDes = "";

    /**
     * 配置参数
     */
    public static String gAppId = "";//游戏id
    public static String gAppKey = "";//游戏密钥

    public static String gWXAppId = "";//微信id
    public static String gQQAppId = "";//QQid
    public static String MainId = "";//无名详情id
    public static String RootId = "";//侠客详情id

    public static String gChannelId = "1";//渠道号 默认1
    public static String gImei = "";//设备码
    public static String gOAId = "";//设备相关值
    public static String gIdfa = "";//设备相关值
    public static String gTencentMtype = "68";//设备相关值0：一般手机1：oppo定制手机2：vivo定制手机
    public static int screenOrientation = 1;//屏幕方向 0=横屏 1=竖屏

    public static String tempPhpsessid = "";//登录的时候自动生成的，用于透传验证
    public static int gTencentLoginType = 0;//登录的是 0（个人画像）还是年龄的画像 1

    /**
     * 登录
     */
    public static Emulator emulator;//模拟器相关
    public static Initialation initialation;//初始化
    public static String use_check_info = "";//是否上报已安装应用列表 "1"=上报，取自初始化的 use_check_info
    public static QudaoLogin qudaoLogin;//登陆返回参数
    /**
     * Volatile makes a replaced object visible to other threads at once, but not later changes to
     * its fields. It starts non-null, so readers need no null check.
     */
    public static volatile LoginReturn loginReturn = new LoginReturn();//个人信息主体
    /**
     * 全局配置
     */
    public static boolean cloudGame = false; //是否在云游
    public static String cloud_info;//调佣sdk前的补充信息
    public static int isHaveAccountUpgrade = 0;//是否尚有未更改密码的账号 0=没有，1=有的
    public static int LOG = 0; // 0不开启log日志，1开启
    public static List<String> internal_imei = new ArrayList<>();//测试设备附加信息
    public static int redPoint = 0; // 0不展示横幅上红点信息，1展示红点信息

    /**
     * 资源传入主体
     */
    public static Boolean isH5 = null;//H5监测
    public static String PayType;//支付方式
    public static boolean isShowFloatView = true;//是否展示浮标
    public static boolean isCustomRedPoint = false;//是否展示自定义红点
    public static boolean isMsgRedPoint = false; // 0不展示消息盒子上红点信息，1展示红点信息 - false=0

    /**
     * 横幅新增状态信息
     */
    public static int status;
    public static String logo_url_big;//横幅大logo
    public static String logo_name;//横幅logo name
    public static String logo_url_small;//横幅小logo
    public static String logo_url_big_red;//红横幅大logo
    public static String logo_url_small_red;//红横幅小logo
    public static int sdk_show_type = 0; // SDK加载样式 0默认，1简约，没有斜条了）
    public static String ad_id;
    public static String mediaName;
    public static String media_site_id;
    public static String media_click_id = "";
    public static String account_cancel_url;

    /**
     * 横幅全局
     */
    public static List<LoginIntConfig.DataBean.Menu> menuList = new ArrayList<>();//设置中心
    public static List<LoginIntConfig.DataBean.Operation> operationList = new ArrayList<>();//热点活动
    public static int activity_status;//活动红点开关
    public static String activity_url;//活动连接
    public static String activity_type;//活动类别
    public static String feedback_url;//意见反馈连接
    public static int feedback_status;//意见反馈红点开关
    public static String ipv4;//ipv4
    public static String ipv6;//ipv6
    public static int targetVersion;//获取包名targetVersion

}
