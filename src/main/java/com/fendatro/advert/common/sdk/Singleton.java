package com.fendatro.advert.common.sdk;

/**
 * 懒加载单例：第一次调用 create() 时用 of() 创建实例，之后一直返回同一个实例，多线程下也只创建一次。
 */
public abstract class Singleton<T> {

    private volatile T instance;

    /**
     * 创建新的实例，只会被 create() 调用一次。
     */
    public abstract T of();

    public T create() {
        if (instance == null) {
            // Locks on the Singleton object itself, so separate Singleton objects never block each
            // other.
            synchronized (this) {
                if (instance == null) {
                    instance = of();
                }
            }
        }
        return instance;
    }
}
