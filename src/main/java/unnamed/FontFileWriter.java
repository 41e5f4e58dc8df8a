/*
 * Writes the start of an OpenType font with CFF outlines (tag "OTTO"). The constructor fills a
 * BitWriter with the table-directory header and then copies its bytes to the given writer. The
 * filename constructor first prepares an empty .otf file in a fixed fonts folder.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import garrovel.ocd.object.font.SVGFont;

public class FontFileWriter {

	private BitWriter bitWriter;

	public FontFileWriter(SVGFont f, String filename) throws IOException {
		this(f, new BufferedWriter(new FileWriter(fontFile(filename))));
		System.out.println(filename);
	}

	public FontFileWriter(SVGFont f, BufferedWriter out) throws IOException {

		this.bitWriter = new BitWriter();

		writeHeader();

		// flush output
		byte[] output = bitWriter.toByteArray();
		for (byte b : output) {
			out.write(b);
		}
		out.flush();
		// The writer is closed here, so the caller cannot write to it afterwards.
		out.close();
	}

	private final void writeHeader() {

		int numTables = 2; // hard-coded number of tables

		// open-type
		bitWriter.writeBytes("OTTO".getBytes());

		// number of tables
		bitWriter.writeShort(numTables);

		// searchRange = (maximum power of 2 <= numTables) x 16
		// entrySelector = log2(maximum power of 2 <= numTables)
		// rangeShift = numTables x 16-searchRange
		int entrySelector = 0;
		int maxPowerOf2LessThan = 1;
		// With numTables 2 the loop runs once: the power becomes 2 and entrySelector 1, so
		// searchRange is 2*16 = 32 and rangeShift is 2*16-32 = 0.
		while (maxPowerOf2LessThan < numTables) {
			maxPowerOf2LessThan *= 2;
			entrySelector++;
		}
		int searchRange = maxPowerOf2LessThan * 16;
		int rangeShift = numTables * 16 - searchRange;
		bitWriter.writeShort(searchRange);
		bitWriter.writeShort(entrySelector);
		bitWriter.writeShort(rangeShift);
	}

	private static final File fontFile(String filename) throws IOException {

		String path = "C:\\Documents and Settings\\someuser\\Desktop\\epub\\fonts\\" + filename;
		// The extension check ignores case, so "a.OTF" keeps its name and "a" becomes "a.otf".
		if (!path.toLowerCase().endsWith(".otf")) {
			path += ".otf";
		}

		File file = new File(path);
		file.getAbsoluteFile().getParentFile().mkdirs();
		// An existing file is deleted and recreated, so the output starts from an empty file.
		if (file.exists()) {
			file.delete();
		}
		file.createNewFile();

		return file;
	}
}
