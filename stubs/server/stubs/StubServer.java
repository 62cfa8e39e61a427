// Stand-in for the two web services the app names, which can't be had here: the sign-in service
// (api.example: /client/user/register.do) and the recommendation ad service (tj.example:
// /multiopen/api/TjList.aspx, with the images its list names under /img/). It is reached as an
// HTTP proxy, so the app's URLs stay as they are: point http.proxyHost/http.proxyPort at it.
// Start: java stubs/server/stubs/StubServer.java [port]   (from the project root; default 8089)
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    private final HttpServer server;
    private final Path data;
    private final Set<String> users = ConcurrentHashMap.newKeySet();

    public StubServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/client/user/register.do", this::register);
        server.createContext("/multiopen/api/TjList.aspx", ex -> send(ex, "application/json", Files.readAllBytes(data.resolve("tuijian.json"))));
        server.createContext("/img/", this::image);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void register(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String username = form.getOrDefault("username", "");
        String answer;
        if (username.isEmpty() || form.getOrDefault("password", "").isEmpty()) {
            answer = "{\"issucc\":false,\"msg\":\"账号和密码不能为空\"}";
        } else if (users.add(username)) {
            answer = "{\"issucc\":true,\"msg\":\"注册成功\"}";
        } else {
            answer = "{\"issucc\":false,\"msg\":\"该账号已被注册\"}";
        }
        send(ex, "application/json", answer.getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange ex) throws IOException {
        Path file = data.resolve(Paths.get(ex.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(file)) {
            send(ex, "image/png", Files.readAllBytes(file));
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089, Paths.get("stubs/server/data"));
        System.out.println("Stand-in server as HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + stub.getPort());
    }
}
