package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import garrovel.common.Log;

/**
 * A dictionary of a PDF file, and the stream that may follow it: the data read from the file and
 * its filters (FlateDecode, LZWDecode, ASCIIHexDecode, ASCII85Decode, RunLengthDecode, with their
 * predictors), which decodedData() undoes. Image codecs (DCT, JPX, CCITT, JBIG2) are left to the
 * image reader. A key given as several names takes the first present, so "F" and "Filter" of an
 * inline image are read alike.
 */
public class Attribute extends Node2
{
	/** The missing dictionary: empty and not valid. */
	public static final Attribute EMPTY = new Attribute(null);

	/**
	 * Static initializers run in order, so EMPTY exists by the time this marks it invalid.
	 */
	static
	{
		EMPTY.markInvalid();
	}

	private final Map<String, Node2> entries = new LinkedHashMap<>();
	/** The stream data as read from the file, null for a plain dictionary. */
	protected byte[] data;

	public Attribute(Node2 owner)
	{
		super(NodeKind.Dictionary, owner);
	}

	/** Reads the entries up to ">>". */
	public Attribute(Node2 owner, Tokenizer tokenizer)
	{
		this(owner);
		// Stops at ">>" or at the end of input. A token that is not a name, such as a stray value,
		// is skipped.
		for (String token; (token = tokenizer.nextToken()) != null && !token.equals(">>");)
		{
			if (!token.startsWith("/"))
				continue;
			String name = token.substring(1);
			Node2 value = parse(tokenizer.nextToken(), tokenizer);
			put(name, value);
		}
	}

	public void put(String name, Node2 value)
	{
		// A key given twice keeps only the last value in entries, but both values stay among the
		// children.
		value.key = "/" + name;
		entries.put(name, value);
		children.add(value);
	}

	public Map<String, Node2> entries()
	{
		return entries;
	}

	/** The value of the first key present, or NULL. */
	public Node2 get(String... keys)
	{
		for (String k : keys)
		{
			Node2 v = entries.get(k);
			// A Null entry counts as absent, so the next key is tried.
			if (v != null && v.kind != NodeKind.Null)
				return v;
		}
		return NULL;
	}

	public Node2 lookup(String... keys)
	{
		return get(keys);
	}

	public boolean has(String... keys)
	{
		return get(keys) != NULL;
	}

	public boolean contains(String key)
	{
		return has(key);
	}

	/** The name of the /Type entry, or "". */
	public String type()
	{
		return get("Type").resolveString("");
	}

	/** The address of the object this dictionary was read as. */
	public Destination reference()
	{
		return ref;
	}

	public boolean isStream()
	{
		return data != null;
	}

	public byte[] rawData()
	{
		return data;
	}

	/** The data with every filter undone that is not an image codec. */
	public byte[] decodedData()
	{
		if (data == null)
			return new byte[0];
		byte[] d = data;
		Node2 filter = get("Filter", "F").resolve();
		Node2 parms = get("DecodeParms", "DP").resolve();
		// A single filter counts as one. With an array, DecodeParms entry i goes with filter i.
		int n = filter instanceof ArrayValue ? filter.childCount() : 1;
		for (int i = 0; i < n; i++)
		{
			// Filters are undone in the order listed.
			String name = (filter instanceof ArrayValue ? filter.get(i) : filter).stringValue();
			Attribute p = (parms instanceof ArrayValue ? parms.get(i) : parms).asDict();
			try
			{
				switch (name)
				{
					case "FlateDecode": case "Fl":
						d = Predictor.fromDictionary(p.isValid() ? p : null).decode(inflate(d));
						break;
					case "LZWDecode": case "LZW":
						d = Predictor.fromDictionary(p.isValid() ? p : null).decode(lzw(d, p.get("EarlyChange").getInt(1)));
						break;
					case "ASCIIHexDecode": case "AHx":
						d = asciiHex(d);
						break;
					case "ASCII85Decode": case "A85":
						d = ascii85(d);
						break;
					case "RunLengthDecode": case "RL":
						d = RunLengthDecoder.decode(d);
						break;
					// An empty name leaves the data as it is.
					case "":
						break;
					default:
						// An unknown filter, such as an image codec, stops decoding here. The data
						// decoded so far is returned and any later filters are not applied.
						return d;
				}
			}
			catch (Exception e)
			{
				// A failing filter is logged, and the data as it was before that filter is
				// returned.
				Log.warn(this, ".decodedData - " + name + ": " + e);
				return d;
			}
		}
		return d;
	}

	/** The name of the last filter that decodedData() leaves in place (an image codec), or "". */
	public String imageFilter()
	{
		Node2 filter = get("Filter", "F").resolve();
		String last = (filter instanceof ArrayValue ? filter.get(filter.childCount() - 1) : filter).stringValue();
		switch (last)
		{
			case "DCTDecode": case "DCT": case "JPXDecode": case "CCITTFaxDecode": case "CCF": case "JBIG2Decode":
				return last;
			default:
				return "";
		}
	}

	static byte[] inflate(byte[] d) throws DataFormatException
	{
		Inflater inflater = new Inflater();
		inflater.setInput(d);
		// Starts with room for three times the input; the buffer grows when that is not enough.
		ByteArrayOutputStream out = new ByteArrayOutputStream(d.length * 3);
		byte[] buf = new byte[8192];
		try
		{
			while (!inflater.finished())
			{
				int k = inflater.inflate(buf);
				// No output while more input or a preset dictionary is needed means the stream
				// ended early. What was inflated so far is kept.
				if (k == 0 && (inflater.needsInput() || inflater.needsDictionary()))
					break;
				out.write(buf, 0, k);
			}
		}
		catch (DataFormatException e)
		{
			// a damaged stream keeps what was inflated before the damage
			if (out.size() == 0)
				throw e;
		}
		inflater.end();
		return out.toByteArray();
	}

	static byte[] lzw(byte[] d, int early)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[][] table = new byte[4096][];
		// Codes 0 to 255 stand for single bytes, 256 clears the table and 257 ends the data. So
		// new entries start at 258, with codes 9 bits wide.
		int size = 258, bits = 9, buffer = 0, count = 0;
		byte[] prev = null;
		for (int i = 0; i < 256; i++)
			table[i] = new byte[] {(byte) i};
		for (byte b : d)
		{
			buffer = (buffer << 8) | (b & 0xFF);
			count += 8;
			while (count >= bits)
			{
				// Codes are read from the most significant bit first.
				int code = (buffer >> (count - bits)) & ((1 << bits) - 1);
				count -= bits;
				if (code == 256)
				{
					size = 258;
					bits = 9;
					prev = null;
					continue;
				}
				if (code == 257)
					return out.toByteArray();
				byte[] entry = code < size && table[code] != null ? table[code] : null;
				// A code not yet in the table is the one being defined now: the previous entry
				// plus its own first byte.
				if (entry == null && prev != null)
				{
					entry = java.util.Arrays.copyOf(prev, prev.length + 1);
					entry[prev.length] = prev[0];
				}
				if (entry == null)
					return out.toByteArray();
				out.write(entry, 0, entry.length);
				// Once 4096 entries exist the table stops growing, and the width stays at 12 bits.
				if (prev != null && size < 4096)
				{
					byte[] e = java.util.Arrays.copyOf(prev, prev.length + 1);
					e[prev.length] = entry[0];
					table[size++] = e;
				}
				prev = entry;
				// With early at 1 (the default) the width grows one code sooner: to 10 bits when
				// size reaches 511, rather than 512 with early at 0.
				if (size + early >= (1 << bits) && bits < 12)
					bits++;
			}
		}
		return out.toByteArray();
	}

	static byte[] asciiHex(byte[] d)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int high = -1;
		for (byte b : d)
		{
			// Anything hex() rejects, white space included, is skipped after the '>' check.
			int h = Tokenizer.hex(b);
			if (b == '>')
				break;
			if (h < 0)
				continue;
			if (high < 0)
				high = h;
			else
			{
				out.write(high * 16 + h);
				high = -1;
			}
		}
		// An odd digit count pads the last digit with 0: "A>" gives 0xA0.
		if (high >= 0)
			out.write(high * 16);
		return out.toByteArray();
	}

	static byte[] ascii85(byte[] d)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		long tuple = 0;
		int n = 0;
		for (byte b : d)
		{
			int c = b & 0xFF;
			if (c == '~')
				break;
			// 'z' stands for four zero bytes, but only at the start of a group.
			if (c == 'z' && n == 0)
			{
				for (int i = 0; i < 4; i++)
					out.write(0);
				continue;
			}
			if (c < '!' || c > 'u')
				continue;
			// Each character from '!' to 'u' is a base-85 digit. The long holds five digits, up to
			// 85^5 - 1, which is more than an int can. "!!!!!" gives four zero bytes.
			tuple = tuple * 85 + (c - '!');
			if (++n == 5)
			{
				for (int i = 3; i >= 0; i--)
					out.write((int) (tuple >> (8 * i)) & 0xFF);
				tuple = 0;
				n = 0;
			}
		}
		// A last group of n characters is padded with 'u' and gives n - 1 bytes. A single leftover
		// character is dropped.
		if (n > 1)
		{
			for (int i = n; i < 5; i++)
				tuple = tuple * 85 + 84;
			for (int i = 3; i >= 5 - n; i--)
				out.write((int) (tuple >> (8 * i)) & 0xFF);
		}
		return out.toByteArray();
	}

	@Override
	public String describe()
	{
		return (data == null ? "Dictionary[" : "Stream[") + entries.size() + "]";
	}
}
