// Stand-in for the host framework's game role record.
package com.quicksdk.entity;

public class GameRoleInfo {
  private String serverID, serverName, gameRoleName;

  public String getServerID() { return serverID; }
  public void setServerID(String serverID) { this.serverID = serverID; }
  public String getServerName() { return serverName; }
  public void setServerName(String serverName) { this.serverName = serverName; }
  public String getGameRoleName() { return gameRoleName; }
  public void setGameRoleName(String gameRoleName) { this.gameRoleName = gameRoleName; }
}
