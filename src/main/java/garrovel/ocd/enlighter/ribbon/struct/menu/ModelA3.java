package garrovel.ocd.enlighter.ribbon.struct.menu;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.model.OCDModel;
import garrovel.ocd.enlighter.ribbon.struct.RibbonStruct;
import garrovel.ocd.enlighter.ribbon.struct.TagSaveDialog;
import garrovel.ocd.enlighter.ribbon.struct.icons.IconsStruct;

import unnamed.ContextMenu;
import unnamed.FileChooser;

/**
 * The ribbon's model button: loads the tagging model from a file, stores it in one, or tags the
 * whole document with it and saves the document with the model inside.
 */
@SuppressWarnings("serial")
public class ModelA3 extends EnlighterAction<RibbonStruct> {

  public ModelA3(RibbonStruct src) {
    super(src, "model", "Model", "Document model", IconsStruct.class, "model-24.png");
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // The items act on the model of the document open when the menu was made.
    final OCDModel model = env.model();
    ContextMenu menu = new ContextMenu();
    menu.add(new JMenuItem("Load Model...")).addActionListener(a -> {
      FileChooser fc = new FileChooser(env.gui);
      if (fc.showOpen()) {
        model.load(fc.chosenFile());
        // canonize runs only after a load, once the model has changed.
        src.canonize();
      }
    });
    menu.add(new JMenuItem("Save Model...")).addActionListener(a -> {
      // The save chooser proposes the model's addon file name.
      FileChooser fc = new FileChooser(env.gui, OCDModel.FILENAME);
      if (fc.showSave()) model.store(fc.chosenFile());
    });
    menu.add(new JMenuItem("Tag and Save Document")).addActionListener(a -> new TagSaveDialog("Tagging Document", env.gui, env));
    Component c = (Component) e.getSource();
    // Opens below the clicked component, so the event's source must be a Component.
    menu.show(c, 0, c.getHeight());
  }

}
