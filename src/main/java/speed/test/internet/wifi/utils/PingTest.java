/*
 * Resolves the host once, then makes mCount attempts with isReachable, each with a 2 s timeout,
 * and times each one. A successful attempt updates the last round trip and the running mean; a
 * failed one changes neither. mFinished is set even after an exception.
 */
package speed.test.internet.wifi.utils;

import java.net.InetAddress;

/**
 * Measures round trips to a host with InetAddress.isReachable, as no ping binary can be relied on.
 */
public class PingTest extends Thread {

    private static final int TIMEOUT_MS = 2000;

    private final String mHost;
    private final int mCount;
    private volatile float mInstantRtt = 0;
    private volatile float mAvgRtt = 0;
    private volatile boolean mFinished = false;

    public PingTest(String address, int count) {
        // The server list may leave a port in the address ("host:port").
        int colon = address.indexOf(':');
        // Example: "host.example:8080" becomes "host.example"; an address without a colon is kept
        // as it is.
        mHost = colon < 0 ? address : address.substring(0, colon);
        mCount = count;
    }

    @Override
    public void run() {
        try {
            InetAddress inetAddress = InetAddress.getByName(mHost);
            float sum = 0;
            int replies = 0;
            for (int i = 0; i < mCount; i++) {
                long start = System.nanoTime();
                if (inetAddress.isReachable(TIMEOUT_MS)) {
                    // Nanoseconds to milliseconds: 1,500,000 ns become 1.5 ms.
                    mInstantRtt = (System.nanoTime() - start) / 1e6f;
                    sum += mInstantRtt;
                    replies++;
                    // The mean counts only replies, so failed attempts leave it unchanged; with no
                    // reply at all it stays 0.
                    mAvgRtt = sum / replies;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mFinished = true;
    }

    public float getInstantRtt() {
        return mInstantRtt;
    }

    public float getAvgRtt() {
        return mAvgRtt;
    }

    public boolean isFinished() {
        return mFinished;
    }
}
