/*
 * Single-method callback that hands an SDKUser to the implementer.
 */
package com.fendatro.sdk.switchaccount;

import com.fendatro.sdk.model.SDKUser;

public interface ISwitchAccountListener {

    public void ISwitchAccount(SDKUser sdkUser);
}
