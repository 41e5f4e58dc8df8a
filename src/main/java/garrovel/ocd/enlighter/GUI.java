/*
 * Builds the editor window around the environment's board and passes window-level events to the
 * environment's selected tab. The constructor sets up the window in three steps. It nests the
 * board in a gray padded panel inside a scroll wrapper whose column and row headers are the two
 * rulers. It puts that wrapper beside the side panel, which starts hidden. It then stacks the
 * ribbon, the board area and the status bar in the content pane. Dropped files and window resizes
 * reach env.tab only once a tab is selected, so before that they do nothing. The tabs ask the
 * ribbon and side panel to resize or show themselves, and refreshRulers keeps the rulers in step
 * with the board.
 */
package garrovel.ocd.enlighter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

import garrovel.common.Log;
import garrovel.common.graphics.Color3;
import garrovel.ocd.enlighter.ribbon.NodeArea;
import garrovel.ocd.enlighter.ribbon.RibbonListener;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.enlighter.ruler.Ruler;

import unnamed.DropHandler;
import unnamed.PanelWrapper;
import unnamed.StatusBar;
import unnamed.VectorPoint;

/**
 * The editor's window: the ribbon of tabs on top, the board between its rulers in the middle with
 * the side panel on its right, the status bar at the bottom. Files dropped on it go to the selected
 * tab.
 */
@SuppressWarnings("serial")
public class GUI extends JFrame implements RibbonListener {

  public static final Color3 MENU_BG = new Color3(0xFFF2F2F2);

  public final OldEnvironment env;
  public final Ribbon ribbon = new Ribbon();
  public final PanelWrapper boardScroll;
  public final SidePanel sidePanel = new SidePanel();
  public final StatusBar statusPanel = new StatusBar();
  /**
   * Kept so refreshRulers can repaint or hide both; the scroll wrapper holds them as its headers.
   */
  private final Ruler hRuler, vRuler;

  public GUI(OldEnvironment env, String title) {
    super(title);
    this.env = env;
    setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

    JPanel wrapper = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 20));
    wrapper.setBackground(Color3.GRAY);
    // env.board must already exist here; the environment's board field is set by its initializer
    // before its constructor makes this window.
    wrapper.add(env.board);
    boardScroll = new PanelWrapper(wrapper, true, true, 30);
    boardScroll.setColumnHeaderView(hRuler = new Ruler(env, true));
    boardScroll.setRowHeaderView(vRuler = new Ruler(env, false));
    // Hidden until a tab calls onscreen, so the board takes the full width at start.
    sidePanel.offscreen();

    JPanel center = new JPanel(new BorderLayout());
    center.add(boardScroll, BorderLayout.CENTER);
    center.add(sidePanel, BorderLayout.EAST);
    getContentPane().add(ribbon, BorderLayout.NORTH);
    getContentPane().add(center, BorderLayout.CENTER);
    getContentPane().add(statusPanel, BorderLayout.SOUTH);

    // Files dropped while no tab is selected are ignored.
    setTransferHandler(new DropHandler(h -> { if (env.tab != null) env.tab.dropped(h); }));
    addComponentListener(new ComponentAdapter() {
      @Override public void componentResized(ComponentEvent e) {
        // Resizes before the first tab is selected are ignored the same way.
        if (env.tab != null) env.tab.guiResized(GUI.this);
      }
    });
    setSize(1280, 900);
    setLocationRelativeTo(null);
  }

  public void refreshRulers() {
    hRuler.repaint();
    vRuler.repaint();
  }

  public void refreshRulers(boolean visible) {
    hRuler.setVisible(visible);
    vRuler.setVisible(visible);
    // Revalidating the scroll wrapper lays its headers out again, so the board moves into or out
    // of the rulers' space.
    boardScroll.revalidate();
  }

  public void setTitleFilename(String name) {
    setTitle(env.title + " - " + name);
  }

  public void updateZoomField() {
    statusPanel.setZoom(env.ocdViewProps().scale);
  }

  public VectorPoint screenXY() {
    // getLocationOnScreen throws while the frame is not on screen, so (0, 0) is used then.
    Point p = isShowing() ? getLocationOnScreen() : new Point();
    return new VectorPoint(p.x, p.y);
  }

  /** Shown only at the debug log level. */
  public void debug(String text) {
    Log.debug(this, text);
  }

  @Override
  public void ribbonAreaSelected(NodeArea area, RibbonTab tab) {
    // A null or empty area clears the detail text.
    statusPanel.setDetailText(area == null || area.isNull() ? "" : String.valueOf(area.node));
  }

  /** The ribbon's tabs; its height is standard, minimal (titles only) or the whole window. */
  public class Ribbon extends JTabbedPane {

    public static final int HEIGHT = 130;

    public Ribbon() {
      setStandardSize();
    }

    public void setStandardSize() {
      // Only the height counts here, because the NORTH slot of BorderLayout stretches the width to
      // the frame.
      setPreferredSize(new Dimension(getWidth(), HEIGHT));
      revalidate();
    }

    public void setMinimumSize() {
      // The height of tab 0's bounds plus 4 pixels leaves only the tab titles showing, so at least
      // one tab must exist.
      setPreferredSize(new Dimension(getWidth(), getUI().getTabBounds(this, 0).height + 4));
      revalidate();
    }

    public void setMaximumSize() {
      // getContentPane is the frame's, reached through this inner class, so the ribbon takes the
      // whole window height.
      setPreferredSize(new Dimension(getWidth(), getContentPane().getHeight()));
      revalidate();
    }
  }

  /** Tabs beside the board that the selected ribbon tab puts in and clears. */
  public static class SidePanel extends JTabbedPane {

    public SidePanel() {
      setPreferredSize(new Dimension(300, 400));
    }

    public SidePanel addTabs(Component... tabs) {
      // Each component's name becomes its tab title.
      for (Component tab : tabs) addTab(tab.getName(), tab);
      return this;
    }

    public SidePanel onscreen() {
      setVisible(true);
      revalidate();
      return this;
    }

    public SidePanel offscreen() {
      setVisible(false);
      return this;
    }

    public SidePanel clear() {
      removeAll();
      return this;
    }
  }

}
