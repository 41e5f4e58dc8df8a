/*
 * Background thread that sends a file, gzip-compressed, to the server's upload URL and can hand
 * the server's reply to a listener. It starts itself when constructed; run adds the headers,
 * streams the file and then reads the reply through ServerConnection.readResponse. Failures are
 * only logged.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URLConnection;
import java.util.zip.GZIPOutputStream;

import garrovel.common.Log;

/** upload a specified file to the server */
public class FileUploader extends Thread {
    final ServerConnection client;

    private File file;
    private NetExchangeListener callback;
    private String[] requestHeaders;

    public FileUploader(ServerConnection client, File file, NetExchangeListener callback, String... requestHeaders) {
        super();
        this.client = client;
        this.file = file;
        this.callback = callback;
        this.requestHeaders = requestHeaders;
        start();
    }

    @Override public void run() {
        try {
            URLConnection connection = client.fileUploadUrl.openConnection();
            // requestHeaders holds name, value, name, value and so on; an odd count fails on the
            // missing value and ends in the log warning below.
            for (int index = 0; index < requestHeaders.length; index += 2) {
                connection.addRequestProperty(requestHeaders[index], requestHeaders[index + 1]);
            }
            connection.setDoOutput(true);
            DataOutputStream out = new DataOutputStream(new GZIPOutputStream(connection.getOutputStream()));
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int index = 0;
            while ((index = fis.read(buffer, 0, 4096)) != -1) {
                out.write(buffer, 0, index);
            }
            out.flush();
            // Closing finishes the gzip stream before the reply is read.
            out.close();
            fis.close();
            if (callback != null) {
                // The request is not kept here, so the exchange carries null as its request.
                callback.netExchange(new NetExchange(null, client.readResponse(connection)));
            }
        }
        catch (Exception e) {
            Log.warn(this, ".run - unable to send file:  '" + file.getPath() + "'");
            e.printStackTrace();
        }
    }
}
