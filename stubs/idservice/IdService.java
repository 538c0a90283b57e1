// Stand-in for the remote id service that NetworkProcessor posts to. It listens on 127.0.0.1 only,
// answers a non-empty POST with code "A00000", an id derived from the posted body and an interval,
// and any other request with another code. client() gives an OkHttp client whose requests, the
// library's fixed service address included, all go to this server.
package idservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class IdService {
  private final HttpServer server;
  private final int interval;
  public volatile int requests;

  public IdService(int interval) throws IOException {
    this.interval = interval;
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public int port() {
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  public OkHttpClient client() {
    return new OkHttpClient.Builder()
        .addInterceptor(chain -> {
          HttpUrl url = chain.request().url().newBuilder()
              .scheme("http").host("127.0.0.1").port(port()).build();
          return chain.proceed(chain.request().newBuilder().url(url).build());
        })
        .build();
  }

  private void handle(HttpExchange exchange) throws IOException {
    requests++;
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    String answer;
    if ("POST".equals(exchange.getRequestMethod()) && !body.isEmpty()) {
      answer = "{\"code\":\"A00000\",\"data\":{\"iqid\":\"" + idOf(body) + "\",\"interval\":" + interval + "}}";
    } else {
      answer = "{\"code\":\"E00001\",\"msg\":\"empty request\"}";
    }
    byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static String idOf(String body) {
    try {
      byte[] digest = MessageDigest.getInstance("SHA-256").digest(body.getBytes(StandardCharsets.UTF_8));
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < 16; i++) {
        sb.append(String.format("%02x", digest[i]));
      }
      return sb.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
