/*
 * Stores an OCRModel with one box and one cluster entry to XML and loads it into a new model. It
 * checks that the box's chars come back under id 7 and the accented cluster text under key 3.
 */
package garrovel.ocd.analysis.ocr.ozalid;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.Bounds3;
import unnamed.FileRef;

class OCRModelTest
{
	@Test
	void storeThenLoadKeepsTheBoxesAndTheClusterText(@TempDir File dir)
	{
		OCRModel model = new OCRModel();
		OCRBox box = new OCRBox();
		box.id = 7;
		box.cid = 3;
		box.chars = "e";
		box.ocdBox = new Bounds3(10, 20, 5, 8);
		model.add(box);
		model.clusters.put(3, "é");
		model.store(new FileRef(new File(dir, "model.xml")));

		OCRModel loaded = new OCRModel();
		loaded.load(new FileRef(new File(dir, "model.xml")));
		assertEquals("e", loaded.box(7).chars);
		assertEquals("é", loaded.clusters.get(3));
	}
}
