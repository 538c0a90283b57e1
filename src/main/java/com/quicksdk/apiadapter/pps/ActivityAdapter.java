package com.quicksdk.apiadapter.pps;

/**
 * 渠道生命周期接口: the adapters' shared log tag.
 */
public class ActivityAdapter {
  public static String logTag = "channel.pps";
}
