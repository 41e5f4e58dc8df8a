/*
 * Abstract base for ribbon tab panels. It lays controls out left to right, builds styled ribbon
 * controls and groups them into titled zones separated by thin vertical lines. It also receives
 * board key, mouse and state events, dispatching each by its string type to overridable hooks. The
 * mouse down, up, click, move and drag hooks pass on to the tab's interactor when there is one.
 * `init` must run before anything that reads `env`, such as `select`, `refresh`, `undoStack` or
 * `printStatus`. Static helpers paint text and shapes over a translucent white halo so they stay
 * readable on any page.
 */
package garrovel.ocd.enlighter.ribbon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ChangeListener;

import garrovel.common.Utils;
import garrovel.common.collection.Command;
import garrovel.common.collection.Commands;
import garrovel.common.collection.ItemList;
import garrovel.common.collection.ModeChange;
import garrovel.common.collection.UndoHistory;
import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;
import garrovel.common.graphics.Stroke;
import garrovel.common.gui.icons.CanvasIcon;
import garrovel.common.gui.icons.Icons3;
import garrovel.ocd.enlighter.Board;
import garrovel.ocd.enlighter.BoardState;
import garrovel.ocd.enlighter.EnlighterButton;
import garrovel.ocd.enlighter.GUI;
import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.enlighter.ribbon.edit.EditArea;
import garrovel.ocd.enlighter.ruler.Knob;
import garrovel.ocd.enlighter.ruler.Ruler;
import garrovel.ocd.interfaces.OldEnvironmentable;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.lists.OCDList;
import garrovel.ocd.resources.icons.shared.IconsDolores;

import unnamed.AffineMatrix;
import unnamed.Borders;
import unnamed.Bounds3;
import unnamed.BoxUtils;
import unnamed.Button2;
import unnamed.ComponentUtils;
import unnamed.DropHandler;
import unnamed.ExtendedCursor;
import unnamed.FontFile;
import unnamed.IconAction;
import unnamed.IconToggleButton;
import unnamed.KeyInputState;
import unnamed.LineSegment;
import unnamed.MouseInput;
import unnamed.NumberField;
import unnamed.Outline;
import unnamed.Panel;
import unnamed.TextItems;
import unnamed.TextLabel;

public abstract class
RibbonTab extends JPanel implements Board.Listener, OldEnvironment.Initializable, Ruler.Handler, OldEnvironmentable, OCDPage.SaveListener {

  static {
    // Runs once when the class is first loaded, before any tab is constructed.
    Utils.useSystemLookAndFeel();
  }

  /**
   * `addZone` compares each component's minimum height against this value to decide whether it
   * takes a column alone. It also sizes the spacer areas, so changing it affects every zone built
   * afterwards.
   */
  public static int ROW_HEIGHT = 30;

  public static final CanvasIcon SEPARATOR       = new CanvasIcon(Icons3.class, "separator.png");
  public static final CanvasIcon CHECKED_ICON    = new CanvasIcon(Icons3.class, "checked-16.png");
  public static final CanvasIcon UNCHECKED_ICON  = new CanvasIcon(Icons3.class, "unchecked-16.png");

  /**
   * The constructor overwrites this with its `ico` argument, so the initializer value never
   * survives construction.
   */
  public Class        ICO        = IconsDolores.class;
  public OldEnvironment env;
  public Commands     commands;
  public String       title;
  public OCDList<OCDPaintable> nodes = null;
  public Selector     selector   = null;
  public Interactor   interactor = null;
  /**
   * Read only in `init`: a subclass that sets this false before `init` runs gets no `nodes` list
   * and no interactor. The null checks in `select`, `boardPageUpdated` and the mouse hooks then
   * skip both.
   */
  public boolean      isRenderingTab = true;
  protected boolean   mute = true;

  public RibbonTab(String title, Class ico) {
    super(new FlowLayout(FlowLayout.LEFT));
    // The title is padded with one space on each side.
    this.title = " " + title + " ";
    ICO = ico;
    setBorder(Borders.margin(2, 2));
    setOpaque(true);
  }

  @Override
  public void init(OldEnvironment env) {
    this.env = env;

    // When skipped, `nodes` and `interactor` keep their null defaults.
    if (isRenderingTab) {
      nodes = new OCDList<>();
      interactor = new Interactor();
    }

    commands = new Commands();

    setBackground(GUI.MENU_BG);

  }

  @Override
  public OldEnvironment env() {
    return env;
  }

  /** Takes a command that the tab's controls or menus execute; a tab that acts on commands overrides it. */
  public void command(Command command) { }

  public UndoHistory   undoStack()                                      { return env.undoStack; }
  /**
   * A null `modeChange` records nothing, but the history is still returned so callers can use it
   * either way.
   */
  public UndoHistory   addUndoPoint              (ModeChange modeChange){ UndoHistory u = undoStack(); if(modeChange != null) u.record(modeChange); return u; }
  /**
   * Moves the environment to the node's page and always returns null. `node` must not be null.
   */
  public EditArea      setInteractiveNode        (OCDNode node)          { env.updatePage(node.page()); return null; }

  @Override
  public void saving(OCDPage page) {

  }

  public void dropped(DropHandler dropHandler) {

  }

  ////////////////////////////////////////////////////////////////////////////////

  public void select() {
    // Clears any collected nodes, then gives the board keyboard focus and repaints it. `env` must
    // already be set by `init`.
    if(nodes != null) nodes.clear();
    env.board.requestFocus();
    env.board.repaint();
  }

  public void unselect() {}

  @Override public ItemList<Knob> knobs(Ruler ruler)                             { return new ItemList<Knob>(); }
  @Override public void                rulerAction(Ruler ruler, Knob knob)         {}
  @Override public void                rulerPainted(Ruler ruler, Canvas canvas)    {}
  @Override public boolean             rulerPopup(MouseInput mouse) {
    return false;
  }

  ////////////////////////////////////////////////////////////////////////////////

  @Override
  public Component add(Component component) {
    // Every component added this way gets the menu background applied recursively. That includes
    // separators and whole zones from `addZone`.
    ComponentUtils.setBackgroundRecursive(component, GUI.MENU_BG);
    if( component instanceof JComponent ){
      ((JComponent)component).setAlignmentY(Component.CENTER_ALIGNMENT);
    }
    return super.add(component);
  }

  public void addAll(Component... components) {
    for (Component c : components) {
      // A null entry stands for a separator, so `addAll(a, null, b)` adds a, a separator icon,
      // then b.
      if (c == null) addSeparator();
      else add(c);
    }
  }

  public void addSeparator() {
    add(new JLabel(SEPARATOR));
  }

  //////////////////////////////////////////////////////////////////////////////

  @Override
  public void setEnabled(boolean enable) {
    // Only the children are switched, recursively; the panel's own enabled flag is never changed.
    setEnabled(this, enable);
  }

  private void setEnabled(Container container, boolean enable) {
    for (Component component : container.getComponents()) {
      if (component instanceof Container) {
        // Nested containers are handled depth first, so a container's descendants are switched
        // before the container itself.
        setEnabled((Container)component, enable);
      }
      component.setEnabled(enable);
    }
  }

  public JLabel separator() {
    return new TextLabel(new CanvasIcon(IconsDolores.class, "separator-24.png"));
  }

  /**
   * Non-component items become buttons when they are `IconAction`s and a "|" label otherwise.
   * Returns the inner row box, not the titled zone, so callers can append more controls to it.
   */
  public Box addZone(String title, Object... items) {

    /* Make swing elements from items, IconAction<Button> or Component */
    Component[] comp = new Component[items.length];
    for (int i=0; i<comp.length; i++) {
      comp[i] = (items[i] instanceof Component)
        ? (Component) items[i]
        : (items[i] instanceof IconAction) ? button( (IconAction)items[i] ) : new JLabel("|");
    }

    Box box = BoxUtils.horizontal();

    for (int i=0; i<comp.length; i++) {

      // With ROW_HEIGHT 30, items of heights 20, 20, 40, 20 give: the first two stacked, the 40
      // alone, and the last paired with a 4×28 spacer.
      if (comp[i].getMinimumSize().getHeight() > ROW_HEIGHT)
        box.add(comp[i]);

      else {
        // small components are stacked two per column
        Box rowsPanel = BoxUtils.vertical( new Component[]{ comp[i], (++i < comp.length) ? comp[i] : Box.createRigidArea(new Dimension(4, 28)) } );
        rowsPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        box.add(rowsPanel);
      }
    }
    // Some air left and right
    box.add(BoxUtils.vertical( new Component[]{
            Box.createRigidArea(new Dimension(8, ROW_HEIGHT)),
            Box.createRigidArea(new Dimension(8, ROW_HEIGHT)) }));

    // The zone stacks the row above its title and draws a right-edge line through `ZoneBorder`.
    // The title gets one space here and another in `ZoneTitle`.
    Box zoneCapture = BoxUtils.vertical(new Component[]{ box, new ZoneTitle(title+" ") }); // final zone
    zoneCapture.setBorder(new ZoneBorder(0, 2, 0, -2));

    add(zoneCapture);
    return box;
  }

  public Button2 button(final IconAction ico) {
    // No listeners are attached; the button carries the icon action's command string as its action
    // command.
    Button2 b = new Button2(ico, new ActionListener[0]);
    EnlighterButton.ribbonize(b);
    b.setActionCommand(ico.command());
    return b;
  }

  public IconToggleButton toggle(final IconAction ico) {
    IconToggleButton tb = new IconToggleButton(ico);
    EnlighterButton.ribbonize(tb);
    return tb;
  }

  public TextItems combo(final String command, int prop, final String... items) {
    TextItems e = new TextItems(items);

    // An index at or past the item count leaves the combo's default selection.
    if( prop < e.getItemCount() ){
      e.setSelectedIndex(prop);
    }

    // A null or empty command leaves the combo's default action command.
    if( !(command == null || command.isEmpty())) {
      e.setActionCommand(command);
    }

    return e;
  }

  public Button2 button(final String actionCommand, final Class jar, final String iconName, final String toolTip, ActionListener... listener) {

    // The tooltip and action command below are applied only when non-empty.
    Button2 b = new Button2(null, new CanvasIcon(jar, iconName), listener);

    if( !(toolTip == null || toolTip.isEmpty())) {
      b.setToolTipText(toolTip);
    }

    if( !(actionCommand == null || actionCommand.isEmpty())) {
      b.setActionCommand(actionCommand);
    }

    EnlighterButton.ribbonize(b);

    return b;
  }

  public NumberField spinner(String lb, String tt, String cc, double prop, double start, double end, double step, ChangeListener... listener) {
    NumberField n = new NumberField(null, tt, cc, prop, start, end, step, listener);
    n.setCaption(lb);
    return n;
  }

  public NumberField spinner(String lb, Class jar, String iconName, String tt, double prop, double start, double end, double step, ChangeListener... listener) {
    // `jar` is used only when an icon name is given; otherwise the field has no icon, and the
    // second text argument is always empty.
    NumberField n = new NumberField(iconName != null && ! iconName.isEmpty() ? new CanvasIcon(jar, iconName) : null, "", tt, prop, start, end, step, listener);
    n.setCaption(lb);
    return n;
  }

  public IconToggleButton toggle(final String actionCommand, final Class jar, final String iconName, final String toolTip, boolean state, final ActionListener... listener) {
    final IconToggleButton ib = new IconToggleButton(null, new CanvasIcon(jar, iconName), state, listener);

    if( !(toolTip== null || toolTip.isEmpty())) {
      ib.setToolTipText(toolTip);
    }

    if( !(actionCommand== null || actionCommand.isEmpty())) {
      ib.setActionCommand(actionCommand);
    }

    EnlighterButton.ribbonize(ib);

    // Toggles get no margin, unlike the checkers below, which get 3.
    ib.setUniformMargin(0);

    return ib;
  }

  public IconToggleButton checker(final String chk, final String tt, boolean selected, ActionListener... listener) {
    IconToggleButton ib = new IconToggleButton(chk, selected, listener);
    // The tooltip is skipped when it would only repeat the caption.
    if( !(tt == null || tt.isEmpty() || tt.equals(chk))) ib.setToolTipText(tt);

    // Checkers show fixed check-box icons in place of any icon from the action.
    ib.setIcon(UNCHECKED_ICON);
    ib.setSelectedIcon(CHECKED_ICON);

    EnlighterButton.ribbonize(ib);
    ib.setUniformMargin(3);
    return ib;
  }

  public void refresh() {
    // `refresh` and `paintBoard` both only repaint; `renderBoard` asks the board to render
    // instead.
    env.board.repaint();
  }

  public void paintBoard() {
    env.board.repaint();
  }

  public void renderBoard() {
    env.board.render();
  }

  public void guiResized(GUI gui) {

  }

  public boolean navKeyEnabled() {
    return true;
  }

  public void fileUpdated(OldEnvironment env) {
  }

  ////////////////////////////////////////////////////////////////////////////////
  // BOARD LISTENERS
  ////////////////////////////////////////////////////////////////////////////////

  @Override
  public void boardKeyState(KeyInputState k, Board board) {
    // Unrecognized action strings are ignored.
    switch( k.action ){
      case "down":  boardKeyDown( k, board );  break;
      case "up":    boardKeyUp( k, board );    break;
      case "type":  boardKeyType( k, board );  break;
    }
  }

  public void boardKeyDown(KeyInputState k, Board board) {
  }

  public void boardKeyUp(KeyInputState k, Board board) {
  }

  public void boardKeyType(KeyInputState k, Board board) {
  }

  @Override
  public void boardMouseState(MouseInput mouse, Board board) {
    // Mouse types not listed here are ignored, and over, out and wheel do nothing unless a
    // subclass overrides them.
    switch( mouse.type ){
      case "down":  boardMouseDown(mouse, board);  break;
      case "up":    boardMouseUp(mouse, board);    break;
      case "click": boardMouseClick(mouse, board); break;
      case "over":  boardMouseOver(mouse, board);  break;
      case "out":   boardMouseOut(mouse, board);   break;
      case "wheel": boardMouseWheel(mouse, board); break;
      case "move":  boardMouseMove(mouse, board);  break;
      case "drag":  boardMouseDrag(mouse, board);  break;
    }
  }

  public void boardMouseDown(MouseInput mouse, Board board) {
    if (interactor != null) interactor.boardMouseDown(mouse, board);
  }

  public void boardMouseUp(MouseInput mouse, Board board) {
    if (interactor != null) interactor.boardMouseUp(mouse, board);
  }

  public void boardMouseClick(MouseInput mouse, Board board) {
    if (interactor != null) interactor.boardMouseClick(mouse, board);
  }

  public void boardMouseOver(MouseInput mouse, Board board) {
  }

  public void boardMouseOut(MouseInput mouse, Board board) {
  }

  public void boardMouseWheel(MouseInput mouse, Board board) {
  }

  public void boardMouseMove(MouseInput mouse, Board board) {
    if (interactor != null) {
      // The cursor is reset to the default first, so the interactor can replace it on each move.
      ExtendedCursor.applyDefault(board);
      interactor.boardMouseMove(mouse, board);
    }
  }

  public void boardMouseDrag(MouseInput mouse, Board board) {
    if (interactor != null) interactor.boardMouseDrag(mouse, board);
  }

  @Override
  public void boardState(BoardState state, Board board) {
    // Unrecognized state strings are ignored.
    switch( state.state ){
      case "dispose":  boardPageDispose(board);  break;
      case "updated":  boardPageUpdated(board);  break;
      case "rendered": boardPageRendered(board); break;
    }
  }

  public void boardPageDispose(Board board) {
  }

  public void boardPageUpdated(Board board) {
    // A page update invalidates the collected nodes, so they are dropped.
    if (nodes != null) nodes.clear();
  }

  public void boardPageRendered(Board board) {

  }

  @Override
  public void boardPaint(Canvas canvas, Board board) {
  }

  ////////////////////////////////////////////////////////////////////////////////

  public static void paintTextTo(Canvas canvas, double x, double y, Font font, Color color, String s) {
    Outline outline = canvas.textOutline(s, font);
    Bounds3 bounds = outline.bounds();
    // The matrix is a pure translation that moves the outline left by its own width, ending it
    // near x. `getSize()/3` is integer division: size 14 shifts the baseline down 4.
    outline = outline.transform(new double[]{ 1,0,0,1, x-bounds.width, y+font.getSize()/3});
    Color bg = Color3.WHITE.alpha(0.8);
    canvas.setColor(bg);
    // The 3-wide white stroke is drawn before the fill, so the fill covers its inner half and
    // leaves a halo.
    canvas.setStroke(new Stroke(3.0, true));
    canvas.draw(outline);
    canvas.setColor(color);
    canvas.fill(outline);
  }

  public static void paintText(Canvas canvas, double x, double y, Font font, Color color, String s) {
    Outline outline = canvas.textOutline(s, font);
    Bounds3 bounds = outline.bounds();
    // Same as `paintTextTo` but shifted by half the width, centering the text on x.
    outline = outline.transform(new double[]{ 1,0,0,1, x-bounds.width/2.0F, y+font.getSize()/3});
    Color bg = Color3.WHITE.alpha(0.8);
    canvas.setColor(bg);
    canvas.setStroke(new Stroke(3.0, true));
    canvas.draw(outline);
    canvas.setColor(color);
    canvas.fill(outline);
  }

  public static void paintOutlinedShape(Canvas canvas, Shape shape, Color color) {
    final Color color3_bg = Color3.WHITE.alpha(0.8);
    canvas.setColor(color3_bg);
    canvas.setStroke(Stroke.STROKE_PLAIN);
    canvas.draw(shape);
    canvas.setColor(color);
    canvas.fill(shape);
  }

  public static void paintBounds(Canvas canvas, Shape shape, AffineMatrix trans, Color3 color, Color3 outline, String status) {
    int fontSize = 14;
    if( trans != null) shape = trans.wrapShape( shape );
    // Fully opaque colors are made translucent, to alpha 0.25 for the fill and 0.5 for the
    // outline. Translucent colors are used as given.
    canvas.fillShape(shape, color.alpha() == 1f ? color.alpha(0.25) : color);
    canvas.drawShape(shape, outline.alpha() == 1f ? outline.alpha(0.5) : outline, Stroke.STROKE_DASHED);
    if( status != null && !status.isEmpty()) {
      Bounds3 bounds = Canvas.textBounds(status, FontFile.DEFAULT.derive((double) fontSize).font());
      // The status text is placed at the bottom-right corner of the shape's bounds.
      int x = (int) (shape.getBounds2D().getMaxX() - bounds.width);
      int y = (int) (shape.getBounds2D().getMaxY() - bounds.height);
      canvas.drawText(status, x - fontSize / 4, y + fontSize, FontFile.DEFAULT.derive((double) fontSize).font(), Color3.ANTHRACITE.alpha(0.8));
    }
  }

  public void highlightBounds(Canvas canvas, OCDNode node) {
    canvas.fillShape(node.viewBounds(), Color3.BLACK.alpha(0.1) );
  }

  public String printStatus(MouseInput event, Board board, final String cc) {
    String status = " (" + event.getTransformedX() + "," + event.getTransformedY() + ") ";
    // Needs both `interactor` and `nodes`, so it only works on a rendering tab after `init`. The
    // interactor's bounds take precedence while it is active.
    Bounds3 extent = interactor.isActive() ? interactor.bounds() : nodes.bounds();
    if (extent != null) status += " " + extent.toString(1, ",");
    env.gui.statusPanel.setText(status);
    return status;
  }

  /**
   * Draws one light gray vertical line along the right edge; the four offsets shift its ends.
   */
  public static class ZoneBorder implements Border {

    private int dx;
    private int dy;
    private int dw;
    private int dh;

    public ZoneBorder(int dx, int dy, int dw, int dh) {
        this.dx = dx;
        this.dy = dy;
        this.dw = dw;
        this.dh = dh;
    }

    @Override
    public void paintBorder(Component component, Graphics g, int x, int y, int w, int h) {
      final Canvas canvas = new Canvas(g);
      canvas.setStroke(Stroke.STROKE_PLAIN);
      canvas.setColor(Color3.LIGHT_GRAY);
      // Adding 0.5 centers the line on a pixel column.
      canvas.draw(new LineSegment(x+dx+w+0.5, y+dy, x+w+dw+0.5, y+h+dh));
    }


    @Override
    public Insets getBorderInsets(Component c) {
      // Insets are fixed regardless of the offsets.
      return new Insets(0, 2, 0, 0);
    }

    @Override
    public boolean isBorderOpaque() {
      return true;
    }

  }

  public class ZoneTitle extends Panel {

    public ZoneTitle(String title) {
      super(0);
      // The offsets pull the line's ends in so it sits within the title row.
      setBorder(new ZoneBorder(0, -2, 0, -4));
      JLabel label = new JLabel(title+" ", SwingConstants.CENTER);
      label.setForeground(Color3.GRAY);
      label.setAlignmentX(Component.CENTER_ALIGNMENT);
      addCenter(label);
    }

  }

}
