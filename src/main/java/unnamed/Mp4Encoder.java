/*
 * Encodes a sequence of images as H.264 into an MP4 file through jcodec. Each image is copied into
 * a reused RGB picture, optionally clipped to a region, then converted into a reused YUV 4:2:0
 * picture and encoded into a fixed byte buffer. The result is added to a single video track that
 * is created on the first frame, so picture sizes and the track are fixed by that frame. finish
 * must run last to write the container and close the channel.
 */
package unnamed;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.Brand;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.jcodec.scale.ColorUtil;
import org.jcodec.scale.Transform;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import javafx.scene.image.Image;
import javafx.scene.image.PixelReader;

import garrovel.common.Log;
import garrovel.common.collection.ExtensionFilter;
import garrovel.common.collection.FluentString;
import garrovel.common.graphics.ArgbBitmap;

public class Mp4Encoder {
  private SeekableByteChannel channel;
  private H264Encoder encoder;
  private MuxerTrack track;
  private ByteBuffer buffer;
  private int frameCount;
  private MP4Muxer muxer;
  private ByteBuffer outBuffer;
  private ByteBuffer workBuffer;
  private Picture rgbPicture, yuvPicture;
  private Transform transform;

  /**
   * Clip applied by encodeGraphics and writeVideo; null means the whole bitmap.
   */
  private Bounds3 region = null;

  public Mp4Encoder(File targetFile) {
    // openChannel returns null when opening fails, and the error is only printed.
    this( openChannel(targetFile) );
  }

  public Mp4Encoder(SeekableByteChannel channel) {
    this.transform = ColorUtil.getTransform(ColorSpace.RGB, ColorSpace.YUV420J);
    this.channel = channel;
    try {
      this.muxer = MP4Muxer.createMP4Muxer(
        channel,
        Brand.MP4);

      // Every encoded frame is written into this one 12441600-byte buffer, which is cleared before
      // each frame.
      this.buffer = ByteBuffer.allocate(12441600);

      this.encoder = H264Encoder.createH264Encoder();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public Mp4Encoder setRegion(Bounds3 region) {
    this.region = region;
    return this;
  }

  public Mp4Encoder setRegionRect(int x, int y, int width, int height) {
    return setRegion(new Bounds3(x, y, width, height));
  }

  public static SeekableByteChannel openChannel(File targetFile) {
    try {
      return NIOUtils.writableChannel(targetFile);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public void encodeImage(Image image) {
    try {
      int w = MathUtils2.round(image.getWidth());
      int h = MathUtils2.round(image.getHeight());
      Log.debug(this, ".encode - w="+w+", h="+h);
      // 4:2:0 chroma is sampled per 2 by 2 block, so odd sizes are cut by one: 1281 by 721 becomes
      // 1280 by 720.
      if (w % 2 != 0) w--;
      if (h % 2 != 0) h--;
      // This path always uses the whole trimmed image and ignores region.
      encodePicture(toPicture(image, new Bounds3(0.0, 0.0, w, h)));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void encodeGraphics(ArgbBitmap graphics) {
    try {
      encodePicture(toPicture(graphics, region));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void encodePicture(Picture picture) throws IOException {
    // Allocated once from the first picture's size; later pictures are assumed to have that size.
    if (yuvPicture == null)
      yuvPicture = Picture.create(
        picture.getWidth(),
        picture.getHeight(),
        ColorSpace.YUV420J);

    transform.transform(picture, yuvPicture);

    Picture pic = yuvPicture;
    // The track's size and colour come from the first frame only.
    if (track == null) {
      track = muxer.addVideoTrack(
        Codec.H264,
        VideoCodecMeta.createSimpleVideoCodecMeta(
          new Size(pic.getWidth(), pic.getHeight()),
          pic.getColor()));
    }
    buffer.clear();

    VideoEncoder.EncodedFrame frame = encoder.encodeFrame(pic, buffer);
    ByteBuffer data = frame.getData();
    // Timestamp and duration are in units of 1/25 s, so frame 50 is stamped at 2 seconds; the
    // frame number also serves as display order.
    track.addFrame(Packet.createPacket(
      data,
      frameCount,
      25,
      1,
      frameCount,
      frame.isKeyFrame() ? Packet.FrameType.KEY : Packet.FrameType.INTER,
      null));
    frameCount++;
  }

  public H264Encoder getEncoder() {
    return encoder;
  }

  public void finish() {
    try {
      // The muxer must finish while the channel is still open, because it writes the container
      // headers to it.
      muxer.finish();
      NIOUtils.closeQuietly(channel);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public Picture toPicture(Image image, Bounds3 clip) {
    PixelReader source = image.getPixelReader();
    // Returns null when the image has no pixel reader; encodePicture then fails and encodeImage
    // prints the error.
    if (source == null) return null;

    if (clip == null) {
      int w = MathUtils2.round(image.getWidth());
      int h = MathUtils2.round(image.getHeight());
      clip = new Bounds3(0.0, 0.0, w, h);
    }

    int x = clip.intMinX();
    int y = clip.intMinY();
    int w = clip.intWidth();
    int h = clip.intHeight();

    // Reused across calls and sized by the first clip only.
    if (rgbPicture == null)
      rgbPicture = Picture.create(w, h, ColorSpace.RGB);

    byte[] data = rgbPicture.getPlaneData(0);
    for (int offset = 0, iy = y; iy < y + h; iy++) {
      for (    int ix = x; ix < x + w; ix++) {
        int pixel = source.getArgb(ix, iy);
        // Samples are stored as value minus 128 with alpha dropped: red 200 becomes 72, and 0
        // becomes -128.
        data[offset  ] = (byte)(((pixel >> 16) & 0xff) - 128);
        data[offset+1] = (byte)(((pixel >>  8) & 0xff) - 128);
        data[offset+2] = (byte)(((pixel      ) & 0xff) - 128);
        offset += 3;
      }
    }
    return rgbPicture;
  }

  public Picture toPicture(ArgbBitmap source, Bounds3 clip) {
    int W = source.getWidth();
    int H = source.getHeight();

    // Without a region, the whole bitmap is copied.
    if (clip == null) {
      clip = new Bounds3(0.0, 0.0, W, H);
    }

    int x = clip.intMinX();
    int y = clip.intMinY();
    int w = clip.intWidth();
    int h = clip.intHeight();

    if (rgbPicture == null)
      rgbPicture = Picture.create(w, h, ColorSpace.RGB);

    byte[] data = rgbPicture.getPlaneData(0);
    for (int offset = 0, iy = y; iy < y + h; iy++) {
      for (    int ix = x; ix < x + w; ix++) {
        // pixels outside the source are black
        int pixel = ix < W && iy < H ? source.getRGB(ix, iy) : 0;

        data[offset  ] = (byte)(((pixel >> 16) & 0xff) - 128);
        data[offset+1] = (byte)(((pixel >>  8) & 0xff) - 128);
        data[offset+2] = (byte)(((pixel      ) & 0xff) - 128);

        offset += 3;
      }
    }
    return rgbPicture;
  }

  public static void writeVideo(FileRef folder, int interpolate, Bounds3 region, String filter) {
    // One reused target per in-between slot, created from the first loaded image that needs it.
    ArgbBitmap[] interpolatedFrames = new ArgbBitmap[interpolate];
    ProgressReporter progress = new ProgressReporter().show();

    ArgbBitmap buffered = null;
    Mp4Encoder mp4 = new Mp4Encoder(folder.toFile(".avi"));
    mp4.region = region;

    int count = 0;
    ExtensionFilter files = folder.filesWithExtensions(".jpg", ".jpeg", ".png");
    if (FluentString.isNotBlank(filter)) {
      files = files.filter(filter);
    }

    Log.debug(Mp4Encoder.class, ".Write - " + files.toString().replace(", ", ", \n"));
    int total = files.size();
    int index = 0;
    ArgbBitmap destination;
    for (FileRef file : files) {
      destination = ArgbBitmap.load(file);

      // Prints a newline every 50 files and the file name every 100, with a dot per file.
      if (count%50 == 0) System.out.println();
      if (count%100 == 0) System.out.println("\n" + file.name());
      System.out.print(".");

      // With interpolate n, n blended frames go before each image after the first; for n = 2 the
      // fractions 1/3 and 2/3 are passed to blend.
      for (int i = 0 ; i < interpolate ; i++) {
        if (buffered != null) {
          if (interpolatedFrames[i] == null) {
            interpolatedFrames[i] = destination.copy();
          }

          buffered.blend(
            destination,
            ((double)(i+1))/((double)(interpolate+1)),
            false,
            interpolatedFrames[i]);

          mp4.encodeGraphics(interpolatedFrames[i]);

          // index counts blended and loaded frames alike, starting at 1.
          onFrameWritten(interpolatedFrames[i], folder, ++index);

          progress.setImage(interpolatedFrames[i]);
        }
      }

      mp4.encodeGraphics(destination);
      count++;

      onFrameWritten(destination, folder, ++index);

      // Kept only when blending is on, so with interpolate 0 the loop above never runs its body.
      if (interpolate > 0) buffered = destination;

      progress.setFraction(count, total);
      progress.setImage(destination);
    }

    mp4.finish();

    progress.done();
  }

  /**
   * Empty hook called after each encoded frame with its 1-based index.
   */
  public static void onFrameWritten(ArgbBitmap graphics, FileRef target, int frameIndex) {

  }

  public static void main(String ... args) {
    // Takes only the files matching the pattern, with no blending, clipped to 1920 by 1080
    // starting at x 250; any part beyond the bitmap comes out black.
    Mp4Encoder.writeVideo(
      FileRef.lookup("mardi"),
      0,
      new Bounds3(250.0, 0.0, 1920.0, 1080.0),
      "_(0|1|2|3|4|5)\\.jpg");
  }
}
