/*
 * Ribbon action that adds an annotation of a chosen type and class to the current page over the
 * area of the active interactor. Populate offers one action per AnnotDialog item only while an
 * interactor exists, and otherwise shows the menu's no-item message.
 */
package garrovel.insight.ribbon.actions.annot;

import garrovel.common.collection.FluentString;
import garrovel.common.fx.menus.FxMenu;
import garrovel.insight.core.FxRibbon;
import garrovel.insight.core.FxRibbonAction;
import garrovel.ocd.object.OCDAnnot;
import garrovel.ocd.object.OCDPage;

import unnamed.Bounds3;

public class AnnotAct extends FxRibbonAction<FxRibbon> {
	
	public Bounds3[] boxes = new Bounds3[0];
	public AnnotItem item;
	
	public AnnotAct(FxRibbon ribbon, AnnotItem item) {
		super(ribbon);
		this.item = item;

		this.text = item.toString();
		setAction( () -> insertAnnot() );
	}
	
	public static AnnotItem createItem( String type, String tag ) {
		return new AnnotItem(type, tag);
	}
	
	public AnnotAct boxes(Bounds3... areas) {
		this.boxes = areas;
		return this;
	}

// ACTION

	public void insertAnnot() {
		OCDPage page = tab.page();

		// Without an interactor nothing is inserted, but done(false) still runs.
		if ( tab.pager.hasInteractor() ) {
			// create new annotation from current interactor area
			Bounds3 area = tab.pager.interactor.bounds();
			insert(page, area, item.type, item.className);
		}
		
		done(false);
	}

	public boolean insert(OCDPage page, Bounds3 area, String name, String cls) {
		// A null area falls back to the whole page bounds.
		if (area == null) area = page.bounds();
		
		// The id comes from page.autoID with the annot prefix; a blank class name leaves the new
		// annotation's class unset.
		OCDAnnot rect = page.modify().addAnnotation( page.autoID("annot"), name, area);
		if ( FluentString.isNotBlank(cls) )
			rect.setClassname(cls);
		
		return true;
	}

	
// MENUs
	
	public static void Populate(FxMenu menu, FxRibbon ribbon) {
		if (ribbon.pager.hasInteractor()) {
			for(AnnotItem u :  AnnotDialog.ITEMS)
				menu.item( new AnnotAct(ribbon, u) );
		}
		menu.messageIfNoItem();
	}
	
	
}
