/*
 * Response model that nests the addresses the server saw in IPVInfo. Check ret and msg from
 * BaseData before trusting info.
 */
package com.fendatro.sdk.model;

/**
 * getIp.php 的返回，info 里是服务端看到的 ipv4 / ipv6
 */
public class IPV extends BaseData {

    private IPVInfo info;

    public IPVInfo getInfo() {
        return info;
    }

    public static class IPVInfo {

        private String ipv4;
        private String ipv6;

        public String getIpv4() {
            return ipv4;
        }

        public String getIpv6() {
            return ipv6;
        }
    }
}
