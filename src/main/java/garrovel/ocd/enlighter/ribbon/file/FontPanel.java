package garrovel.ocd.enlighter.ribbon.file;

import java.awt.BorderLayout;

import garrovel.common.gui.icons.CanvasIcon;
import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.enlighter.OldEnvironment.Wrappable;
import garrovel.ocd.enlighter.ribbon.file.icons.IconsFile;

/**
 * The File tab's panel of the document's fonts and their glyphs, in a font editor.
 */
@SuppressWarnings("serial")
public class FontPanel extends WrappedPanel {

  public static Wrappable WRAP = new Wrappable() {
    @Override
    public WrappedPanel panel(OldEnvironment env) {
      return new FontPanel(env);
    }
  };

  private FontEditPanel editor;

  public FontPanel(OldEnvironment env) {
    super(env, "Fonts", "Fonts Manager", false, new CanvasIcon(IconsFile.class, "fonts-32.png"));
    setLayout(new BorderLayout());
  }

  /** The fonts are listed anew, those of the document open now; the editor is made once there is one. */
  @Override
  public void refresh() {
    if (!env.hasOCD()) return;
    if (editor == null) {
      // The supplier returns env.ocd at each call, so the editor follows whichever document is
      // open then.
      editor = new FontEditPanel(() -> env.ocd);
      add(editor, BorderLayout.CENTER);
      // revalidate so the editor added after layout gets shown.
      revalidate();
    } else editor.refresh();
  }

}
