// Stand-in for the app's backend: a small HTTPS server on 127.0.0.1:443 that answers the
// `https://<host>/v1/?service=X` requests the app sends, and serves the images, pages and files
// its data names. Run in its own JVM: java -cp target/classes:<gson jar> server.StubServer
// System properties: server.data (folder of seed.json and images/, default stubs/server),
// server.keystore / server.storepass (PKCS12 key pair the build makes, default
// target/server-keystore.p12 / changeit), sms.outbox (default target/sms-outbox.txt),
// server.host / server.port (default 127.0.0.1 / 443).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** One reply: HTTP status, content type and body. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    public static void main(String[] args) throws Exception {
        File dataDir = new File(System.getProperty("server.data", "stubs/server"));
        String keystore = System.getProperty("server.keystore", "target/server-keystore.p12");
        char[] storepass = System.getProperty("server.storepass", "changeit").toCharArray();
        File outbox = new File(System.getProperty("sms.outbox", "target/sms-outbox.txt"));
        String host = System.getProperty("server.host", "127.0.0.1");
        int port = Integer.getInteger("server.port", 443);

        final Services services = new Services(Data.load(dataDir), dataDir, outbox);

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keyStore.load(in, storepass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, storepass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(host, port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> handle(exchange, services));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("stub server listening on https://" + host + ":" + port + ", SMS outbox " + outbox.getAbsolutePath());
    }

    private static void handle(HttpExchange exchange, Services services) {
        Reply reply;
        try {
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, contentType, params, files);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            reply = services.route(exchange.getRequestURI().getPath(), params, files);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) throws Exception {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(name, value);
        }
    }

    /** multipart/form-data: text fields go to params, file fields (with a filename) to files. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params, Map<String, byte[]> files) {
        String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2;
            int headersEnd = indexOf(body, headerEnd, partStart);
            int next = indexOf(body, delimiter, partStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            int contentStart = headersEnd + headerEnd.length;
            int contentEnd = Math.max(contentStart, next - 2);
            byte[] content = java.util.Arrays.copyOfRange(body, contentStart, contentEnd);
            String name = headers.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            if (headers.matches("(?is).*\\bfilename=\"[^\"]*\".*")) {
                files.put(name, content);
            } else {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
