/*
 * Holds an HTTP connection to an MJPEG stream through the server set on RetryingConnection. The
 * connection is reopened when it is missing or when isTimedOut reports a timeout. openStream and
 * connect both go through ensureConnected. reconnect always drops the old connection before it
 * tries again.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

import garrovel.common.Log;
import garrovel.common.Utils;

public class MjpegConnection extends RetryingConnection {

    private HttpURLConnection connection = null;

    public MjpegConnection() { }

    public boolean isConnected() {
        return (connection != null);
    }

    public MjpegConnection ensureConnected() {
        if (connection == null || isTimedOut())
            reconnect();
        return this;
    }

    /**
     * Keeps retrying every retryDelay until open() gives a connection, so an
     * unreachable server blocks here.
     */
    public MjpegConnection reconnect() {
        disconnect();
        connection = getServer().open();
        while (connection == null) {
            Utils.sleepMillis(retryDelay);
            connection = getServer().open();
        }
        // Reads on the stream fail after 60 seconds without data instead of blocking forever.
        connection.setReadTimeout(60000);
        return this;
    }

    public BufferedInputStream openStream() {
        ensureConnected();
        if (connection != null) {
            try {
                return FileIO.buffered(connection.getInputStream());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // null is returned only when getInputStream fails, because ensureConnected never returns
        // without a connection in place.
        return null;
    }

    @Override
    public void disconnect() {
        if (connection != null) {
            try {
                connection.disconnect();
                // Pauses 200 ms after each disconnect, before a new connection can be opened.
                Utils.sleepMillis(200);
            } catch (Exception e) {
                if (verbose) e.printStackTrace();
            }
        }
        connection = null;
    }

    public static void main(String... args) {
        MjpegConnection mjpeg = new MjpegConnection();
        mjpeg.setServer("http://webcam.example:8080/live.mjpeg", "<username>", "<password>");
        BufferedInputStream stream = mjpeg.openStream();
        Log.debug(MjpegConnection.class, " - " + stream.toString());
    }

    @Override
    public RetryingConnection connect() {
        return ensureConnected();
    }
}
