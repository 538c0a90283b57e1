// Stand-in for the host framework's error collector: it only logs.
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {
  public static void reportError(Throwable e, ExNode node) {
    Log.e("ExCollector", "error at " + node, e);
  }
}
