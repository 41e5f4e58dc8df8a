/*
 * Flattens one or more NestedStyleProcessor stories into a list of LineItem objects by walking a
 * StoryCursor to its end in rebuild, which both constructors call before anything else can run.
 * fitLine then reads that list from a given index and returns the items that fit a width. Along
 * the way it deletes space items found at the start of a line from the shared list and records the
 * line index of the last item it read. position is only stored and returned; fitLine neither reads
 * nor moves it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LineComposer {

  public LineComposer(DocumentLoader colors, NestedStyleProcessor xml) {
    List<NestedStyleProcessor> xmlieu = new ArrayList<>();
    xmlieu.add(xml);
    cursor = new StoryCursor(colors, xmlieu);
    rebuild();
  }

  public LineComposer(DocumentLoader colors,
                      List<NestedStyleProcessor> xml) {
    cursor = new StoryCursor(colors, xml);
    rebuild();
  }

  private void rebuild() {
    // reset clears the cursor's indices and references, so the load that follows starts at the
    // first story, paragraph and run.
    lines.clear();
    position = 0;
    cursor.reset();
    cursor.load();

    while (cursor.hasCurrent()) {
      lines.add(cursor.createItem());
      cursor.advance();
    }
  }

  public boolean hasMore() {
    return position < lines.size();
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public List<LineItem> fitLine(int start, double width) {
    List<LineItem> line = new ArrayList<>();
    if (start < 0 ||
        lines == null ||
        start >= lines.size()) {
      return line;
    }

    double txtWidth = 0;
    boolean lineStart = true;

    int i = start;
    while (i < lines.size()) {
      LineItem item = lines.get(i);

      // Skip spaces at line beginning
      if (txtWidth == 0
          && item.getContent().getType() == ElementType2.Text
          && ((GlyphRun) item.getContent()).getText().equals(" ")) {
        // The item is deleted from the shared list and i is not incremented, so the next item,
        // which now sits at index i, is examined next; later calls and getLines see the shorter
        // list.
        lines.remove(item);
        continue;
      }

      if (lineStart) {
        // Only the first kept item adds an indent: leadingWidth when it is flagged as leading,
        // otherwise the style's left indent.
        txtWidth += (item.isLeading())
            ? item.leadingWidth()
            : item.getMetrics().getLeftIndent();
        lineStart = false;
      }

      lineIndex = item.getLineIndex();

      txtWidth += item.getContent().getWidth() + item.trailingWidth();
      // Both sides are cut to int before comparing, so a running total of 100.9 against a width of
      // 100.2 still fits, because 100 <= 100.
      boolean fits = ((int) txtWidth <= (int) width);

      // Non-text items are kept even when they overflow; an overflowing text item is dropped, and
      // the break below ends the line on it.
      if ((fits || item.isNonText())) {
        line.add(item);
      }

      if (!fits || item.getType() == BlockType.NewLine || item.isLastInLine()) {
        break;
      }

      i ++;
    }

    return line;
  }

  public List<LineItem> getLines() {
    return lines;
  }

  public int getLineIndex() {
    return lineIndex;
  }

  /**
   * Returns true only when the last item's content is a Text element whose text is exactly one
   * space; an empty line gives false.
   */
  public boolean endsWithSpace(List<LineItem> line) {
    boolean b = false;

    if (line.size() < 1) {
      return b;
    }

    RenderedBlock el = line.get(line.size() - 1).getContent();

    if (el.getType() == ElementType2.Text &&
        ((GlyphRun) el).getText().equals(" ")) {
      b = true;
    }

    return b;
  }

  private final StoryCursor cursor;

  private List<LineItem> lines = new ArrayList<>();

  private int position = 0;
  private int lineIndex;
}
