// Stand-in for the app's server: a loopback endpoint that the JVM proxy settings name. It answers absolute-form requests
// and CONNECT tunnels (TLS inside, key from target/standin.jks) for every host, merges query string, url-encoded body
// and multipart fields, and hands each request to Api.
package com.elsaria.diabetic.yuntangyi.standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StandinServer {
    private static final Pattern NAME = Pattern.compile(" name=\"([^\"]*)\"");
    public final Api api = new Api();
    private final ServerSocket server;
    private final SSLSocketFactory tls;

    /** Listens on 127.0.0.1:port (0 = a free port); run from the project directory. */
    public StandinServer(int port) throws Exception {
        char[] pw = "standin".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream("target/standin.jks")) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        tls = ctx.getSocketFactory();
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            try {
                while (true) {
                    Socket c = server.accept();
                    daemon(() -> serve(c));
                }
            } catch (IOException ignored) { // 关闭
            }
        });
    }

    public int port() { return server.getLocalPort(); }

    /** java …StandinServer [port]: then start the JVM under test with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=port (https too). */
    public static void main(String[] args) throws Exception {
        StandinServer s = new StandinServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stand-in] proxy on 127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stand-in");
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket c) {
        try (Socket s = c) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            OutputStream out = s.getOutputStream();
            boolean secure = false;
            for (String line; (line = line(in)) != null && !line.isEmpty(); ) {
                String[] req = line.split(" ");
                Map<String, String> h = new HashMap<>();
                for (String l; !(l = line(in)).isEmpty(); )
                    h.put(l.substring(0, l.indexOf(':')).trim().toLowerCase(), l.substring(l.indexOf(':') + 1).trim());
                if (req[0].equals("CONNECT")) {   // 隧道: 以该主机身份讲 TLS
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1));
                    out.flush();
                    // Every CONNECT host gets the certificate from the one keystore; the host name
                    // is passed only as the peer name, whereas a real host presents its own
                    // certificate.
                    SSLSocket ssl = (SSLSocket) tls.createSocket(s, req[1].replaceAll(":\\d+$", ""), s.getPort(), true);
                    ssl.setUseClientMode(false);
                    in = new DataInputStream(new BufferedInputStream(ssl.getInputStream()));
                    out = ssl.getOutputStream();
                    secure = true;
                    continue;
                }
                String target = req[1].startsWith("http") ? req[1].replaceFirst("^https?://[^/]*", "") : req[1];
                int q = target.indexOf('?');
                Map<String, String> p = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                if (q >= 0) form(target.substring(q + 1), p);
                byte[] body = body(in, h);
                String type = h.getOrDefault("content-type", "");
                // Takes everything after "boundary=" as the boundary, so a quoted boundary or one
                // followed by further parameters keeps those characters, unlike HTTP/1.1 servers,
                // which parse the parameter.
                if (type.startsWith("multipart/")) multipart(body, type.substring(type.indexOf("boundary=") + 9), p, files);
                else form(new String(body, UTF_8), p);
                if (!secure && target.startsWith("/api/index.php")) api.cleartext.add(p.get("m"));
                String path = q < 0 ? target : target.substring(0, q);
                reply(out, api.handle(req[0], path, p, files), api.chunked.contains(path));
                if ("close".equalsIgnoreCase(h.get("connection"))) break;
            }
        } catch (Exception ignored) { // 客户端断开
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) return null;
            if (c != '\r') b.write(c);
        }
        return new String(b.toByteArray(), UTF_8);
    }

    private static byte[] body(DataInputStream in, Map<String, String> h) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(h.get("transfer-encoding"))) {
            for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) b.write(read(in, n));
            // Consumes one line after the zero chunk, so trailer fields, which HTTP/1.1 permits,
            // are not read.
            line(in);
        } else b.write(read(in, Integer.parseInt(h.getOrDefault("content-length", "0"))));
        return b.toByteArray();
    }

    private static byte[] read(DataInputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        in.readFully(b);
        return b;
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            p.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int e = part.indexOf("\r\n\r\n");
            Matcher n = NAME.matcher(e < 0 ? "" : part.substring(0, e));
            if (!n.find()) continue;
            byte[] v = part.substring(e + 4, part.length() - 2).getBytes(ISO_8859_1);
            if (part.substring(0, e).contains("filename=")) files.put(n.group(1), v);
            else p.put(n.group(1), new String(v, UTF_8));
        }
    }

    private static void reply(OutputStream out, Object r, boolean chunked) throws IOException {
        byte[] b = r instanceof byte[] ? (byte[]) r : r instanceof String ? ((String) r).getBytes(UTF_8)
                : r == null ? "not found".getBytes(UTF_8) : Api.GSON.toJson(r).getBytes(UTF_8);
        String type = r instanceof byte[] ? "application/octet-stream" : r instanceof String ? "text/html; charset=utf-8"
                : r == null ? "text/plain" : "application/json; charset=utf-8";
        out.write(("HTTP/1.1 " + (r == null ? "404 Not Found" : "200 OK") + "\r\nContent-Type: " + type
                + (chunked ? "\r\nTransfer-Encoding: chunked" : "\r\nContent-Length: " + b.length) + "\r\n\r\n").getBytes(ISO_8859_1));
        if (chunked) out.write((Integer.toHexString(b.length) + "\r\n").getBytes(ISO_8859_1));
        out.write(b);
        if (chunked) out.write("\r\n0\r\n\r\n".getBytes(ISO_8859_1));
        out.flush();
    }
}
