// Stands in for the outside servers the app talks to: the config server, Instagram, Facebook,
// Mitron, Roposo pages, and the Moj and Twitter APIs. One local proxy answers them all from files.
//
// Use: SiteServer site = SiteServer.start(rootDir); ... site.stop();
// start() sets http.proxyHost/http.proxyPort/https.proxyHost/https.proxyPort to 127.0.0.1 and the
// proxy's port and clears http.nonProxyHosts (stop() clears the four proxy properties). The first
// start() in a JVM (in any class loader) also makes the root certificate (kept as PEM in the
// system property site.rootCa) and sets javax.net.ssl.trustStore, trustStorePassword,
// trustStoreType (a PKCS12 store holding only that root): call it before the JVM's first TLS call.
// Plain HTTP and HTTPS (CONNECT) are answered alike.
//
// File lookup, for a request to host H and path P (P URL-decoded, query string ignored):
//   base = root/H/P   (H lower-cased, without port)
//   the answer is the first regular file of: base, base.html, base.json, base/index.html,
//   base/index.json.
// A POST whose body is a form first looks up base/V the same way (V, V.html, V.json, V/index.html,
// V/index.json), where V is the first form field's value, URL-decoded, with every char not in
// [A-Za-z0-9._-] replaced by '_' (e.g. "url=https://x.com/a?b=1" -> "https___x.com_a_b_1"), then
// falls back to base. Nothing found (or ".." in P): 404.
// Content-Type by extension: .json application/json; charset=utf-8, .html text/html; charset=utf-8,
// .mp4 video/mp4, .jpg image/jpeg, .png image/png, else application/octet-stream.
// The certificate names one host per folder under root at start() time.
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Locale;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class SiteServer {
    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();
    private static HeldCertificate rootCa;

    private final File root;
    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket proxy;

    public static SiteServer start(File root) throws IOException {
        return new SiteServer(root);
    }

    private SiteServer(File root) throws IOException {
        this.root = root;
        HeldCertificate ca = rootCa();
        // The certificate is signed by a root made here rather than by a public authority, where
        // the real sites present publicly trusted certificates; clients accept it only because
        // rootCa() points the JVM's default trust store at a store that holds that root alone,
        // which also leaves the JVM trusting no public authority afterwards.
        HeldCertificate.Builder cert = new HeldCertificate.Builder().commonName("site").signedBy(ca)
                .addSubjectAlternativeName("localhost");
        File[] hosts = root.listFiles(File::isDirectory);
        if (hosts != null) {
            for (File host : hosts) {
                cert.addSubjectAlternativeName(host.getName());
            }
        }
        HandshakeCertificates tls = new HandshakeCertificates.Builder()
                .heldCertificate(cert.build(), ca.certificate()).build();
        http = HttpServer.create(new InetSocketAddress(LOOPBACK, 0), 0);
        http.createContext("/", this::answer);
        http.start();
        https = HttpsServer.create(new InetSocketAddress(LOOPBACK, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls.sslContext()));
        https.createContext("/", this::answer);
        https.start();
        proxy = new ServerSocket(0, 50, LOOPBACK);
        daemon(this::acceptLoop);
        String port = String.valueOf(proxy.getLocalPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.clearProperty("http.nonProxyHosts");
    }

    public void stop() throws IOException {
        proxy.close();
        http.stop(0);
        https.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    // Robolectric may load this class in several class loaders of one JVM, while the JDK keeps its
    // first default SSL context: the root is kept once per JVM, as PEM in a system property.
    private static synchronized HeldCertificate rootCa() throws IOException {
        if (rootCa == null) {
            String pem = System.getProperty("site.rootCa");
            if (pem != null) {
                rootCa = HeldCertificate.decode(pem);
                return rootCa;
            }
            HeldCertificate ca = new HeldCertificate.Builder().certificateAuthority(0)
                    .commonName("SiteServer root").build();
            File file = File.createTempFile("site-trust", ".p12");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                KeyStore store = KeyStore.getInstance("PKCS12");
                store.load(null, null);
                store.setCertificateEntry("root", ca.certificate());
                store.store(out, "changeit".toCharArray());
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
            System.setProperty("javax.net.ssl.trustStore", file.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("site.rootCa", ca.certificatePem() + ca.privateKeyPkcs8Pem());
            rootCa = ca;
        }
        return rootCa;
    }

    private void answer(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost()
                : exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        File base = new File(new File(root, host.toLowerCase(Locale.ROOT)), uri.getPath());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String value = formValue(new String(body, StandardCharsets.UTF_8));
        File file = null;
        // Unlike the real APIs, a POST is told apart only by the first form field's value after
        // cleanup, so the rest of the body, the headers and the query string never change which
        // file is sent back.
        if (exchange.getRequestMethod().equals("POST") && value != null) {
            file = find(new File(base, value));
        }
        if (file == null) {
            file = find(base);
        }
        if (file == null || uri.getPath().contains("..")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        // The content type comes only from the file's extension, not from what the real site would
        // send for that URL, so a file saved without one of the listed extensions goes out as
        // application/octet-stream.
        exchange.getResponseHeaders().set("Content-Type", type(file.getName()));
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(200, head ? -1 : data.length);
        if (!head) {
            exchange.getResponseBody().write(data);
        }
        exchange.close();
    }

    private static File find(File base) {
        String path = base.getPath();
        for (File file : new File[] {base, new File(path + ".html"), new File(path + ".json"),
                new File(base, "index.html"), new File(base, "index.json")}) {
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    private static String formValue(String form) {
        int eq = form.indexOf('=');
        if (eq < 0) {
            return null;
        }
        int amp = form.indexOf('&', eq);
        String value = form.substring(eq + 1, amp < 0 ? form.length() : amp);
        return URLDecoder.decode(value, StandardCharsets.UTF_8).replaceAll("[^A-Za-z0-9._-]", "_");
    }

    private static String type(String name) {
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".jpg")) return "image/jpeg";
        if (name.endsWith(".png")) return "image/png";
        return "application/octet-stream";
    }

    private void acceptLoop() {
        try {
            while (true) {
                Socket client = proxy.accept();
                daemon(() -> relay(client));
            }
        } catch (IOException closed) {
            // stop() closed the proxy socket
        }
    }

    // CONNECT: reply 200, then pipe the TLS bytes to the HTTPS server; else pipe to the HTTP server.
    private void relay(Socket client) {
        try (client) {
            InputStream in = client.getInputStream();
            String line = readLine(in);
            if (line.isEmpty()) {
                return;
            }
            Socket back;
            if (line.startsWith("CONNECT ")) {
                while (!readLine(in).isEmpty()) {
                    // skip the CONNECT headers
                }
                client.getOutputStream().write(
                        "HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                back = new Socket(LOOPBACK, https.getAddress().getPort());
            } else {
                back = new Socket(LOOPBACK, http.getAddress().getPort());
                back.getOutputStream().write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            }
            try (back) {
                daemon(() -> {
                    try {
                        in.transferTo(back.getOutputStream());
                        back.shutdownOutput();
                    } catch (IOException ignored) {
                        // either side closed
                    }
                });
                back.getInputStream().transferTo(client.getOutputStream());
            }
        } catch (IOException ignored) {
            // either side closed
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "site-server");
        thread.setDaemon(true);
        thread.start();
    }
}
