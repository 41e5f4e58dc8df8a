package unnamed;

import java.util.List;

// Wrap Lines stream to allow linear cursored access to line items
public class StoryCursor {

  public StoryCursor(DocumentLoader colors,
                     List<NestedStyleProcessor> stories) {
    this.colorContext = colors;
    this.stories = stories;
  }

  public void reset() {
    // reset position flags
    leading = true;
    trailing = true;
    // reset story position cursor
    storyIndex = 0;
    // reset paragraph position cursor
    paragraphIndex = 0;
    // reset current run position cursor
    runIndex = 0;
    // clear current story, paragraph, run and element
    story = null;
    paragraph = null;
    run = null;
    content = null;
  }

  /**
   * Loads the element at the current story, paragraph and run indices. If the story or paragraph
   * level is exhausted it returns without touching the fields, so the old ones stay set; a
   * paragraph without runs is passed over to the next one.
   */
  public void load() {
    if (stories == null ||
        storyIndex >= stories.size()) {
      return;
    }

    story = stories.get(storyIndex);
    // applyNestedStyles is called again on each check and later in advance; each call needs the
    // same colour context to give a consistent list.
    if (story.applyNestedStyles(colorContext) == null ||
        paragraphIndex >= story.applyNestedStyles(colorContext).size()) {
      return;
    }

    paragraph = story.applyNestedStyles(colorContext).get(paragraphIndex);
    if (paragraph.getItems() == null ||
        runIndex >= paragraph.getItems().size()) {
      nextRun();
      return;
    }

    run = paragraph.getItems().get(runIndex);
    content = run.nextElement();
    leading = paragraph.isApplied() && run.isConsumed() && content.isFixedBounds();
    trailing = paragraph.isResolved() && run.isFlagged() && content.isClipped();
    lastInLine = run.isComposite();
  }

  public boolean hasCurrent() {
    return (stories != null &&
            story != null &&
            paragraph != null &&
            run != null &&
            content != null);
  }

  public LineItem createItem() {
    LineItem item = new LineItem();
    item.setLeading(leading);
    item.setTrailing(trailing);
    item.setType(run.getType());
    item.setIndex(paragraph.getStyle().getParagraphBreakType());
    item.setMetrics(story.getStyle());
    item.setContent(content);
    item.setLastInLine(lastInLine);
    return item;
  }

  /**
   * Carries from element to run to paragraph to story, resetting the lower index at each step;
   * once all stories are exhausted it clears every field so hasCurrent becomes false.
   */
  public void advance() {
    // More elements in this run.
    if (run.hasNext()) {
      load();
      return;
    }
    nextRun();
  }

  private void nextRun() {
    // More runs in this paragraph.
    runIndex ++;
    if (runIndex < paragraph.getItems().size()) {
      load();
      return;
    }

    runIndex = 0;
    // More paragraphs in this story.
    paragraphIndex ++;
    if (paragraphIndex < story.applyNestedStyles(colorContext).size()) {
      load();
      return;
    }

    paragraphIndex = 0;
    // More stories.
    storyIndex ++;
    if (storyIndex < stories.size()) {
      load();
      return;
    }

    // There is no other element.
    story = null;
    paragraph = null;
    run = null;
    content = null;
  }

  private List<NestedStyleProcessor> stories;

  private int storyIndex = 0;
  private int paragraphIndex = 0;
  private int runIndex = 0;

  private NestedStyleProcessor story;
  private Paragraph paragraph;
  private StyledBlockSource run;
  private RenderedBlock content;

  private boolean leading = true;
  private boolean trailing = true;
  private boolean lastInLine = false;
  private DocumentLoader colorContext;
}
