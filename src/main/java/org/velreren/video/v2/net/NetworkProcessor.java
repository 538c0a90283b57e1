/*
 * Fetches a device identifier from a remote service at most once per stored interval and keeps it
 * in preferences. fetchIqid moves the work to a single background thread when it is called on the
 * main looper; otherwise it runs inline. fetchIqidSync checks the stored last fetch time and
 * interval. It then posts an encrypted device-info body to a URL carrying common query parameters.
 * On a well-formed reply it stores the identifier, the new interval and the fetch time. Failures
 * are only logged, so the last fetch time stays as it was and the next call tries again.
 */
package org.velreren.video.v2.net;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.security.AESUtil;
import org.velreren.video.v2.bean.IqidModel;
import org.velreren.video.v2.engine.DeviceInfoCollector;
import org.velreren.video.v2.net.impl.HttpUrlConnectionFetcher;
import org.velreren.video.v2.util.ParamUtil;
import org.velreren.video.v2.util.PrefUtil;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class NetworkProcessor {
    private static final String BASE_URL = "https://id.service.example/iqid_service/fetchIqid?";
    private NetworkFetcher mFetcher;
    /**
     * One thread, so main-thread calls queue up and run one after another instead of overlapping.
     */
    private ExecutorService mExecutor;

    private NetworkProcessor() {
        mFetcher = new HttpUrlConnectionFetcher();
        mExecutor = Executors.newFixedThreadPool(1);
    }

    public static NetworkProcessor getInstance() {
        return InnerHolder.sInstance;
    }

    /**
     * Replaces the fetcher used by later fetches, for example with OkHttpFetcher; the default is
     * HttpUrlConnectionFetcher.
     */
    public void setNetworkFetcher(NetworkFetcher fetcher) {
        mFetcher = fetcher;
    }

    public void fetchIqid(final Context context) {
        // Android forbids network I/O on the main thread, so only main-looper calls are handed to
        // the executor; calls from any other thread block until the request finishes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    fetchIqidSync(context);
                }
            });
        } else {
            fetchIqidSync(context);
        }
    }

    private void fetchIqidSync(Context context) {
        long lastFetchTime = PrefUtil.getLastFetchTime(context);
        int interval = PrefUtil.getFetchTimeInterval(context);
        // The interval is in hours and is never less than one. A stored 0 or negative value
        // becomes 1 hour = 3,600,000 ms; a stored 6 becomes 21,600,000 ms.
        long timeMs = Math.max(1, interval)
                * 60 * 60 * 1000L;
        // A last fetch time of 0 or less means no successful fetch has been recorded, so the
        // request goes out at once.
        if (lastFetchTime <= 0
                || (System.currentTimeMillis() - lastFetchTime) >= timeMs) {
            // check time passed
            String url = buildUrl(context);
            String body = getBody(context);
            Request<String> request = new Request.Builder<String>()
                    .url(url)
                    .method(Request.METHOD.POST)
                    .body("application/json", "utf-8", body)
                    .build();
            // No callback is passed, so the outcome is handled here from the returned Response.
            Response<?> response = mFetcher.performRequest(request, null);
            if (response.isSuccessful() && !TextUtils.isEmpty(response.body)) {
                try {
                    JSONObject obj = new JSONObject(response.body);
                    String code = obj.optString("code");
                    JSONObject data = obj.optJSONObject("data");
                    // Success needs exactly this code plus a data object. If data has no interval,
                    // the interval currently stored is kept.
                    if ("A00000".equals(code) && data != null) {
                        String iqid = data.optString("iqid");
                        int tick = data.optInt("interval", interval);
                        onSuccess(context, iqid, tick);
                    } else {
                        onError(new IOException("illegal code from interface, code: " + code));
                    }
                } catch (JSONException e) {
                    onError(e);
                }
            } else {
                onError(response.error != null ? response.error
                        : new IOException("empty body from interface"));
            }
        }
    }

    private void onSuccess(Context context, String iqid, int interval) {
        if (!TextUtils.isEmpty(iqid)) {
            PrefUtil.saveCloudIQID(context, iqid);
        }
        // A non-positive interval from the reply is not saved, so the previous value stays.
        if (interval > 0) {
            PrefUtil.saveFetchTimeInterval(context, interval);
        }
        // The fetch time is saved even when iqid is empty, so a successful reply without an
        // identifier still delays the next fetch by the full interval.
        PrefUtil.saveLastFetchTime(context, System.currentTimeMillis());
    }

    private void onError(Throwable tr) {
        Log.e("IQID", tr.getMessage(), tr);
    }

    /**
     * Pairs are joined in the map's iteration order, for example {a=1, b=2} gives BASE_URL
     * followed by "a=1&b=2"; an empty map leaves the URL ending in "?".
     */
    private String buildUrl(Context context) {
        StringBuilder sb = new StringBuilder(BASE_URL);
        Map<String, String> param = ParamUtil.getCommonParams(context);
        boolean appendAnd = false;
        for (Map.Entry<String, String> entry : param.entrySet()) {
            if (appendAnd) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
            appendAnd = true;
        }
        return sb.toString();
    }

    private String getBody(Context context) {
        IqidModel model = DeviceInfoCollector.gatherModel(context);
        String data = model.toString();
        // The collected model's string form is encrypted by AESUtil and becomes the request body.
        return AESUtil.encryptData(data);
    }

    /**
     * The instance is created the first time getInstance touches InnerHolder, and JVM class
     * initialization creates it only once even when threads race on that first call.
     */
    private static class InnerHolder {
        private static NetworkProcessor sInstance = new NetworkProcessor();
    }
}
