/*
 * Decides whether a file passes, for both Swing file choosers and java.io listings. Directories
 * pass at once when acceptDirectories is set. Otherwise an optional regex, set through
 * setRegexFilter, must match the file name or its full path. The name must then end with one of
 * the stored extensions, unless none were given.
 */
package unnamed;

import java.io.File;
import java.util.Iterator;

import javax.swing.filechooser.FileFilter;

import garrovel.common.ArrayUtil;
import garrovel.common.collection.StringFilter;
import garrovel.ocd.analysis.model.Regex;

/**
 * A swing FileFilter which works on file extensions
 */
public class ExtensionFileFilter extends FileFilter implements java.io.FileFilter {

    private boolean acceptDirectories = false;
    private StringFilter extensions = new StringFilter();
    private Regex regex = null;
    private boolean matchPath = false;

    public ExtensionFileFilter(String... exts) {
        // The plain constructor passes true, so directories are always shown.
        this(true, exts);
    }

    public ExtensionFileFilter(boolean acceptDirectories, String... exts) {
        this.acceptDirectories = acceptDirectories;
        if (exts != null) {
            for (String ext : exts) {
                // Each extension gets a leading dot, so "txt" and ".txt" both become ".txt", and a
                // name like "mytxt" does not match.
                extensions.add(ext.startsWith(".") ? ext : "." + ext);
            }
        }
    }

    public ExtensionFileFilter setRegexFilter(boolean matchPath, Regex regex) {
        this.regex = regex;
        this.matchPath = matchPath;
        return this;
    }

    public ExtensionFileFilter setRegexFilter(boolean matchPath, String... regexPatterns) {
        return setRegexFilter(matchPath, new Regex(true, true, regexPatterns));
    }

    @Override
    public boolean accept(File file) {
        if (acceptDirectories && file.isDirectory()) {
            return true;
        }
        // The regex check runs before the extension check, so it still applies when the extension
        // list is empty.
        if (regex != null && !regex.matches(matchPath ? FileRef.of(file).path() : file.getName())) {
            return false;
        }
        //accept any file if the list of extensions is empty
        if (extensions.isEmpty()) {
            return true;
        }
        for (Iterator iterator = extensions.iterator(); iterator.hasNext();) {
            String ext = (String) iterator.next();
            // Both sides are lowercased, so "REPORT.TXT" matches ".txt".
            if (file.getName().toLowerCase().endsWith(ext.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        // The description lists the stored extensions with their dots.
        return ArrayUtil.join(extensions.toArray(new String[0]));
    }
}
