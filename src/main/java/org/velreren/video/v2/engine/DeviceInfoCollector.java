/*
 * Fills a new IqidModel from the Build constants for brand, model and OS release, plus the
 * context's package name, and reads them afresh on each call.
 */
package org.velreren.video.v2.engine;

import android.content.Context;
import android.os.Build;

import org.velreren.video.v2.bean.IqidModel;

public class DeviceInfoCollector {
    public static IqidModel gatherModel(Context context) {
        IqidModel model = new IqidModel();
        model.brand = Build.BRAND;
        model.model = Build.MODEL;
        model.osVersion = Build.VERSION.RELEASE;
        model.packageName = context.getPackageName();
        return model;
    }
}
