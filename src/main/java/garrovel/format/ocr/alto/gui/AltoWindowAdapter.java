/*
 * Window listener attached to AltoStructureWindow; its closing handler takes no action.
 */
package garrovel.format.ocr.alto.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AltoWindowAdapter extends WindowAdapter
{
  final AltoStructureWindow window;

  AltoWindowAdapter(AltoStructureWindow window)
  {
    super();
    this.window = window;
  }

  @Override
  public void windowClosing(WindowEvent event0)
  {
  }
}
