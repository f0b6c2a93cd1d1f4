/*
 * Pairs an account string with a MaxIdWraper holding a max_id string and an unread flag.
 * MaxIdFileUtil stores each pair as {account: {max_id: isUnRead}}, and when reading it back builds
 * instances with the no-argument constructor and the setters.
 */
package com.fendatro.basecommonlibrary.model;

public class MaxIdAccount {
    String account;

    public void setMaxIdWraper(MaxIdWraper maxIdWraper) {
        this.maxIdWraper = maxIdWraper;
    }

    MaxIdWraper maxIdWraper;

    /**
     * Leaves account and maxIdWraper null until the setters run.
     */
    public MaxIdAccount() {

    }

    public MaxIdAccount(String account, MaxIdWraper maxIdWraper) {
        this.account = account;
        this.maxIdWraper = maxIdWraper;
    }

    public MaxIdAccount(String account) {
        this.account = account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public MaxIdWraper getMaxIdWraper() {
        return maxIdWraper;
    }

    /**
     * Has no default constructor, so max_id and the unread flag are always given together at
     * creation.
     */
    public static class MaxIdWraper {
        String max_id;
        boolean isUnRead;

        public MaxIdWraper(String max_id, boolean isUnRead) {
            this.max_id = max_id;
            this.isUnRead = isUnRead;
        }

        public void setUnRead(boolean unRead) {
            isUnRead = unRead;
        }

        public void setMax_id(String max_id) {
            this.max_id = max_id;
        }

        public String getMax_id() {
            return max_id;
        }

        public boolean isUnRead() {
            return isUnRead;
        }
    }
}
