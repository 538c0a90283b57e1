package com.quicksdk.apiadapter.pps;

import android.util.Log;

import com.quicksdk.QuickSDK;

/**
 * 支付接口: the payment result is reported to the host's pay notifier.
 */
public class PayAdapter {
  // Set while a payment is open; the payment callback in SdkAdapter clears it.
  public static boolean isPaying = false;

  private String logTag = ActivityAdapter.logTag;

  static class AdapterHolder {
    static PayAdapter instance = new PayAdapter();

    private AdapterHolder() {}
  }

  public static PayAdapter getInstance() {
    return AdapterHolder.instance;
  }

  public void paySuccessed() {
    Log.d(logTag, "pay successed");
    if (QuickSDK.getInstance().getPayNotifier() != null) {
      QuickSDK.getInstance().getPayNotifier().onSuccess();
    }
  }

  public void payFailed(String content) {
    Log.e(logTag, "pay failed:" + content);
    if (QuickSDK.getInstance().getPayNotifier() != null) {
      QuickSDK.getInstance().getPayNotifier().onFailed(content == null ? "" : content, "");
    }
  }
}
