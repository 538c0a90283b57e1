/*
 * Fulfils the NetworkFetcher contract on an OkHttpClient. The Request is turned into an okhttp3
 * request that skips the cache and runs synchronously on the calling thread. Its status, body, and
 * parsed model or error are then collected into a Response, which onResponse passes to the
 * callback. An existing client can be injected to share its setup; the no-argument constructor
 * builds a new one.
 */
package org.velreren.video.v2.net.impl;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.velreren.video.util.FileUtil;
import org.velreren.video.v2.net.NetworkFetcher;
import org.velreren.video.v2.net.Request;
import org.velreren.video.v2.net.Response;

/**
 * Implementation of {@link NetworkFetcher} by {@link OkHttpClient}
 */
public class OkHttpFetcher extends NetworkFetcher {
    private final OkHttpClient mClient;

    public OkHttpFetcher() {
        this(new OkHttpClient.Builder().build());
    }

    public OkHttpFetcher(OkHttpClient client) {
        mClient = client;
    }

    @Override
    @SuppressWarnings({"ThrowableResultOfMethodCallIgnored", "unchecked"})
    public Response<?> performRequest(Request<?> request, Callback<?> callback) {
        // FORCE_NETWORK makes OkHttp bypass any cached response.
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder()
                .url(request.url)
                .method(request.method.name(), createRequestBody(request))
                .cacheControl(CacheControl.FORCE_NETWORK);

        // append request headers
        for (Map.Entry<String, String> entry : request.headers.entrySet()) {
            // header replaces any earlier value for the same name instead of adding a second one.
            requestBuilder.header(entry.getKey(), entry.getValue());
        }

        Response.Builder responseBuilder = new Response.Builder();
        InputStream is = null;
        try {
            okhttp3.Response response = mClient
                    .newCall(requestBuilder.build())
                    .execute();
            int code = response.code();
            String message = response.message();
            responseBuilder.code(code).message(message);

            // isSuccessful covers 200 to 299, the same range HttpUrlConnectionFetcher uses.
            if (response.isSuccessful()) {
                is = response.body().byteStream();
                String body = getStringBody(is);
                responseBuilder.body(body);
                if (!TextUtils.isEmpty(body) && request.parser != null) {
                    Object model = request.parser.parse(body);
                    responseBuilder.model(model);
                }
            } else {
                // build error, releasing the unread body and its connection
                response.close();
                responseBuilder.error(new IOException("Unexpected code: "
                        + code + ", message: " + message));
            }
        } catch (IOException e) {
            responseBuilder.error(e);
        } finally {
            // Closing the byte stream releases the response body after a successful read.
            FileUtil.closeQuietly(is);
        }
        return onResponse(responseBuilder.build(), callback);
    }

    private RequestBody createRequestBody(Request<?> request) {
        RequestBody body = null;
        if (!TextUtils.isEmpty(request.body)
                && (request.method == Request.METHOD.POST
                || request.method == Request.METHOD.PUT)) {
            // For example, content type "application/json" with charset "utf-8" gives
            // "application/json; charset=utf-8".
            MediaType mediaType = MediaType.parse(request.contentType
                    + "; charset=" + request.charset);
            body = RequestBody.create(mediaType, request.body);
        }
        return body;
    }
}
