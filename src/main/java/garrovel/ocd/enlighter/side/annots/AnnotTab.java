package garrovel.ocd.enlighter.side.annots;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.enlighter.ribbon.media.RibbonMedia;
import garrovel.ocd.object.OCDAnnot;
import garrovel.ocd.object.OCDPage;

import unnamed.Panel;
import unnamed.PanelWrapper;

/**
 * The side tab of the multimedia ribbon: the annotations of the page shown, listed anew each time
 * the tab shows and each time the board turns to another page; choosing one selects it on the board.
 */
@SuppressWarnings("serial")
public class AnnotTab extends Panel {

  private final DefaultListModel<OCDAnnot> annots = new DefaultListModel<>();
  private final JList<OCDAnnot> list = new JList<>(annots);

  public AnnotTab(final OldEnvironment env) {
    super("Annotations");
    addCenter(new PanelWrapper(list));
    list.addListSelectionListener(e -> {
      OCDAnnot annot = list.getSelectedValue();
      // Only a settled choice acts, and only while the multimedia ribbon is the selected tab.
      if (!e.getValueIsAdjusting() && annot != null && env.tab instanceof RibbonMedia)
        ((RibbonMedia) env.tab).wrapArea(annot);
    });
    // Empties the list and fills it from the page shown; with no page, the list stays empty.
    Runnable fill = () -> {
      annots.clear();
      OCDPage page = env.page();
      if (page != null) for (OCDAnnot a : page.annots()) annots.addElement(a);
    };
    // Refilled on every page change and each time the tab is shown, so the list follows the board.
    env.board.addPropertyChangeListener("page", e -> fill.run());
    addAncestorListener(new AncestorListener() {
      @Override public void ancestorAdded(AncestorEvent e) { fill.run(); }
      @Override public void ancestorRemoved(AncestorEvent e) {}
      @Override public void ancestorMoved(AncestorEvent e) {}
    });
  }

}
