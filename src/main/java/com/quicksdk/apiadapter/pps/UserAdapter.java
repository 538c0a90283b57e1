/*
 * Holds the current channel user and forwards QuickSDK user calls to GamePlatform. login and
 * logout start the platform's login and account-change flows, and their results come back through
 * SdkAdapter's LoginListener, which calls the success, failure and logout methods here. Both
 * success paths build a UserInfo and pass it to Connect. They differ only in which QuickSDK
 * notifier they hand over. userInfo stays null until a login or switch succeeds, and
 * logoutSuccessed or setUserInfoNull clears it.
 */
package com.quicksdk.apiadapter.pps;

import android.app.Activity;
import android.util.Log;

import com.iqiyi.sdk.platform.GamePlatform;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;

/**
 * 用户接口
 */
public class UserAdapter implements IUserAdapter {
	/**
	 * The holder idiom creates the singleton once, on the first getInstance call.
	 */
	static class AdapterHolder {
		static UserAdapter instance = new UserAdapter();

		private AdapterHolder() {}
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.instance;
	}

	private String logTag = ActivityAdapter.logTag;
	/**
	 * Stays null until loginSuccessed or switchAccountSuccessed runs, and getUserInfo returns it
	 * as it is.
	 */
	private UserInfo userInfo = null;

	@Override
	public UserInfo getUserInfo(Activity activity) { // 如果渠道可获取用户信息，则获取用户信息在此返回，否则返回null
		return userInfo;
	}

	@Override
	public void login(final Activity activity) { // 渠道登录接口
		Log.d(logTag, "login");
		try {
			// The result arrives asynchronously in SdkAdapter's loginResult; the catch block
			// covers only exceptions thrown by this call itself.
			GamePlatform.getInstance().iqiyiUserLogin(activity);

		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGIN);
			loginFailed(e);
		}
	}

	public void loginCanceled() {
		Log.d(logTag, "login canceled");
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onCancel();
		}
	}

	public void loginFailed(String content) {
		Log.e(logTag, "login failed content：" + content);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onFailed(content == null ? "" : content, "");
			
		}
	}

	public void loginFailed(Throwable e) {
		Log.e(logTag, "login failed");
		SdkAdapter.printThrowableInfo(e);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onFailed(e.getMessage(), "");
			
		}
	}

	public void loginSuccessed(Activity activity, String userID, String username, String token) {
		Log.d(logTag, "login successed");
		this.userInfo = new UserInfo();
		this.userInfo.setUID(userID);
		this.userInfo.setUserName(username);
		this.userInfo.setToken(token);
		// Connect receives the login notifier, so the success callback is not sent from here.
		Connect.getInstance().login(activity, this.userInfo, QuickSDK.getInstance().getLoginNotifier());
	}

	@Override
	public void logout(Activity activity) { // 渠道注销接口
		Log.d(logTag, "logout");
		try {
			// Cancelling the platform's account change is reported as logoutSuccessed, and a
			// completed change is reported through switchAccountSuccessed.
			GamePlatform.getInstance().iqiyiChangeAccount(activity);
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGOUT);
			logoutFailed(e);
		}
	}

	public void logoutFailed(String content) {
		Log.e(logTag, "logout failed content：" + content);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onFailed(content == null ? "" : content, "");
		}
	}

	public void logoutFailed(Throwable e) {
		Log.e(logTag, "logout failed");
		SdkAdapter.printThrowableInfo(e);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onFailed(e.getMessage(), "");
		}
	}

	public void logoutSuccessed() {
		Log.d(logTag, "logout successed");
		this.userInfo = null;
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	  /**
	   * 上报游戏玩家信息
	   * @param activity Activity实例
	   * @param roleInfo 游戏角色信息
	   * @param isCreateRole 是否创建角色
	   */
	@Override
	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo,boolean isCreateRole) {
		Log.d(logTag, "setGameRoleInfo");
		// The role info is passed to CheckGameRoleInfo before anything is reported to the
		// platform.
		CheckGameRoleInfo.setGameRoleInfo(roleInfo);

		Log.d(logTag, "createRole========" + isCreateRole);
		Log.d(logTag, "roleInfo.getServerID()========" + roleInfo.getServerID());
		Log.d(logTag, "roleInfo.getServerName()========" + roleInfo.getServerName());
		Log.d(logTag, "roleInfo.getGameRoleName()========" + roleInfo.getGameRoleName());
		// A new role calls createRole, and otherwise enterGame is called. Both prefix the server
		// ID, so server "12" becomes "ppsmobile_s12".
		if (isCreateRole) {
			Log.d(logTag, "GamePlatform.getInstance().createRole========");
			GamePlatform.getInstance().createRole(activity, "ppsmobile_s"+roleInfo.getServerID(), roleInfo.getServerName(),
					roleInfo.getGameRoleName());
	
		} else {
			Log.d(logTag, "GamePlatform.getInstance().enterGame========");
			GamePlatform.getInstance().enterGame(activity, "ppsmobile_s"+roleInfo.getServerID(), roleInfo.getServerName(),
					roleInfo.getGameRoleName());
		}
	}

	public void setUserInfoNull() {
		this.userInfo = null;
	}

	public void switchAccountSuccessed(Activity activity, String userID, String username, String token) {
		Log.d(logTag, "switchAccount successed");
		this.userInfo = new UserInfo();
		this.userInfo.setUID(userID);
		this.userInfo.setUserName(username);
		this.userInfo.setToken(token);
		// This matches loginSuccessed, except that Connect receives the switch-account notifier
		// instead of the login notifier.
		Connect.getInstance().login(activity, this.userInfo, QuickSDK.getInstance().getSwitchAccountNotifier());
	}
}
