package garrovel.format.ocr.omnipage;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDText;

import unnamed.FileRef;

class OmniOcdConverterTest
{
	@TempDir
	Path dir;

	static final String OMNI = "<document><page><description><source file=\"p1.png\" dpix=\"300\" dpiy=\"300\"/>"
		+ "<theoreticalPage marginLeft=\"1440\" marginTop=\"1440\" marginRight=\"1440\" marginBottom=\"1440\" width=\"11906\" height=\"16838\"/></description>"
		+ "<body><section><column><para><ln baseLine=\"2000\">"
		+ "<wd l=\"1440\" t=\"1800\" r=\"2400\" b=\"2000\"><run fontSize=\"1200\" fontFace=\"Arial\"><ch l=\"1440\" r=\"1680\" b=\"2000\">H</ch><ch l=\"1680\" r=\"1920\" b=\"2000\">i</ch></run></wd>"
		+ "</ln></para></column></section></body></page></document>";

	private OCDDocument convert(String xml) throws Exception
	{
		File in = dir.resolve("p1.xml").toFile();
		Files.writeString(in.toPath(), xml);
		return new OmniOcdConverter(Map.of("drop_background", "true")).setXmlFiles(new FileRef[]{new FileRef(in)})
			.writeDocument(dir.resolve("p1.ocd").toFile());
	}

	@Test
	void convertsOmniPageXmlToOcd() throws Exception
	{
		convert(OMNI);
		OCDDocument ocd = new OCDDocument(dir.resolve("p1.ocd").toFile());
		OCDPage page = ocd.getPage(1);
		page.ensureInMemory();
		assertEquals(595.3f, page.width, 0.1f); // 11906 twips
		assertEquals(72f, page.margins.left, 0.01f);
		OCDText text = page.texts().first();
		assertEquals("Hi", text.string());
		assertEquals(72f, text.x(), 0.01f); // 1440 twips
		assertEquals(100f, text.y(), 0.01f); // the line's base line
		assertEquals(12f, text.fontsize(), 0.01f); // hundredths of a point
		assertEquals("Helvetica", text.fontname());
		ocd.close();
	}

	@Test
	void anAlternativeReadingGivesItsFirstChar() throws Exception
	{
		convert(OMNI.replace("<ch l=\"1680\" r=\"1920\" b=\"2000\">i</ch>", "<alt><ch l=\"1680\" r=\"1920\" b=\"2000\">i</ch><ch>l</ch></alt>"));
		OCDDocument ocd = new OCDDocument(dir.resolve("p1.ocd").toFile());
		OCDPage page = ocd.getPage(1);
		page.ensureInMemory();
		assertEquals("Hi", page.texts().first().string());
		ocd.close();
	}

	@Test
	void unreadableXmlGivesNoPage() throws Exception
	{
		assertEquals(0, convert("not xml").nbOfPages());
	}
}
