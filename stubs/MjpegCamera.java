// Stand-in for the MJPEG network camera that unnamed.VideoApp reads (its video.url setting), and
// unnamed.MjpegConnection through -Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT: an
// HTTP server whose every path answers a multipart stream of JPEG frames, each part after the
// boundary --myboundary with its Content-Length, the JPEG beginning with a comment segment as the
// camera's do. The frames are the images of a folder, in name order and in a loop; without a
// folder, a dark square crossing a light frame.
//
//   java stubs/MjpegCamera.java [port] [folder of .jpg/.png frames] [frames per second]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import javax.imageio.ImageIO;

public class MjpegCamera {
    static File[] files = new File[0];
    static int fps;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        if (args.length > 1) files = new File(args[1]).listFiles((d, n) -> n.matches("(?i).*\\.(jpe?g|png)"));
        Arrays.sort(files);
        fps = args.length > 2 ? Integer.parseInt(args[2]) : 10;
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", MjpegCamera::stream);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        System.out.println("MjpegCamera on http://localhost:" + port + "/video.mjpg, " + (files.length > 0 ? files.length + " frames of " + args[1] : "a moving square"));
    }

    static void stream(HttpExchange x) {
        try (OutputStream out = x.getResponseBody()) {
            x.getResponseHeaders().add("Content-Type", "multipart/x-mixed-replace; boundary=myboundary");
            x.sendResponseHeaders(200, 0);
            for (int i = 0; ; i++) {
                byte[] jpeg = commented(frame(i));
                out.write(("--myboundary\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.length + "\r\n\r\n").getBytes());
                out.write(jpeg);
                out.write("\r\n".getBytes());
                out.flush();
                Thread.sleep(1000 / fps);
            }
        } catch (Exception e) {
            System.out.println("client gone: " + e.getMessage());
        }
    }

    static BufferedImage frame(int i) throws Exception {
        if (files.length > 0) return ImageIO.read(files[i % files.length]);
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.LIGHT_GRAY);
        g.fillRect(0, 0, 320, 240);
        g.setColor(Color.DARK_GRAY);
        g.fillRect((i * 8) % 280, 100, 40, 40);
        g.dispose();
        return image;
    }

    /** The JPEG of the image with a comment segment (FF FE) right after its start (FF D8). */
    static byte[] commented(BufferedImage image) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        rgb.createGraphics().drawImage(image, 0, 0, null);
        ImageIO.write(rgb, "jpg", jpeg);
        byte[] j = jpeg.toByteArray(), comment = "MjpegCamera".getBytes();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(j, 0, 2);
        out.write(new byte[] {(byte) 0xFF, (byte) 0xFE, 0, (byte) (comment.length + 2)});
        out.write(comment);
        out.write(j, 2, j.length - 2);
        return out.toByteArray();
    }
}
