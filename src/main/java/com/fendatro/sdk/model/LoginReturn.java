/*
 * Wraps a LoginReturnInfo and an untyped list; LoginReturnInfo adds login fields to AuthenMsg and
 * nests an FcmInfo holding two ints. Every field is set and read only through plain accessors,
 * with ints at 0 and references at null until set.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class LoginReturn extends BaseData {

    private LoginReturnInfo info;
    /**
     * Typed as List<?>, so elements come back as Object and only null can be added through it.
     */
    private List<?> lists;

    public void setLists(List<?> lists) {
        this.lists = lists;
    }

    public void setInfo(LoginReturnInfo info) {
        this.info = info;
    }

    public LoginReturnInfo getInfo() {
        return info;
    }

    public List<?> getLists() {
        return lists;
    }

    /**
     * Extends AuthenMsg, so an instance also carries whatever that type holds and can be passed
     * where an AuthenMsg is expected.
     */
    public static class LoginReturnInfo extends AuthenMsg {
        /**
         * The five int fields here default to 0, so an absent value reads the same as an explicit
         * 0.
         */
        private int adult;
        private int bindPhone;
        private int cp_login_callback_type;
        private int fcm;
        private int game_reg_from;
        private String p;
        private String uid;
        private String uname;

        /**
         * Null until setYs_wz_0001 runs, so getYs_wz_0001().getLogin() on a fresh instance throws
         * NullPointerException.
         */
        private FcmInfo ys_wz_0001;

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setP(String p) {
            this.p = p;
        }

        public void setBindPhone(int bindPhone) {
            this.bindPhone = bindPhone;
        }

        public void setFcm(int fcm) {
            this.fcm = fcm;
        }

        public void setAdult(int adult) {
            this.adult = adult;
        }


        public void setYs_wz_0001(FcmInfo ys_wz_0001) {
            this.ys_wz_0001 = ys_wz_0001;
        }

        public void setCp_login_callback_type(int cp_login_callback_type) {
            this.cp_login_callback_type = cp_login_callback_type;
        }

        public int getAdult() {
            return adult;
        }

        public int getBindPhone() {
            return bindPhone;
        }

        public int getCp_login_callback_type() {
            return cp_login_callback_type;
        }

        public int getFcm() {
            return fcm;
        }

        public int getGame_reg_from() {
            return game_reg_from;
        }

        public String getP() {
            return p;
        }

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }


        public FcmInfo getYs_wz_0001() {
            return ys_wz_0001;
        }

        public void setGame_reg_from(int game_reg_from) {
            this.game_reg_from = game_reg_from;
        }

        /**
         * Static nested, so it can be built without a LoginReturnInfo; it does not implement
         * Serializable, and login and ys_wz_0002 both read 0 until set.
         */
        public static class FcmInfo {
            private int login;
            private int ys_wz_0002;

            public void setLogin(int login) {
                this.login = login;
            }

            public void setYs_wz_0002(int ys_wz_0002) {
                this.ys_wz_0002 = ys_wz_0002;
            }

            public int getLogin() {
                return login;
            }

            public int getYs_wz_0002() {
                return ys_wz_0002;
            }
        }
    }
}
