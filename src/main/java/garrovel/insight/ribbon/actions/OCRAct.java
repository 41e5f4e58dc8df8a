/*
 * Ribbon menu actions that send page background images to an OCR hot folder, run a batch OCR job
 * in the background and paste the recognised text back into the pages. Act writes one image per
 * page that has a background, starts ImageBatchProcessor off the FX thread and then hands the
 * result file to Inject on the FX thread. Inject replaces each page's texts and paths with those
 * of the matching result page. Populate adds three variants chosen by the method code: all pages,
 * the current page, and from the current page on.
 */
package garrovel.insight.ribbon.actions;

import garrovel.app.Preferences;
import garrovel.common.Log;
import garrovel.common.collection.PropertyMap;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.menus.FxMenu;
import garrovel.format.ocr.omnipage.batch.ImageBatchProcessor;
import garrovel.insight.core.FxRibbon;
import garrovel.insight.core.FxRibbonAction;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDPage;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.BackgroundTasks;
import unnamed.FileRef;

public class OCRAct extends FxRibbonAction<FxRibbon> {
	
	private int method;

	public OCRAct(FxRibbon ribbon, int amethod) {
		super(ribbon);
		method = amethod;
		// Method 0 takes every page of the document, 1 only the current page and 2 the pages that
		// remainingPages(true) returns from the current one; any other value leaves text and
		// action unset.
		switch ( method ) {
		case 0: text = "Apply OCR to all pages"; setAction( () -> Act(ribbon, ribbon.ocd().pageHandler.array())); break;
		case 1: text = "Apply OCR to current page"; setAction( () -> Act(ribbon, ribbon.page())); break;
		case 2: text = "Apply OCR from current page"; setAction( () -> Act(ribbon, ribbon.page().remainingPages(true).array())); break;
		}
	}

// STATIC Action
	
	public static void Act(FxRibbon ribbon, OCDPage... pages) {
		// Without a ribbon a fixed default folder is used and no status message is shown;
		// otherwise the folder comes from the insight config.
		FileRef dir = FileRef.fromPath(ribbon == null ? "//ocr-server.example/HotDrive/hot/" : ribbon.env().insight.config.ocrHotfolderPath);
		if (ribbon != null)
			ribbon.message("OCR - "+dir.path()+", pages="+pages.length, 2, true);

		// create image folder
		dir.mkdirs();

		// write image for each page
		List<OCDPage> imaged = new ArrayList<>();
		for( OCDPage page : pages) {
			OCDImage image = page.backgroundImage();
			if ( image == null )
				Log.warn(OCRAct.class, ".Act - no background found: "+page.entryPath);
			// Pages without a background image are logged and skipped, so imaged can be shorter
			// than pages but keeps their order, which Inject needs to pair result pages correctly.
			if ( image != null ) {
				image.write( dir.child(image.filename()) );
				imaged.add(page);
			}
		}

		// run OCR batch in the background
		PropertyMap cfg = new PropertyMap();
		// The unique id in the name keeps separate runs from writing to the same result file.
		FileRef result = Preferences.tempFile(AppContext.uniqueId()+".ocd");
		BackgroundTasks.run( 
			() -> {
				ImageBatchProcessor.runOcr(dir, result, cfg, true);
				Fx.Run( () -> Inject(ribbon, result, true, imaged.toArray(new OCDPage[0])) );  // inject on the FX thread
			}
		);
	}
	
	
// PASTE
	
	public static void Inject(FxRibbon ribbon, FileRef ocr, boolean destroy, OCDPage... pages) {
		if (ribbon != null)
			ribbon.message("OCR Successfully Done", 2, true);

		// load
		OCDDocument doc = OCDDocument.open(ocr);
		
		
		// paste ocr of each page
		int pageNo = 0;
		// Result pages are paired by position, the i-th result page going onto pages[i], so the
		// result must not hold more pages than were passed.
		for( OCDPage ocrPage : doc) {
			OCDPage page = pages[pageNo++];
			
			// delete existing OCR
			page.deleteTexts();
			page.deletePaths();

			// paste new OCR
			page.inject(ocrPage, false, true);
		}
		doc.close();

		// delete the OCR result
		if ( destroy )
			ocr.delete();
		
		// refresh renderer
		if (ribbon != null)
			ribbon.env().updatePage();
	}

// MENUs
	
	public static void Populate(FxMenu menu, FxRibbon ribbon) {
		menu
			.sepItems( 
				new OCRAct(ribbon, 0),
				new OCRAct(ribbon, 1),
				new OCRAct(ribbon, 2)
			);
	}

}
