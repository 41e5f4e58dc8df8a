package garrovel.ocd.enlighter;

import javax.swing.SwingUtilities;

import garrovel.ocd.enlighter.ribbon.RibbonTab;

import unnamed.FileRef;

/**
 * Starts the editor: a window with the given ribbon tabs, showing the file.
 */
public class Enlighter {

  public static OldEnvironment open(String title, FileRef file, RibbonTab[] tabs, String... args) {
    // A one-slot array lets the lambda hand the environment back; it is set before invokeAndWait
    // returns.
    OldEnvironment[] env = new OldEnvironment[1];
    try {
      SwingUtilities.invokeAndWait(() -> {
        env[0] = new OldEnvironment(title, tabs);
        env[0].updateFile(file);
      });
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    return env[0];
  }

}
