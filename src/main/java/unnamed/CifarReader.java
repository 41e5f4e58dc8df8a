/*
 * Reads a byte array of fixed-size records, each one label byte followed by 32x32 pixels stored as
 * three consecutive 1024-byte channel planes. fillPixels interleaves the planes into a Tensor3D
 * with values in [-1, 1]. toImage builds a bitmap with channels in [0, 1]. main turns numbered
 * batch files into PNG files named label-index.
 */
package unnamed;

import garrovel.common.graphics.ArgbBitmap;

public class CifarReader
{
	/**
	 * 3073 bytes per record; recordCount drops any trailing partial record.
	 */
	public int recordSize = 1 + 32 * 32 * 3;
	public byte[] data;
	
	public CifarReader(byte[] data) {
		this.data = data;
	}
	
	public int recordCount() {
		return data.length / recordSize;
	}
	
	public int getLabel(int id) {
		int i = id * recordSize;
		// The label byte is cast as a signed byte.
		return (int)data[i];
	}
	
	public void fillPixels(int id, Tensor3D image) {
		int i = id * recordSize + 1;
		// j walks the interleaved output three values at a time while k walks one plane position,
		// so pixel p reads bytes k, k+1024 and k+2048.
		for(int j = 0, k = i; j < 32 * 32 * 3; j += 3, k++) {
			image.values[j] = normalize(k);
			image.values[j + 1] = normalize(k + 1024);
			image.values[j + 2] = normalize(k + 2048);
		}
	}
	
	public ArgbBitmap toImage(int id) {
		int i = id * recordSize + 1;
		ArgbBitmap image = new ArgbBitmap(32, 32, 1);
		for(int j = 0, k = i; j < 32 * 32 * 3; j += 3, k++) {
			// The pixel index j/3 is laid out row-major: x = index mod 32, y = index / 32.
			image.setPixel(j / 3 % 32, j / 3 / 32, toUnitFloat(k), toUnitFloat(k + 1024), toUnitFloat(k + 2048));
		}
		return image;
	}
		
	private double normalize(int i) {
		// Maps 0 to -1.0 and 255 to 1.0.
		return ((double)(data[i] & 0xff) - 127.5) / 127.5;
	}
	
	private float toUnitFloat(int i) {
		return ((float)(data[i] & 0xff)) / 255f;
	}
	
	public static CifarReader fromResource(String name) {
		byte[] data = FileIO.readBytes(name);
		return new CifarReader(data);
	}
	
	public static void main(String... args) {
		int id = 0;
		for(int batch = 1; batch <= 6; batch++) {
			String url = "E:/tiki/cifar/cifar10/data_batch_" + batch + ".bin";
			CifarReader reader = fromResource(url);
			
			System.out.println("Reading batch " + url);
			
			for(int i = 0; i < reader.recordCount(); i++) {
				ArgbBitmap image = reader.toImage(i);
				
				// Zero-pads the running counter to six digits, for example 42 becomes "000042".
				String prefix = "" + (id++);
				while(prefix.length() < 6) {
					prefix = "0" + prefix;
				}
				String name = reader.getLabel(i) + "-" + prefix + ".png";
				if(i % 100 == 0) { System.out.println("Image written " + name); }
				image.write(FileRef.of("cifar/" + name).toFile(true));
			}
		}
		
		System.out.println("Process done");
	}
}
