/*
 * Holds a heartbeat reply whose info part adds two integer flags to what AuthenMsg carries; the
 * outer object is declared Serializable.
 */
package com.fendatro.sdk.model;

import java.io.Serializable;

public class HeartBeat extends BaseData implements Serializable {

    private InfoBean info;

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean extends  AuthenMsg{

        /**
         * Both flags are ints that stay 0 until their setters run, so an unset flag cannot be told
         * apart from a set 0.
         */
        private int use_heart;
        private int can_login;

        public void setUse_heart(int use_heart) {
            this.use_heart = use_heart;
        }

        public void setCan_login(int can_login) {
            this.can_login = can_login;
        }

        public int getCan_login() {
            return can_login;
        }

        public int getUse_heart() {
            return use_heart;
        }
    }
}
