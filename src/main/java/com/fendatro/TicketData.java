/*
 * Carries three strings, csession_id, sig and token, through plain setters and getters with no
 * checks; any value that is never set stays null.
 */
package com.fendatro;

public class TicketData {
    private String csession_id;
    private String sig;
    private String token;

    public void setCsession_id(String csession_id) {
        this.csession_id = csession_id;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCsession_id() {
        return csession_id;
    }

    public String getSig() {
        return sig;
    }

    public String getToken() {
        return token;
    }
}
