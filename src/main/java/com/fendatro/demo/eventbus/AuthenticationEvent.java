/*
 * Holds an int code and two strings, all set only through setters; with no constructor declared, a
 * fresh instance reads code 0 and null strings until set.
 */
package com.fendatro.demo.eventbus;

public class AuthenticationEvent {
    private int code;
    private String mString;
    private String uNmae;

    public void setCode(int code) {
        this.code = code;
    }

    public void setmString(String mString) {
        this.mString = mString;
    }

    public void setuNmae(String uNmae) {
        this.uNmae = uNmae;
    }

    public int getCode() {
        return code;
    }

    public String getmString() {
        return mString;
    }

    public String getuNmae() {
        return uNmae;
    }
}
