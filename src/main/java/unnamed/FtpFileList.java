/*
 * A list of RemoteFile entries built from FTPFile listings, with lookups by exact name, prefix and
 * extension, random picks and in-place sorts. The filtering methods return new lists, except that
 * filterMatching returns this same list when no types are given. The sort methods reorder this
 * list and return it for chaining.
 */
package unnamed;

import java.util.Collections;

import org.apache.commons.net.ftp.FTPFile;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.StringFilter;

public class FtpFileList extends DocumentList<RemoteFile> {

    public RemoteFile pickRandom(String... types) {
        FtpFileList filtered = filterMatching(types);
        // Math.random() is below 1, so the index runs from 0 to size-1; with three matches, 0.9
        // gives index 2. null comes back when nothing matches.
        return (filtered.isPopulated()) ? filtered.get((int) (filtered.size() * Math.random())) : null;
    }

    public FtpFileList filterByPrefix(String prefix) {
        FtpFileList files = new FtpFileList();
        for (RemoteFile file : this)
            if (file.getName().startsWith(prefix)) {
                files.add(file);
            }
        return files;
    }

    public RemoteFile findByName(String name) {
        for (RemoteFile file : this)
            if (file.getName().equals(name))
                return file;
        return null;
    }

    /**
     * Names are tried in order, so the first name that exists wins even if a later name sits
     * earlier in the list. index is null once the loop ends without a match.
     */
    public RemoteFile findFirstByName(String... names) {
        RemoteFile index = null;
        for (String name : names) {
            if ((index = findByName(name)) != null)
                return index; // found
        }
        return index; // not found
    }

    public boolean containsName(String name) {
        return findByName(name) != null;
    }

    public boolean containsAnyName(String... names) {
        for (String name : names) {
            if (containsName(name))
                return true;
        }
        return false;
    }

    public FtpFileList sortBySize() {
        Collections.sort(this, (f1, f2) -> Long.compare(f1.getSize(), f2.getSize()));
        return this;
    }

    /**
     * Passing false sorts by name in descending order. Both orders use String.compareTo, so the
     * comparison is case-sensitive.
     */
    public FtpFileList sortByName(boolean alphabetical) {
        Collections.sort(this, (f1, f2) -> {
            if (alphabetical) {
                return f1.getName().compareTo(f2.getName());
            } else {
                return f2.getName().compareTo(f1.getName());
            }
        });
        return this;
    }

    public FtpFileList addFiles(FTPFile... files) {
        for (FTPFile file : files) {
            add(new RemoteFile(file));
        }
        return this;
    }

    public RemoteFile[] toEntryArray() {
        return this.toArray(new RemoteFile[0]);
    }

    /**
     * When no types are given, this list itself is returned rather than a copy, so changes to the
     * result also change this list.
     */
    public FtpFileList filterMatching(String... types) {
        if (types == null || types.length == 0)
            return this;
        FtpFileList result = new FtpFileList();
        for (RemoteFile file : this)
            if (file.hasExtension(types)) {
                result.add(file);
            }
        return result;
    }

    public RemoteFile firstMatching(String... types) {
        if (types == null || types.length == 0)
            return first();

        for (RemoteFile file : this)
            if (file.hasExtension(types))
                return file;
        return null;
    }

    public StringFilter names() {
        StringFilter names = new StringFilter();
        for (RemoteFile f : this) {
            names.add(f.getName());
        }
        return names;
    }

}
