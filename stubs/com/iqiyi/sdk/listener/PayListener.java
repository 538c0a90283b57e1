// Stand-in for the platform SDK's payment listener.
package com.iqiyi.sdk.listener;

public interface PayListener {
  void paymentResult(int resultCode);

  void leavePlatform();
}
