package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextLine;

class PlanningPdfBuilderTest {
	@Test
	void placesTheBaselineAboutOneFontSizeBelowTheTopOfTheText(@TempDir Path dir) throws Exception {
		// Without calendar data the builder stops after setting up its fields.
		PlanningPdfBuilder builder = new PlanningPdfBuilder(null, new FileRef(dir.resolve("plan").toFile()), null, false);
		Method createText = PlanningPdfBuilder.class.getDeclaredMethod("createText", String.class, OCDTextLine.class, float.class, float.class, SvgFontCache.class);
		createText.setAccessible(true);
		OCDTextLine line = new OCDDocument().addPage("p").content().newBlock().newLine();
		OCDText text = (OCDText) createText.invoke(builder, "Planning", line, 8f, 4f, new SvgFontCache());
		// 4 mm, then ascent and half the descent of the 12 pt font
		assertEquals(PageUnits.mmToPoints(4) + 12, text.origin().y, 2);
	}
}
