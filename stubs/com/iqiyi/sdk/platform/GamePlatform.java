// Stand-in for the platform SDK (sign-in, payment, float menu). It has no user interface and no
// server: the account "signed in" is the one given to signIn, its calls are recorded in calls, and
// it starts no payment; only a caller's own use of getPayListener() delivers a payment result.
package com.iqiyi.sdk.platform;

import android.app.Activity;

import com.iqiyi.sdk.listener.GamePlatformInitListener;
import com.iqiyi.sdk.listener.LoginListener;
import com.iqiyi.sdk.listener.PayListener;

import java.util.ArrayList;
import java.util.List;

public class GamePlatform {
  private static final GamePlatform instance = new GamePlatform();

  /** What the adapter asked of the platform, in order, e.g. "initSliderBarWithPos(-1,50)". */
  public final List<String> calls = new ArrayList<>();
  private GameUser account;
  private LoginListener loginListener;
  private PayListener payListener;

  public static GamePlatform getInstance() {
    return instance;
  }

  /** The account that a login or account change at the platform gives; null for none. */
  public void signIn(GameUser user) {
    account = user;
  }

  public LoginListener getLoginListener() {
    return loginListener;
  }

  public PayListener getPayListener() {
    return payListener;
  }

  public void initPlatform(Activity activity, String appId, GamePlatformInitListener listener) {
    calls.add("initPlatform(" + appId + ")");
    if (appId == null || appId.isEmpty()) {
      listener.onFail("no app id");
    } else {
      listener.onSuccess();
    }
  }

  public void addLoginListener(LoginListener listener) {
    loginListener = listener;
  }

  public void addPaymentListener(PayListener listener) {
    payListener = listener;
  }

  public void initQQLogin(String appId, String unionAppId, String extra) {
    calls.add("initQQLogin(" + appId + "," + unionAppId + ")");
  }

  public void initWeChatLogin(String appId, String unionAppId) {
    calls.add("initWeChatLogin(" + appId + "," + unionAppId + ")");
  }

  public void hideThirdLoginType(boolean hide) {
    calls.add("hideThirdLoginType(" + hide + ")");
  }

  public void initSliderBar(Activity activity) {
    calls.add("initSliderBar");
  }

  public void initSliderBarWithPos(Activity activity, int left, int b2pPercent) {
    calls.add("initSliderBarWithPos(" + left + "," + b2pPercent + ")");
  }

  public void iqiyiUserLogin(Activity activity) {
    calls.add("iqiyiUserLogin");
    if (loginListener != null) {
      loginListener.loginResult(account != null ? 1 : 0, account);
    }
  }

  public void iqiyiChangeAccount(Activity activity) {
    calls.add("iqiyiChangeAccount");
    if (loginListener == null) {
      return;
    }
    if (account != null) {
      loginListener.changeAccountSuccess(1, account);
    } else {
      loginListener.changeAccountCancle();
    }
  }

  public void iqiyiUserLogout(Activity activity) {
    calls.add("iqiyiUserLogout");
    if (loginListener != null) {
      loginListener.exitGame();
    }
  }

  public void createRole(Activity activity, String serverId, String serverName, String roleName) {
    calls.add("createRole(" + serverId + "," + serverName + "," + roleName + ")");
  }

  public void enterGame(Activity activity, String serverId, String serverName, String roleName) {
    calls.add("enterGame(" + serverId + "," + serverName + "," + roleName + ")");
  }
}
