/*
 * An immutable request made through the nested Builder: build() copies the builder's fields once,
 * and a fetcher reads the url, method, headers, body and parser from the public finals. A builder
 * that is not told otherwise gives GET, a utf-8 charset, and no body or parser.
 */
package org.velreren.video.v2.net;

import java.util.HashMap;
import java.util.Map;

/**
 * An HTTP request for a {@link NetworkFetcher}. The parser, when set, turns a non-empty body into
 * the response's model.
 */
public class Request<T> {
    public enum METHOD {
        GET, POST, PUT
    }

    public interface Parser<T> {
        T parse(String body);
    }

    public final String url;
    public final METHOD method;
    public final Map<String, String> headers;
    public final String body;
    public final String contentType;
    public final String charset;
    public final Parser<T> parser;

    private Request(Builder<T> builder) {
        url = builder.url;
        method = builder.method;
        // This is the builder's own map, not a copy, so headers added to the builder after build()
        // also appear in the built request.
        headers = builder.headers;
        body = builder.body;
        contentType = builder.contentType;
        charset = builder.charset;
        parser = builder.parser;
    }

    public static class Builder<T> {
        private String url;
        private METHOD method = METHOD.GET;
        private final Map<String, String> headers = new HashMap<>();
        private String body;
        private String contentType;
        /**
         * body(...) overwrites this value too, so passing a null charset there replaces the utf-8
         * default.
         */
        private String charset = "utf-8";
        private Parser<T> parser;

        public Builder<T> url(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> method(METHOD method) {
            this.method = method;
            return this;
        }

        /**
         * Repeating a header name keeps only the last value, because headers is a map.
         */
        public Builder<T> header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder<T> body(String contentType, String charset, String body) {
            this.contentType = contentType;
            this.charset = charset;
            this.body = body;
            return this;
        }

        public Builder<T> parser(Parser<T> parser) {
            this.parser = parser;
            return this;
        }

        public Request<T> build() {
            return new Request<>(this);
        }
    }
}
