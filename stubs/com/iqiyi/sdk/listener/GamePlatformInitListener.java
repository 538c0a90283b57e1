// Stand-in for the platform SDK's init listener.
package com.iqiyi.sdk.listener;

public interface GamePlatformInitListener {
  void onSuccess();

  void onFail(String msg);
}
