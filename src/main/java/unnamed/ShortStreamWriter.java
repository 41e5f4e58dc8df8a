package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Collects data in two buffers, a primary and a secondary one, and keeps an integer tag.
 * Each short written is stored as its low byte.
 */
public class ShortStreamWriter {

    /**
     * Contenu du primaire.
     */
    private ByteArrayOutputStream primaryStream;

    /**
     * Contenu du secondaire.
     */
    private ByteArrayOutputStream secondaryStream;

    /**
     * Stays 0 until setTag is called.
     */
    private int tag;

    /**
     * <p>
     * Default constructor
     * </p>
     */
    public ShortStreamWriter() {
        primaryStream = new ByteArrayOutputStream();
        secondaryStream = new ByteArrayOutputStream();
    }

    /**
     * Writes the low byte of a short on the primary stream.
     *
     * @param s short
     */
    public void writePrimary(short s) {
        // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so 0x1234 is stored as 0x34
        // and -1 as 0xFF.
        primaryStream.write(s);
    }

    /**
     * Writes the low byte of each short on the primary stream.
     *
     * @param ss short[]
     */
    public void writePrimaryArray(short ss[]) {
        // A null array throws NullPointerException; an empty one writes nothing.
        for (int i = 0; i < ss.length; i++) {
            primaryStream.write(ss[i]);
        }
    }

    /**
     * Write data on the secondary stream.
     *
     * @param s short
     */
    public void writeSecondary(short s) {
        // As with the primary stream, only the low byte of the short is kept.
        secondaryStream.write(s);
    }

    /**
     * Retrieve the primary stream
     *
     * @return ByteArrayOutputStream
     */
    public ByteArrayOutputStream getPrimaryStream() {
        // Returns the stream itself, so later writes show up in it and callers can change it.
        return primaryStream;
    }

    /**
     * Retrieve the secondary stream
     *
     * @return ByteArrayOutputStream
     */
    public ByteArrayOutputStream getSecondaryStream() {
        return secondaryStream;
    }

    /**
     * Defines the tag to be used.
     *
     * @param tag int
     */
    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Retrieve the current tag.
     *
     * @return int
     */
    public int getTag() {
        return tag;
    }

}
