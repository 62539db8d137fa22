/*
 * Stand-in for the public speed-test service: serves the client configuration, the server list
 * (from servers.txt on the class path, every server pointing back here), test images of N*N bytes
 * and an upload sink, on the loopback address. It counts the bytes it sends and receives.
 */
package speedtest.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class LocalSpeedTestServer implements AutoCloseable {

    private static final String CONFIG_PROPERTY = "speedtest.config.url";
    private static final String SERVERS_PROPERTY = "speedtest.servers.url";
    private static final Pattern IMAGE = Pattern.compile("/speedtest/random(\\d+)x\\1\\.jpg");

    private final HttpServer mServer;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final List<String[]> mData;
    private final AtomicLong mDownloadedBytes = new AtomicLong();
    private final AtomicLong mUploadedBytes = new AtomicLong();
    private final AtomicInteger mDelayedUploads = new AtomicInteger();
    private volatile long mUploadReplyDelayMillis;

    private LocalSpeedTestServer(int port) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                LocalSpeedTestServer.class.getResourceAsStream("servers.txt"), StandardCharsets.UTF_8))) {
            mData = reader.lines().filter(line -> !line.isBlank()).map(line -> line.split(","))
                    .collect(Collectors.toList());
        }
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/speedtest-config.php", this::config);
        mServer.createContext("/speedtest-servers-static.php", this::servers);
        mServer.createContext("/speedtest/upload.php", this::upload);
        mServer.createContext("/speedtest/", this::image);
        mServer.setExecutor(mExecutor);
        mServer.start();
    }

    public static LocalSpeedTestServer start(int port) throws IOException {
        return new LocalSpeedTestServer(port);
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public long getDownloadedBytes() {
        return mDownloadedBytes.get();
    }

    public long getUploadedBytes() {
        return mUploadedBytes.get();
    }

    /**
     * Holds the n-th upload reply from now (n from 0) for millis + n * 300 ms after its body has
     * arrived, as a slow link would; 0 replies at once.
     */
    public void setUploadReplyDelay(long millis) {
        mDelayedUploads.set(0);
        mUploadReplyDelayMillis = millis;
    }

    /** Makes GetSpeedTestHostsHandler in this JVM ask this server. */
    public void pointAppHere() {
        System.setProperty(CONFIG_PROPERTY, baseUrl() + "/speedtest-config.php");
        System.setProperty(SERVERS_PROPERTY, baseUrl() + "/speedtest-servers-static.php");
    }

    @Override
    public void close() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    private String host() {
        return mServer.getAddress().getAddress().getHostAddress() + ":" + getPort();
    }

    private String baseUrl() {
        return "http://" + host();
    }

    private void config(HttpExchange exchange) throws IOException {
        String[] client = mData.get(0);
        // This reply carries only the client element, with a fixed isp of Local. The public
        // service's config also sends its server, download, upload and latency settings.
        sendText(exchange, "<settings><client ip=\"" + exchange.getRemoteAddress().getAddress().getHostAddress()
                + "\" lat=\"" + client[0] + "\" lon=\"" + client[1] + "\" isp=\"Local\"/></settings>");
    }

    private void servers(HttpExchange exchange) throws IOException {
        StringBuilder xml = new StringBuilder("<settings><servers>");
        for (String[] server : mData.subList(1, mData.size())) {
            xml.append("<server url=\"").append(baseUrl()).append("/speedtest/upload.php\" lat=\"").append(server[0])
                    .append("\" lon=\"").append(server[1]).append("\" name=\"").append(server[2])
                    .append("\" country=\"").append(server[3]).append("\" cc=\"").append(server[4])
                    .append("\" sponsor=\"").append(server[5]).append("\" id=\"").append(server[6])
                    .append("\" host=\"").append(host()).append("\"/>");
        }
        sendText(exchange, xml.append("</servers></settings>").toString());
    }

    private void image(HttpExchange exchange) throws IOException {
        Matcher matcher = IMAGE.matcher(exchange.getRequestURI().getPath());
        if (!matcher.matches()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        long size = Long.parseLong(matcher.group(1));
        size *= size;
        // The bytes sent are all zeros, unlike the public service's test images, which are real
        // JPEG files.
        byte[] chunk = new byte[64 * 1024];
        exchange.sendResponseHeaders(200, size);
        try (OutputStream out = exchange.getResponseBody()) {
            for (long left = size; left > 0; ) {
                int length = (int) Math.min(chunk.length, left);
                out.write(chunk, 0, length);
                mDownloadedBytes.addAndGet(length);
                left -= length;
            }
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        long size = 0;
        byte[] chunk = new byte[64 * 1024];
        try (InputStream in = exchange.getRequestBody()) {
            for (int read; (read = in.read(chunk)) != -1; ) {
                size += read;
                mUploadedBytes.addAndGet(read);
            }
        }
        if (mUploadReplyDelayMillis > 0) {
            try {
                Thread.sleep(mUploadReplyDelayMillis + 300L * mDelayedUploads.getAndIncrement());
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        sendText(exchange, "size=" + size);
    }

    private static void sendText(HttpExchange exchange, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        LocalSpeedTestServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.pointAppHere();
        System.out.println("-D" + CONFIG_PROPERTY + "=" + System.getProperty(CONFIG_PROPERTY)
                + " -D" + SERVERS_PROPERTY + "=" + System.getProperty(SERVERS_PROPERTY));
    }
}
