package garrovel.common.collection;

import unnamed.FileRef;

/**
 * Files under their names.
 */
public class FileMap extends EntryMap<String,FileRef> {
}
