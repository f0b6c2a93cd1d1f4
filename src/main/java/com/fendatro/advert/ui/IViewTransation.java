/*
 * Contract for views drawn over an ad video. Each builds its View against the standard view and
 * its ad parameters, then follows the standard view's lifecycle through IViewLifeCycle.
 */
package com.fendatro.advert.ui;

import android.content.Context;
import android.view.View;

import com.fendatro.advert.common.data.WzAdParams;

/**
 * 盖在广告视频上的视图(倒计时、静音、反馈、卡片)。WzAdvertStandardView 通过它转发生命周期。
 */
public interface IViewTransation extends IViewLifeCycle {

    /**
     * 填充视图并加到 wzAdvertStandardView 上
     *
     * @param voiceListener 静音开关回调, 由播放器调整音量
     */
    View getView(Context context, WzAdvertStandardView wzAdvertStandardView, WzAdParams wzAdParams, VoiceListener voiceListener);

    /**
     * The open flag is true when the ad sound should play and false when it is muted.
     */
    interface VoiceListener {
        void onVoiceOpen(boolean open);
    }
}
