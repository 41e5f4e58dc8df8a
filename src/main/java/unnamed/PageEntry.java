/*
 * A Page entry holding the file name of a single page.
 */
package unnamed;

public class PageEntry extends BookEntry {

    private String filename;

    public PageEntry(String filename) {
        super(EntryType.Page);
        this.filename = filename;
    }

    /**
     * @return the filename
     */
    public String getFilename() {
        return filename;
    }
}
