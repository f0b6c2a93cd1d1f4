/*
 * Holds one mutable string, set at construction or through its setter and returned unchanged.
 */
package com.fendatro.demo.eventbus;

public class AccountChangeEvent {
    private String uNmae;

    public AccountChangeEvent(String uNmae) {
        this.uNmae = uNmae;
    }

    public void setuNmae(String uNmae) {
        this.uNmae = uNmae;
    }

    public String getuNmae() {
        return uNmae;
    }
}
