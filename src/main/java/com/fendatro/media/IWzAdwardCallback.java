package com.fendatro.media;

/**
 * 游戏方收到的广告结果回调: onShowSuccess、onShowError(code, message)、onRreward(是否发奖励)。
 * 宿主 SDK 按这个类名反射(AdvertInvokeUtils), 所以名字和包不能改; 成员沿用
 * com.fendatro.advert.common.callback.IWzAdwardCallback。
 */
public interface IWzAdwardCallback extends com.fendatro.advert.common.callback.IWzAdwardCallback {
}
