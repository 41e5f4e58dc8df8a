/*
 * Turns the frames of an MP4 file into an OCD document, one page per written frame, with each page
 * holding a single JPEG image. writeDocument opens the source with an Mp4FrameReader and, for each
 * frame in the chosen range, runs the filter chain and the optional crop and downscale. It then
 * passes the result through bufferFrame, which can hold frames back and release them in time-stamp
 * order; after the last frame, drainFrame empties what is left. Each page is written and freed
 * once built, and the document-level parts follow the pages.
 */
package unnamed;

import java.util.Collections;

import garrovel.app.App;
import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.imapro.filters.oldFilters.ImageFilter;
import garrovel.imapro.image.ProImage;
import garrovel.ocd.format.writer.OCDWriter;
import garrovel.ocd.object.OCDClip;
import garrovel.ocd.object.OCDDefinitions;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPageContent;
import garrovel.ocd.object.addons.OCDAddon;
import garrovel.ocd.object.font.SVGFont;

public class Mp4ToOcdExporter {

  public static boolean enabled = false;

  public static int unsetIndex = -1;

  public int count = 0;
  public FileRef pendingSource = null;
  public boolean closeOnDone = true;

  // <=========== PUBLIC ===========>

  public OCDDocument document;
  public FileRef source;
  public FileRef ocdFile;
  public Mp4FrameReader frameReader;

  /**
   * One-based; earlier frames are still decoded but not written.
   */
  public int firstFrame = 1;
  /**
   * Zero or less means no upper limit other than the track's frame count.
   */
  public int lastFrame = -1;
  public Bounds3 cropRect = null;
  /**
   * Applied only below 0.999, so values of 1 or more leave frames at their size.
   */
  public double scale = 1;
  public ImageFilter[] filters = new ImageFilter[0];

  /**
   * Zero passes each frame straight through; a positive size turns on reordering by time stamp.
   */
  public int bufferSize = 0;
  public DocumentList<ArgbBitmap> frameBuffer = new DocumentList<>();
  public long lastPts = 0;

  static {
    App.Need();
  }

  public Mp4ToOcdExporter(){
    super();
    frameReader = new Mp4FrameReader();
  }

  public Mp4ToOcdExporter setFrameRange(int first, int last){
    this.firstFrame = first;
    this.lastFrame = last;
    return this;
  }

  public Mp4ToOcdExporter setFilters(final ImageFilter... filters){
    this.filters = filters;
    return this;
  }

  /**
   * atImageLevel crops after the filters in writeDocument; otherwise the reader crops during
   * colour conversion, before any filter runs.
   */
  public Mp4ToOcdExporter setCrop(boolean atImageLevel, final int xpos, final int ypos, final int w, final int h){
    if(atImageLevel) {
      this.cropRect = new Bounds3(xpos, ypos, w, h);
    } else {
      frameReader.setCrop(xpos, ypos, w, h);
    }
    return this;
  }

  public Mp4ToOcdExporter setScale(final double scale){
    this.scale = scale;
    return this;
  }

  public Mp4ToOcdExporter setBufferSize(final int buff){
    this.bufferSize = buff;
    return this;
  }

  // <=========== CMD ===========>

  public OCDDocument export(final FileRef mp4file){
    this.source = mp4file;
    return writeDocument();
  }

  /**
   * Stores a copy stamped with ptsMillis, and once the buffer holds bufferSize frames it releases
   * the earliest; with size 3 and stamps 0, 80, 40, the third call returns 0 and leaves 40 and 80
   * held.
   */
  public ArgbBitmap bufferFrame(ArgbBitmap frame, long ptsMillis){
    if(bufferSize > 0){
      lastPts = ptsMillis;
      frameBuffer.add(frame.copy().withPts(lastPts));
      if(frameBuffer.size() >= bufferSize){
        // Release the frame with the lowest timestamp once the buffer is full
        Collections.sort(frameBuffer, (o1, o2)-> {return Long.compare(o1.pts(), o2.pts());});
        return frameBuffer.removeFirst();
      }
      return null; // Still accumulating
    }
    return frame;
  }

  /**
   * Reached only while the buffer is non-empty, since the loop stops once it is ended and empty.
   */
  private ArgbBitmap drainFrame(){
    Collections.sort(frameBuffer, (o1, o2)-> {return Long.compare(o1.pts(), o2.pts());});
    return frameBuffer.removeFirst();
  }

  public OCDDocument writeDocument(){
    if(!source.hasExtension(".mp4", ".MP4)"))
      source.withExtension(".mp4");
    if(ocdFile == null)
      ocdFile = source.withExtension(".ocd");
    document = new OCDDocument();
    // Slot 0 holds the frame and slot f the output of filter f; the array lives for the whole
    // export, so each filter gets its slot from the previous frame as its second argument.
    final ProImage[] mid = new ProImage[filters.length + 1];
    try{
      frameReader.open(source);
      final OCDWriter writer = new OCDWriter(document, ocdFile.output(false)).create();
      writer.writeHeader();
      final int nbOfFrames = frameReader.frameCount();
      Log.debug(this, ".write - nbOfFrames=" + nbOfFrames +"");
      for(int i = 1; ; i++){
        // Past the last frame, the loop goes on only to write the frames left in the buffer.
        final boolean ended = i > nbOfFrames || (lastFrame > 0 && i > lastFrame);
        if(ended && frameBuffer.isEmpty())
          break;
        System.out.print((i) + " ");
        // Frames before firstFrame are still read so that the reader stays in step with i.
        final ArgbBitmap frame1 = ended ? null : frameReader.nextImage();
        final long ptsMillis = ended ? 0 : frame1.pts();
        if(i >= firstFrame){
          ArgbBitmap frame = frame1;
          // Process if needed
          if(!ended && filters.length > 0){
            mid[0] = frame.toProImage();
            for(int f = 1; f <= filters.length; f++)
              mid[f] = filters[f-1].filter(mid[f-1], mid[f]);
            frame = mid[mid.length-1].bitmap();
          }
          // Crop if needed
          if(!ended && cropRect != null)
            frame = frame.crop(cropRect);
          // Scale if needed
          if(!ended && scale < 0.999)
            frame = frame.scale(scale);
          ArgbBitmap res = ended ? drainFrame() : bufferFrame(frame, ptsMillis);
          if(res != null) {
            final int w = res.intWidth();
            final int h = res.intHeight();
            // The name joins the time stamp and the frame's ordinal within the range, then pads it
            // with zeros to six characters; a stamp of 40 at i = 100 with firstFrame 100 gives
            // "0040_1".
            String name = (ended ? res.pts() : ptsMillis) + "_" + (i - firstFrame + 1);
            while(name.length() < 6)
              name = "0" + name;
            final OCDPage page = document.addPage(name + ".xml");
            page.setInMemory(true);
            page.setSize(w, h);
            Bounds3 bb = page.bounds();
            page.annots().addViewboxAnnot(bb, "CanvasBox");
            page.annots().addViewboxAnnot(bb, "ViewBox");
            final OCDDefinitions defs = page.defs();
            defs.addDefinition(new OCDClip(defs, page.bounds(), "c0"));
            final OCDPageContent content = page.content();
            OCDImage img = new OCDImage(content);
            img.setSize(w, h);
            img.setFilename(name + ".jpg");
            // Each frame is stored as a JPEG at quality 0.95 with an identity transform, so it
            // fills the page at its pixel size.
            img.setData(res.jpegBytes(0.95d));
            img.setTransform(1d, 0d, 0d, 1d, 0, 0);
            img.setName("cam");
            content.add(img);
            page.content().zOrderize(0);
            System.out.print(".");
            System.out.println();
            page.props();
            page.setProd(this.getClass().getSimpleName());
            writer.writeEntry(page);
            // Dropping each page once written keeps memory bounded to one page at a time.
            page.freeFromMemory();
          }
        }
      }
      // Fonts, add-ons and document parts are written only after every page.
      for(SVGFont font : document.fontHandler)
        writer.writeEntry(font);
      for(OCDAddon addon : document.addonHandler)
        writer.writeEntry(addon);
      writer.writeEntry(document.metadata());
      writer.writeEntry(document.styles());
      writer.writeEntry(document);
      writer.writeEntry(document.manifest());
      writer.close();
    } catch(Exception e){
      Log.warn(Mp4ToOcdExporter.class, ".write: " + e);
      e.printStackTrace();
      return null;
    } finally {
      if(frameReader != null)
        frameReader.close();
    }
    return document;
  }

  // <=========== TEST ===========>

  public static void main(final String... args){
    final Mp4ToOcdExporter ex = new Mp4ToOcdExporter();
    ex.setFrameRange(100, 500);
    ex.export(FileRef.of("D:/evvotor/Arsenal.mp4"));
  }

}
