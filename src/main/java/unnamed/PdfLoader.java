package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import garrovel.common.Log;

/**
 * Reads the objects of a PDF file: its cross-reference tables and streams (with the previous ones
 * and the object streams they point into), and the trailer. A file whose cross-reference is
 * missing or broken is read by scanning it for its objects.
 */
public class PdfLoader
{
	private byte[] data;
	private String error;
	private final Map<Integer, Integer> offsets = new HashMap<>();
	private final Map<Integer, int[]> packed = new HashMap<>();
	private Attribute trailer;

	public PdfLoader open(File file)
	{
		try
		{
			data = Files.readAllBytes(file.toPath());
		}
		catch (IOException e)
		{
			error = "cannot read " + file + ": " + e;
		}
		return this;
	}

	public PdfLoader open(byte[] bytes)
	{
		data = bytes;
		return this;
	}

	public Attribute trailer()
	{
		return trailer;
	}

	/** Reads the cross-reference and the trailer; the objects are read as they are asked for. */
	void load(Node2 root) throws PdfException
	{
		if (data == null)
			throw new PdfException(error == null ? "no PDF file opened" : error);
		Tokenizer t = new Tokenizer(data, true);
		// The header must start within the first 1024 bytes.
		if (t.find("%PDF-", 0) < 0 || t.find("%PDF-", 0) > 1024)
			throw new PdfException("not a PDF file");
		try
		{
			// Only the last 2048 bytes are searched for startxref.
			int start = t.find("startxref", Math.max(0, data.length - 2048));
			if (start < 0)
				throw new PdfException("no startxref");
			// 9 is the length of "startxref".
			t.seek(start + 9);
			int at = Integer.parseInt(t.nextToken());
			// Follows the Prev chain from the newest section, at most 64 sections, so a chain that
			// loops still ends.
			for (int i = 0; at > 0 && i < 64; i++)
				at = section(root, at);
			if (trailer == null || !(trailer.get("Root").resolve() instanceof Attribute))
				throw new PdfException("no catalog through the cross-reference");
		}
		catch (PdfException | RuntimeException e)
		{
			// Any failure drops every partial entry and the trailer, then reads the file by
			// scanning it.
			Log.warn(this, ".load - " + e + ", reading the file by its objects");
			offsets.clear();
			packed.clear();
			trailer = null;
			scan(root);
		}
		// Checked after both paths. The trailer is not null here, because scan either sets it or
		// throws.
		if (trailer.has("Encrypt"))
			throw new PdfException("encrypted PDF files are not read");
	}

	/** Reads one cross-reference section, keeping entries already known; gives the previous one. */
	private int section(Node2 root, int at) throws PdfException
	{
		Tokenizer t = new Tokenizer(data, true);
		t.seek(at);
		String first = t.nextToken();
		Attribute dict;
		if ("xref".equals(first))
		{
			List<Integer> free = new ArrayList<>();
			for (String tok; (tok = t.nextToken()) != null && !tok.equals("trailer");)
			{
				int start = Integer.parseInt(tok), count = Integer.parseInt(t.nextToken());
				for (int i = 0; i < count; i++)
				{
					int offset = Integer.parseInt(t.nextToken());
					// The generation is not used.
					t.nextToken();
					// An offset of 0 is treated as free.
					if ("n".equals(t.nextToken()) && offset > 0)
						offsets.putIfAbsent(start + i, offset);
					else
						free.add(start + i);
				}
			}
			dict = root.parse(t).asDict();
			// The first section read is the newest, and its dictionary is the trailer.
			if (trailer == null)
				trailer = dict;
			// The XRefStm of a hybrid file is read before the free entries are marked, so its
			// offsets win over this table's free marks.
			if (dict.has("XRefStm"))
				section(root, dict.get("XRefStm").resolveInt(0));
			for (int n : free)
				offsets.putIfAbsent(n, -1);
		}
		else
		{
			Node2 stream = object(root, at, null);
			dict = stream.asDict();
			if (!dict.type().equals("XRef"))
				throw new PdfException("no cross-reference at " + at);
			int[] w = dict.get("W").toIntArray();
			int size = dict.get("Size").resolveInt(0);
			int[] index = dict.has("Index") ? dict.get("Index").toIntArray() : new int[] {0, size};
			byte[] d = dict.decodedData();
			int p = 0;
			for (int s = 0; s + 1 < index.length; s += 2)
				for (int i = 0; i < index[s + 1] && p + w[0] + w[1] + w[2] <= d.length; i++)
				{
					// With a W[0] of zero every row is type 1.
					long type = w[0] == 0 ? 1 : field(d, p, w[0]);
					long a = field(d, p + w[0], w[1]), b = field(d, p + w[0] + w[1], w[2]);
					p += w[0] + w[1] + w[2];
					int num = index[s] + i;
					if (type == 1)
						offsets.putIfAbsent(num, (int) a);
					else if (type == 2 && !offsets.containsKey(num))
					{
						// A packed object gets the offset 0. object() reads only offsets above 0,
						// so it then looks in packed. The containsKey check lets a newer section
						// win.
						packed.putIfAbsent(num, new int[] {(int) a, (int) b});
						offsets.put(num, 0);
					}
					else
						offsets.putIfAbsent(num, -1);
				}
		}
		if (trailer == null)
			trailer = dict;
		return dict.get("Prev").resolveInt(0);
	}

	private static long field(byte[] d, int at, int width)
	{
		// Big-endian: the two bytes 0x01 0x2C give 300.
		long v = 0;
		for (int i = 0; i < width; i++)
			v = v << 8 | (d[at + i] & 0xFF);
		return v;
	}

	/** Finds the objects by scanning the file; the trailer is the last one, else the catalog's. */
	private void scan(Node2 root) throws PdfException
	{
		String text = Tokenizer.latin(data, 0, data.length);
		// The lookbehind keeps "2 0 obj" from matching inside "12 0 obj". Later matches replace
		// earlier ones, so the last definition in the file wins.
		Matcher m = Pattern.compile("(?<![0-9])(\\d+)\\s+(\\d+)\\s+obj\\b").matcher(text);
		while (m.find())
			offsets.put(Integer.parseInt(m.group(1)), m.start());
		int at = text.lastIndexOf("trailer");
		if (at >= 0)
		{
			Tokenizer t = new Tokenizer(data, true);
			t.seek(at + 7);
			trailer = root.parse(t).asDict();
		}
		if (trailer == null || !trailer.get("Root").isValid())
		{
			// Without a usable trailer, every object is parsed to find a Catalog. If several are
			// found, the one the map gives last is kept.
			trailer = new Attribute(root);
			for (Map.Entry<Integer, Integer> e : offsets.entrySet())
			{
				Node2 o = object(root, e.getValue(), new Destination(0, e.getKey()));
				if (o.asDict().type().equals("Catalog"))
					trailer.put("Root", new PdfIndirectReference(root, 0, e.getKey()));
			}
		}
		if (!trailer.get("Root").isValid())
			throw new PdfException("no document catalog");
	}

	/** The object of that address, or NULL. */
	Node2 object(Node2 root, Destination d)
	{
		Integer at = offsets.get(d.getNumber());
		if (at != null && at > 0)
			return object(root, at, d);
		int[] p = packed.get(d.getNumber());
		if (p != null)
		{
			// The object stream is looked up through the document by its own number, with
			// generation 0.
			Attribute stream = root.doc.object(new Destination(0, p[0])).asStream();
			byte[] b = stream.decodedData();
			Tokenizer t = new Tokenizer(b, true);
			// The stream starts with N pairs of object number and offset. Each offset counts from
			// First.
			int first = stream.get("First").resolveInt(0);
			for (int i = 0; i < stream.get("N").resolveInt(0); i++)
			{
				int num = Integer.parseInt(t.nextToken()), offset = Integer.parseInt(t.nextToken());
				if (num == d.getNumber())
				{
					t.seek(first + offset);
					Node2 o = root.parse(t);
					o.assignId(d);
					return o;
				}
			}
		}
		// NULL when the object is free, unknown, or not listed in its stream.
		return Node2.NULL;
	}

	/** Reads "n g obj" at the offset, then the object and its stream. */
	private Node2 object(Node2 root, int at, Destination d)
	{
		Tokenizer t = new Tokenizer(data, true);
		t.seek(at);
		String num = t.nextToken(), gen = t.nextToken(), obj = t.nextToken();
		if (!"obj".equals(obj))
		{
			Log.debug(this, ".object - no object at " + at);
			return Node2.NULL;
		}
		Node2 o = root.parse(t);
		// The address asked for is used when given; otherwise the number and generation come from
		// the header.
		o.assignId(d != null ? d : new Destination(Integer.parseInt(gen), Integer.parseInt(num)));
		// When there is no stream, the tokenizer is put back here.
		int mark = t.position();
		if (o instanceof Attribute && "stream".equals(t.nextToken()))
		{
			t.skipLineEnd();
			int start = t.position();
			int length = ((Attribute) o).get("Length").resolveInt(-1);
			int end = start + length;
			// Length is trusted only if endstream follows within 4 bytes of where it ends.
			// Otherwise the data runs to the next endstream, or to the end of the file, without
			// the line ends before it.
			if (length < 0 || end > data.length || t.find("endstream", end) < 0 || t.find("endstream", end) > end + 4)
			{
				end = t.find("endstream", start);
				if (end < 0)
					end = data.length;
				while (end > start && (data[end - 1] == '\n' || data[end - 1] == '\r'))
					end--;
			}
			((Attribute) o).data = java.util.Arrays.copyOfRange(data, start, end);
		}
		else
			t.seek(mark);
		return o;
	}
}
