// Stand-in for the platform SDK's signed-in user.
package com.iqiyi.sdk.platform;

public class GameUser {
  public String uid;
  public String sign;
  public long timestamp;

  public GameUser(String uid, String sign, long timestamp) {
    this.uid = uid;
    this.sign = sign;
    this.timestamp = timestamp;
  }
}
