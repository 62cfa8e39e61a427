// Stand-in for the two web services the app names, which can't be had here: the sign-in service
// (api.example: /client/user/register.do) and the recommendation ad service (tj.example:
// /multiopen/api/TjList.aspx, with the images its list names under /img/). It is reached as an
// HTTP proxy, so the app's URLs stay as they are: point http.proxyHost/http.proxyPort at it. The
// sign-in service is HTTPS: a second port answers CONNECT as an HTTPS proxy does, ends TLS with a
// certificate for api.example made by keytool at start, and hands the request to the same server.
// Start: java stubs/server/stubs/StubServer.java [port]   (from the project root; default 8089)
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class StubServer {
    private final HttpServer server;
    private final Path data;
    private final Set<String> users = ConcurrentHashMap.newKeySet();
    private static final char[] STORE_PASSWORD = "stubtls".toCharArray();
    private final Path store;
    private final KeyStore keys;
    private final SSLContext tls;
    private final ServerSocket tunnel;

    public StubServer(int port, Path data) throws Exception {
        this.data = data;
        // Contexts match on the request path alone. Unlike a real HTTP proxy, this server answers
        // a request for these paths itself, whatever host it names, and never forwards anything. A
        // path with no context gets a 404 from HttpServer.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/client/user/register.do", this::register);
        server.createContext("/multiopen/api/TjList.aspx", ex -> send(ex, "application/json", Files.readAllBytes(data.resolve("tuijian.json"))));
        server.createContext("/img/", this::image);
        server.start();

        store = Files.createTempDirectory("stub-tls").resolve("api.example.p12");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "api.example", "-keyalg", "RSA", "-dname", "CN=api.example",
                "-ext", "SAN=dns:api.example", "-validity", "30", "-storetype", "PKCS12",
                "-keystore", store.toString(), "-storepass", new String(STORE_PASSWORD)).inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            keys.load(in, STORE_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, STORE_PASSWORD);
        tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keyManagers.getKeyManagers(), null, null);
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (!tunnel.isClosed()) {
                try {
                    Socket client = tunnel.accept();
                    daemon(() -> connect(client));
                } catch (IOException ignored) {
                }
            }
        });
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The HTTPS proxy port (https.proxyPort). */
    public int getTlsPort() {
        return tunnel.getLocalPort();
    }

    /** A client TLS context that trusts this server's certificate, as a device trusts the real one. */
    public SSLContext trusting() throws Exception {
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keys);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(null, trust.getTrustManagers(), null);
        return context;
    }

    public void stop() {
        server.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
    }

    /** Answers one CONNECT, then ends TLS and pipes the plain request to the HTTP server. */
    private void connect(Socket client) {
        try {
            InputStream in = client.getInputStream();
            // the CONNECT request ends with an empty line
            for (int matched = 0, c; matched < 4 && (c = in.read()) != -1; ) {
                matched = c == "\r\n\r\n".charAt(matched) ? matched + 1 : c == '\r' ? 1 : 0;
            }
            // Answers 200 without opening any connection to the host named in CONNECT. Unlike a
            // real HTTPS proxy, every tunnel ends TLS here with the api.example certificate and
            // reaches the local HTTP server, whatever host was asked for.
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Socket secure = tls.getSocketFactory().createSocket(client, null, true);
            Socket plain = new Socket(InetAddress.getLoopbackAddress(), getPort());
            daemon(() -> pipe(secure, plain));
            pipe(plain, secure);
        } catch (IOException e) {
            close(client);
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
        }
        close(from);
        close(to);
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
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

    public static void main(String[] args) throws Exception {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089, Paths.get("stubs/server/data"));
        System.out.println("Stand-in server as HTTP(S) proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + stub.getPort()
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + stub.getTlsPort() + " -Djavax.net.ssl.trustStore=" + stub.store
                + " -Djavax.net.ssl.trustStoreType=PKCS12 -Djavax.net.ssl.trustStorePassword=" + new String(STORE_PASSWORD));
    }
}
