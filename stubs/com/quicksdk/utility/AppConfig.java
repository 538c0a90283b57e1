// Stand-in for the host framework's AppConfig: reads the channel settings file that ships with the
// main code (channel_config.properties) from the class path.
package com.quicksdk.utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppConfig {
  private static final AppConfig instance = new AppConfig();

  private final Properties config = new Properties();

  private AppConfig() {
    try (InputStream in = AppConfig.class.getResourceAsStream("/channel_config.properties")) {
      if (in != null) {
        config.load(in);
      }
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  public static AppConfig getInstance() {
    return instance;
  }

  /** A missing key gives "", since callers call equals on the result. */
  public String getConfigValue(String key) {
    return config.getProperty(key, "");
  }

  public void setConfigValue(String key, String value) {
    config.setProperty(key, value);
  }
}
