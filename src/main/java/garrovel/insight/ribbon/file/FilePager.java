/*
 * Pager for the file ribbon, built by FxPager with false as its flag.
 */
package garrovel.insight.ribbon.file;

import garrovel.insight.render.FxPager;

public class FilePager
        extends FxPager<FileRibbon> {

    public FilePager(FileRibbon ribbon) {
        super(ribbon, false);
    }
}
