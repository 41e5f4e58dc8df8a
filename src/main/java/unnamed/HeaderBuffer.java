/*
 * Accumulates the text of one part header and extracts its Content-Length value.
 */
package unnamed;

import garrovel.common.xml.NumberParser;

public class HeaderBuffer {
  private StringBuilder buffer;
  public boolean capturing;

  public HeaderBuffer() {
    this.buffer = new StringBuilder(1000);
    this.capturing = false;
  }

  public int getContentLength() {
    // Scans the trimmed lines for the first one starting with Content-Length: and hands the rest
    // of it to NumberParser.toInt; when no such line exists the result is 0.
    for (String line : buffer.toString().trim().split("\n")) {
      if (!(line = line.trim()).isEmpty()) {
        if (line.startsWith("Content-Length:")) {
          return NumberParser.toInt(line.replace("Content-Length:", "").trim(), 0);
        }
      }
    }
    return 0;
  }

  public void append(char ch) {
    buffer.append(ch);
  }

  public void beginCapture() {
    buffer.delete(0, buffer.length());
    capturing = true;
  }

  public void endCapture() {
    capturing = false;
  }

  @Override public String toString() {
    return buffer.toString();
  }
}
