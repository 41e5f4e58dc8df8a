/*
 * Writes a small MAT-file by hand with the element, ints and matrix helpers, once plain and once
 * with the whole struct deflated into one element. It checks that MatFile reads back the struct's
 * double matrix and text field the same way from both files.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.Deflater;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MatFileTest
{
	@TempDir
	Path dir;

	private static byte[] element(int type, byte[] data, boolean pad)
	{
		// Padding rounds the data up to a multiple of 8, so the 7 bytes of "subj1_3" take 8; the
		// header still records the unpadded length, and the padding stays zero.
		int n = pad ? (data.length + 7) & ~7 : data.length;
		return ByteBuffer.allocate(8 + n).order(ByteOrder.LITTLE_ENDIAN).putInt(type).putInt(data.length).put(data).array();
	}

	private static byte[] ints(int type, int... v)
	{
		// Type 4 packs each value into two bytes, every other type into four.
		ByteBuffer b = ByteBuffer.allocate(v.length * (type == 4 ? 2 : 4)).order(ByteOrder.LITTLE_ENDIAN);
		for(int i : v) if(type == 4) b.putShort((short)i); else b.putInt(i);
		return element(type, b.array(), true);
	}

	private static byte[] matrix(String name, int mxClass, int[] dims, byte[]... body) throws Exception
	{
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		// A matrix holds its flags with the class code first, then its dimensions and its name,
		// then the body; all of it is wrapped in one element of type 14.
		o.write(ints(6, mxClass, 0));
		o.write(ints(5, dims));
		o.write(element(1, name.getBytes(), true));
		for(byte[] b : body) o.write(b);
		return element(14, o.toByteArray(), true);
	}

	/** The struct subj1_3 with a 2x3 double field emg (1..6, column by column) and the text label "abc". */
	private File file(boolean compressed) throws Exception
	{
		ByteBuffer d = ByteBuffer.allocate(48).order(ByteOrder.LITTLE_ENDIAN);
		for(int i = 1; i <= 6; i++) d.putDouble(i);
		// Field names sit in fixed 32-byte slots, the width announced by ints(5, 32): emg starts
		// at offset 0 and label at offset 32.
		byte[] names = new byte[64];
		System.arraycopy("emg".getBytes(), 0, names, 0, 3);
		System.arraycopy("label".getBytes(), 0, names, 32, 5);
		byte[] struct = matrix("subj1_3", 2, new int[] { 1, 1 }, ints(5, 32), element(1, names, true),
			matrix("", 6, new int[] { 2, 3 }, element(9, d.array(), true)), matrix("", 4, new int[] { 1, 3 }, ints(4, 'a', 'b', 'c')));
		if(compressed)
		{
			Deflater z = new Deflater();
			z.setInput(struct);
			z.finish();
			byte[] buf = new byte[4096];
			// The deflated struct is not padded, and the 4096-byte buffer is trimmed to the number
			// of bytes deflate wrote.
			struct = element(15, java.util.Arrays.copyOf(buf, z.deflate(buf)), false);
		}
		ByteBuffer f = ByteBuffer.allocate(128 + struct.length);
		f.put("MATLAB 5.0 MAT-file".getBytes()).position(124);
		f.order(ByteOrder.LITTLE_ENDIAN).putShort((short)0x0100).put((byte)'I').put((byte)'M').put(struct);
		File file = dir.resolve(compressed ? "z.mat" : "n.mat").toFile();
		Files.write(file.toPath(), f.array());
		return file;
	}

	@Test
	void readsStructFieldsPlainAndCompressed() throws Exception
	{
		for(boolean compressed : new boolean[] { false, true })
		{
			MatStruct s = (MatStruct)new MatFile(file(compressed)).read().get("subj1_3");
			double[][] emg = ((MatArray)s.field("emg")).toDoubleMatrix();
			// The values 1..6 fill the 2 by 3 matrix column by column, so row 0 is 1, 3, 5 and row
			// 1 is 2, 4, 6.
			assertArrayEquals(new double[] { 1, 3, 5 }, emg[0]);
			assertArrayEquals(new double[] { 2, 4, 6 }, emg[1]);
			assertEquals("abc", ((CharMatrix)s.field("label")).getRowText(0));
		}
	}
}
