package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.net.UnknownHostException;

import garrovel.common.Log;

/**
 * Static helpers for building request URLs and reading the local host's network identity.
 */
public class NetworkUtils {
    /**
     * creates a GET-type URL that can be used in an HTTP request
     *
     * @param url    the path part of the URL
     * @param params key/value pairs that are appended as query parameters (values are URL-encoded as UTF-8); a
     *               trailing unpaired element is appended as is
     * @return a new URL that contains the params appended to the end
     */
    public static String buildUrl(String url, Object... params) {
        try {
            // Walks complete key/value pairs only; with 3 params the loop covers indexes 0 and 1
            // and the last element is handled below.
            for (int i = 0; i < (params.length - 1); i += 2) {
                url += (i == 0) ? "?" : "&";
                // Only the value is URL-encoded; keys go in as their toString() unchanged.
                url += params[i].toString() + "=" + URLEncoder.encode(params[i + 1].toString(), "UTF-8");
            }
            // An odd count leaves one unpaired element, which is appended raw, e.g. ("/a", "k",
            // "v", "x") gives "/a?k=v&x".
            if ((params.length % 2) != 0) {
                // A lone element gets "?" because the loop appended nothing before it.
                url += (params.length == 1) ? "?" : "&";
                url += params[params.length - 1];
            }
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If encoding fails the partly built URL is still returned.
        return url;
    }

    /**
     * set the property that indicates to Java that the application prefers to use IPv4 over IPv6 if possible on O/S that
     * also use a separate IPv6 stack
     */
    public static void preferIPv4Stack() {
        // Only affects sockets created after this point, so it must run before any networking
        // starts.
        System.setProperty("java.net.preferIPv4Stack", "true");
    }

    /** does the client machine have a matching MAC address? */
    public static boolean isKnownMachine() {
        // Compares against the format produced by getMacAddress: lowercase two-digit hex bytes
        // joined by "-".
        return matchesLocalMac("00-00-5e-00-53-01") || matchesLocalMac("00-00-5e-00-53-02");
    }

    /**
     * does the current machine have a MAC address that matches the one provided?
     *
     * @param mac the mac address to match
     */
    public static boolean matchesLocalMac(String mac) {
        // An empty result from getMacAddress never equals a non-empty argument, so a lookup
        // failure reads as "no match".
        return (mac == null) ? false : mac.equals(getMacAddress());
    }

    /** obtain the MAC address for the machine that is running this application */
    public static String getMacAddress() {
        try {
            // Uses the interface bound to the local host address, which may be a loopback with no
            // hardware address.
            NetworkInterface ni = NetworkInterface.getByInetAddress(InetAddress.getLocalHost());
            if (ni == null) return "";
            byte[] mac = ni.getHardwareAddress();
            if (mac == null) return "";
            StringBuilder sMac = new StringBuilder();
            for (int i = 0; i < mac.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255, so -1 becomes "ff" rather
                // than "ffffffff".
                String wStrByte = Integer.toHexString(mac[i] & 0xFF);
                // Pads single hex digits, e.g. 0x5 becomes "05", and puts "-" between bytes but
                // not after the last.
                sMac.append((wStrByte.length() < 2) ? ("0" + wStrByte) : wStrByte).append((i < (mac.length - 1)) ? "-" : "");
            }
            return sMac.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * get the local machine's host address
     *
     * @return the local machine's host address as a string
     */
    public static String getLocalHostAddress() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        }
        catch (UnknownHostException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The arguments are ignored.
     */
    public static void logMacAddress(String... arguments) {
        Log.info(NetworkUtils.class, " - MAC address: " + getMacAddress());
    }
}
