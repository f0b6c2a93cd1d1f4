/*
 * Read-only holder for a login reply. It declares only getters, so neither info nor its fields can
 * be assigned through this class's own methods.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class QudaoLogin extends BaseData {

    private InfoDTO info;
    private List<?> lists;
    private Object requestId;

    public InfoDTO getInfo() {
        return info;
    }

    /**
     * uid and extension have no getters here, so code outside the package can read only openid, p,
     * uname and union_id.
     */
    public static class InfoDTO {

        private String p;
        private String uid;
        private String uname;
        private String openid;
        private String union_id;
        private String extension;

        public String getOpenid() {
            return openid;
        }

        public String getP() {
            return p;
        }

        public String getUname() {
            return uname;
        }

        public String getUnion_id() {
            return union_id;
        }
    }
}
