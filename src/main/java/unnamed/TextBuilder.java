/*
 * An ObjectWriter that collects everything written into an in-memory string, returned by toString,
 * with size giving its length in chars.
 */
package unnamed;

public class TextBuilder extends ObjectWriter {

    private StringBuilder buffer = new StringBuilder();

    @Override
    public void write(long i) {
        buffer.append(i);
    }

    @Override
    public void write(Float f) {
        buffer.append(f);
    }

    @Override
    public void write(String s) {
        buffer.append(s);
    }

    @Override
    public void write(byte b) {
        // Each byte becomes the char with the same unsigned value, 0 to 255, with no charset
        // decoding, so byte -23 becomes char 233.
        buffer.append((char) (b & 0xFF));
    }

    @Override
    public void write(byte[] buffer, int size) {
        for (int i = 0; i < size; i++) {
            this.buffer.append((char) (buffer[i] & 0xFF));
        }
    }

    @Override
    public String toString() {
        return buffer.toString();
    }

    @Override
    public long size() {
        return buffer.length();
    }
}
