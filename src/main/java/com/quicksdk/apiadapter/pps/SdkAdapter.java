/*
 * Connects the QuickSDK framework's init and exit lifecycle to the GamePlatform channel SDK. init
 * registers the platform with the configured channel app id. Only once the platform reports
 * success does it attach the login and payment listeners, enable QQ and WeChat login where
 * configured, apply the hide-third-login setting and notify the QuickSDK init notifier. Listener
 * callbacks switch to the UI thread and pass their results into UserAdapter and PayAdapter. Exit
 * only asks the platform to log out, and the platform's exitGame callback later reports exit
 * success.
 */
package com.quicksdk.apiadapter.pps;

import android.app.Activity;
import android.util.Log;

import com.iqiyi.sdk.listener.GamePlatformInitListener;
import com.iqiyi.sdk.listener.LoginListener;
import com.iqiyi.sdk.listener.PayListener;
import com.iqiyi.sdk.platform.GamePlatform;
import com.iqiyi.sdk.platform.GameUser;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {
  /**
   * Reuses ActivityAdapter's tag, so log lines from these adapters share one tag.
   */
  static String logTag = ActivityAdapter.logTag;
  
  /**
   * Returned by isShowExitDialog, and nothing in this class changes it.
   */
  private boolean showExitDialog=true;

  /**
   * 默认悬浮球
   * @param activity
   */
  private static void showDefaultFloatMenu(final Activity activity) {
  	String showDefault =AppConfig.getInstance().getConfigValue("show_default_float_menu");
  	String  positionLeft =AppConfig.getInstance().getConfigValue("float_menu_left");
  	String  positionB2p =AppConfig.getInstance().getConfigValue("float_menu_b2p_percent");
  	Log.d(logTag, "showDefault========="+showDefault);
  	Log.d(logTag, "postion1========="+positionLeft);
  	Log.d(logTag, "postion2========="+positionB2p);
  	
  	// Only the exact value "false" selects a custom position; any other value gives the platform's
  	// default slider bar.
  	if(showDefault.equals("false")){
  		// These defaults survive parse failures. For example, float_menu_left "abc" leaves left at
  		// -1, while float_menu_b2p_percent "30" gives 30.
  		int left = -1;
  		int b2pPercent = 50;
  		try{
  			left = Integer.parseInt(positionLeft);
  		} catch (Exception e) {}
  		try{
  			b2pPercent = Integer.parseInt(positionB2p);
  		} catch (Exception e) {}
  		GamePlatform.getInstance().initSliderBarWithPos(activity, left, b2pPercent);
  	}else{
  		GamePlatform.getInstance().initSliderBar(activity);
  	}
  }

  /**
   * The holder idiom creates the instance on the first getInstance call, and the JVM's
   * class-initialization locking makes sure it is created once.
   */
  static class AdapterHolder {
    static SdkAdapter instance = new SdkAdapter();

    private AdapterHolder() {}
  }

  public static SdkAdapter getInstance() {
    return AdapterHolder.instance;
  }

  @Override
  public void checkUpdate(Activity activity) {
  }

  @Override
  public String getChannelSdkVersion() {
    return "7.9.0";
  }

  @Override
  public String getSdkSubVersion() {
    return "49";
  }

  @Override
  public void init(final Activity activity) {
    Log.d(logTag, "init");
    try {
      // This listener is built here but registered only after the platform reports a successful
      // init.
      final LoginListener loginListener = new LoginListener() {

        @Override
        public void changeAccountCancle() {
          Log.d(logTag, "changeAccountCancle===========");
          UserAdapter.getInstance().logoutSuccessed();
        }

        @Override
        public void changeAccountSuccess(int resultCode, GameUser user) {
          showDefaultFloatMenu(activity);
          // The uid is passed as both user ID and username, and the token is sign and timestamp
          // joined by "&". For example, sign "ab" and timestamp "123" give "ab&123", the same
          // format that login uses.
          UserAdapter.getInstance().switchAccountSuccessed(activity, user.uid, user.uid,
            user.sign + "&" + user.timestamp);
        }

        @Override
        public void exitGame() {
        	// This callback is the only place that reports exit success, because exit() itself
        	// only requests a logout.
        	activity.runOnUiThread(new Runnable() {
        		@Override
        		public void run() {
              SdkAdapter.exitSuccessed();
          }
      		});  
        }

        @Override
        public void loginResult(int resultCode, final GameUser user) {
          // Code 1 with a user counts as success and code 0 as failure. Code 1 with a null user,
          // or any other code, forwards nothing to UserAdapter.
          if (resultCode == 1 && user != null) {
            activity.runOnUiThread(new Runnable() {
              public void run() {
                /*默认悬浮球*/
                showDefaultFloatMenu(activity);
                UserAdapter.getInstance().loginSuccessed(activity, user.uid, user.uid,
                  user.sign + "&" + user.timestamp);
              }
            });
          }
          if (resultCode == 0) {
            activity.runOnUiThread(new Runnable() {
               public void run() {
                // 登录失败
               	UserAdapter.getInstance().loginFailed("登陆失败");
               }
            });
          }
        }

        @Override
        public void logout() {
        	activity.runOnUiThread(new Runnable() {
            public void run() {
          }
          });
        }
      };

      final PayListener payListener = new PayListener() {

        // 支付完成之后的回调
        @Override
        public void paymentResult(int resultCode) {

          // Only code 2 counts as success, and every other code reports failure. Both branches
          // clear isPaying.
          if (resultCode == 2) {// 支付成功
            activity.runOnUiThread(new Runnable() {
              public void run() {
              	PayAdapter.isPaying=false;
              	PayAdapter.getInstance().paySuccessed();
              }
            });
          } else {// 支付失败
            activity.runOnUiThread(new Runnable() {
              public void run() {
                PayAdapter.getInstance().payFailed("支付失败");
                PayAdapter.isPaying = false;
              }
            });
          }
        }

        @Override
        public void leavePlatform() {
         
        }
      };

      // 初始化
      GamePlatform.getInstance().initPlatform(activity,
        AppConfig.getInstance().getConfigValue("channel_app_id"),
        new GamePlatformInitListener() {

          @Override
          public void onFail(String msg) {
            // On this path the login and payment listeners are never registered, so their
            // callbacks cannot reach the adapters.
            SdkAdapter.getInstance().initFailed(msg);
          }

          @Override
          public void onSuccess() {

            GamePlatform.getInstance().addLoginListener(loginListener);
            GamePlatform.getInstance().addPaymentListener(payListener);
            // A value of "0" turns QQ login off; any other value enables it together with
            // unionAppId.
            if (!AppConfig.getInstance().getConfigValue("qq_app_id").equals("0"))
            	GamePlatform.getInstance()
            	.initQQLogin(
            			AppConfig.getInstance().getConfigValue("qq_app_id"),
            			AppConfig.getInstance().getConfigValue("unionAppId"),
            			"");
            if (!AppConfig.getInstance().getConfigValue("wx_app_id").equals("0"))
            	GamePlatform.getInstance()
            	.initWeChatLogin(
            			AppConfig.getInstance().getConfigValue("wx_app_id"),
            			AppConfig.getInstance().getConfigValue("unionAppId"));
            
            /**
             *  是否隐藏游戏联运登录
             */
            String hideThirdLoginTypeStr=AppConfig.getInstance().getConfigValue("hide_third_login_type");
            Log.d(logTag, "hideThirdLoginTypeStr===========" +  hideThirdLoginTypeStr);
            // Only the exact string "true" hides the third-party login types.
            boolean hideThirdLoginType=hideThirdLoginTypeStr.equals("true");
            GamePlatform.getInstance().hideThirdLoginType(hideThirdLoginType);
            
            // Init success is reported last, after the listeners and login options are in place.
            SdkAdapter.this.initSuccessed();
          }
        });

    } catch (Exception e) {
      // This catches exceptions thrown while setting up the init call; platform-reported failures
      // arrive through onFail instead.
      ExCollector.reportError(e, ExNode.INIT);
      initFailed(e);
    }
  }

  public void initFailed(String content) {
    Log.e(logTag, "init failed:" + content);
    if (QuickSDK.getInstance().getInitNotifier() != null) {
      // A null message becomes an empty string, and the second argument is always empty.
      QuickSDK.getInstance().getInitNotifier().onFailed(content == null ? "" : content, "");
    }
  }

  public void initFailed(Throwable e) {
    Log.e(logTag, "init failed");
    printThrowableInfo(e);
    if (QuickSDK.getInstance().getInitNotifier() != null) {
      QuickSDK.getInstance().getInitNotifier().onFailed(e.getMessage(), "");
    }
  }

  public void initSuccessed() {
    Log.d(logTag, "init successed");
    if (QuickSDK.getInstance().getInitNotifier() != null) {
      QuickSDK.getInstance().getInitNotifier().onSuccess();
    }
  }

  @Override
  public boolean isShowExitDialog() {
    return showExitDialog;
  }
  

	@Override
	public void exit(final Activity activity) {
        Log.d(logTag, "exit");
        try {
          // Success is not reported here; it arrives later through LoginListener.exitGame.
          GamePlatform.getInstance().iqiyiUserLogout(activity);
        } catch (Exception e) {
          ExCollector.reportError(e, ExNode.EXIT);
          exitFailed(e);
        }
	}

	public void exitFailed(String content) {
        Log.e(logTag, "exit failed :" + content);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
          QuickSDK.getInstance().getExitNotifier().onFailed(content == null ? "" : content, "");
        }
	}
	
	public void exitFailed(Throwable e) {
        Log.e(logTag, "exit failed");
        printThrowableInfo(e);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
          QuickSDK.getInstance().getExitNotifier().onFailed(e.getMessage(), "");
        }
	}
	public static void exitSuccessed() {
       Log.d(logTag, "exit successed");
       if (QuickSDK.getInstance().getExitNotifier() != null) {
         QuickSDK.getInstance().getExitNotifier().onSuccess();
       }
	}

	/**
	 * Writes the whole stack trace as a single log entry between begin and end markers.
	 */
	public static void printThrowableInfo(Throwable e) {
      Log.e(logTag, "====printThrowableInfo begin====");
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      e.printStackTrace(pw);
      Log.e(logTag, sw.toString());
      Log.e(logTag, "====printThrowableInfo end====");
	}
}
