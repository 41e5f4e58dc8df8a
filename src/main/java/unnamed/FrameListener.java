/*
 * Callback that receives each completed frame buffer from the MJPEG reader.
 */
package unnamed;

public interface FrameListener {
	public void jpegRead(FrameBuffer3 frame);
}
