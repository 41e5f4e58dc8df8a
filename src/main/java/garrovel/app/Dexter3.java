/*
 * Thin launcher and conversion facade over Dexter; both convert overloads end in Dexter.convert
 * with a fresh default DexterProps.
 */
package garrovel.app;

import java.io.File;

import garrovel.common.interfaces.Unjammable;
import garrovel.dexter.Dexter;
import garrovel.ocd.analysis.DexterProps;
import garrovel.ocd.object.OCDDocument;

import unnamed.Version;
import unnamed.FileRef;

public class Dexter3 implements Unjammable {

	public static final String NAME = "Dexter";
	public static final Version VERSION = new Version(NAME, "2018-07-10", 2, 0, 2);

	public static void main(String... args) {
		Dexter.launch(args);
	}

	public static OCDDocument convert(String inputPath, String outputPath) {
		// The paths are wrapped in FileRef, which this call passes where File is expected.
		return convert(new FileRef(inputPath), new FileRef(outputPath));
	}

	public  static OCDDocument convert(File inputFile, File outputFile) {
		return Dexter.convert(inputFile, outputFile, new DexterProps());
	}


}
