/*
 * Runs the speed-test engine threads directly, without Android, against one LocalSpeedTestServer
 * started for the whole class on a free loopback port. Download and upload rates are checked
 * against the bytes the server counted during a run and the time the test measured around start
 * and join. The hosts test reads the same servers.txt the server serves and checks the handler's
 * parsed client place and server lists field by field. pointAppHere runs first, because it sets
 * the URL properties the handler asks.
 */
package speed.test.internet.wifi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import speedtest.server.LocalSpeedTestServer;

public class SpeedTestEngineTest {

    private static LocalSpeedTestServer sServer;
    private static String sHost;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and getPort reports the one bound.
        sServer = LocalSpeedTestServer.start(0);
        sServer.pointAppHere();
        // Built from the same loopback address and port as the server's own host string, so it
        // equals the host the server writes into its list.
        sHost = InetAddress.getLoopbackAddress().getHostAddress() + ":" + sServer.getPort();
    }

    @AfterClass
    public static void stopServer() {
        sServer.close();
    }

    /**
     * Compares a rate with the one the server saw over the test's own timing. That timing brackets
     * the engine's, so only the upper side needs slack for thread start-up; a 1000-vs-1024 slip
     * lowers the rate by 2.4% or more, a bytes-vs-bits slip changes it eightfold.
     */
    private static void assertRate(long serverBytes, long nanos, float rate) {
        // The server rate is in Mbit/s, with 10^6 bits per megabit: 5,000,000 bytes in 2 s give
        // 20. An engine reporting 20 gives a ratio of 1.
        double ratio = rate / (serverBytes * 8 / 1e6 / (nanos / 1e9));
        assertTrue("rate / server rate = " + ratio, ratio > 0.99 && ratio < 1.1);
    }

    @Test
    public void downloadRateMatchesBytesServed() throws Exception {
        HttpDownloadTest downloadTest = new HttpDownloadTest("http://" + sHost + "/speedtest/");
        // The counters add up over the whole class on the shared server, so only the difference
        // belongs to this run.
        long bytesBefore = sServer.getDownloadedBytes();
        long start = System.nanoTime();
        downloadTest.start();
        // The engines are threads; join waits for the whole run before the rate is read.
        downloadTest.join();
        long nanos = System.nanoTime() - start;

        assertTrue(downloadTest.isFinished());
        assertRate(sServer.getDownloadedBytes() - bytesBefore, nanos, downloadTest.getFinalDownloadRate());
    }

    @Test
    public void uploadRateMatchesBytesReceived() throws Exception {
        HttpUploadTest uploadTest = new HttpUploadTest("http://" + sHost + "/speedtest/upload.php");
        long bytesBefore = sServer.getUploadedBytes();
        long start = System.nanoTime();
        uploadTest.start();
        uploadTest.join();
        long nanos = System.nanoTime() - start;

        assertTrue(uploadTest.isFinished());
        assertRate(sServer.getUploadedBytes() - bytesBefore, nanos, uploadTest.getFinalUploadRate());
    }

    @Test
    public void hostsHandlerReadsClientAndServersInOrder() throws Exception {
        List<String[]> data;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                LocalSpeedTestServer.class.getResourceAsStream("servers.txt"), StandardCharsets.UTF_8))) {
            // Blank lines are dropped just as the server drops them. Index 0 is the client lat,lon
            // line, and index i+1 is the i-th server.
            data = reader.lines().filter(line -> !line.isBlank()).map(line -> line.split(","))
                    .collect(Collectors.toList());
        }
        GetSpeedTestHostsHandler handler = new GetSpeedTestHostsHandler();
        handler.start();
        handler.join();

        assertTrue(handler.isFinished());
        assertEquals(Double.parseDouble(data.get(0)[0]), handler.getSelfLat(), 1e-9);
        assertEquals(Double.parseDouble(data.get(0)[1]), handler.getSelfLon(), 1e-9);
        assertEquals(data.size() - 1, handler.getMapKey().size());
        assertEquals(data.size() - 1, handler.getMapValue().size());
        for (int index = 0; index < data.size() - 1; index++) {
            String[] server = data.get(index + 1);
            // Every server is given this server's upload URL.
            assertEquals("http://" + sHost + "/speedtest/upload.php", handler.getMapKey().get(index));
            // The list holds lat, lon, name, country, cc and sponsor, then the host; the id in
            // field 6 is not in it.
            assertEquals(Arrays.asList(server[0], server[1], server[2], server[3], server[4], server[5], sHost),
                    handler.getMapValue().get(index));
        }
    }

    @Test
    public void pingOfLoopbackWithPortGivesRoundTrips() throws Exception {
        // The host string carries a port, so the ping has to cope with host:port.
        PingTest pingTest = new PingTest(sHost, 3);
        pingTest.start();
        pingTest.join();

        assertTrue(pingTest.isFinished());
        assertTrue(pingTest.getAvgRtt() > 0);
    }
}
