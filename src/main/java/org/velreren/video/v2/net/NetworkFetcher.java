/*
 * Performs an HTTP request and hands the result back both ways: subclasses build a Response and
 * pass it through onResponse, which reports its error or its parsed model to an optional callback
 * and returns the same response to the caller.
 */
package org.velreren.video.v2.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class NetworkFetcher {
    public interface Callback<T> {
        void onSuccess(T result);

        void onFail(Throwable throwable);
    }

    protected abstract Response<?> performRequest(Request<?> request, Callback<?> callback);

    /**
     * An error takes priority: when response.error is set, the callback gets onFail, even if a
     * model was also parsed.
     */
    protected Response onResponse(Response response, Callback callback) {
        if (callback != null) {
            if (response.error != null) {
                callback.onFail(response.error);
            } else {
                callback.onSuccess(response.model);
            }
        }
        return response;
    }

    /**
     * A null stream yields null, not an empty string. The text is decoded with the platform
     * default charset and read in 4 KB chunks until end of stream. The stream is not closed here;
     * callers close it.
     */
    protected String getStringBody(InputStream is) throws IOException {
        String bodyString = null;
        if (is != null) {
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            char[] buffer = new char[4 * 1024];
            int len;
            while ((len = br.read(buffer)) != -1) {
                sb.append(buffer, 0, len);
            }
            bodyString = sb.toString();
        }
        return bodyString;
    }
}
