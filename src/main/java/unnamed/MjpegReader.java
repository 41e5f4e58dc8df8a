/*
 * Splits a multipart JPEG byte stream into frames and hands each one to a listener. Every byte
 * goes to the boundary matcher. After a boundary, bytes are captured as header text until the JPEG
 * start bytes appear, and the frame bytes that follow are kept up to the header's Content-Length.
 * A frame is passed on only when the next part's JPEG start is found, so one buffer is reused for
 * every frame.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.InputStream;

import garrovel.common.Log;

public class MjpegReader {
  private SequenceMatcher
      boundary,
      jpegMagic;

  private FrameListener listener;
  private HeaderBuffer header;

  private boolean reading;

  public MjpegReader() {
    this.boundary = new SequenceMatcher("--myboundary");
    this.header = new HeaderBuffer();

    this.jpegMagic = new SequenceMatcher(0xFF, 0xD8, 0xFF, 0xFE);

    this.reading = true;
  }

  public MjpegReader setListener(FrameListener listener) {
    this.listener = listener;
    return this;
  }

  public MjpegReader read(InputStream rawStream) {
    Log.info(this, ".read - START: magic=" + jpegMagic.toString() + ", boundary=" + boundary.toString());
    BufferedInputStream stream = FileIO.buffered(rawStream);
    FrameBuffer3 frame = new FrameBuffer3();
    if (stream != null) {
      try {
        int i;
        while (reading && (i = stream.read()) > -1) {
          if (boundary.matches(i)) {
            header.beginCapture();
          } else if (header.capturing) {
            header.append((char) i);
            if (jpegMagic.matches(i)) {
              header.endCapture();
              if (frame.isFull()) {
                emitFrame(frame);
              }
              // The start bytes were consumed into the header, so they are written back first;
              // bytes past the limit, such as the trailing CRLF and the next boundary, are then
              // dropped.
              frame.reset(header.getContentLength()).writeAll(jpegMagic.getPattern());
            }
          } else {
            frame.write(i);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    Log.info(this, ".read - DONE");
    return this;
  }

  public void emitFrame(FrameBuffer3 frame) {
    if (listener != null) {
      listener.jpegRead(frame);
    }
  }

  public void stop() {
    reading = false;
  }

  public static MjpegReader readJpegs(InputStream stream, FrameListener listener) {
    return new MjpegReader().setListener(listener).read(stream);
  }
}
