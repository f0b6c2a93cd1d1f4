/*
 * Configuration for the reporter: intervals in milliseconds, batch counts, the URL config and the
 * heartbeat, customer and message flags. It is created through its Builder and handed to
 * TaskMaker.check, which passes it to the ThreadWorker. Final fields can only be chosen on the
 * Builder, while the others also have setters on the built object for changes at run time.
 * Builder() supplies defaults, newBuilder() copies a config into a Builder, and build() copies it
 * back. Debug is mirrored into the static Logger.DEBUG, so the last config constructed or
 * Builder.setDebug call decides logging.
 */
package com.fendatro.reporter;

import com.fendatro.reporter.util.Logger;
import com.fendatro.reporter.util.ReportUtil;
import com.fendatro.reporter.util.UrlConfig;

import java.util.concurrent.TimeUnit;

public class ReportAssemble {

  /**
   * 调试模式
   */
  private boolean debug;

  /**
   * 存储到内存的时间间隔
   */
  private final long memoryCacheTime;

  /**
   * 跳过内存缓存
   */
  private final boolean skipMemoryCache;

  /**
   * 心跳间隔
   */
  private final long internalTime;
  /**
   * 登录后 app 信息上报时间
   */
  private long appsInfoAfterLoginTime;
  /**
   * app 信息上报间隔
   */
  private long appsInfoInternalTime;
  /**
   * 客服/消息中心上报间隔
   */
  private long customerAndMsgCenterTime;

  /**
   * session时间
   */
  private long sessionTime;

  /**
   * 连续调用online的时间间隔
   */
  private long justOnLineTime;

  /**
   * 超过该条数直接发出
   */
  private final int overloadNumbers;

  /**
   * 上报条数
   */
  private final int uploadNumbers;

  /**
   * 上报的地址
   */

  private UrlConfig urlConfig;

  /**
   * 是否使用心跳，默认使用
   */
  private boolean useHeart;

  /**
   * 只做心跳上报
   */
  private boolean justUseHeart;

  /**
   * 上次上报的最大id
   */
  private long max_id = 0;

  /**
   * 客服上报 标志位
   */
  private boolean useCustom;

  /**
   * 消息中心 标志位
   */
  private boolean useMsg;

  /**
   * useCustom and useMsg have no Builder counterpart. Every new instance, including one from
   * newBuilder().build(), starts with both false until setUseCustom or setUseMsg is called.
   */
  ReportAssemble(Builder builder) {
    // Chained assignment: the Builder's debug flag sets both this field and the static
    // Logger.DEBUG.
    this.debug = Logger.DEBUG = builder.debug;
    this.skipMemoryCache = builder.skipMemoryCache;
    this.memoryCacheTime = builder.memoryCacheTime;
    this.internalTime = builder.internalTime;
    this.sessionTime = builder.sessionTime;
    this.justOnLineTime = builder.justOnlineTime;
    this.justUseHeart = builder.justUseHeart;
    this.appsInfoAfterLoginTime = builder.appsInfoAfterLoginTime;
    this.appsInfoInternalTime=builder.appsInfoInternalTime;
    this.customerAndMsgCenterTime=builder.customerAndMsgCenterTime;
    this.overloadNumbers = builder.overloadNumbers;
    this.uploadNumbers = builder.uploadNumbers;
    this.urlConfig = builder.urlConfig;

    this.useHeart = builder.useHeart;
    this.max_id = builder.max_id;
  }

  public void setUseheart(boolean useHeart) {
    this.useHeart = useHeart;
  }

  public void setJustUseHeart(boolean justUseHeart) {
    this.justUseHeart = justUseHeart;
  }

  public void setUseCustom(boolean useCustom) {
    this.useCustom = useCustom;
  }

  public void setUseMsg(boolean useMsg) {
    this.useMsg = useMsg;
  }

  /**
   * Equivalent to new Builder().build(), so every default from Builder() applies.
   */
  public ReportAssemble() {
    this(new Builder());
  }


  public void setAppsInfoInternalTime(long appsInfoInternalTime) {
    this.appsInfoInternalTime = appsInfoInternalTime;
  }

  public void setJustOnLineTime(long justOnLineTime) {
    this.justOnLineTime = justOnLineTime;
  }

  public void setMax_id(long max_id) {
    this.max_id = max_id;
  }

  public void setSessionTime(long sessionTime) {
    this.sessionTime = sessionTime;
  }

  public void setCustomerAndMsgCenterTime(long customerAndMsgCenterTime) {
    this.customerAndMsgCenterTime = customerAndMsgCenterTime;
  }

  /**
   * Replaces the URL config on the live object, so any code that calls getUrlConfig afterwards
   * gets the new one.
   */
  public void reSetUrlConfig(UrlConfig urlConfig) {
    this.urlConfig = urlConfig;
  }

  public long getAppsInfoAfterLoginTime() {
    return appsInfoAfterLoginTime;
  }

  public long getAppsInfoInternalTime() {
    return appsInfoInternalTime;
  }

  public long getCustomerAndMsgCenterTime() {
    return customerAndMsgCenterTime;
  }

  public long getInternalTime() {
    return internalTime;
  }

  public long getJustOnLineTime() {
    return justOnLineTime;
  }

  public long getMax_id() {
    return max_id;
  }

  public long getMemoryCacheTime() {
    return memoryCacheTime;
  }

  public int getOverloadNumbers() {
    return overloadNumbers;
  }

  public long getSessionTime() {
    return sessionTime;
  }

  public int getUploadNumbers() {
    return uploadNumbers;
  }

  public UrlConfig getUrlConfig() {
    return urlConfig;
  }

  public boolean isJustUseHeart() {
    return justUseHeart;
  }

  public boolean isUseCustom() {
    return useCustom;
  }

  public boolean isUseMsg() {
    return useMsg;
  }

  /**
   * The new Builder shares this config's UrlConfig object, because the reference is assigned
   * directly.
   */
  public Builder newBuilder() {
    return new Builder(this);
  }

  public boolean skipMemoryCache() {
    return skipMemoryCache;
  }

  public boolean useHeart() {
    return useHeart;
  }

  public static final class Builder {

    private boolean debug;

    private boolean skipMemoryCache;

    private long memoryCacheTime;

    private long internalTime;

    private long appsInfoAfterLoginTime;

    private long appsInfoInternalTime;

    private long customerAndMsgCenterTime;

    private long sessionTime;

    private long justOnlineTime;

    private boolean justUseHeart;

    private int uploadNumbers;

    private int overloadNumbers;

    private UrlConfig urlConfig;
    private boolean useHeart;
    private long max_id;


    /**
     * Defaults in milliseconds: memory cache 15 000, heartbeat 30 000, session 60 000, just-online
     * 120 000, apps info after login 200 000, customer/message 120 000. The apps info interval of
     * 3600 * 24 * 10 seconds is ten days, which is 864 000 000 ms. The overload and upload counts
     * are both 20.
     */
    public Builder() {
      debug = true;
      skipMemoryCache = false;
      memoryCacheTime = TimeUnit.SECONDS.toMillis(15);
      internalTime = TimeUnit.SECONDS.toMillis(30);
      sessionTime = TimeUnit.SECONDS.toMillis(60);
      justOnlineTime = TimeUnit.SECONDS.toMillis(120);
      justUseHeart = false;
      appsInfoAfterLoginTime = TimeUnit.SECONDS.toMillis(200);
      appsInfoInternalTime = TimeUnit.SECONDS.toMillis(3600 * 24 * 10);
      customerAndMsgCenterTime=TimeUnit.SECONDS.toMillis(120);
      overloadNumbers = 20;
      uploadNumbers = 20;
      max_id = 0;
      urlConfig = new UrlConfig();
      useHeart = true;
    }

    /**
     * Every Builder field is copied from the given config.
     */
    Builder(ReportAssemble config) {
      this.debug = config.debug;
      this.justOnlineTime = config.justOnLineTime;
      this.justUseHeart = config.justUseHeart;
      this.appsInfoAfterLoginTime = config.appsInfoAfterLoginTime;
      this.max_id = config.max_id;
      this.skipMemoryCache = config.skipMemoryCache;
      this.memoryCacheTime = config.memoryCacheTime;
      this.appsInfoInternalTime = config.appsInfoInternalTime;
      this.customerAndMsgCenterTime=config.customerAndMsgCenterTime;
      this.internalTime = config.internalTime;
      this.sessionTime = config.sessionTime;
      this.overloadNumbers = config.overloadNumbers;
      this.uploadNumbers = config.uploadNumbers;
      this.urlConfig = config.urlConfig;
      this.useHeart = config.useHeart;
    }


    /**
     * Writes Logger.DEBUG at once, so logging changes even if this Builder is never built.
     */
    public Builder setDebug(boolean debug) {
      this.debug = debug;
      Logger.DEBUG = debug;
      return this;
    }

    public Builder skipMemoryCache(boolean skipMemoryCache) {
      this.skipMemoryCache = skipMemoryCache;
      return this;
    }

    public Builder setIsUseHeart(boolean useHeart) {
      this.useHeart = useHeart;
      return this;
    }

    public Builder setJustUseHeart(boolean justUseHeart) {
      this.justUseHeart = justUseHeart;
      return this;
    }


    /**
     * The value returned by ReportUtil.checkDuration is stored, but the tests below use the raw
     * argument. Under 10 000 ms the memory cache is switched off and internalTime is left alone.
     * Otherwise internalTime is raised to at least the cache time; for example, 40 000 with the
     * default 30 000 heartbeat makes the heartbeat 40 000. skipMemoryCache is never set back to
     * false here, so a later larger value keeps the cache skipped.
     */
    public Builder setMemoryCacheTime(long memoryCacheTime) {
      this.memoryCacheTime = ReportUtil.checkDuration("MemoryCacheTime",
          memoryCacheTime, TimeUnit.MILLISECONDS);
      /**
       * memoryCacheTime小于10秒,直接跳过内存缓存
       */
      if (memoryCacheTime < TimeUnit.SECONDS.toMillis(10)) {
        this.skipMemoryCache = true;
        return this;
      }
      if (internalTime < memoryCacheTime) {
        this.internalTime = memoryCacheTime;
      }
      return this;
    }


    /**
     * Keeps the heartbeat no shorter than the current memory cache time. For example, with the
     * default 15 000 ms cache, setting 5 000 gives 15 000. This clamp also applies when the cache
     * time is under 10 s: a cache of 8 000 then a heartbeat of 5 000 gives 8 000.
     */
    public Builder setInternalTime(long internalTime) {
      this.internalTime = ReportUtil.checkDuration("InternalTime",
          internalTime, TimeUnit.MILLISECONDS);
      if (internalTime < memoryCacheTime) {
        this.internalTime = memoryCacheTime;
      }

      return this;
    }

    /**
     * Zero or negative values are ignored and the earlier value stays. The same rule holds for the
     * customer/message interval and for the two counts below.
     */
    public Builder setAppsInfoInternalTime(long appsInfoInternalTime) {
      if (appsInfoInternalTime > 0) {
        this.appsInfoInternalTime = appsInfoInternalTime;
      }
      return this;
    }
    public Builder setCustomerAndMsgCenterTime(long customerAndMsgCenterTime) {
      if (customerAndMsgCenterTime > 0) {
        this.customerAndMsgCenterTime = customerAndMsgCenterTime;
      }
      return this;
    }

    public Builder setOverloadNumbers(int overloadNumbers) {
      if (overloadNumbers > 0) {
        this.overloadNumbers = overloadNumbers;
      }
      return this;
    }

    public Builder setUploadNumbers(int uploadNumbers) {
      if (uploadNumbers > 0) {
        this.uploadNumbers = uploadNumbers;
      }
      return this;
    }

    /**
     * Unlike the positive-only setters, this stores whatever ReportUtil.checkDuration returns.
     */
    public Builder setSessionTime(long sessionTime) {
      this.sessionTime = ReportUtil.checkDuration("SessionTime", sessionTime,
          TimeUnit.MILLISECONDS);
      return this;
    }

    /**
     * Stored as given, with no null check.
     */
    public Builder setUrlConfig(UrlConfig urlConfig) {
      this. urlConfig = urlConfig;
      return this;
    }

    /**
     * Copies the current Builder values into a new config; building does not change the Builder,
     * so it can be built again.
     */
    public ReportAssemble build() {
      return new ReportAssemble(this);
    }

    public long getCustomerAndMsgCenterTime() {
      return customerAndMsgCenterTime;
    }
  }
}
