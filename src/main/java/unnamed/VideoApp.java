/*
 * Reads a motion-JPEG stream from a camera and shows, for each new frame, the per-pixel
 * brightening since the frame before. The constructor connects and starts the reader at once. Each
 * delivered frame is decoded and pushed into the FrameBuffer, and once enough frames exist its
 * difference image is drawn. stop ends reading.
 */
package unnamed;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

public class VideoApp
{
    public static VideoApp instance = null;

    // The camera's address; the system property video.url points it elsewhere.
    private static String url  = System.getProperty("video.url", "http://203.0.113.10/cgi-bin/mjpg/video.cgi?channel=0&subtype=1");
    private static String username  = "camera-user";
    private static String password  = "<password>";

    private MjpegConnection client = new MjpegConnection();
    private MjpegReader poller;
    private int          frameCount = 0;
    private Painter      display = new Painter(800,600);
    private FrameBuffer  buffer  = new FrameBuffer();

    public VideoApp(String host, String username, String password)
    {
        client.setServer(host,username,password);
        poller = MjpegReader.readJpegs(client.openStream(),n->onFrame(n));
    }

    public void onFrame(FrameBuffer3 n)
    {
        try {
            // ImageIO.read returns null when it can't decode a frame, and push then skips it.
            buffer.push(ImageIO.read(n.toInputStream()));
            // More than ten frames means the ring is full, so the previous frame that diffFrom(1)
            // reads is present.
            if(buffer.count > 10) {
                BufferedImage diff = buffer.diffFrom(1);
                display.drawImage(diff);
                display.refresh();
            }
        } catch(Exception ex) {
            // A bad frame is reported and the stream keeps going.
            ex.printStackTrace();
        }
    }

    public void stop()
    {
        if(poller != null) { poller.stop(); }
    }

    public static VideoApp create()
    {
        return new VideoApp(url,username,password);
    }

    public static void main(String[] args)
    {
        create();
    }
}
