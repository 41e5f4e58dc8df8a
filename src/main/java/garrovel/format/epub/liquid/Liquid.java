/*
 * Converts an OCD document into a reflowable EPUB by plugging LiquidWriter into the OCDConverter
 * pipeline, either from code through Convert or from the command line through main.
 */
package garrovel.format.epub.liquid;

import garrovel.common.collection.PropertyMap;
import garrovel.format.epub.EpubWriter;
import garrovel.format.epub.OCDConverter;
import garrovel.insight.Insight;
import garrovel.ocd.object.OCDDocument;

import unnamed.CommandLine;
import unnamed.FileRef;
import unnamed.PageDistillerBase;

public class Liquid extends OCDConverter
{


	public Liquid() { }
	public Liquid(PropertyMap p) { setProps(p); }


	@Override
	public EpubWriter writer(OCDDocument ocd, FileRef epub, PageDistillerBase distiller) { return new LiquidWriter(ocd,epub,distiller); }



	public static PropertyMap Convert(FileRef ocd, FileRef epub, PropertyMap p, FileRef...params) {
		return new Liquid(p).convert(ocd,epub,params);
	}

	public static void main(String...arguments) {
		CommandLine c = new CommandLine(arguments);
		// With no positional arguments, control passes to Insight.main and nothing is converted.
		if( c.positionalCount() == 0 ) {
			Insight.main();
		} else {
			FileRef ocd = c.firstExisting();
			// A missing or directory input stops here; without a second .epub argument the output
			// sits next to the input with an .epub extension.
			if( ocd == null || ocd.isDirectory() ) return;
			FileRef epub = c.secondExisting(".epub");
			if( epub == null ) epub = ocd.withExtension(".epub");
			Convert(ocd,epub,c.options);
		}
	}

}
