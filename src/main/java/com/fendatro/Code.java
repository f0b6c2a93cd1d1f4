/*
 * Collects the SDK's shared constants: int status codes that result callbacks report, string keys
 * for configuration entries, and nested groups of login-method tags, strategy names and one domain
 * key. Nothing here runs; the class only gives each code and key a single name to compare against,
 * so code on both sides must use these constants rather than retyping numbers or strings. The int
 * codes are all distinct and together cover 0 through 43 with no gap, though their order in the
 * file does not follow their values.
 */
package com.fendatro;

public class Code {

    /**
     * Codes are grouped by topic, not by value: logout holds 8, 9 and 37, and the Pay group ends
     * with 33 and 38, so a new code should take 44, the next unused value, rather than the next
     * number inside its group.
     */
    public static final int CODE_NO_NETWORK = 0;// 无网络

    // Init
    public static final int CODE_INIT_SUCCESS = 1;//初始化成功
    public static final int CODE_INIT_FAIL = 2;//初始化失败
    public static final int CODE_UNINIT = 3;// 未初始化

    // Login
    public static final int CODE_LOGIN_SUCCESS = 4;// 登录成功
    public static final int CODE_LOGIN_FAIL = 5;// 登录失败
    public static final int CODE_LOGIN_TIMEOUT = 6;// 登录超时
    public static final int CODE_UNLOGIN = 7;//未登陆

    // Logout
    public static final int CODE_LOGOUT_SUCCESS = 8;// 注销成功
    public static final int CODE_LOGOUT_FAIL = 9;// 注销失败
    /**
     * Value 37 belongs to the logout group though its neighbours there are 8 and 9; the values 34
     * to 36 are the exit and privilege codes further down.
     */
    public static final int CODE_LOGOUT_SUCCESS_FOR_SPECIL_CODE = 37;

    // Pay
    public static final int CODE_PAY_SUCCESS = 10;  //支付成功
    public static final int CODE_PAY_FAIL = 11;     //支付失败
    /**
     * Codes 12 through 20 cover tags, aliases and received push messages, not payment, even though
     * they follow the Pay heading; each add or remove action has a success code and the failure
     * code one above it, e.g. tag add is 12 and 13.
     */
    public static final int CODE_TAG_ADD_SUC = 12;  //添加标签成功
    public static final int CODE_TAG_ADD_FAIL = 13; //添加标签失败
    public static final int CODE_TAG_DEL_SUC = 14;  //删除标签成功
    public static final int CODE_TAG_DEL_FAIL = 15; //删除标签失败
    public static final int CODE_ALIAS_ADD_SUC = 16;   //添加别名成功
    public static final int CODE_ALIAS_ADD_FAIL = 17;   //添加别名失败
    public static final int CODE_ALIAS_REMOVE_SUC = 18;   //删除别名成功
    public static final int CODE_ALIAS_REMOVE_FAIL = 19;   //删除别名失败
    public static final int CODE_PUSH_MSG_RECIEVED = 20; //接收推送消息
    /**
     * 21 and 22 report bad or incomplete parameters and also sit under the Pay heading.
     */
    public static final int CODE_PARAM_ERROR = 21;
    public static final int CODE_PARAM_NOT_COMPLETE = 22;
    /**
     * Cancel is 33, apart from success 10 and failure 11, so a pay result handler that checks only
     * 10 and 11 treats a cancel as neither.
     */
    public static final int CODE_PAY_CANCEL = 33;//用户取消支付
    /**
     * 38 signals an available version update; it is separate from 25 and 26 under app update
     * below.
     */
    public static final int CODE_VERSION_UPDATE = 38;//有版本更新

    //Share
    public static final int CODE_SHARE_SUCCESS = 23;
    public static final int CODE_SHARE_FAILED = 24;

    //app update
    public static final int CODE_UPDATE_SUCCESS = 25;
    public static final int CODE_UPDATE_FAILED = 26;
    public static final int CODE_REAL_NAME_REG_SUC = 27;//实名制注册成功
    public static final int CODE_REAL_NAME_REG_FAILED = 28;//实名制注册失败
    public static final int CODE_ADDICTION_ANTI_RESULT = 29;//防沉迷结果

    //push
    public static final int CODE_PUSH_ENABLED = 30;//推送已开启

    //gift
    public static final int CODE_POST_GIFT_SUC = 31;
    public static final int CODE_POST_GIFT_FAILED = 32;

    // 是否绑定手机号码
    public static final int CODE_BINDPHONE = 39;

    //身份认证
    public static final int CODE_AUTHENTICATION = 40;

    //游戏退款
    public static final int CODE_REFUND_SUCCESS = 41;
    public static final int CODE_REFUND_FAIL = 42;
    /**
     * 43 completes the refund group after success 41 and fail 42.
     */
    public static final int CODE_REDUND_CANCEL = 43;

    //  退出结果
    public static final int CODE_EXIT_SUCCESS =34;
    public static final int CODE_EXIT_CANCEL =35;
    // 特权
    public static final int CODE_PRIVILEGE = 36;


    // String Code
    public static final String FENDATRO_PERMISSION_REQUEST_WHEN_LOGIN = "FENDATRO_PERMISSION_REQUEST_WHEN_LOGIN";
    /**
     * 应用ID
     */
    public static final String FENDATRO_MAINID = "FENDATRO_MAIN_ID";
    /**
     * 应用密钥
     */
    public static final String FENDATRO_APP_KEY = "FENDATRO_APP_KEY";
    /**
     * The key text is "FENDATRO_ROOT_ID", with an underscore the constant name lacks, as with
     * FENDATRO_MAINID and "FENDATRO_MAIN_ID". Look keys up by their string value, not by the constant
     * name.
     */
    public static final String FENDATRO_ROOTID = "FENDATRO_ROOT_ID";
    /**
     * 游戏ID
     */
    public static final String FENDATRO_GAME_ID = "FENDATRO_GAME_ID";
    /**
     * 是否使用退出弹窗
     */
    public static final String FENDATRO_IS_FENDATRO_EXITDIALOG = "FENDATRO_EXITDIALOG";
    /**
     * 分发平台
     */
    public static final String FENDATRO_CHANNELID = "FENDATRO_CHANNELID";
    /**
     * 比例
     */
    public static final String FENDATRO_RATIO = "FENDATRO_RATIO";
    /**
     * 是否存储到外部sd卡
     */
    public static final String FENDATRO_EXTERNAL_STORAGE = "FENDATRO_EXTERNAL_STORAGE";
    /**
     * 是否使用assets目录下的输入文件
     */
    public static final String FENDATRO_IS_ASSETS = "FENDATRO_IS_ASSETS";
    /**
     * From the first key down to here each key string equals its constant name, except the two the
     * ROOTID comment names and FENDATRO_IS_FENDATRO_EXITDIALOG, whose value is the shorter
     * "FENDATRO_EXITDIALOG", so any code reading that entry must use the shorter text.
     */
    public static final String FENDATRO_BANSHUBAO = "FENDATRO_BANSHUBAO";
    /**
     * 是否开启log
     */
    public static final String FENDATRO_LOG = "FENDATRO_LOG";
    /**
     * 腾讯WX AppID
     */
    public static final String FENDATRO_WXAPPID = "FENDATRO_WXAPPID";
    /**
     * 腾讯QQ AppID
     */
    public static final String FENDATRO_QQAPPID = "FENDATRO_QQAPPID";
    /**
     * 是否显示应用宝引导
     */
    public static final String FENDATRO_IS_YYB_GUIDE = "FENDATRO_IS_YYB_GUIDE";

    /**
     * 账号加密
     */
    public static final String FENDATRO_ACCOUNT_ENCRYPT = "FENDATRO_ACCOUNT_ENCRYPT";

    /**
     * 百度参数
     */
    public static final String FENDATRO_BD_USER_ACTION_SET_ID="FENDATRO_BD_USER_ACTION_SET_ID";
    public static final String FENDATRO_BD_APP_SECRET_KEY="FENDATRO_BD_APP_SECRET_KEY";

    /**
     * 是否快速登录
     */
    public static final String FENDATRO_USE_FAST_LOGIN="FENDATRO_USE_FAST_LOGIN";
    /**
     * 快速注册，注册成功后，登录不显示注册成功弹窗。
     */
    public static final String FENDATRO_USE_FAST_LOGIN_NOT_SHOW_REGISTER_SUCCESS="FENDATRO_USE_FAST_LOGIN_NOT_SHOW_REGISTER_SUCCESS";
    /**
     * 协议地址
     */
    public static final String FENDATRO_AGREEMENTURL="FENDATRO_AGREEMENTURL";
    /**
     * A separate key from FENDATRO_AGREEMENTURL; the two strings differ only by the _DISALLOW
     * suffix, so a prefix match on the URL key would match both.
     */
    public static final String FENDATRO_AGREEMENTURL_DISALLOW="FENDATRO_AGREEMENTURL_DISALLOW";

    /**
     * 开关
     */
    public static final String FENDATRO_IS_SPLASH_BG="FENDATRO_IS_SPLASH_BG";//是否有闪屏

    public static final String FENDATRO_LOGIN_BAN_CLOSE="FENDATRO_LOGIN_BAN_CLOSE";

    /**
     * 一键注册
     */
    public static final String FENDATRO_ONEKEY_APPID="FENDATRO_ONEKEY_APPID";
    /**
     * These one-key app ID and key entries are separate from the three per-carrier sets below,
     * which each add a SECRET entry.
     */
    public static final String FENDATRO_ONEKEY_KEY="FENDATRO_ONEKEY_KEY";

    /**
     * 极验  移动 联通 电信 一键注册
     */
    public static final String FENDATRO_JIYAN_YIDONG_ONEKEY_APPID="FENDATRO_JIYAN_YIDONG_ONEKEY_APPID";
    /**
     * Each carrier (YIDONG, LIANTONG, DIANXIN) uses the same three suffixes APPID, KEY and SECRET,
     * so adding a carrier means adding all three keys.
     */
    public static final String FENDATRO_JIYAN_YIDONG_ONEKEY_KEY="FENDATRO_JIYAN_YIDONG_ONEKEY_KEY";
    public static final String FENDATRO_JIYAN_YIDONG_ONEKEY_SECRET="FENDATRO_JIYAN_YIDONG_ONEKEY_SECRET";
    public static final String FENDATRO_JIYAN_LIANTONG_ONEKEY_APPID="FENDATRO_JIYAN_LIANTONG_ONEKEY_APPID";
    public static final String FENDATRO_JIYAN_LIANTONG_ONEKEY_KEY="FENDATRO_JIYAN_LIANTONG_ONEKEY_KEY";
    public static final String FENDATRO_JIYAN_LIANTONG_ONEKEY_SECRET="FENDATRO_JIYAN_LIANTONG_ONEKEY_SECRET";
    public static final String FENDATRO_JIYAN_DIANXIN_ONEKEY_APPID="FENDATRO_JIYAN_DIANXIN_ONEKEY_APPID";
    public static final String FENDATRO_JIYAN_DIANXIN_ONEKEY_KEY="FENDATRO_JIYAN_DIANXIN_ONEKEY_KEY";
    public static final String FENDATRO_JIYAN_DIANXIN_ONEKEY_SECRET="FENDATRO_JIYAN_DIANXIN_ONEKEY_SECRET";
    //TapTap
    public static final String FENDATRO_TABTAB_SERVER_URL="FENDATRO_TABTAB_SERVER_URL";
    /**
     * The key strings use TABTAB as written, matching the LOGIN_BY_TABTAB tag in Login.
     */
    public static final String FENDATRO_TABTAB_CLIENT_ID="FENDATRO_TABTAB_CLIENT_ID";
    public static final String FENDATRO_TABTAB_CLIENT_TOKEN="FENDATRO_TABTAB_CLIENT_TOKEN";

    /**
     * These two agreement keys are separate from FENDATRO_AGREEMENTURL and its _DISALLOW pair
     * higher up; all four are read independently.
     */
    public static final String FENDATRO_AGREEMENT_CHECK="FENDATRO_AGREEMENT_CHECK";//否需要单独的协议同意验证界面。
    public static final String FENDATRO_AGREEMENT_COLOR="FENDATRO_AGREEMENT_COLOR";//协议颜色
    /**
     * 开关
     */
    public static final String FENDATRO_COMMONDIALOG_TRANSPARENT="FENDATRO_COMMONDIALOG_TRANSPARENT";//是否关闭遮罩
    public static final String FENDATRO_INIT_THIRD_FIRST="FENDATRO_INIT_THIRD_FIRST";//是否将第三方的初始化提到最前面
    public static final String FENDATRO_HOT_FIX="FENDATRO_HOT_FIX";
    public static final String FENDATRO_USE_ADVERT="FENDATRO_USE_ADVERT";//是否嵌入广告
    public static final String FENDATRO_USE_AUTHENTICATION_CALLBACK="FENDATRO_USE_AUTHENTICATION_CALLBACK";

    //抖音JR
    public static final String FENDATRO_DOUYIN_JRTT="FENDATRO_YIDUN_BUSINESS_ID";
    public static final String FENDATRO_DOUYIN_CLIENT_KEY="FENDATRO_DOUYIN_CLIENT_KEY";

    //爱奇艺
    public static final String FENDATRO_AIQIYI_APPID="FENDATRO_AIQIYI_APPID";

    //云游戏
    public static final String FENDATRO_CLOUDGAME="cloudgame";
    /**
     * These two keys drop the FENDATRO_ prefix, and FENDATRO_CLOUDGAME above is the lowercase word
     * "cloudgame".
     */
    public static final String FENDATRO_CLOUDGAME_APPID="CLOUDGAME_APPID";
    public static final String FENDATRO_CLOUDGAME_IDENTIFYID="CLOUDGAME_IDENTIFYID";
    /**
     * Like "cloudgame" above, "media" is lowercase and unprefixed; the keys after it return to the
     * FENDATRO_ form, each string equal to its name.
     */
    public static final String FENDATRO_MEDIA="media";
    public static final String FENDATRO_MEDIA_SWITCH_ID="FENDATRO_MEDIA_SWITCH_ID";
    public static final String FENDATRO_JRTT_APPIID="FENDATRO_JRTT_APPIID";
    public static final String FENDATRO_GDT_APPID="FENDATRO_GDT_APPID";
    public static final String FENDATRO_GDT_SECRETKEY="FENDATRO_GDT_SECRETKEY";
    public static final String FENDATRO_GDT_USERACTIONID="FENDATRO_GDT_USERACTIONID";
    public static final String FENDATRO_KS_APPID="FENDATRO_KS_APPID";
    public static final String FENDATRO_KS_APPNAME="FENDATRO_KS_APPNAME";
    public static final String FENDATRO_UC_APPID="FENDATRO_UC_APPID";
    public static final String FENDATRO_UC_APPNAME="FENDATRO_UC_APPNAME";


    //易盾sdk 服务产品
    public static final String FENDATRO_YIDUN_BUSINESS_ID="FENDATRO_YIDUN_BUSINESS_ID";
    public static final String FENDATRO_YIDUN_GAMEKEY="FENDATRO_YIDUN_GAMEKEY";
    public static final String FENDATRO_YIDUN_PRODUCT_ID="FENDATRO_YIDUN_PRODUCT_ID";

    //H5
    public static final String FENDATRO_H5="FENDATRO_H5";
    public static final String FENDATRO_SCAN_CODE="FENDATRO_SCAN_CODE";//是否打开扫码登录
    public static final String FENDATRO_STRATAGE="FENDATRO_STRATAGE";//渠道策略
    public static final String FENDATRO_MIGRAGE_ACCOUNT="FENDATRO_MIGRAGE_ACCOUNT";//账号迁移
    public static final String FENDATRO_REQUEST_PERMISSION="FENDATRO_REQUEST_PERMISSION";//动态权限
    public static final String FENDATRO_ZFB_PAYDIALOG="FENDATRO_ZFB_PAYDIALOG";

    /**
     * Holds two strategy values; each string equals its constant name, SHICHEGN2NOLOGO included as
     * spelled.
     */
    public static final class Stratage {
        public static final String FENDATRO = "FENDATRO";
        public static final String SHICHEGN2NOLOGO = "SHICHEGN2NOLOGO";// 无logo 渠道
    }

    /**
     * Tags naming how the user logged in. The last two constants carry the FENDATRO_ prefix and sit
     * in this group.
     */
    public static final class Login {
        /**
         * The eight LOGIN_BY_ tags each hold their own name as value, so adding a login method
         * means adding a new distinct string here.
         */
        public static final String LOGIN_BY_REGISTER = "LOGIN_BY_REGISTER";// 注册登陆
        public static final String LOGIN_BY_WECHAT = "LOGIN_BY_WECHAT";//微信第三方登陆
        public static final String LOGIN_BY_QQ = "LOGIN_BY_QQ";//qq第三方登陆
        public static final String LOGIN_BY_PHONE_CODE = "LOGIN_BY_PHONE_CODE";//手机快速登陆
        public static final String LOGIN_BY_ACCOUNT = "LOGIN_BY_ACCOUNT";//账号密码登陆
        public static final String LOGIN_BY_DOUYIN ="LOGIN_BY_DOUYIN";//抖音登录
        public static final String LOGIN_BY_TABTAB ="LOGIN_BY_TABTAB";//taptap 登录
        public static final String LOGIN_BY_ONEKEY ="LOGIN_BY_ONEKEY";//一键登录
        public static final String FENDATRO_LAST_LOGIN_IS_ACCUNT="FENDATRO_LAST_LOGIN_IS_ACCUNT";
        public static final String FENDATRO_LOGIN_TRANSFER_PACKAGE="FENDATRO_LOGIN_TRANSFER_PACKAGE";
    }

    /**
     * Holds one key, DOMAIN_ADDRESS, which lacks the FENDATRO_ prefix most top-level keys use.
     */
    public static final class Domain {
        public static final String DOMAIN_ADDRESS = "DOMAIN_ADDRESS";
    }

}
