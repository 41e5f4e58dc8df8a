/*
 * Records every archive TIFF in a ProjectConfig zip: each entry is named by the file's relative
 * path with a .txt extension and holds the file's size in KB. The relative path is cut from the
 * absolute path by the length of the source directory string.
 */
package unnamed;

import garrovel.common.collection.ExtensionFilter;

import static garrovel.common.Utils.printInline;

public class ShallowArchiveExporter {

    public static void main(String... args) {

        printInline("\nStart");

        String srcDir = "D:/fedlex/Bundesarchiv/";
        String outDir = "D:/fedlex/BundesarchivShallow/";

        ExtensionFilter files = FileRef.of(srcDir).withExtensions(".tif");

        printInline("\nNb of tifs: "+files.size());

        ProjectConfig projectConfig = ProjectConfig.open("D:/fedlex/Shallow.zip");

        int strLen = srcDir.length();
        for (FileRef tifFile : files) {
            // substring(strLen) yields a relative path only when absolutePath begins with srcDir
            // exactly as written, e.g. ".../Bundesarchiv/AS/x.tif" gives "AS/x.txt".
            projectConfig.addEntry(tifFile.withExtension(".txt").absolutePath().substring(strLen), tifFile.sizeKb()+"KB");
        }

        projectConfig.close();

        printInline("\nDone");
    }
}
