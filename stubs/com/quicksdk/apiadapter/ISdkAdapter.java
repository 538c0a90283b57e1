// Stand-in for the host framework's channel SDK interface: the methods SdkAdapter overrides.
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {
  void checkUpdate(Activity activity);

  String getChannelSdkVersion();

  String getSdkSubVersion();

  void init(Activity activity);

  boolean isShowExitDialog();

  void exit(Activity activity);
}
