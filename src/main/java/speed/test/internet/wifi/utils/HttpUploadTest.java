/*
 * Starts four HandlerUpload threads on the same URL, then waits on them one after another and,
 * while waiting, turns the shared static counter uploadedKByte into a running rate. Once all have
 * been joined, the final rate is computed from the same counter. The counter is static, so every
 * HttpUploadTest in the process shares it.
 */
package speed.test.internet.wifi.utils;

import java.net.URL;

/**
 * Runs several HandlerUpload threads against the upload URL; each posts for 10 seconds and adds
 * what it sent to uploadedKByte.
 */
public class HttpUploadTest extends Thread {

    private static final int THREADS = 4;

    static volatile int uploadedKByte = 0;

    private final String mUploadUrl;
    private volatile float mInstantUploadRate = 0;
    private volatile float mFinalUploadRate = 0;
    private volatile boolean mFinished = false;

    public HttpUploadTest(String uploadUrl) {
        mUploadUrl = uploadUrl;
    }

    @Override
    public void run() {
        // Reset here because the static counter keeps the total from any earlier run.
        uploadedKByte = 0;
        long start = System.nanoTime();
        try {
            URL url = new URL(mUploadUrl);
            HandlerUpload[] handlers = new HandlerUpload[THREADS];
            for (int i = 0; i < THREADS; i++) {
                handlers[i] = new HandlerUpload(url);
                handlers[i].start();
            }
            for (HandlerUpload handler : handlers) {
                // join(100) returns within 100 ms, so the instant rate is refreshed about ten
                // times per second; handlers that have already finished by their turn are passed
                // over at once.
                while (handler.isAlive()) {
                    // Example: 1250 KB after 1 s are 1,280,000 bytes, giving 10.24 Mbps. 1024L
                    // keeps the product in long.
                    mInstantUploadRate = HttpDownloadTest.rateMbps(uploadedKByte * 1024L, start);
                    handler.join(100);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mFinalUploadRate = HttpDownloadTest.rateMbps(uploadedKByte * 1024L, start);
        mFinished = true;
    }

    public float getInstantUploadRate() {
        return mInstantUploadRate;
    }

    public float getFinalUploadRate() {
        return mFinalUploadRate;
    }

    public boolean isFinished() {
        return mFinished;
    }
}
