/*
 * read loads the whole file into memory, sets the byte order from the header, and walks the data
 * elements after it, storing each array under its name in file order. get only looks names up, so
 * read must run first. readElement strips tags and compression, readMatrix reads flags, dimensions
 * and name, and numbers decodes any typed subelement into doubles that the matrix types then
 * narrow.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Reads the variables of a MATLAB level 5 MAT-file: numeric, char, cell and struct arrays,
 * compressed or not. Doubles and singles become MatArray, 8-bit integers ByteType, int16
 * ShortMatrix, 64-bit integers LongType, the other integers MatArray; only real parts are kept.
 */
public class MatFile
{
	private static final int MI_INT8 = 1, MI_UINT8 = 2, MI_INT16 = 3, MI_UINT16 = 4, MI_INT32 = 5, MI_UINT32 = 6,
		MI_SINGLE = 7, MI_DOUBLE = 9, MI_INT64 = 12, MI_UINT64 = 13, MI_MATRIX = 14, MI_COMPRESSED = 15;

	private final File file;
	private final Map<String, Matrix> variables = new LinkedHashMap<>();

	public MatFile(File file)
	{
		this.file = file;
	}

	public MatFile read() throws IOException
	{
		ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
		// Fewer than 128 bytes cannot hold the header.
		if(in.limit() < 128) throw new IOException("not a MAT-file: " + file);
		// the endian indicator "IM" as read in the file's byte order
		in.order(in.get(126) == 'I' ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
		in.position(128);
		// A tag takes 8 bytes; a shorter tail is ignored.
		while(in.remaining() >= 8)
		{
			Matrix m = readElement(in);
			// Non-array elements give null and are skipped; a later variable of the same name
			// replaces the earlier one.
			if(m != null) variables.put(m.name, m);
		}
		return this;
	}

	/** The variable of that name, or null. */
	public Matrix get(String name) { return variables.get(name); }

	/** One data element holding an array; other elements give null. */
	private Matrix readElement(ByteBuffer in) throws IOException
	{
		int type = in.getInt(), size = in.getInt();
		// A slice starts big-endian, so the file's order is set again; the slice starts at the
		// payload, which later absolute reads count from.
		ByteBuffer data = in.slice().order(in.order());
		data.limit(size);
		// Uncompressed payloads are padded to 8 bytes: size 13 moves on (13 + 7) & ~7 = 16.
		// Compressed payloads are not padded.
		in.position(in.position() + (type == MI_COMPRESSED ? size : (size + 7) & ~7));
		// The inflated bytes hold one ordinary element, read by the same method.
		if(type == MI_COMPRESSED) return readElement(inflate(data));
		return type == MI_MATRIX && size > 0 ? readMatrix(data) : null;
	}

	private static ByteBuffer inflate(ByteBuffer data) throws IOException
	{
		byte[] packed = new byte[data.remaining()];
		data.get(packed);
		Inflater inflater = new Inflater();
		inflater.setInput(packed);
		// Starts at four times the packed size, at least 1024 bytes, and doubles whenever full.
		byte[] out = new byte[Math.max(1024, packed.length * 4)];
		int n = 0;
		try
		{
			while(!inflater.finished())
			{
				if(n == out.length) out = java.util.Arrays.copyOf(out, out.length * 2);
				int k = inflater.inflate(out, n, out.length - n);
				// Stops when no input is left but the stream is unfinished, keeping what was
				// inflated instead of looping.
				if(k == 0 && inflater.needsInput()) break;
				n += k;
			}
		}
		catch(DataFormatException e) { throw new IOException(e); }
		return ByteBuffer.wrap(out, 0, n).slice().order(data.order());
	}

	private Matrix readMatrix(ByteBuffer in) throws IOException
	{
		// The low byte of the array flags is the array class.
		int flags = (int)subelement(in)[0];
		int mxClass = flags & 0xff;
		long[] d = subelement(in);
		int[] dims = new int[d.length];
		for(int i = 0; i < d.length; i++) dims[i] = (int)d[i];
		String name = text(subelement(in));
		// Elements are counted from the dimensions: 3 by 4 gives 12.
		int count = 1;
		for(int n : dims) count *= n;
		switch(mxClass)
		{
			case 1:
				MatrixGrid cell = new MatrixGrid(name, dims);
				// Each cell is a whole data element of its own.
				for(int i = 0; i < count; i++) cell.setCell(readElement(in), i);
				return cell;
			case 2:
				MatStruct struct = new MatStruct(name, dims);
				int length = (int)subelement(in)[0];
				long[] names = subelement(in);
				// Field names come as one run of fixed-width, zero-padded names: width 32 and 64
				// characters give 2 names.
				String[] fieldNames = new String[length == 0 ? 0 : names.length / length];
				for(int i = 0; i < fieldNames.length; i++)
					fieldNames[i] = text(java.util.Arrays.copyOfRange(names, i * length, (i + 1) * length));
				for(int e = 0; e < count; e++)
					for(String f : fieldNames)
					{
						Matrix m = readElement(in);
						// Only the first struct element's fields are kept; the rest are read just
						// to move past them.
						if(e == 0) struct.fields.put(f, m);
					}
				return struct;
			case 4:
				long[] chars = subelement(in);
				CharMatrix text = new CharMatrix(name, dims, 4, 0);
				for(int i = 0; i < chars.length; i++) text.setChar((char)chars[i], i);
				return text;
			default:
				double[] values = numbers(in);
				NumberType m = mxClass == 8 || mxClass == 9 ? new ByteType(name, dims)
					: mxClass == 10 ? new ShortMatrix(name, dims)
					: mxClass == 14 || mxClass == 15 ? new LongType(name, dims)
					: new MatArray(name, dims);
				// Stops at the shorter of the values and the element count; an imaginary part that
				// follows is never read.
				for(int i = 0; i < values.length && i < count; i++)
					m.setValue(m instanceof ByteType ? (Number)(byte)values[i] : m instanceof ShortMatrix ? (Number)(short)values[i]
						: m instanceof LongType ? (Number)(long)values[i] : (Number)values[i], i);
				return m;
		}
	}

	/** The next subelement's values as whole numbers. */
	private long[] subelement(ByteBuffer in)
	{
		double[] v = numbers(in);
		long[] l = new long[v.length];
		for(int i = 0; i < v.length; i++) l[i] = (long)v[i];
		return l;
	}

	/** The next subelement's values, in the small (4-byte) or the normal format. */
	private double[] numbers(ByteBuffer in)
	{
		int tag = in.getInt(), type, size;
		ByteBuffer data;
		// Non-zero upper 16 bits mark the small format: size above, type below, data in the next 4
		// bytes. Tag 0x00040005 gives one int32.
		if((tag >>> 16) != 0)
		{
			type = tag & 0xffff;
			size = tag >>> 16;
			data = in.slice().order(in.order());
			in.position(in.position() + 4);
		}
		else
		{
			type = tag;
			size = in.getInt();
			data = in.slice().order(in.order());
			in.position(in.position() + ((size + 7) & ~7));
		}
		int width = type == MI_DOUBLE || type == MI_INT64 || type == MI_UINT64 ? 8
			: type == MI_INT32 || type == MI_UINT32 || type == MI_SINGLE ? 4 : type == MI_INT16 || type == MI_UINT16 ? 2 : 1;
		if(type == 16) width = 1; // UTF-8
		if(type == 17) width = 2; // UTF-16
		if(type == 18) width = 4; // UTF-32
		// A size that is not a multiple of the width drops the remainder.
		double[] v = new double[size / width];
		for(int i = 0; i < v.length; i++)
		{
			int at = i * width;
			switch(type)
			{
				case MI_INT8: v[i] = data.get(at); break;
				case MI_UINT8: case 16: v[i] = data.get(at) & 0xff; break;
				case MI_INT16: v[i] = data.getShort(at); break;
				case MI_UINT16: case 17: v[i] = data.getShort(at) & 0xffff; break;
				case MI_INT32: case 18: v[i] = data.getInt(at); break;
				case MI_UINT32: v[i] = data.getInt(at) & 0xffffffffL; break;
				case MI_SINGLE: v[i] = data.getFloat(at); break;
				case MI_DOUBLE: v[i] = data.getDouble(at); break;
				// Types 12 and 13 land here and are read as signed 8-byte values.
				default: v[i] = data.getLong(at);
			}
		}
		return v;
	}

	private static String text(long[] chars)
	{
		StringBuilder sb = new StringBuilder();
		// Zero characters are dropped, which strips the padding of field names.
		for(long c : chars) if(c != 0) sb.append((char)c);
		return sb.toString();
	}
}
