/*
 * Runs the OmniPage image batch processor over the H:/ root with no image filter set.
 */
package garrovel.app;

import garrovel.format.ocr.omnipage.batch.ImageBatchProcessor;
import garrovel.imapro.filters.oldFilters.ImageFilter;

public class OmniBatch {

	static {
		App.Need();
	}

	public static void main(String... args) {
		new ImageBatchProcessor("H:/")
				.setImageFilter((ImageFilter) null)
				.finish()
		;
	}
}
