/*
 * An immutable result that a fetcher builds after a request, with the same builder pattern as
 * Request: each setter returns the builder and build() copies the fields. The success check takes
 * both the status code and the error field into account.
 */
package org.velreren.video.v2.net;

import java.util.HashMap;
import java.util.Map;

/**
 * The outcome of a {@link Request}: status, headers and body, the parsed model, or the error.
 */
public class Response<T> {
    public final int code;
    public final String message;
    // A HashMap, since HttpURLConnection names its status line header null.
    public final Map<String, String> headers;
    public final String body;
    public final T model;
    public final Throwable error;

    private Response(Builder<T> builder) {
        code = builder.code;
        message = builder.message;
        // As in Request, the builder's map is shared rather than copied.
        headers = builder.headers;
        body = builder.body;
        model = builder.model;
        error = builder.error;
    }

    /**
     * True for a 2xx code with no error.
     */
    public boolean isSuccessful() {
        // For example, code 204 with no error gives true. Code 200 with an error set, code 304, or
        // the default 0 left when code() was never called all give false.
        return error == null && code >= 200 && code < 300;
    }

    public static class Builder<T> {
        private int code;
        private String message;
        private final Map<String, String> headers = new HashMap<>();
        private String body;
        private T model;
        private Throwable error;

        public Builder<T> code(int code) {
            this.code = code;
            return this;
        }

        public Builder<T> message(String message) {
            this.message = message;
            return this;
        }

        public Builder<T> header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder<T> body(String body) {
            this.body = body;
            return this;
        }

        public Builder<T> model(T model) {
            this.model = model;
            return this;
        }

        public Builder<T> error(Throwable error) {
            this.error = error;
            return this;
        }

        public Response<T> build() {
            return new Response<>(this);
        }
    }
}
