package unnamed;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javafx.scene.image.Image;

import javax.imageio.ImageIO;

import garrovel.common.Log;
import garrovel.common.fx.base.Fx;

/** Captures screen frames as image files, either into a zip archive or into a folder */
public class ScreenRecorder {
    /**
     * Minus one means no folder capture is running; zero or more counts frames already written, so
     * the first folder frame is numbered 1.
     */
    private int         frameCounter = -1;
    private FileRef          outputFile;
    private ProjectConfig            zipWriter;
    private TaskPool executor   = null;
    private boolean             png          = true;
    private BufferedImage frame        = null;
    private BufferedImage rgbFrame     = null;

    public ScreenRecorder(boolean png) {
        this.png = png;
    }

    /**
     * Zip mode is only active once the background task has created the writer, so right after
     * start with a zip this can still be false.
     */
    public boolean isActive() { return zipWriter != null || frameCounter > -1; }

    /** launch long-run pipe in an asynchronous thread */
    private void submit(Runnable runnable) {
        // A single worker thread runs every task in submit order, so writer creation, frame writes
        // and archive finishing never overlap or reorder.
        if (executor == null) executor = new TaskPool(1);
        executor.execute(runnable);
    }

    /** shut down the executor thread */
    public void shutdown() {
        if (executor != null) executor.shutdown();
    }

    /** start capturing a new recording.
     * @param file      - the desired output file / folder to use
     * @param asZipFile - true to save the resulting capture as a zip file, else capture to a folder (default)
     */
    public ScreenRecorder start(FileRef file, boolean asZipFile) {
        outputFile = file;
        frame = null;
        rgbFrame = null;
        // Zip mode leaves the counter at minus one so frames go only to the archive, never also
        // into a folder.
        frameCounter = asZipFile ? -1 : 0;

        // An archive already open is reused, so a second zip start keeps writing into the earlier
        // file.
        if (asZipFile) {
            submit(() -> {
                if (zipWriter == null) zipWriter = ProjectConfig.create(file);
                Log.info(ScreenRecorder.class, ".start - capturing screen to "+file.fullPath());
            });
        }

        return this;
    }

    /** stop recording, and close associated outputs */
    public ScreenRecorder stop() {
        // close zip-output, if active
        if (zipWriter != null) {
            // Finishing runs on the worker after any frames queued before stop, so they still
            // reach the archive.
            submit(() -> {
                zipWriter.finishArchive();
                zipWriter = null;
                Log.info(ScreenRecorder.class, ".stop - screen capture done");
            });
        }

        // stop sequential captures
        frameCounter = -1;

        return this;
    }

    /** capture current screen frame as a new image (asynchronously) */
    public void captureFrame(Image image, String label) {
        submit(() -> {
            try {
                // capture screen image at resolution (re-use previous frame data)
                frame = Fx.toBufferedImage(image, frame);

                // JPG mode - create / re-use the correct image data
                if (!png) {
                    // The RGB buffer is rebuilt only when the frame size changes; JPEG output
                    // takes no alpha, so the frame is copied onto an opaque image.
                    if (rgbFrame == null || rgbFrame.getWidth() != frame.getWidth() || rgbFrame.getHeight() != frame.getHeight())
                        rgbFrame = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_RGB);

                    Graphics2D graphics = rgbFrame.createGraphics();
                    graphics.drawImage(frame, 0, 0, null);
                    graphics.dispose();
                }

                // configure capture format
                String ext = png ? "png" : "jpg";

                // write into the zip archive
                if (zipWriter != null) {
                    // Entries sit under the record folder and are named by the label, so duplicate
                    // labels give duplicate entry names.
                    zipWriter.beginEntry("record/"+label+"."+ext);
                    ImageIO.write(png ? frame : rgbFrame, ext, zipWriter);
                    zipWriter.endEntry();
                }

                // write a numbered file into the output folder
                else if (frameCounter > -1) {
                    // A path ending in .zip becomes a folder of the same name, for example
                    // frames.zip gives frames/1.png, frames/2.png.
                    FileRef file = new FileRef( outputFile.fullPath().replace(".zip", "/")+(++frameCounter)+"."+ext );
                    Log.debug(this, ".addImage - "+file.fullPath());
                    file.mkdirs();
                    ImageIO.write(png ? frame : rgbFrame, ext, file);
                }
            }
            catch (Exception e) {
                // A failed frame is reported and dropped; later frames are still written.
                e.printStackTrace();
            }
        });
    }

}
