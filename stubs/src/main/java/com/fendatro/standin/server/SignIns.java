package com.fendatro.standin.server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the sign-in providers' side (WeChat, QQ, TapTap, Douyin, the carrier's one-click login):
 * a provider's app hands the game a one-time code or token for a player of its own ({@link #issue}),
 * and the platform server exchanges it for that player's id ({@link #exchange}). The sign-in stand-ins
 * in stubs/ issue; {@link LoginActions} exchanges.
 */
public final class SignIns {

    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private SignIns() {
    }

    /** A new one-time code of this provider for its player (an open id, or a phone for "onekey"). */
    public static synchronized String issue(String provider, String player) {
        String code = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        codes.put(provider + " " + code, player);
        return code;
    }

    /** The player a provider's code was issued for, once; null for a code it never issued. */
    public static synchronized String exchange(String provider, String code) {
        return codes.remove(provider + " " + code);
    }
}
