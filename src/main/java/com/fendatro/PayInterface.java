/*
 * Payment plugin contract; PluginFactory compares against PLUGIN_TYPE to choose the payment class.
 */
package com.fendatro;

/**
 * 支付插件；PLUGIN_TYPE 2 与用户插件（1）区分
 */
public interface PayInterface extends Plugin {

    int PLUGIN_TYPE = 2;

    void pay(PayParams params);
}
