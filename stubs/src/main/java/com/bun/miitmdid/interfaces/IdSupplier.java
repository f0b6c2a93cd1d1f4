package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA device id SDK's id holder (not served). The stand-in supports no device,
 * so nothing implements it.
 */
public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
