/*
 * Declares five string keys, each equal to its constant name without the KEY_ prefix.
 */
package speed.test.internet.wifi.interfaces;

public interface IConstants {

    String KEY_NETWORK_NAME = "NETWORK_NAME";
    String KEY_CONNECTION_TYPE = "CONNECTION_TYPE";
    String KEY_DOWNLOAD_VALUE = "DOWNLOAD_VALUE";
    String KEY_UPLOAD_VALUE = "UPLOAD_VALUE";
    String KEY_PING_VALUE = "PING_VALUE";
}
