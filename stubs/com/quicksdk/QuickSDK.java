// Stand-in for the host framework's QuickSDK: it only holds the notifiers that the game sets and
// the channel adapter reads.
package com.quicksdk;

import com.quicksdk.entity.UserInfo;

public class QuickSDK {
  /** Init, logout, exit and pay results. */
  public interface Notifier {
    void onSuccess();

    void onFailed(String message, String trace);
  }

  /** Login and switch-account results. */
  public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
  }

  private static final QuickSDK instance = new QuickSDK();

  private Notifier initNotifier, logoutNotifier, exitNotifier, payNotifier;
  private LoginNotifier loginNotifier, switchAccountNotifier;

  public static QuickSDK getInstance() {
    return instance;
  }

  public Notifier getInitNotifier() { return initNotifier; }
  public void setInitNotifier(Notifier notifier) { initNotifier = notifier; }
  public LoginNotifier getLoginNotifier() { return loginNotifier; }
  public void setLoginNotifier(LoginNotifier notifier) { loginNotifier = notifier; }
  public Notifier getLogoutNotifier() { return logoutNotifier; }
  public void setLogoutNotifier(Notifier notifier) { logoutNotifier = notifier; }
  public LoginNotifier getSwitchAccountNotifier() { return switchAccountNotifier; }
  public void setSwitchAccountNotifier(LoginNotifier notifier) { switchAccountNotifier = notifier; }
  public Notifier getExitNotifier() { return exitNotifier; }
  public void setExitNotifier(Notifier notifier) { exitNotifier = notifier; }
  public Notifier getPayNotifier() { return payNotifier; }
  public void setPayNotifier(Notifier notifier) { payNotifier = notifier; }
}
