package com.fendatro.demo.eventbus;

/**
 * Posted after switching to another account: the user centre closes and logs the old account out.
 */
public class AccountChangeLogoutEvent {
}
