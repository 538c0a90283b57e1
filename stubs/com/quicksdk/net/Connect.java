// Stand-in for the host framework's Connect: the real one checks the channel token with a sign-in
// server; this one hands the user straight to the notifier's success.
package com.quicksdk.net;

import android.app.Activity;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;

public class Connect {
  private static final Connect instance = new Connect();

  public static Connect getInstance() {
    return instance;
  }

  public void login(Activity activity, UserInfo userInfo, QuickSDK.LoginNotifier notifier) {
    if (notifier != null) {
      notifier.onSuccess(userInfo);
    }
  }
}
