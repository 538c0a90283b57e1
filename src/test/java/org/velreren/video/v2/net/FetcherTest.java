/*
 * Sends the same POST through both NetworkFetcher implementations to a local HttpServer on a
 * random port. It checks both the returned Response and what one shared callback hears. The
 * callback records parsed models on success and exception messages on failure, so heard shows
 * which path each fetcher took.
 */
package org.velreren.video.v2.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.velreren.video.v2.net.impl.HttpUrlConnectionFetcher;
import org.velreren.video.v2.net.impl.OkHttpFetcher;

@RunWith(RobolectricTestRunner.class)
public class FetcherTest {
    private final List<Object> heard = new ArrayList<>();
    /**
     * Both fetchers share this callback, so each test ends with two entries in heard, in fetcher
     * order.
     */
    private final NetworkFetcher.Callback<Object> callback = new NetworkFetcher.Callback<Object>() {
        @Override
        public void onSuccess(Object result) {
            heard.add(result);
        }

        @Override
        public void onFail(Throwable throwable) {
            heard.add(throwable.getMessage());
        }
    };
    private HttpServer server;
    private String base;

    /** Echoes method, X-Check header and body on /echo; every other path is a 404. */
    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back into base after the server
        // starts.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String echo = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Check")
                    + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = echo.getBytes(StandardCharsets.UTF_8);
            // The status depends only on the path, and the echo is sent either way, so a 404 still
            // carries a body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/echo") ? 200 : 404, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void bothFetchersSendTheRequestAndParseTheBody() {
        for (NetworkFetcher fetcher : new NetworkFetcher[] {new HttpUrlConnectionFetcher(), new OkHttpFetcher()}) {
            // performRequest returns the Response as well as calling the callback. The echo "POST
            // yes hello" shows that the method, the X-Check header and the body all reached the
            // server.
            Response<?> response = perform(fetcher, base + "/echo");
            assertEquals(200, response.code);
            assertEquals("POST yes hello", response.body);
        }
        // The parser ran on each body and passed the "parsed:" result to onSuccess.
        assertEquals(List.of("parsed:POST yes hello", "parsed:POST yes hello"), heard);
    }

    @Test
    public void bothFetchersReportANon2xxCodeToOnFail() {
        for (NetworkFetcher fetcher : new NetworkFetcher[] {new HttpUrlConnectionFetcher(), new OkHttpFetcher()}) {
            // A 404 still returns a Response with code 404, while onFail gets an error whose
            // message starts with "Unexpected code: 404".
            assertEquals(404, perform(fetcher, base + "/missing").code);
        }
        assertEquals(2, heard.size());
        for (Object message : heard) {
            assertTrue(((String) message).startsWith("Unexpected code: 404"));
        }
    }

    private Response<?> perform(NetworkFetcher fetcher, String url) {
        // The parser prefixes each body with "parsed:", so parsed models are easy to tell apart
        // from raw bodies in heard.
        Request<String> request = new Request.Builder<String>()
                .url(url)
                .method(Request.METHOD.POST)
                .header("X-Check", "yes")
                .body("text/plain", "utf-8", "hello")
                .parser(body -> "parsed:" + body)
                .build();
        return fetcher.performRequest(request, callback);
    }
}
