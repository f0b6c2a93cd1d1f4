/*
 * String identifiers for the supported ad platforms; each value is a fixed lowercase tag, distinct
 * from the others, suited to equality checks.
 */
package com.fendatro.media.constant;

public class Platform
{
    /**
     *  ToBid平台
     */
    public static final String tobid = "to_bid";
    /**
     * 表示头条平台
     */
    public static final String chuanshanjia = "chuanshanjia";
    /**
     * 表示topOn平台
     */
    public static final String topOn = "top_on";
    /**
     * 表示自有广告平台
     */
    public static final String fendatroAdOwn = "fendatro_ad_own";

}
