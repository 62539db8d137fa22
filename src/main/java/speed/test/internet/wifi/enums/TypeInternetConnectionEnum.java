/*
 * Kinds of network connection the app tells apart, including having none.
 */
package speed.test.internet.wifi.enums;

public enum TypeInternetConnectionEnum {
    WIFI,
    MOBILE,
    NOT_CONNECTION
}
