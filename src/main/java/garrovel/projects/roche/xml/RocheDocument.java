/*
 * Root "leaflet" entry with no parent; its path is the archive file's name or the given path, or
 * "leaflet.xml" when that is empty.
 */
package garrovel.projects.roche.xml;

import garrovel.common.Documented;

import unnamed.ArchiveFile;

@Documented(
    title=RocheDocument.TAG
)
public class RocheDocument extends RocheEntry {
    public static final String TAG = "leaflet";

    public RocheDocument(ArchiveFile mainDocument) {
        this(mainDocument.getName());
    }

    public RocheDocument(String xmlPathName) {
        super(TAG, null, xmlPathName);
    }
}
