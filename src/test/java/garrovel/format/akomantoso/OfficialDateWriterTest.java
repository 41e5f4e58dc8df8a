package garrovel.format.akomantoso;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class OfficialDateWriterTest
{
	@Test
	void marksTheDatePartOfTheText()
	{
		AkomaGenericNode p = new AkomaGenericNode("p", null);
		OfficialDateWriter.write(p, "Bern, den 9. März 1983.", "9 märz 1983", "1983-03-09");
		assertEquals(3, p.children().size());
		assertEquals("Bern, den ", ((AkomaGenericNode)p.children().get(0)).cdata);
		AkomaGenericNode date = (AkomaGenericNode)p.children().get(1);
		assertEquals("9. März 1983", date.cdata);
		assertTrue(garrovel.common.xml.XmlWriter.toXml(date).contains("date=\"1983-03-09\""));
		assertEquals(".", ((AkomaGenericNode)p.children().get(2)).cdata);
		// the untagged text nodes are bare text in the element
		assertTrue(garrovel.common.xml.XmlWriter.toXml(p).contains("<p>Bern, den <date date=\"1983-03-09\">9. März 1983</date>.</p>"));
	}

	@Test
	void keepsATextWithoutDateWhole()
	{
		AkomaGenericNode p = new AkomaGenericNode("p", null);
		OfficialDateWriter.write(p, "Bern", "", "0-0-0");
		assertEquals(1, p.children().size());
		assertEquals("Bern", ((AkomaGenericNode)p.children().get(0)).cdata);
	}
}
