package garrovel.projects.roche.xml;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import garrovel.common.xml.XmlWriter;

class RocheProductTest {
	@Test
	void theProductDataIsElementText() {
		// as DocxConverter fills it from the paragraphs before the first heading
		RocheProduct product = new RocheProduct(null);
		// The first text becomes the id and the second the name; every later one goes into
		// details, separated by a br element.
		for (String text : new String[] { "RO-4711", "Tamiflu", "Capsules", "Roche AG" })
			product.fillData(text);
		String xml = XmlWriter.toXml(product);
		assertTrue(xml.contains("<id>RO-4711</id>"), xml);
		assertTrue(xml.contains("<name>Tamiflu</name>"), xml);
		assertTrue(xml.contains("<details>Capsules<br/>Roche AG</details>"), xml);
	}
}
