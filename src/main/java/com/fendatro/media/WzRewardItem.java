package com.fendatro.media;

/**
 * 奖品类
 */
public class WzRewardItem {

}
