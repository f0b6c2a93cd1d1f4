package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's privacy switches (not served). An app overrides the switches
 * it wants to close; the others stay open.
 */
public abstract class KsCustomController {

    public boolean canReadLocation() {
        return true;
    }

    public boolean canUsePhoneState() {
        return true;
    }

    public boolean canUseOaid() {
        return true;
    }

    public boolean canUseMacAddress() {
        return true;
    }

    public boolean canUseNetworkState() {
        return true;
    }

    public boolean canUseStoragePermission() {
        return true;
    }

    public boolean canReadInstalledPackages() {
        return true;
    }
}
