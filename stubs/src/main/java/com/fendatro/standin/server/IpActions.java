package com.fendatro.standin.server;

import java.net.Inet6Address;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform server: the IP echo ({@code /mpsw/getIp.php} on the ipv4 and ipv6 domains)
 * answers the caller's own address, as ipv4 or ipv6.
 */
public class IpActions implements Actions {

    @Override
    public void install(StandInServer server) {
        server.on("/mpsw/getIp.php", null, request -> {
            boolean v6 = request.remote instanceof Inet6Address;
            Map<String, String> info = new HashMap<>();
            info.put("ipv4", v6 ? "" : request.remote.getHostAddress());
            info.put("ipv6", v6 ? request.remote.getHostAddress() : "");
            return Reply.ok("ok").put("info", info);
        });
    }
}
