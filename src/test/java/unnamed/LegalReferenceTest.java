/*
 * Builds a one-cell OCD table whose text sits in column 2, hands it to LegalReference with a
 * language and a year, and checks the key it derives.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import garrovel.ocd.OCD;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDTable;
import garrovel.ocd.object.OCDTableCell;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;

class LegalReferenceTest
{
	/** The key of a row whose third cell holds the volume text. */
	static String key(String volume, int year)
	{
		OCDTable table = new OCDTable(new OCDDocument().addPage(OCD.PageFilename(1)).content());
		OCDTableCell cell = new OCDTableCell(table);
		cell.setColumn(2);
		table.add(cell);
		OCDTextBlock block = cell.newBlock();
		OCDText text = new OCDText(block.newLine(), volume, "Times", 12);
		block.first().add(text);
		return new LegalReference(table, 0, "de", year).key;
	}

	@Test
	void theYearAndNumberOfTheVolumeMakeTheKey()
	{
		// In both cases the expected key takes its year from the cell text, 1999 or 1975, not from
		// the year argument.
		assertEquals("de_1999_123", key("1999123", 2000));
		assertEquals("de_1975_123", key("I975 I23", 1990), "a legacy I read for 1 is repaired");
	}
}
