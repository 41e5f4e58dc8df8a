/*
 * Holds text that is written to a BitWriter as default-charset bytes.
 */
package unnamed;

public class StringChunk {

	private String text;

	public StringChunk(String text) {
		this.text = text;
	}

	public void writeTo(BitWriter out) {
		out.writeBytes(text.getBytes());
	}
}
