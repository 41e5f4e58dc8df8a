/*
 * Gives a display panel whose zoom spinner and two check boxes edit the environment's shared view
 * properties in place. Any change copies all three controls into that object and then redraws: it
 * clears the board cache, renders the board, and refreshes the zoom field and the rulers.
 */
package garrovel.ocd.enlighter.side.display;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import garrovel.ocd.OCD;
import garrovel.ocd.enlighter.OldEnvironment;

import unnamed.Panel;

/**
 * The side tab that sets how the page shows: its zoom, whether its texts are painted and whether
 * in colour.
 */
@SuppressWarnings("serial")
public class DisplayTab extends Panel {

  public DisplayTab(final OldEnvironment env) {
    super("Display");
    final OCD.ViewProps props = env.ocdViewProps();
    // The spinner starts at the current scale and runs from 0.1 to 8.0 in steps of 0.1. The scale
    // is cast to double so that the model works in doubles.
    final JSpinner zoom = new JSpinner(new SpinnerNumberModel((double) props.scale, 0.1, 8.0, 0.1));
    final JCheckBox text = new JCheckBox("Paint texts", props.paint_text);
    final JCheckBox colors = new JCheckBox("Use colors", props.use_colors);
    // All three values are written on every event, so one handler serves the spinner and both
    // boxes. The cache is cleared before the render so the render does not start from what the
    // cache held.
    Runnable update = () -> {
      props.scale = ((Number) zoom.getValue()).floatValue();
      props.paint_text = text.isSelected();
      props.use_colors = colors.isSelected();
      env.board.clearCache();
      env.renderBoard();
      env.gui.updateZoomField();
      env.gui.refreshRulers();
    };
    zoom.addChangeListener(e -> update.run());
    text.addActionListener(e -> update.run());
    colors.addActionListener(e -> update.run());
    JPanel grid = new JPanel(new GridLayout(0, 1, 4, 4));
    grid.add(zoom);
    grid.add(text);
    grid.add(colors);
    addNorth(grid);
  }

}
