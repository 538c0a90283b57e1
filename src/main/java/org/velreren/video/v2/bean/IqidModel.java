package org.velreren.video.v2.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device facts sent to the id service. toString() gives them as JSON.
 */
public class IqidModel {
    public String brand;
    public String model;
    public String osVersion;
    public String packageName;

    @Override
    public String toString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("brand", brand)
                    .put("model", model)
                    .put("osVersion", osVersion)
                    .put("packageName", packageName);
        } catch (JSONException ignored) {
        }
        return obj.toString();
    }
}
