/*
 * Writes JPEG images as a multipart stream, each after a text header with a boundary, byte length,
 * size and rate. Instances write to the stream set by open and use their own size and rate in
 * writeFrame; the static methods write to any stream.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import garrovel.common.Log;

public class MjpegWriter {
	/**
	 * Shared by all instances and incremented before each header is built, so the first header
	 * carries tag 1.
	 */
	public static int tagCounter = 0;	
					
	public int width, height, framerate;	
	public OutputStream output;
	public transient ByteArrayOutputStream buffer;
	
	public MjpegWriter(int width, int height, int framerate) {
		this.width = width;
		this.height = height;
		this.framerate = framerate;
	}
		
	/**
	 * Leaves width, height and framerate at 0, so writeFrame emits 0*0 and 0.00, and the size
	 * check is skipped.
	 */
	public MjpegWriter( FileRef file) {
		open(file);
	}
		
		/**
		 * Creates the buffer with a 100000-byte initial size on first call; flushBuffer reads the
		 * field directly, so this must run before it.
		 */
		public ByteArrayOutputStream getBuffer() {
			if (buffer == null) {
				buffer = new ByteArrayOutputStream(100000);
			}
			return buffer;
		}
		
		public MjpegWriter open( FileRef file) {
			try {
				// On failure the error is printed and output keeps its previous value.
				output = new FileOutputStream(file.toFile(".mjpeg"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return this;
		}
				
		public void write(String sourceFolder, String targetFile) {
			this.writeFolder(
				FileRef.of(sourceFolder),
				FileRef.of(targetFile));
		}
		
		public void writeFolder( FileRef sourceFolder, FileRef targetFile) {
			Log.info(this, ".write - " + sourceFolder.path() + " to " + targetFile.name());			
			try {
				open(targetFile);
				// Writes files in the order listFiles returns them; any exception ends the loop
				// and is printed.
				for (FileRef file : sourceFolder.listFiles(".jpg", ".jpeg")) {
					Log.info(this, ".write - " + file.path());
					writeFrame(file.readBytes());
				}
				close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		public void writeFrame(byte[] buffer) {
			writeFrameSized(buffer, width, height, framerate);
		}
		
		public void writeFrameSized(byte[] buffer, int width, int height, int framerate) {
			// Warns only when the instance has a nonzero size and the frame's size differs from
			// it; the frame is written either way.
			if ((width != this.width || height != this.height) && this.width != 0 && this.height != 0) {
				Log.warn(this, ".writeImage - inconsistent width/height: " 
					+ width + "!=" + this.width + ", " + height + "!=" + this.height);
			}
			writeMjpegFrame(buffer, width, height, framerate, output);
		}
		
		public void flushBuffer(int width, int height, int framerate) {
			writeFrameSized(buffer.toByteArray(), width, height, framerate);
			buffer.reset();
		}
								
		public static void writeMjpegFrame(byte[] frame, int width, int height, int framerate, OutputStream output) {
			System.out.print(".");
			try {
				String header = "";
				
				header+= "--myboundary" +"\r\n";
				header+= "Content-Type: image/jpeg" +"\r\n";			
				
				// The length counts only the image bytes, not the CRLF added after them, so a
				// reader that stops at this length skips that CRLF.
				header+= "Content-Length: " + frame.length+"\r\n";
				header+= "X-Status: " + "00000000" +"\r\n";
				header+= "X-Tag: " + (++tagCounter) +"\r\n";
				header+= "X-Flags: " + "0" +"\r\n";
				header+= "X-Framerate: " + framerate + ".00" +"\r\n";
				header+= "X-Resolution: " + width + "*" + height +"\r\n";
				header+= "X-Audio: " + "0" +"\r\n";
				header+= "X-Timestamp: " + System.currentTimeMillis() + "\r\n";				
				header+="\r\n";
								
				output.write(header.getBytes(StandardCharsets.US_ASCII));
				output.write(frame);
				output.write("\r\n".getBytes(StandardCharsets.US_ASCII));
				
			} catch (Exception e) {
				e.printStackTrace();
			}			
									
		}
		
		/**
		 * Writes only the header, with the length taken from frame, so the caller must write the
		 * image bytes and the closing CRLF; it still advances the shared tag.
		 */
		public static void writeMjpegHeader(byte[] frame, int width, int height, int framerate, OutputStream output) {
			System.out.print(".");
			try {
				String header = "";
				
				header+= "--myboundary" +"\r\n";
				header+= "Content-Type: image/jpeg" +"\r\n";			
				header+= "Content-Length: " + frame.length+"\r\n";
				header+= "X-Status: " + "00000000" +"\r\n";
				header+= "X-Tag: " + (++tagCounter) +"\r\n";
				header+= "X-Flags: " + "0" +"\r\n";
				header+= "X-Framerate: " + framerate + ".00" +"\r\n";
				header+= "X-Resolution: " + width + "*" + height +"\r\n";
				header+= "X-Audio: " + "0" +"\r\n";
				header+= "X-Timestamp: " + System.currentTimeMillis() + "\r\n";				
				header+="\r\n";
								
				output.write(header.getBytes(StandardCharsets.US_ASCII));
				
			} catch (Exception e) {
				e.printStackTrace();
			}			
									
		}
		
		public MjpegWriter close() {

			FileIO.close(this.output);
			output = null;
							
			return this;
		}
		
	
	
	public static void main(String ... args) {
		new MjpegWriter(1280, 800, 10).writeFolder(FileRef.resolve("even/"), FileRef.resolve("Jordan.mjpg"));
	}
}
