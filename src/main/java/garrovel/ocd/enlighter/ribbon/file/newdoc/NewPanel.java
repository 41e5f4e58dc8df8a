/*
 * Gathers paper size, orientation and page count in a form. On Create it builds a document of that
 * many empty pages, writes it to the chosen file and opens that file through the environment. The
 * preview reads the current choice back through paperSizeName and millimeters, and is repainted
 * whenever either combo box changes.
 */
package garrovel.ocd.enlighter.ribbon.file.newdoc;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import garrovel.common.gui.icons.CanvasIcon;
import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.enlighter.OldEnvironment.Wrappable;
import garrovel.ocd.enlighter.ribbon.file.WrappedPanel;
import garrovel.ocd.enlighter.ribbon.file.icons.IconsFile;
import garrovel.ocd.format.writer.OCDWriter;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;

import unnamed.Bounds3;
import unnamed.FileChooser;
import unnamed.FileRef;
import unnamed.PaperSizes;

/**
 * The File tab's panel that makes a new document of blank pages of an A paper size, upright or
 * lying, saves it where the user says and opens it. The preview shows the size among A1 to A4.
 */
@SuppressWarnings("serial")
public class NewPanel extends WrappedPanel {

  public static Wrappable WRAP = new Wrappable() {
    @Override
    public WrappedPanel panel(OldEnvironment env) {
      return new NewPanel(env);
    }
  };

  /**
   * The item order must match the indices of PaperSizes, because millimeters looks a size up by
   * selected index.
   */
  private final JComboBox<String> size = new JComboBox<>(new String[]{"A0", "A1", "A2", "A3", "A4", "A5", "A6"});
  private final JComboBox<String> orientation = new JComboBox<>(new String[]{"Portrait", "Landscape"});
  /**
   * Starts at 1 and stays within 1 to 9999 in steps of 1.
   */
  private final JSpinner pages = new JSpinner(new SpinnerNumberModel(1, 1, 9999, 1));
  private final PreviewPanel preview = new PreviewPanel();

  public NewPanel(OldEnvironment env) {
    super(env, "New", "New Document", false, new CanvasIcon(IconsFile.class, "new-32.png"));
    setLayout(new BorderLayout(20, 20));
    size.setSelectedItem("A4");
    size.addActionListener(e -> preview.repaint());
    orientation.addActionListener(e -> preview.repaint());
    JButton create = new JButton("Create...");
    create.addActionListener(e -> create());
    // Zero rows means as many rows as needed, in two columns: labels on the left, controls on the
    // right.
    JPanel form = new JPanel(new GridLayout(0, 2, 8, 8));
    form.add(new JLabel("Paper size"));
    form.add(size);
    form.add(new JLabel("Orientation"));
    form.add(orientation);
    form.add(new JLabel("Pages"));
    form.add(pages);
    // An empty cell, so the button lands in the right column.
    form.add(new JLabel());
    form.add(create);
    JPanel west = new JPanel(new BorderLayout());
    west.add(form, BorderLayout.NORTH);
    add(west, BorderLayout.WEST);
    // Lets the preview read the chosen size and orientation when it paints.
    preview.setNewPanel(this);
    add(preview, BorderLayout.CENTER);
  }

  public String paperSizeName() {
    return (String) size.getSelectedItem();
  }

  /** The paper in millimetres, lying when landscape. */
  public Bounds3 millimeters() {
    Bounds3 b = PaperSizes.get(size.getSelectedIndex());
    // Landscape swaps width and height; for example, a 210 by 297 box becomes 297 by 210.
    return orientation.getSelectedIndex() == 1 ? new Bounds3(0, 0, b.height, b.width) : b;
  }

  private void create() {
    FileChooser fc = new FileChooser(this, "New.ocd");
    // Cancelling the chooser leaves everything as it was.
    if (!fc.showSave()) return;
    FileRef file = new FileRef(FileRef.withExtension(fc.chosenFile().getAbsolutePath(), ".ocd"));
    OCDDocument doc = new OCDDocument();
    doc.setFile(file);
    // Page units are pixels at the document's dpi.
    Bounds3 mm = millimeters().scale(doc.dpi() / 25.4);
    // mm now holds pixels; at 72 dpi, a 210 mm width becomes 210 * 72 / 25.4, about 595.3.
    int n = (Integer) pages.getValue();
    for (int i = 1; i <= n; i++) {
      // Pages are named page-1, page-2 and so on, numbered from 1, and all get the same size.
      OCDPage page = doc.addPage("page-" + i, i, mm.width, mm.height);
      page.setSizeViewBoxesAndClip();
    }
    // The file is written first and then opened from disk, so the board shows what was saved.
    new OCDWriter(doc, file).write();
    env.updateFile(file);
  }

}
