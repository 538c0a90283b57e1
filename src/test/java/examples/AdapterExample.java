/*
 * Walks through a game's calls to the channel adapter in order and prints every notifier event. It
 * runs init, signs in a user and logs in, reads the user back, and reports role creation and then
 * game entry. It then signs in a second user, logs out, exits, and finally prints the platform's
 * recorded calls. AdapterTest shows the notifiers fire before each adapter call returns, so the
 * printed lines follow the calls in order.
 */
package examples;

import android.app.Activity;

import com.iqiyi.sdk.platform.GamePlatform;
import com.iqiyi.sdk.platform.GameUser;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.pps.SdkAdapter;
import com.quicksdk.apiadapter.pps.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's side of the channel adapter: notifiers that print what they hear, then each call a
 * game makes. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterExample {
  @Test
  public void run() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // No pay notifier is set here, and the example makes no payment call.
    QuickSDK sdk = QuickSDK.getInstance();
    sdk.setInitNotifier(notifier("init"));
    sdk.setLogoutNotifier(notifier("logout"));
    sdk.setExitNotifier(notifier("exit"));
    sdk.setLoginNotifier(loginNotifier("login"));
    sdk.setSwitchAccountNotifier(loginNotifier("switch account"));

    SdkAdapter.getInstance().init(activity);
    // Signing in must come before login, because login reports the platform's current user; the
    // time argument is in seconds.
    GamePlatform.getInstance().signIn(new GameUser("10001", "sign10001", System.currentTimeMillis() / 1000));
    UserAdapter.getInstance().login(activity);
    // The returned user carries uid 10001, and its token is the sign and time joined by "&", as
    // AdapterTest shows.
    UserInfo user = UserAdapter.getInstance().getUserInfo(activity);
    System.out.println("getUserInfo: uid " + user.getUID() + ", token " + user.getToken());

    GameRoleInfo role = new GameRoleInfo();
    role.setServerID("1");
    role.setServerName("Server 1");
    role.setGameRoleName("Hero");
    UserAdapter.getInstance().setGameRoleInfo(activity, role, true);
    UserAdapter.getInstance().setGameRoleInfo(activity, role, false);

    // Signing in a second user before logout turns the logout into an account switch to 10002,
    // reported through the switch account notifier.
    GamePlatform.getInstance().signIn(new GameUser("10002", "sign10002", System.currentTimeMillis() / 1000));
    UserAdapter.getInstance().logout(activity);
    SdkAdapter.getInstance().exit(activity);
    // The call log lists the platform calls made during this run, including the role and float
    // menu calls.
    System.out.println("platform calls: " + GamePlatform.getInstance().calls);
  }

  private static QuickSDK.Notifier notifier(final String name) {
    return new QuickSDK.Notifier() {
      @Override
      public void onSuccess() {
        System.out.println(name + ": success");
      }

      @Override
      public void onFailed(String message, String trace) {
        System.out.println(name + ": failed " + message);
      }
    };
  }

  private static QuickSDK.LoginNotifier loginNotifier(final String name) {
    return new QuickSDK.LoginNotifier() {
      @Override
      public void onSuccess(UserInfo user) {
        System.out.println(name + ": success, uid " + user.getUID() + ", name " + user.getUserName()
            + ", token " + user.getToken());
      }

      @Override
      public void onCancel() {
        System.out.println(name + ": cancelled");
      }

      @Override
      public void onFailed(String message, String trace) {
        System.out.println(name + ": failed " + message);
      }
    };
  }
}
