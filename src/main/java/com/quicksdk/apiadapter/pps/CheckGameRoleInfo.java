package com.quicksdk.apiadapter.pps;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Keeps the last role that the game reported.
 */
public class CheckGameRoleInfo {
  static GameRoleInfo gameRoleInfo = null;

  public static void setGameRoleInfo(GameRoleInfo roleInfo) {
    gameRoleInfo = roleInfo;
  }
}
