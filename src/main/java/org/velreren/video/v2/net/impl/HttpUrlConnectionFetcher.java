/*
 * Carries out a Request over HttpURLConnection on the calling thread. It copies the method and
 * headers, writes the body for POST or PUT, and records status, message and response headers in a
 * Response.Builder. Only 2xx responses have their body read and, when a parser is set, parsed into
 * a model. Any other code, and any IOException, becomes the response error. The stream and
 * connection are released in finally before onResponse delivers the result.
 */
package org.velreren.video.v2.net.impl;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.velreren.video.util.FileUtil;
import org.velreren.video.v2.net.NetworkFetcher;
import org.velreren.video.v2.net.Request;
import org.velreren.video.v2.net.Response;

public class HttpUrlConnectionFetcher extends NetworkFetcher {

    @Override
    public Response<?> performRequest(Request<?> request, Callback<?> callback) {
        HttpURLConnection connection = null;
        Response.Builder builder = new Response.Builder();
        InputStream is = null;
        try {
            URL url = new URL(request.url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(request.method.name());
            // Caching is turned off so each call reaches the server.
            connection.setUseCaches(false);

            // append request headers
            for (Map.Entry<String, String> entry : request.headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }

            // setup input/output if you're POST/PUT method
            if (request.method == Request.METHOD.POST || request.method == Request.METHOD.PUT) {
                connection.setDoOutput(true);
                connection.setDoInput(true);
            }
            connection.connect();

            // write body when POST/PUT and body is valid
            if (!TextUtils.isEmpty(request.body)
                    && (request.method == Request.METHOD.POST
                    || request.method == Request.METHOD.PUT)) {
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(
                                connection.getOutputStream(),
                                request.charset));
                writer.write(request.body);
                // Closing the writer flushes the body onto the connection before the response code
                // is requested.
                writer.close();
            }

            int code = connection.getResponseCode();
            String message = connection.getResponseMessage();
            builder.code(code).message(message);

            // read response headers
            Map<String, List<String>> headers = connection.getHeaderFields();
            // Each value list is stored in its List.toString form, e.g. "[text/html]".
            // HttpURLConnection also reports the status line under a null key.
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue().toString());
            }
            // check response code
            if (HttpURLConnection.HTTP_OK <= code && code < 300) {
                is = connection.getInputStream();
                String body = getStringBody(is);
                builder.body(body);
                if (!TextUtils.isEmpty(body) && request.parser != null) {
                    Object model = request.parser.parse(body);
                    builder.model(model);
                }
            } else {
                builder.error(
                        new IOException("Unexpected code: " + code + ", message: " + message));
            }
        } catch (IOException e) {
            // Covers failures from the URL, the connection, writing the body, the response code
            // and reading the body.
            builder.error(e);
        } finally {
            FileUtil.closeQuietly(is);
            if (connection != null) {
                connection.disconnect();
            }
        }
        // If a callback is given, it runs on this same calling thread.
        return onResponse(builder.build(), callback);
    }
}
