/*
 * Single configuration key constant whose value is spelled exactly like its field name.
 */
package com.fendatro.media.constant;

/**
 * 配置文件中使用的key
 */
public class MetaDataCode
{
    public static String FENDATRO_SKIP_ADVERT_REWARD= "FENDATRO_SKIP_ADVERT_REWARD";

}
