/*
 * Lazily created singleton that holds the pay implementation chosen in init() and forwards calls
 * to it. Until init() runs, isSupport returns false and pay does nothing.
 */
package com.fendatro.plugin;

import com.fendatro.PayInterface;
import com.fendatro.PayParams;
import com.fendatro.PluginFactory;
import com.fendatro.imp.SimpleDefaultPay;

/**
 * 支付插件
 */
public class PayPlugin {
    private static PayPlugin instance;
    private PayInterface payInterface;

    private PayPlugin() {
    }

    public static PayPlugin getInstance() {
        if (instance == null) {
            instance = new PayPlugin();
        }
        return instance;
    }

    public void init() {
        // plugin type 2: pay
        PayInterface target = (PayInterface) PluginFactory.getInstance().initPlugin(PayInterface.PLUGIN_TYPE);

        // With no plugin of this type, SimpleDefaultPay is used, so payInterface is non-null after
        // init().
        if (target == null) {
            target = new SimpleDefaultPay();
        }
        payInterface = target;
    }

    public boolean isSupport(String methodName) {
        return payInterface != null && payInterface.isSupportMethod(methodName);
    }

    public void pay(PayParams payParams) {
        if (payInterface == null) {
            return;
        }
        payInterface.pay(payParams);
    }
}
