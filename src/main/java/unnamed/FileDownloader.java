/*
 * Background thread that posts a gzip-compressed message to the server's file download URL and
 * saves the gzip-decoded reply into a local file. It starts itself at the end of construction,
 * after every field is set. Once the file is written, the listener gets a NetExchange pairing the
 * request with a locally built TYPE_1035 message that names the requested file. A failure at any
 * step is logged and ends the thread.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import garrovel.common.Log;

/** download a specified file from the server */
public class FileDownloader extends Thread {
    final ServerConnection client;

    private File file;
    private NetExchangeListener callback;
    private NetMessage message;

    public FileDownloader(ServerConnection serverConnection, File file, NetMessage message, NetExchangeListener callback) {
        super();
        this.client = serverConnection;
        this.file = file;
        this.message = message;
        this.callback = callback;
        start();
    }

    @Override public void run() {
        try {
            URLConnection connection;
            try {
                connection = client.fileDownloadUrl.openConnection();
                connection.setDoOutput(true);
                connection.setDoInput(true);
                // The request is gzip-compressed in the platform default charset, not UTF-8.
                OutputStreamWriter osw = new OutputStreamWriter(new GZIPOutputStream(connection.getOutputStream()));
                osw.write(message.toString());
                // Closing the writer also finishes the gzip stream, which writes its trailer
                // before the reply is read.
                osw.close();
            }
            catch (Exception e) {
                Log.warn(this, ".run - unable to send message:  " + message);
                e.printStackTrace();
                // A send failure returns here, so no local file is touched.
                return;
            }
            try {
                InputStream is = new GZIPInputStream(connection.getInputStream());
                try {
                    // Any earlier file is removed, so the download is written into an empty file.
                    if (file.exists()) file.delete();
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[4096];
                        int k = -1;
                        while ((k = is.read(buffer, 0, 4096)) != -1) {
                            fos.write(buffer, 0, k);
                        }
                        fos.flush();
                        fos.close();
                        // The listener is notified only after the file is flushed and closed; its
                        // reply is built from the request's own "file" parameter, not read from
                        // the server.
                        callback.netExchange(new NetExchange(message, new NetMessage(MessageTypes.TYPE_1035, "file", message.getParam("file"))));
                        Log.info(this, ".run - file written at: " + file.getPath());
                    }
                    catch (Exception e) {
                        // Errors here, including one thrown by the listener, are rewrapped by each
                        // enclosing catch and logged once by the outermost one.
                        throw new Exception("unable to save the file :" + file);
                    }
                    // Read and write permission is given to all users, not only the owner.
                    file.setReadable(true, false);
                    file.setWritable(true, false);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    throw new Exception("unable to create the file :" + file);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                throw new Exception("unable to download the file: " + file);
            }
        }
        catch (Exception e) {
            Log.warn(this, ".run - unable to send file:  '" + file.getPath() + "'");
            e.printStackTrace();
        }
    }
}
