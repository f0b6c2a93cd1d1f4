package com.fendatro.advert.common;

import com.fendatro.advert.ui.IViewTransation;

/**
 * D is the item type passed to inFlateInfo. onClick takes the request id and the ad click id as strings.
 */
public interface IMediaViewLyout<D>  {
    /**
     * 数据填充
     * @param item  数据
     * @param iViewTransation  视图转换
     */
    void inFlateInfo(D item, IViewTransation iViewTransation);

    /**
     * 暂停播放
     */
     void  onStop();

    /**
     * 播放
     */
    void onPlay();

    /**
     * 返回
     */
    public void onResume();

    /**
     * 暂停
     */
    void  onPause();

    /**
     *  结束页面的时候使用
     */
    void onDestroy();

    void onClick(String request_id, String ad_click_id);

}
