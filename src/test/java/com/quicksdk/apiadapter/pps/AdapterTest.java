/*
 * Drives the channel adapter against the platform SDK under Robolectric through the host's
 * notifiers. setUp registers notifiers that append lines such as "name ok" or "name failed msg" to
 * heard, sets the config, and runs init once. It then clears the platform's call log and heard, so
 * each test sees only its own effects. Tests trigger adapter calls, or invoke the platform's
 * stored listeners directly, and compare heard and platform.calls in order.
 */
package com.quicksdk.apiadapter.pps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.iqiyi.sdk.platform.GamePlatform;
import com.iqiyi.sdk.platform.GameUser;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.utility.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
  /**
   * The shared log of notifier events in call order. Login notifiers add "name ok uid userName
   * token" on success.
   */
  private final List<String> heard = new ArrayList<>();
  private final GamePlatform platform = GamePlatform.getInstance();
  private final AppConfig config = AppConfig.getInstance();
  private Activity activity;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    QuickSDK sdk = QuickSDK.getInstance();
    sdk.setInitNotifier(notifier("init"));
    sdk.setLogoutNotifier(notifier("logout"));
    sdk.setExitNotifier(notifier("exit"));
    sdk.setPayNotifier(notifier("pay"));
    sdk.setLoginNotifier(loginNotifier("login"));
    sdk.setSwitchAccountNotifier(loginNotifier("switch"));
    // These "0" ids are the baseline. The first test expects initQQLogin only after it sets
    // qq_app_id to "q1", and finds no initWeChatLogin while wx_app_id is still "0".
    config.setConfigValue("channel_app_id", "1001");
    config.setConfigValue("qq_app_id", "0");
    config.setConfigValue("wx_app_id", "0");
    config.setConfigValue("show_default_float_menu", "true");
    // Signing in null leaves no platform user, so login takes the failing path unless a test signs
    // someone in.
    platform.signIn(null);
    SdkAdapter.getInstance().init(activity);
    // Wiping the call log and heard here keeps setUp's own init out of every assertion.
    platform.calls.clear();
    heard.clear();
  }

  @Test
  public void initSetsUpLoginTypesThenReportsSuccess() {
    config.setConfigValue("qq_app_id", "q1");
    config.setConfigValue("unionAppId", "u1");
    // "True" with a capital T yields hideThirdLoginType(false), while "true" below yields true, so
    // the flag is matched case-sensitively.
    config.setConfigValue("hide_third_login_type", "True");
    SdkAdapter.getInstance().init(activity);
    // The exact list fixes the order: initPlatform with channel_app_id first, then the QQ login
    // with unionAppId, then the third-party login flag.
    assertEquals(List.of("initPlatform(1001)", "initQQLogin(q1,u1)", "hideThirdLoginType(false)"),
        platform.calls);
    assertEquals(List.of("init ok"), heard);

    config.setConfigValue("wx_app_id", "w1");
    config.setConfigValue("hide_third_login_type", "true");
    platform.calls.clear();
    SdkAdapter.getInstance().init(activity);
    assertTrue(platform.calls.contains("initWeChatLogin(w1,u1)"));
    assertTrue(platform.calls.contains("hideThirdLoginType(true)"));

    assertEquals("7.9.0", SdkAdapter.getInstance().getChannelSdkVersion());
    assertEquals("49", SdkAdapter.getInstance().getSdkSubVersion());
    assertTrue(SdkAdapter.getInstance().isShowExitDialog());
  }

  @Test
  public void initFailureReachesTheNotifier() {
    // An empty channel_app_id makes init report onFailed with "no app id" and no success.
    config.setConfigValue("channel_app_id", "");
    SdkAdapter.getInstance().init(activity);
    assertEquals(List.of("init failed no app id"), heard);
  }

  @Test
  public void loginSucceedsFailsOrIgnoresByResultCode() {
    // GameUser("u42", "ab", 123) reaches the notifier with uid and user name both u42 and the
    // token "ab&123", which is sign and time joined by "&".
    platform.signIn(new GameUser("u42", "ab", 123L));
    UserAdapter.getInstance().login(activity);
    assertEquals(List.of("login ok u42 u42 ab&123"), heard);
    assertEquals("u42", UserAdapter.getInstance().getUserInfo(activity).getUID());
    // A successful login also shows the float menu, using the default initSliderBar because
    // show_default_float_menu is "true".
    assertTrue(platform.calls.contains("initSliderBar"));

    // With no user signed in, login reports onFailed with the message 登陆失败.
    platform.signIn(null);
    UserAdapter.getInstance().login(activity);
    assertEquals("login failed 登陆失败", heard.get(1));

    // The stored login listener is called directly with code 5. heard staying at two entries shows
    // the adapter treats that code as neither success nor failure.
    platform.getLoginListener().loginResult(5, new GameUser("u7", "cd", 1L));
    assertEquals(2, heard.size());
  }

  @Test
  public void floatMenuPositionFallsBackPerValue() {
    // Turning off the default menu makes login place it using float_menu_left and
    // float_menu_b2p_percent.
    config.setConfigValue("show_default_float_menu", "false");
    platform.signIn(new GameUser("u1", "s", 1L));
    config.setConfigValue("float_menu_left", "abc");
    config.setConfigValue("float_menu_b2p_percent", "12");
    UserAdapter.getInstance().login(activity);
    config.setConfigValue("float_menu_left", "5");
    config.setConfigValue("float_menu_b2p_percent", "");
    UserAdapter.getInstance().login(activity);
    // Each value falls back on its own. The non-numeric left "abc" becomes -1 while 12 is kept,
    // and the empty percent becomes 50 while left 5 is kept.
    assertTrue(platform.calls.contains("initSliderBarWithPos(-1,12)"));
    assertTrue(platform.calls.contains("initSliderBarWithPos(5,50)"));
    assertFalse(platform.calls.contains("initSliderBar"));
  }

  @Test
  public void logoutSwitchesAccountOrClearsTheUser() {
    // Logging out while a user is still signed in is reported as an account switch to the switch
    // notifier, with the same uid, name and token form as login, and it sets up the float menu
    // again.
    platform.signIn(new GameUser("u2", "ef", 9L));
    UserAdapter.getInstance().logout(activity);
    assertEquals(List.of("switch ok u2 u2 ef&9"), heard);
    assertEquals("u2", UserAdapter.getInstance().getUserInfo(activity).getUID());
    assertTrue(platform.calls.contains("initSliderBar"));

    // With nobody signed in, logout reaches the logout notifier and the adapter drops its user, so
    // getUserInfo returns null.
    platform.signIn(null);
    UserAdapter.getInstance().logout(activity);
    assertEquals("logout ok", heard.get(1));
    assertNull(UserAdapter.getInstance().getUserInfo(activity));
  }

  @Test
  public void exitIsReportedByThePlatformsExitCallback() {
    // The platform's exit callback carries exit's success through to the exit notifier.
    SdkAdapter.getInstance().exit(activity);
    assertEquals(List.of("exit ok"), heard);
  }

  @Test
  public void roleIsKeptAndReportedAsCreateOrEnter() {
    GameRoleInfo role = new GameRoleInfo();
    role.setServerID("7");
    role.setServerName("S7");
    role.setGameRoleName("Hero");
    // true reports role creation and false reports entering the game. For server "7" named "S7",
    // both calls get ppsmobile_s7 as their first argument.
    UserAdapter.getInstance().setGameRoleInfo(activity, role, true);
    UserAdapter.getInstance().setGameRoleInfo(activity, role, false);
    assertEquals(List.of("createRole(ppsmobile_s7,S7,Hero)", "enterGame(ppsmobile_s7,S7,Hero)"),
        platform.calls);
    // The adapter keeps the same role object in CheckGameRoleInfo.
    assertSame(role, CheckGameRoleInfo.gameRoleInfo);
  }

  @Test
  public void paymentCodeTwoIsTheOnlySuccessAndBothClearIsPaying() {
    // Payment results arrive through the platform's stored pay listener. Code 2 is success, code 1
    // is failure with 支付失败, and both reset isPaying.
    PayAdapter.isPaying = true;
    platform.getPayListener().paymentResult(2);
    assertFalse(PayAdapter.isPaying);
    PayAdapter.isPaying = true;
    platform.getPayListener().paymentResult(1);
    assertFalse(PayAdapter.isPaying);
    assertEquals(List.of("pay ok", "pay failed 支付失败"), heard);
  }

  private QuickSDK.Notifier notifier(final String name) {
    return new QuickSDK.Notifier() {
      @Override
      public void onSuccess() {
        heard.add(name + " ok");
      }

      @Override
      public void onFailed(String message, String trace) {
        heard.add(name + " failed " + message);
      }
    };
  }

  private QuickSDK.LoginNotifier loginNotifier(final String name) {
    return new QuickSDK.LoginNotifier() {
      @Override
      public void onSuccess(UserInfo user) {
        heard.add(name + " ok " + user.getUID() + " " + user.getUserName() + " " + user.getToken());
      }

      @Override
      public void onCancel() {
        heard.add(name + " cancel");
      }

      @Override
      public void onFailed(String message, String trace) {
        heard.add(name + " failed " + message);
      }
    };
  }
}
