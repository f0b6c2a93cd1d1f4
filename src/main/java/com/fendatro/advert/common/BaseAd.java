/*
 * Defines the state shared by every ad type: an estimated price, the ad parameters, a load mode
 * and a price callback. Subclasses implement comparePrice to start their own load, and two ads are
 * ranked by price alone.
 */
package com.fendatro.advert.common;

import android.app.Activity;

import com.fendatro.advert.common.callback.ICommonLoadCallback;
import com.fendatro.advert.common.data.WzAdParams;

public abstract class BaseAd {

    /**
     * The value -1 marks a price that has not been set yet, so any real positive price outranks
     * it.
     */
    protected float adPrice=-1 ;    // 广告的预估价格(ecpm)

    protected WzAdParams wzAdParams;

    protected State currentState = State.LoadAndShowDirectly;

    /**
     * Set by each subclass's comparePrice before its load starts.
     */
    protected  IComparePriceCallback iComparePriceCallback;

    public enum State {
        LoadAndShowDirectly,  // 直接加载跟展示
        LoadAndCallback, // 加载广告, 拿到价格直接回调
        LoadSuccessAndCallback // 加载后拿到价格, 再在加载成功后返回
    }
    // region 虚函数

   public abstract void comparePrice(Activity activity, WzAdParams wzAdParams, String ad_life_id,
                                      ICommonLoadCallback iCommonLoadCallback,IComparePriceCallback comparePriceCallback);


    public abstract void onDestroy();
    // endregion

    // region 公共方法

    public void changeState(State state) {
        currentState = state;
    }


    /**
     * 设置广告价格
     * @param price  广告价格
     */
    public void setAdPrice(float price) {
        this.adPrice = price;
    }

    /**
     * 保存Advert信息, 在比较价格的时候使用
     * @param wzAdParams
     */
    public void setWzAdParams(WzAdParams wzAdParams) {
        this.wzAdParams = wzAdParams;
    }

    /**
     * 比较两个广告的价格
     * @param baseAd
     * @return
     */
    BaseAd comparePriceWithOtherAd(BaseAd baseAd) {
        // This ad is returned only when its price is strictly higher, so ties go to the argument.
        // For example, 5.0 against 5.0 returns baseAd, and -1 against 3.0 returns baseAd.
        return adPrice>baseAd.adPrice?this:baseAd;
    }

    /**
     * 获取广告价格
     * @return  广告的价格
     */
    public float getAdPrice() {
        return adPrice;
    }

    public WzAdParams getWzAdParams() {
        return wzAdParams;
    }
    // endregion
}
