package unnamed;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import garrovel.common.Log;

/*
 * Support functions for handling client/server communication.
 */
public class ServerConnection {
    /**
     * Not used in this class.
     */
    private static final int BUFFER_SIZE = 1024 * 4;

    private URL messageUrl;
    URL fileUploadUrl;
    URL fileDownloadUrl;
    private String sessionId = null;

    static {
        // Runs once, on first use of this class, so the IPv4 preference is set before any
        // connection opens.
        NetworkUtils.preferIPv4Stack();
    }

    /**
     * A malformed URL is only logged, leaving the affected field and every later one null.
     */
    public ServerConnection(String msgUrl, String fileUploadUrl, String fileDownloadUrl) {
        try {
            this.messageUrl = new URL(msgUrl);
            // A null upload or download URL is allowed; an upload or download attempted without
            // one fails inside its worker thread.
            this.fileUploadUrl = (fileUploadUrl == null) ? null : new URL(fileUploadUrl);
            this.fileDownloadUrl = (fileDownloadUrl == null) ? null : new URL(fileDownloadUrl);
        }
        catch (MalformedURLException e) {
            Log.debug(this, " - invalid URL: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * is a session ID assigned?
     *
     * @return true if a session ID has been set
     */
    public boolean hasSessionId() {
        return sessionId != null;
    }

    /* assigns the session ID */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * get the session ID that is associated with this client-server
     *
     * @return the session id as a string
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * send a message to the server by using the integer code provided
     *
     * @param messageType  the type of message
     * @param elementPairs the name/value pairs (key,value) that will be supplied with the message
     * @return the NetExchange object that is used with this exchange
     */
    public NetExchange sendMessage(int messageType, String... elementPairs) {
        return sendMessage(new NetMessage(messageType, elementPairs));
    }

    /**
     * send a message to the server by using the string-based command provided
     *
     * @param msgCode      the name of the command that will be issued
     * @param elementPairs the name/value pairs (key,value) that will be supplied with the message
     * @return the NetExchange object that is used with this exchange
     */
    public NetExchange sendMessage(String msgCode, String... elementPairs) {
        return sendMessage(new NetMessage(msgCode, elementPairs));
    }

    /**
     * send a message to the server by using the string-based command provided
     *
     * @param msgCode  the name of the command that will be issued
     * @param elements a hashmap containing key-value pairs in the map that are used as element names and values.
     * @return the NetExchange object that is used with this exchange
     */
    public NetExchange sendMessage(String msgCode, Map<String, String> elements) {
        return sendMessage(new NetMessage(msgCode, elements));
    }

    /**
     * send the message to the defined URL endpoint on the Garrovel Server.
     *
     * @param msg the message that will be sent to the server
     * @return the NetExchange object that will be used to track this transaction
     */
    public NetExchange sendMessage(NetMessage msg) {
        // send the message to the server via HTTP-POST and read the results
        URLConnection connection;
        OutputStreamWriter osw;
        // The exchange is returned even on failure, with its response left unset.
        NetExchange exchange = new NetExchange(msg);
        try {
            connection = messageUrl.openConnection();
            connection.setDoOutput(true);
            // The request body is gzip-compressed UTF-8 text, so the server has to decompress it.
            GZIPOutputStream gzip = new GZIPOutputStream(connection.getOutputStream());
            osw = new OutputStreamWriter(gzip, "UTF-8");
            osw.write(msg.toString());
            osw.flush();
            // finish() writes the gzip trailer before the stream is closed; without it the body
            // would be truncated.
            gzip.finish();
            osw.close();
            // Reading the response is what actually completes the HTTP round trip.
            exchange.response = readResponse(connection);
        }
        catch (Exception e) {
            // Any failure, including a null messageUrl, is reported only as "no connection".
            Log.debug(this, ".sendMessage - no connection found");
        }
        return exchange;
    }

    /**
     * read the response message from the connection that was sent on
     *
     * @param connection the connection on which a messages was sent
     * @return the NetMessage instance containing the response for the original message
     */
    NetMessage readResponse(URLConnection connection) {
        InputStreamReader isr = null;
        try {
            // The response must also be gzip-compressed UTF-8.
            isr = new InputStreamReader(new GZIPInputStream(connection.getInputStream()), "UTF-8");
            final StringBuilder sb = new StringBuilder(256);
            int k = -1;
            while ((k = isr.read()) != -1) {
                // read() returns UTF-16 chars, so a surrogate pair is appended as two separate
                // units.
                sb.appendCodePoint(k);
            }
            NetMessage response = new NetMessage(sb.toString());
            FileIO.closeAll(isr);
            return response;
        }
        catch (Exception e) {
            Log.debug(this, ".readMessage - unable to get responses from the garrovel server: " + connection);
        }
        FileIO.closeAll(isr);
        // Returns null on any read or parse failure.
        return null;
    }

    /**
     * send a file to the server
     *
     * @param file            the file to be uploaded
     * @param callback        a NetExchangeListener that will be notified when the message is returned to the client
     * @param requestElements the name-value pairs that are to added with the message as HTTP headers
     * @return the ServerConnection instance to be used for chaining.
     */
    public ServerConnection uploadFile(File file, NetExchangeListener callback, String... requestElements) {
        // The uploader starts its own thread in the constructor, so this returns before the upload
        // finishes.
        new FileUploader(this, file, callback, requestElements);
        return this;
    }

    /**
     * download a file from the server
     *
     * @param file           the file to receive the incoming data
     * @param message        the message that will be used to identify the file that is to be downloaded.
     * @param exchangeObject a NetExchangeListener that will be notified when the message is returned to the client.
     * @return the ServerConnection instance to allow for chaining.
     */
    public ServerConnection downloadFile(File file, NetMessage message, NetExchangeListener exchangeObject) {
        // Runs asynchronously in its own thread, like uploadFile.
        new FileDownloader(this, file, message, exchangeObject);
        return this;
    }
}
