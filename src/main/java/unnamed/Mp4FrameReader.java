/*
 * Decodes the video track of an MP4 file with jcodec into ARGB bitmaps, one frame per call, and
 * supports only H264. open or openChannel demuxes the video track, picks a codec adaptor and
 * primes the decoder through decodeToCurrent. nextImage pulls the next packet through
 * nextRawPicture, which records its time stamp in pts, and toImage converts that picture to RGB,
 * applies the optional crop rectangle and stamps the bitmap with that time. seekFrame moves the
 * track and primes the decoder again, and decode buffers are held per thread.
 */
package unnamed;

import org.jcodec.api.PictureWithMetadata;
import org.jcodec.api.UnsupportedFormatException;
import org.jcodec.api.specific.AVCMP4Adaptor;
import org.jcodec.api.specific.ContainerAdaptor;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.SeekableDemuxerTrack;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.scale.ColorUtil;
import org.jcodec.scale.RgbToBgr;
import org.jcodec.scale.Transform;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.io.IOException;

import garrovel.common.Log;
import garrovel.common.graphics.ArgbBitmap;

public class Mp4FrameReader {

  /**
   * Set only by open, so close releases only channels this class opened itself.
   */
  private FileChannelWrapper channel = null;
  private SeekableDemuxerTrack track;
  private ContainerAdaptor adaptor;
  /**
   * Decode planes per thread, created lazily by getPictureBuffers; setTrack replaces the holder,
   * so a new track gets fresh buffers.
   */
  private ThreadLocal<byte[][]> pictureBuffers;
  /**
   * Output bitmap kept between toImage calls and replaced only when its size changes or reuse is
   * off.
   */
  private transient ArgbBitmap image = null;
  private boolean reuseImage = true;
  private Bounds3 cropRect = null;

  public Mp4FrameReader setTrack(SeekableDemuxerTrack track, ContainerAdaptor adaptor) {
    this.track = track;
    this.adaptor = adaptor;
    pictureBuffers = new ThreadLocal<byte[][]>();
    return this;
  }

  /**
   * The decoder is primed while the track sits at its first frame, so the first nextImage returns
   * a decoded picture.
   */
  public Mp4FrameReader open(final FileRef file) throws UnsupportedFormatException, IOException {
    final FileChannelWrapper ch = NIOUtils.readableChannel(file);
    MP4Demuxer mp4demuxer = MP4Demuxer.createMP4Demuxer(ch);
    SeekableDemuxerTrack videoTrack = (SeekableDemuxerTrack) mp4demuxer.getVideoTrack();
    setTrack(videoTrack, createAdaptor(videoTrack));
    this.channel = ch;
    decodeToCurrent(); // Init
    return this;
  }

  /**
   * The caller keeps ownership of ch: channel stays unset here, so close leaves it open.
   */
  public Mp4FrameReader openChannel(final SeekableByteChannel ch) throws UnsupportedFormatException, IOException {
    MP4Demuxer mp4demuxer = MP4Demuxer.createMP4Demuxer(ch);
    SeekableDemuxerTrack videoTrack = (SeekableDemuxerTrack) mp4demuxer.getVideoTrack();
    setTrack(videoTrack, createAdaptor(videoTrack));
    decodeToCurrent(); // Init
    return this;
  }

  public Mp4FrameReader setCrop(final int xpos, final int ypos, final int width, final int height){
    return setCropRect(new Bounds3(xpos, ypos, width, height));
  }

  public Mp4FrameReader setCropRect(final Bounds3 cropRect){
    this.cropRect = cropRect;
    return this;
  }

  public ArgbBitmap nextImage() throws IOException {
    final Picture raw = nextRawPicture();
    if(raw == null)
      return null;
    return toImage(raw);
  }

  /**
   * After the seek the decoder is rebuilt from the nearest earlier keyframe, so the next nextImage
   * yields frame frameNo.
   */
  public Mp4FrameReader seekFrame(final int frameNo) throws UnsupportedFormatException, IOException {
    track.gotoFrame(frameNo);
    decodeToCurrent();
    return this;
  }

  // Decodes from the preceding keyframe up to the current frame, then rewinds to it
  private void decodeToCurrent() throws UnsupportedFormatException, IOException {
    int currentFrame = (int) track.getCurFrame();
    int keyframe = seekKeyframeBefore(currentFrame);
    track.gotoFrame(keyframe);
    Packet nextFrame = track.nextFrame();
    if(adaptor == null){
      adaptor = createAdaptor(track);
    }
    // Decodes only frames before the target and discards the pictures; this builds the reference
    // state the target frame needs.
    while(nextFrame.getFrameNo() < currentFrame) {
      adaptor.decodeFrame(nextFrame, getPictureBuffers());
      nextFrame = track.nextFrame();
    }
    // Rewinds so that the next nextFrame call returns the target frame itself.
    track.gotoFrame(currentFrame);
  }

  private byte[][] getPictureBuffers(){
    byte[][] bufs = pictureBuffers.get();
    if(bufs == null){
      bufs = adaptor.allocatePicture();
      pictureBuffers.set(bufs);
    }
    return bufs;
  }

  /**
   * Returns the last seek frame not after frameNumber, or the first entry if all are later; with
   * seek frames {0, 30, 60} and frame 45 the loop stops at 60 and returns 30.
   */
  private int seekKeyframeBefore(int frameNumber){
    int[] seekFrames = track.getMeta().getSeekFrames();
    // With no seek table, every frame counts as its own keyframe and no priming is done.
    if(seekFrames == null){
      return frameNumber;
    }
    int keyframeNumber = seekFrames[0];
    for(int i = 1; i < seekFrames.length && seekFrames[i] <= frameNumber; i++){
      keyframeNumber = seekFrames[i];
    }
    return keyframeNumber;
  }

  private static ContainerAdaptor createAdaptor(SeekableDemuxerTrack videoTrack) throws UnsupportedFormatException{
    DemuxerTrackMeta meta = videoTrack.getMeta();
    switch(meta.getCodec().name()){
      case "H264":
        return new AVCMP4Adaptor(meta);
      default:
        throw new UnsupportedFormatException("Codec is not supported");
    }
  }

  /**
   * Returns the picture with the packet's own time stamp and duration; it does not update pts, so
   * a later toImage still uses the stamp of the last nextRawPicture call.
   */
  public PictureWithMetadata nextPicture() throws IOException {
    final Packet nextFrame = track.nextFrame();
    if(nextFrame == null)
      return null;
    final Picture pic = adaptor.decodeFrame(nextFrame, getPictureBuffers());
    return PictureWithMetadata.createPictureWithMetadata(pic, nextFrame.getPtsD(), nextFrame.getDurationD());
  }

  private long pts;

  /**
   * A pts of 1.2345 s becomes Math.round(1234.5) = 1235 ms.
   */
  public Picture nextRawPicture() throws IOException {
    final Packet nextFrame = track.nextFrame();
    if(nextFrame == null)
      return null;
    pts = Math.round(nextFrame.getPtsD() * 1000); // in milliseconds: the served Picture carries no time stamp, kept here for toImage
    return adaptor.decodeFrame(nextFrame, getPictureBuffers()).cropped(); // the coded frame less its padding rows
  }

  public int frameCount(){
    return track.getMeta().getTotalFrames();
  }


  public void close() {
    if (channel != null)
      NIOUtils.closeQuietly(channel);
  }

  /**
   * Reads the pts field, so it should follow the nextRawPicture call that produced pic.
   */
  public ArgbBitmap toImage(final Picture pic){
    final long pts = this.pts;
    Picture inp = pic;
    final ColorSpace ccin = pic.getColor();
    // Use jcodec standard -- assume data to be present and ready in 3 channels
    if(ccin != ColorSpace.RGB) {
      Transform transform = ColorUtil.getTransform(ccin, ColorSpace.RGB);
      if (transform == null) {
        throw new IllegalArgumentException("Unsupported input colorspace: " + pic.getColor());
      }
      Picture bgr = Picture.create(pic.getWidth(), pic.getHeight(), ColorSpace.RGB);
      transform.transform(pic, bgr);
      // Swapping red and blue puts blue in the first byte of each pixel, so the packing below,
      // which puts the first byte lowest, matches the TYPE_INT_RGB layout with red in bits 16 to
      // 23.
      new RgbToBgr().transform(bgr, bgr);
      inp = bgr;
    }
    final int rwidth   = inp.getWidth();
    final int rheight  = inp.getHeight();
    int width  = rwidth;
    int height = rheight;
    if(cropRect != null){
      width  = cropRect.intWidth();
      height = cropRect.intHeight();
    }
    // A crop size other than the frame size also forces a new bitmap, since the output takes the
    // crop's dimensions.
    if(reuseImage == false || image == null || image.intWidth() != width || image.intHeight() != height) { // Make new
      // Try to avoid this.. allocates a full frame buffer
      image = new ArgbBitmap(width, height, BufferedImage.TYPE_INT_RGB);
      Log.debug(this, ".toImage3 - new buffer image");
    }
    final DataBuffer db = image.getRaster().getDataBuffer();
    byte[] dat   = inp.getPlaneData(0);
    // jcodec keeps samples as signed bytes offset by -128, so adding 128 gives 0 to 255 before
    // packing.
    final int bias = 128;
    if(cropRect == null) {
      // Without a crop, frame and bitmap have the same size, so byte triple i maps straight to
      // pixel i/3.
      for (int i = 0; i < dat.length; i += 3)
        db.setElem(i / 3, (dat[i] + bias) | ((dat[i + 1] + bias) << 8) | ((dat[i + 2] + bias) << 16) | 0xff000000);
    } else {
      final int xstart   = cropRect.intX();
      final int ystart   = cropRect.intY();
      final int lastx    = xstart + width  - 1;
      final int lasty    = ystart + height - 1;
      int xpos           = 0;
      int ypos           = 0;
      int npos           = 0;
      // Walks the frame in row order and copies only the pixels inside the crop to consecutive
      // slots; in a frame 4 wide, crop (1,1,2,2) copies (1,1), (2,1), (1,2) and (2,2) to slots 0
      // to 3.
      for(int i = 0; i < dat.length; i += 3){
        if (xpos == rwidth) {
          xpos = 0;
          ypos++;
        }
        if (xpos >= xstart && xpos <= lastx && ypos >= ystart && ypos <= lasty) {
          db.setElem(npos, (dat[i] + bias) | ((dat[i + 1] + bias) << 8) | ((dat[i + 2] + bias) << 16) | 0xff000000);
          npos++;
        }
        xpos++;
      }
    }
    return image.withPts(pts);
  }

}
