/*
 * Returns the uid from BaseInfo.loginReturn once SDK reports a user, and null otherwise.
 */
package com.fendatro;

import com.fendatro.sdk.net.status.BaseInfo;

public class UserManager {
    public String getUserID() {
        if (SDK.getInstance().getUser() != null) {
            return BaseInfo.loginReturn.getInfo().getUid();
        }
        return null;
    }
}
