/*
 * Holds the single-constant tag enum and the shared constants and parsers used by the Alto reader,
 * writer and converter. The constant's tag is its lowercase name with underscores turned to
 * hyphens, and both is methods compare against that tag. parseDim turns a resolution string into a
 * point, and main loads one page file into a structure window for inspection.
 */
package garrovel.format.ocr.alto;

import garrovel.common.Decimals;
import garrovel.common.Log;
import garrovel.common.interfaces.Taggable;
import garrovel.common.interfaces.Unjammable;
import garrovel.common.xml.NumberParser;
import garrovel.common.xml.XmlWriter;
import garrovel.format.ocr.alto.gui.AltoStructureWindow;
import garrovel.format.ocr.alto.object.AltoPage;

import unnamed.FileChooser;
import unnamed.FileRef;
import unnamed.VectorPoint;
import unnamed.XmlTreeModel;

public enum Alto implements Taggable, Unjammable
{
	addon;

	public static final String EXT = ".zip";

	/**
	 * Lowercased with underscores as hyphens, so the constant addon has the tag "addon".
	 */
	public final String tag = super.name().toLowerCase().replaceAll("_","-");

	@Override
	public String tag() {return this.tag;}

	@Override
	public String toString() {return this.tag;}

	public boolean is(Taggable obj) {return obj != null && this.tag.equals(obj.tag());}

	public boolean is(String obj) {return obj != null && this.tag.equals(obj);}

	public final static String
		IMAGES_DIR = "T/",
		PAGES_DIR = "X/";

	public static String id(int number, int sheet) {return NumberParser.toId(number,sheet);}

	/**
	 * Delegates with the default point's x and y as the fallbacks.
	 */
	public static VectorPoint parseDim(String val, VectorPoint def) {
		return parseDim(val,def.x,def.y);
	}

	// "x,y" gives both values, a single value is used for both, missing values fall back to the defaults
	public static VectorPoint parseDim(String val, float dx, float dy)
	{
		if (val != null && !val.trim().isEmpty()) {
			final int i = val.indexOf(",");
			// Requiring i > 0 means a leading comma is not taken as a separator; for example
			// "300,600" gives (300,600), while ",600" goes to the single-value branch.
			if (i > 0)
				return new VectorPoint(NumberParser.parseFloat(val.substring(0,i),dx),NumberParser.parseFloat(val.substring(i+1),dy));
			else return new VectorPoint(NumberParser.parseFloat(val,dx),NumberParser.parseFloat(val,dy));
		}
		else return new VectorPoint(dx,dy);
	}

	public static void main(String[] args)
	{
		Decimals.init();
		FileChooser picker = new FileChooser(FileRef.defaultDirectory());
		FileRef fr = new FileRef("C:/Users/sample/Desktop/X0000007.xml");

		// The chooser is only shown when the fixed path is missing; if it is cancelled, fr stays
		// the missing file and the next check skips loading.
		if (!fr.exists()) if (picker.showOpen()) fr = picker.chosenFile();

		if (fr != null && fr.exists())
		{
			Log.debug(Alto.class,".main");
			// The page is created with no parent and named after the file's base name before its
			// XML is loaded into it.
			AltoPage page = new AltoPage(null,fr.baseName());
			XmlWriter.load(page,fr);

			new AltoStructureWindow(null,new XmlTreeModel(page),fr.getName());
		}
	}
}
