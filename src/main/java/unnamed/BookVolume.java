package unnamed;

import java.util.ArrayList;

/**
 * Named volume holding its entries in the order they were added.
 */
public class BookVolume {

    private String title = "";
    private ArrayList<BookEntry> entries = new ArrayList<>();

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the entries
     */
    public ArrayList<BookEntry> getEntries() {
        // Returns the live list, so changes to it change the volume.
        return entries;
    }

    public void addEntry(BookEntry entry) {
        entries.add(entry);
    }
}
