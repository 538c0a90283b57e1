// Stand-in for the platform SDK's login listener: the callbacks the channel adapter implements.
package com.iqiyi.sdk.listener;

import com.iqiyi.sdk.platform.GameUser;

public interface LoginListener {
  void loginResult(int resultCode, GameUser user);

  void changeAccountSuccess(int resultCode, GameUser user);

  void changeAccountCancle();

  void exitGame();

  void logout();
}
