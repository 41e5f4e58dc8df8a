/*
 * Reads log.txt as an XML table and prints each device row whose MAC cell contains one fixed
 * address and whose name the StringFilter accepts, collecting those rows in a list.
 */
package unnamed;

import garrovel.common.Utils;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.StringFilter;
import garrovel.common.xml.XmlNodeList;
import garrovel.common.xml.XmlNodeProps;
import garrovel.common.xml.XmlWriter;

public class DeviceLogFilter {

	public static void main(final String... args) {
		final FileRef in = FileRef.of("log.txt");
		final XmlNodeProps root = new XmlNodeProps("table");
		XmlWriter.read(root, in);
		final XmlNodeList rows = root.getAll("tr");
		// The first tr row is skipped and never parsed into a DeviceRecord.
		rows.removeFirst();
		final DocumentList<DeviceRecord> devices = new DocumentList<>();
		final StringFilter filter = new StringFilter();
		for (final XmlNodeProps row : rows) {
			final XmlNodeList items = row.list();
			// Cell 1 feeds the record's code text and cell 4 its mac; a row with fewer than five
			// cells fails at get(4).
			final DeviceRecord dr = new DeviceRecord(items.get(1).cdata(), items.get(4).cdata());
			if (dr.mac.contains("00:00:5E:00:53:01") && filter.accept(dr.name)) {
				Utils.printInline(" " + dr);
				devices.add(dr);
			}
		}
	}

}
