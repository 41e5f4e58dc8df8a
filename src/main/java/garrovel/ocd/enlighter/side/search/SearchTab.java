/*
 * Searches the text blocks of every page for the typed string, ignoring case, and lists each
 * matching block as a Hit that pairs its page with its text. Choosing a Hit moves the environment
 * to that page. Pages that the scan has to load are freed again once they are scanned.
 */
package garrovel.ocd.enlighter.side.search;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JTextField;

import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDTextBlock;

import unnamed.Panel;
import unnamed.PanelWrapper;

/**
 * The side tab that finds a text in the paragraphs of the document: Enter lists the paragraphs
 * that hold it, case aside, and choosing one shows its page.
 */
@SuppressWarnings("serial")
public class SearchTab extends Panel {

  private final DefaultListModel<Hit> hits = new DefaultListModel<>();

  public SearchTab(final OldEnvironment env) {
    super("Search");
    final JTextField field = new JTextField();
    final JList<Hit> list = new JList<>(hits);
    field.addActionListener(e -> {
      hits.clear();
      // The query is trimmed and lowercased once, and each block's text is lowercased too, so
      // "Foo" matches "FOO bar". Since the list is cleared first, an empty query or no open
      // document leaves it empty.
      String s = field.getText().trim().toLowerCase();
      if (s.isEmpty() || !env.hasOCD()) return;
      for (OCDPage page : env.document()) {
        // The result decides whether the page is freed after its blocks are scanned. Pages that
        // were already in memory stay there.
        boolean loaded = page.ensureInMemory();
        for (OCDTextBlock block : page.blocks())
          if (block.string().toLowerCase().contains(s)) hits.addElement(new Hit(page, block.string()));
        if (loaded) page.freeFromMemory();
      }
    });
    list.addListSelectionListener(e -> {
      Hit hit = list.getSelectedValue();
      // Events fired while the selection is still adjusting are skipped, so the page changes once
      // per choice.
      if (!e.getValueIsAdjusting() && hit != null) env.updatePage(hit.page);
    });
    addNorth(field);
    addCenter(new PanelWrapper(list));
  }

  static class Hit {
    final OCDPage page;
    final String text;

    Hit(OCDPage page, String text) {
      this.page = page;
      this.text = text;
    }

    @Override
    public String toString() {
      // For example, page 3 with an 80-character text shows as "3: " followed by its first 60
      // characters and "...". Texts of 60 characters or fewer are shown whole.
      return page.number() + ": " + (text.length() > 60 ? text.substring(0, 60) + "..." : text);
    }
  }

}
