/*
 * Same shape as the account change holder: one string, set by constructor or setter, returned as
 * stored.
 */
package com.fendatro.demo.eventbus;

public class AccountUpgradeEvent {
    private String uNmae;

    public AccountUpgradeEvent(String uNmae) {
        this.uNmae = uNmae;
    }

    public void setuNmae(String uNmae) {
        this.uNmae = uNmae;
    }

    public String getuNmae() {
        return uNmae;
    }
}
