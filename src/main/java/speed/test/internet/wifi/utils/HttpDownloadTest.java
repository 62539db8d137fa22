/*
 * Downloads the images random{size}x{size}.jpg under the base URL one after another, in the order
 * of SIZES, counting the bytes of all of them together. After every read it publishes a running
 * rate measured from one start time taken before the first connection. The loop ends after the
 * last image or as soon as 10 s have passed; an exception ends it early too. Either way the final
 * rate is computed from the bytes read so far, and only then is mFinished set.
 */
package speed.test.internet.wifi.utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads test images of rising size from a server until all are read or the time limit passes.
 */
public class HttpDownloadTest extends Thread {

    private static final int[] SIZES = {350, 500, 750, 1000, 1500, 2000, 2500, 3000, 3500, 4000};
    /**
     * 10,000,000,000 ns is 10 s.
     */
    private static final long TIME_LIMIT_NANOS = 10_000_000_000L;

    private final String mBaseUrl;
    private volatile float mInstantDownloadRate = 0;
    private volatile float mFinalDownloadRate = 0;
    private volatile boolean mFinished = false;

    public HttpDownloadTest(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    /** Megabits (10^6 bits) per second for the bytes moved since startNanos. */
    static float rateMbps(long bytes, long startNanos) {
        double seconds = (System.nanoTime() - startNanos) / 1e9;
        // Example: 2,500,000 bytes in 2 s give 20,000,000 bits, 20 Mbit, so 10 Mbps. bytes * 8 is
        // done in long before the double division.
        return (float) (bytes * 8 / 1e6 / seconds);
    }

    @Override
    public void run() {
        long start = System.nanoTime();
        long bytes = 0;
        byte[] buffer = new byte[16 * 1024];
        try {
            images:
            for (int size : SIZES) {
                // The size is appended right after the base URL, so the base must already end with
                // the path separator.
                HttpURLConnection connection = (HttpURLConnection) new URL(mBaseUrl + "random" + size + "x" + size + ".jpg").openConnection();
                try (InputStream in = connection.getInputStream()) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        bytes += read;
                        mInstantDownloadRate = rateMbps(bytes, start);
                        if (System.nanoTime() - start >= TIME_LIMIT_NANOS) {
                            // The labelled break leaves both loops at once; the try-with-resources
                            // still closes the stream and the finally still disconnects.
                            break images;
                        }
                    }
                } finally {
                    connection.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also runs after an exception, so the result covers whatever arrived before it.
        mFinalDownloadRate = rateMbps(bytes, start);
        mFinished = true;
    }

    public float getInstantDownloadRate() {
        return mInstantDownloadRate;
    }

    public float getFinalDownloadRate() {
        return mFinalDownloadRate;
    }

    public boolean isFinished() {
        return mFinished;
    }
}
