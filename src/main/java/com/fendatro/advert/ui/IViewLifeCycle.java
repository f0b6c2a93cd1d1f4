/*
 * Lifecycle steps an advert view follows: start, resume, pause and destroy.
 */
package com.fendatro.advert.ui;

/**
 * 广告视图跟随播放器的生命周期
 */
public interface IViewLifeCycle {

    void onStart();

    void onResume();

    void onPause();

    void onDestroy();
}
