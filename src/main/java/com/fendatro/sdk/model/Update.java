/*
 * Describes an update check result: an int flag, heart-time and use-heart strings, a url, a
 * ConfigBean of int settings and a KfInfoBean of contact strings. Each field is set and read
 * through its own accessor with no checks or conversions, so values pass through exactly as
 * stored. The nested beans are null until their setters run, and the ConfigBean ints read 0 until
 * set.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class Update extends BaseData {

    private int flag;
    /**
     * heart_time and use_heart are kept as Strings rather than numbers or booleans. Any parsing,
     * and any handling of null or empty text, falls to the reader.
     */
    private String heart_time;
    private String use_heart;

    private String url;

    /**
     * Null until setConfig is called, and getConfig returns the same object. Callers must check
     * for null before reading any of its ints.
     */
    private ConfigBean config;

    private KfInfoBean kf_info;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setKf_info(KfInfoBean kf_info) {
        this.kf_info = kf_info;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public void setUse_heart(String use_heart) {
        this.use_heart = use_heart;
    }

    public void setHeart_time(String heart_time) {
        this.heart_time = heart_time;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public int getFlag() {
        return flag;
    }

    public String getHeart_time() {
        return heart_time;
    }

    public KfInfoBean getKf_info() {
        return kf_info;
    }

    public String getUrl() {
        return url;
    }

    public String getUse_heart() {
        return use_heart;
    }


    /**
     * All fields except localPushArr are ints that read 0 until set, so an unset option and an
     * option set to 0 look the same.
     */
    public static class ConfigBean {
        /**
         * Field names mix styles, as in UIType, right_in, sPac and webLeiXing. Accessors
         * capitalize the first letter, as in getSPac, so JavaBeans introspection names that
         * property SPac, unlike getsU in PayParamsResult.
         */
        private int UIType;
        private int UIForce;
        private int right_in;
        private int game_type;
        private int game_env;
        private int webLeiXing;
        private int sPac;
        private int sCus;
        private int sRec;
        private int window_top_bg;
        private int float_window_icon;
        private int welcome_img;
        private int pptype;
        /**
         * Stored as a List<?> and returned as the same reference. Elements can only be read as
         * Object, and nothing here checks their type.
         */
        private List<?> localPushArr;

        public void setPptype(int pptype) {
            this.pptype = pptype;
        }

        public void setGame_env(int game_env) {
            this.game_env = game_env;
        }

        public void setWelcome_img(int welcome_img) {
            this.welcome_img = welcome_img;
        }

        public void setFloat_window_icon(int float_window_icon) {
            this.float_window_icon = float_window_icon;
        }

        public void setWindow_top_bg(int window_top_bg) {
            this.window_top_bg = window_top_bg;
        }

        public void setUIType(int UIType) {
            this.UIType = UIType;
        }

        public void setUIForce(int UIForce) {
            this.UIForce = UIForce;
        }

        public void setRight_in(int right_in) {
            this.right_in = right_in;
        }

        public void setGame_type(int game_type) {
            this.game_type = game_type;
        }

        public void setWebLeiXing(int webLeiXing) {
            this.webLeiXing = webLeiXing;
        }

        public void setSPac(int sPac) {
            this.sPac = sPac;
        }

        public void setSCus(int sCus) {
            this.sCus = sCus;
        }

        public void setSRec(int sRec) {
            this.sRec = sRec;
        }

        public void setLocalPushArr(List<?> localPushArr) {
            this.localPushArr = localPushArr;
        }

        public int getFloat_window_icon() {
            return float_window_icon;
        }

        public int getGame_env() {
            return game_env;
        }

        public int getGame_type() {
            return game_type;
        }

        public List<?> getLocalPushArr() {
            return localPushArr;
        }

        public int getPptype() {
            return pptype;
        }

        public int getRight_in() {
            return right_in;
        }

        public int getSCus() {
            return sCus;
        }

        public int getSPac() {
            return sPac;
        }

        public int getSRec() {
            return sRec;
        }

        public int getUIForce() {
            return UIForce;
        }

        public int getUIType() {
            return UIType;
        }

        public int getWebLeiXing() {
            return webLeiXing;
        }

        public int getWelcome_img() {
            return welcome_img;
        }

        public int getWindow_top_bg() {
            return window_top_bg;
        }


    }

    /**
     * Holds five contact strings. contactURL is declared between the methods but behaves like the
     * other fields, reading null until its setter runs.
     */
    public static class KfInfoBean {
        private String kfq;
        private String kft;

        /**
         * Assigns a field declared just below. Java allows a method body to use a field declared
         * later in the class.
         */
        public void setContactURL(String contactURL) {
            this.contactURL = contactURL;
        }

        private String contactURL;
        private String kfq_url;
        private String pyq_url;
        public void setKft(String kft) {
            this.kft = kft;
        }


        public void setKfq(String kfq) {
            this.kfq = kfq;
        }

        /**
         * kfq_url and pyq_url keep their underscores in the accessor names, while contactURL uses
         * camelCase.
         */
        public void setKfq_url(String kfq_url) {
            this.kfq_url = kfq_url;
        }

        public void setPyq_url(String pyq_url) {
            this.pyq_url = pyq_url;
        }

        public String getContactURL() {
            return contactURL;
        }

        public String getKfq() {
            return kfq;
        }

        public String getKfq_url() {
            return kfq_url;
        }

        public String getKft() {
            return kft;
        }

        public String getPyq_url() {
            return pyq_url;
        }
    }
}
