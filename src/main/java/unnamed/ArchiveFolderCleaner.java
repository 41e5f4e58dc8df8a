/*
 * Moves archive TIFF scans from one folder per document type into per-year subfolders, and removes
 * empty directories. reorganizeByYear reads the type and year from each file name and renames only
 * the files that are not already under a matching year folder. deleteEmptyDirs removes childless
 * directories directly under the archive root. main runs only deleteEmptyDirs.
 */
package unnamed;

import static garrovel.common.Utils.printInline;

/**
 * Utility class to fix archive folder layout
 * From flat (all docs in 1 folder) to structured
 * (docs sorted into folders by year/name)
 */
public class ArchiveFolderCleaner {

    public final static void reorganizeByYear() {

        FileRef[] tifs = FileRef.of("I:/Bundesarchiv/").matching("^(BS|AS|RS|RO|CS|RU)_19[0-9][0-9]", ".tif").toArray();

        for (int i = 0; i < tifs.length; i++) {
            FileRef tif = tifs[i];
            String fileName = tif.fileName();
            // Example: "AS_1975_12_00003.tif" gives docType "AS", restFileName
            // "1975_12_00003.tif", year "1975" and dirPath "/AS_1975/". A name with no underscore
            // after the year makes indexOf return -1 and substring throw.
            String docType = fileName.substring(0, fileName.indexOf("_"));
            String restFileName = fileName.substring(docType.length()+1, fileName.length());
            String year = restFileName.substring(0, restFileName.indexOf("_"));
            String absPath = tif.absolutePath();

            String dirPath = "/"+docType+"_"+year+"/";

            if(!absPath.contains(dirPath)) {
                // "/AS/" becomes "/AS/AS_1975/", so only paths that contain the plain type folder
                // change. Any double underscore anywhere in the path collapses to one.
                String newPath = absPath.replace("/"+docType+"/", "/"+docType+dirPath).replace("__", "_");
                System.out.println(absPath + " -> " + newPath);
                FileRef newFile = new FileRef(newPath);
                newFile.withDirs(false);
                tif.renameTo(newFile);
            }

        }
    }

    public final static void deleteEmptyDirs() {

        for (FileRef file : FileRef.of("I:/Bundesarchiv/").children()) {
            if(file.isDirectory()) {
                // Only one level is checked, so a directory that holds only empty subdirectories
                // survives this pass.
                if(file.children().length == 0) file.delete();
            }
        }
    }


    public final static void main(String... args) {
        printInline("Start");
        deleteEmptyDirs();

        printInline("Done");
    }

}
