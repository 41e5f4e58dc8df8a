/*
 * Builds a one-page PDF with two text-field widgets, writes it to a temporary folder and runs
 * FormExtractor on it. It then checks the fields of page 0: their order, names and widget type,
 * the label text found left of a field, the flipped top edge, and the JSON file written beside the
 * PDF.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.common.collection.DocumentList;

class FormExtractorTest
{
	@Test
	void listsTheTextFieldsOfAPdfWithTheLabelLeftOfEach(@TempDir Path dir) throws Exception
	{
		String[] page = TinyPdf.page("BT /F1 12 Tf 72 700 Td (Name:) Tj 0 -50 Td (City:) Tj ET");
		// Index i of this array becomes object i+1, so the page object at index 2 gets an /Annots
		// list naming objects 6 and 7, the two widgets, and object 8 is the parent of the second
		// widget.
		String[] objects = {page[0], page[1], page[2].replace("/Contents", "/Annots [6 0 R 7 0 R] /Contents"), page[3], page[4],
				"<< /Type /Annot /Subtype /Widget /FT /Tx /T (name) /Rect [150 695 350 715] >>",
				// the type and the first part of the name come from the parent field
				"<< /Type /Annot /Subtype /Widget /Parent 8 0 R /T (city) /Rect [150 645 350 665] >>", "<< /FT /Tx /T (home) >>"};
		File pdf = dir.resolve("form.pdf").toFile();
		Files.write(pdf.toPath(), TinyPdf.build(objects));

		FormExtractor extractor = new FormExtractor().extractFile(new FileRef(pdf));
		DocumentList<FormFieldData> fields = extractor.pages.get(0).fields;
		assertEquals(2, fields.size());
		assertEquals("name", fields.get(0).fieldName);
		assertEquals("Tx", fields.get(1).widgetType);
		assertEquals("home.city", fields.get(1).fieldName);
		assertEquals("City:", fields.get(1).value);
		// The rectangle's top edge, 665, is counted down from the 792-point page height: 792 - 665
		// = 127.
		assertEquals(792 - 665, fields.get(1).bounds[1]);
		assertTrue(new File(dir.toFile(), "form.json").exists());
	}
}
