/*
 * Runs on its own thread and fetches two documents in turn: first the configuration, whose client
 * tag gives the own latitude and longitude, then the server list. Each server tag becomes one
 * entry in two maps under the same running index, with the url in mMapKey and the SERVER_INFO
 * attributes, in that order, in mMapValue. Tags and attributes are picked out by regular
 * expressions over the raw text, not by an XML parser. Callers should read the coordinates and
 * maps only after isFinished turns true; mFinished is volatile and written last, so everything
 * stored before it is visible once it reads true.
 */
package speed.test.internet.wifi.utils;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loads the own location and the server list of the speed-test service. Both addresses are
 * settings, read from system properties, so that a local stand-in can take the service's place.
 */
public class GetSpeedTestHostsHandler extends Thread {

    private static final String DEFAULT_CONFIG_URL = "https://www.speedtest.net/speedtest-config.php";
    private static final String DEFAULT_SERVERS_URL = "https://www.speedtest.net/speedtest-servers-static.php";
    private static final Pattern CLIENT_TAG = Pattern.compile("<client\\s[^>]*>");
    private static final Pattern SERVER_TAG = Pattern.compile("<server\\s[^>]*>");
    /**
     * Only double-quoted attributes match; a single-quoted or unquoted attribute is skipped and
     * later reads as null.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    // Order of the server info list; the caller reads it by index.
    private static final String[] SERVER_INFO = {"lat", "lon", "name", "country", "cc", "sponsor", "host"};

    private final HashMap<Integer, String> mMapKey = new HashMap<>();
    private final HashMap<Integer, List<String>> mMapValue = new HashMap<>();
    private double mSelfLat;
    private double mSelfLon;
    private volatile boolean mFinished = false;

    @Override
    public void run() {
        try {
            Matcher client = CLIENT_TAG.matcher(load(System.getProperty("speedtest.config.url", DEFAULT_CONFIG_URL)));
            if (!client.find()) {
                throw new IllegalStateException("no client element in the configuration");
            }
            HashMap<String, String> clientAttributes = attributes(client.group());
            // A missing lat or lon makes get return null and parseDouble throw, which lands in the
            // catch below with mFinished still false.
            mSelfLat = Double.parseDouble(clientAttributes.get("lat"));
            mSelfLon = Double.parseDouble(clientAttributes.get("lon"));

            Matcher server = SERVER_TAG.matcher(load(System.getProperty("speedtest.servers.url", DEFAULT_SERVERS_URL)));
            // The index counts matched server tags from 0 in document order, so both maps share
            // the keys 0..n-1; a list with no server tags still finishes, with empty maps.
            for (int index = 0; server.find(); index++) {
                HashMap<String, String> serverAttributes = attributes(server.group());
                List<String> info = new ArrayList<>();
                for (String name : SERVER_INFO) {
                    // A missing attribute is added as null, so every list keeps seven slots and
                    // index reads stay aligned.
                    info.add(serverAttributes.get(name));
                }
                mMapKey.put(index, serverAttributes.get("url"));
                mMapValue.put(index, info);
            }
            // Reached only after both documents parsed without an exception.
            mFinished = true;
        } catch (Exception e) {
            // Left unfinished on purpose: the caller times out and reports the missing connection.
            e.printStackTrace();
        }
    }

    private static String load(String address) throws Exception {
        try (InputStream in = new URL(address).openStream();
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // The "\A" delimiter makes the whole stream a single token; an empty body has no
            // token, so "" is returned and the client search then fails.
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    private static HashMap<String, String> attributes(String tag) {
        HashMap<String, String> attributes = new HashMap<>();
        Matcher matcher = ATTRIBUTE.matcher(tag);
        while (matcher.find()) {
            // If a tag repeats an attribute name, the later value replaces the earlier one.
            attributes.put(matcher.group(1), matcher.group(2));
        }
        return attributes;
    }

    public boolean isFinished() {
        return mFinished;
    }

    /**
     * Returns the live map, which run fills in place.
     */
    public HashMap<Integer, String> getMapKey() {
        return mMapKey;
    }

    public HashMap<Integer, List<String>> getMapValue() {
        return mMapValue;
    }

    public double getSelfLat() {
        return mSelfLat;
    }

    public double getSelfLon() {
        return mSelfLon;
    }
}
