/*
 * Builds a plain-text table and keeps named marker windows that record rigid-body positions over
 * frames. Rows are made by padding each value into a cell and ending the row with a newline.
 * resetColumns keeps the first line as header. recordFrom writes into the windows at frame indexes
 * shifted by offset, so setOffset clears every window, since the old indexes no longer apply.
 */
package unnamed;

public class TextTable {
    public static final int WIDTH = 1080;

    public boolean enabled = false;
    public int offset;
    public String header = "";
    public String text = "";
    /** The last analysis, shown beside the table. */
    public String summary = "";
    /** The frame the next row starts from. */
    public int firstIndex;
    public garrovel.common.collection.BaseValueList<MarkerWindow> channels = new garrovel.common.collection.BaseValueList<>();

    public void setLine(Object... values) {
        text = "";
        if (values.length > 0) append(values);
    }

    /**
     * Each value becomes a cell padded to 8 characters; cells are joined by spaces and the row
     * ends with a newline. So append("x", 12) adds two padded cells and "\n". With no values, text
     * is cleared.
     */
    public void append(Object... values) {
        if (values.length == 0) text = "";
        for (int i = 0; i < values.length; i++) {
            text += formatCell(values[i]) + (i == values.length - 1 ? "\n" : " ");
        }
    }

    private static String formatCell(Object o) {
        return garrovel.common.collection.FluentString.padRight(o == null ? "" : o.toString(), 8, ' ');
    }

    public void setOffset(int o) {
        offset = o;
        for (MarkerWindow v : channels) {
            v.clear();
        }
    }

    /**
     * Starts the table anew, its first line naming the columns.
     */
    public void resetColumns(String... names) {
        setLine((Object[]) names);
        header = text;
        summary = "";
    }

    public void setRow(Object... values) {
        append(values);
    }

    public void update(int frame) {
        firstIndex = frame;
    }

    /**
     * Creates a window of WIDTH slots the first time a name is asked for.
     */
    public MarkerWindow channel(String name) {
        MarkerWindow ch = channels.get(name, null);
        if (ch == null) channels.put(name, ch = new MarkerWindow(WIDTH));
        return ch;
    }

    /**
     * With no names given, every existing channel is updated. Each channel gets, at slot nFrame -
     * offset, a copy of the named body's marker, or an empty Marker2 when the body is absent, so
     * gaps are recorded rather than skipped.
     */
    public void recordFrom(int nFrame, garrovel.common.collection.BaseValueList<RigidBody> bag, String... rigidBodyNames) {
        if (rigidBodyNames.length == 0) rigidBodyNames = channels.keyArray();
        for (String name : rigidBodyNames) {
            RigidBody b = bag.get(name, null);
            channel(name).set(nFrame - offset, b == null ? new Marker2() : b.marker.copy());
        }
    }
}
