package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The programs' main window. Its content is a {@link Panel}; sugarcubize() trades the system's
 * title bar for the frame's own bar, holding the menu, the button items, the title and the window
 * buttons, and lets the border be dragged to resize it.
 */
public class BaseFrame extends JFrame implements WindowListener {

	/** Pixels from the border within which a press resizes the frame. */
	private static final int GRIP = 6;

	/** Held while the frame is built, released once it shows. */
	final SuspendGuard mute = new SuspendGuard(true);
	/** The bounds at the start of a resize or when the frame was shown. */
	Rectangle frameBounds;
	/** The border part that a drag moves. */
	WindowOptions selectionCompass = WindowOptions.UNDEF;

	private final Panel sugarBar = new Panel();
	private final JPanel items = new JPanel();
	private final ContextMenu menu = new ContextMenu();
	private final TextLabel title = new TextLabel();
	private Point dragStart;

	public BaseFrame(String title) {
		super(title);
		setContentPane(new Panel());
		// Closing disposes this frame; by itself it does not end the program.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addWindowListener(this);
	}

	public BaseFrame(String title, int width, int height) {
		this(title);
		setDimension(width, height);
	}

	/** A size up to 1 is a share of the screen, a larger one is in pixels. */
	public BaseFrame(String title, double width, double height, WindowOptions place) {
		this(title);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// A size of 0.5 on a 1920-pixel screen gives 960 pixels, and a size of 1 gives the full
		// screen.
		setSize((int) (width <= 1 ? width * screen.width : width), (int) (height <= 1 ? height * screen.height : height));
		place(place);
	}

	public BaseFrame(String title, Dimension size, WindowOptions place) {
		this(title);
		setSize(size);
		place(place);
	}

	/** A frame showing the component, on screen at once. */
	public static BaseFrame basicFrame(String title, int width, int height, Component content) {
		BaseFrame frame = new BaseFrame(title, width, height);
		// display() shows the frame later on the event thread, so the content is in place when the
		// frame appears.
		frame.panel().addCenter(content);
		frame.display();
		return frame;
	}

	/** A frame showing the text, which can be scrolled and copied. */
	public static BaseFrame textFrame(String title, int width, int height, String text) {
		return basicFrame(title, width, height, new PopupTextArea(text).createKeyHandler());
	}

	public Panel panel() {
		return (Panel) getContentPane();
	}

	public void setDimension(int width, int height) {
		setSize(width, height);
	}

	/** Puts the frame at the screen's edge or corner, or in its centre for UNDEF. */
	private void place(WindowOptions place) {
		Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
		int w = s.width - getWidth(), h = s.height - getHeight();
		String p = place.name();
		// The name sets the place: an ending of WEST or EAST fixes x, a start of NORTH or SOUTH
		// fixes y, and any axis not named is centred. So NORTH is top centre and UNDEF is the
		// screen's centre.
		setLocation(p.endsWith("WEST") ? 0 : p.endsWith("EAST") ? w : w / 2,
				p.startsWith("NORTH") ? 0 : p.startsWith("SOUTH") ? h : h / 2);
	}

	/** The menu that the bar's menu button opens. */
	public ContextMenu sugarMenu() {
		return menu;
	}

	/** Adds a button for the action to the bar; the name is the button's name. */
	public Button2 addButtonItem(String name, Action action) {
		Button2 b = new Button2(action);
		// The text is hidden only when the action gives an icon; the name still shows as the tool
		// tip.
		b.setHideActionText(b.getIcon() != null);
		b.setFocusable(false);
		b.setToolTipText((String) action.getValue(Action.NAME));
		addItem(name, b);
		return b;
	}

	public void addItem(String name, Component item) {
		item.setName(name);
		items.add(item);
	}

	/** Replaces the system's title bar by the frame's own bar; call before the frame shows. */
	public void sugarcubize() {
		// setUndecorated throws once the frame is displayable, so this must run before the frame
		// is shown.
		setUndecorated(true);
		items.setLayout(new BoxLayout(items, BoxLayout.X_AXIS));
		items.setOpaque(false);
		Button2 menuButton = new Button2("\u2261");
		menuButton.setFocusable(false);
		menuButton.addActionListener(new MenuOpener(this, menuButton));
		// Index 0 puts the menu button before any items added earlier.
		items.add(menuButton, 0);
		title.setText(getTitle());
		title.setHorizontalAlignment(TextLabel.CENTER);
		title.setFont(title.getFont().deriveFont(Font.BOLD));
		MouseAdapter mover = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// The press point is taken in frame coordinates; the drag keeps this offset
				// between the pointer and the frame's corner.
				dragStart = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), BaseFrame.this);
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				Point p = e.getLocationOnScreen();
				setLocation(p.x - dragStart.x, p.y - dragStart.y);
			}
		};
		title.addMouseListener(mover);
		title.addMouseMotionListener(mover);
		JPanel buttons = new JPanel();
		buttons.setOpaque(false);
		for (String t : new String[] { "Minimize", "Maximize", "Close" }) {
			Button2 b = new Button2(t.equals("Close") ? "\u00d7" : t.equals("Minimize") ? "_" : "\u25a1");
			b.setFocusable(false);
			b.setToolTipText(t);
			b.addActionListener(new TitleButtonAction(this, b, t, new ActionListener[0]));
			buttons.add(b);
		}
		sugarBar.setBackground(new Color(0xdde4ea));
		sugarBar.addWest(items);
		sugarBar.addCenter(title);
		sugarBar.addEast(buttons);
		// Without system decoration the frame has no border of its own. This line, GRIP / 2 = 3
		// pixels wide, marks the edge on the root pane, where the resize listener gets its
		// presses.
		getRootPane().setBorder(BorderFactory.createLineBorder(Color.GRAY, GRIP / 2));
		ResizeCompassListener resizer = new ResizeCompassListener(this);
		getRootPane().addMouseListener(resizer);
		getRootPane().addMouseMotionListener(resizer);
		// The bar takes the menu bar's place, so the content panel stays what panel() gives.
		JMenuBar holder = new JMenuBar();
		holder.setLayout(new BorderLayout());
		holder.add(sugarBar);
		setJMenuBar(holder);
	}

	/** Shows the frame later, on the event thread. */
	public void display() {
		SwingUtilities.invokeLater(new FrameShowTask(this));
	}

	/** The edge or corner of the bounds that the screen point is on, or UNDEF. */
	public WindowOptions compass(Point p, Rectangle b) {
		// A point within GRIP pixels of an edge counts as on it, and near two edges it gives the
		// corner. With bounds at x 100 and width 400, x 497 is east because 497 >= 494.
		boolean n = p.y < b.y + GRIP, s = p.y >= b.y + b.height - GRIP;
		boolean w = p.x < b.x + GRIP, e = p.x >= b.x + b.width - GRIP;
		if (n)
			return w ? WindowOptions.NORTH_WEST : e ? WindowOptions.NORTH_EAST : WindowOptions.NORTH;
		if (s)
			return w ? WindowOptions.SOUTH_WEST : e ? WindowOptions.SOUTH_EAST : WindowOptions.SOUTH;
		return w ? WindowOptions.WEST : e ? WindowOptions.EAST : WindowOptions.UNDEF;
	}

	public void setCompassCursor(WindowOptions c) {
		// The array is indexed by c.ordinal(), so its order must match the declaration order of
		// WindowOptions.
		int[] types = { ExtendedCursor.DEFAULT, ExtendedCursor.N_RESIZE, ExtendedCursor.NE_RESIZE,
				ExtendedCursor.E_RESIZE, ExtendedCursor.SE_RESIZE, ExtendedCursor.S_RESIZE, ExtendedCursor.SW_RESIZE,
				ExtendedCursor.W_RESIZE, ExtendedCursor.NW_RESIZE };
		ExtendedCursor.applyCursor(this, types[c.ordinal()]);
	}

	public void minimize() {
		// OR keeps the maximized bits, so the frame comes back maximized if it was.
		setExtendedState(getExtendedState() | ICONIFIED);
	}

	/** Maximizes the frame, or gives it its former size when it is maximized already. */
	public void maximize() {
		// XOR flips MAXIMIZED_BOTH and leaves ICONIFIED and the other bits as they are.
		setExtendedState(getExtendedState() ^ MAXIMIZED_BOTH);
	}

	/** Closes the frame as its close button does. */
	public void close() {
		// The event goes through the window listeners and the default close operation,
		// DISPOSE_ON_CLOSE unless it was changed, as a click on the close button would.
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

	/**
	 * The frame registers itself as listener in the constructor, so overrides of these empty
	 * methods in a subclass are called.
	 */
	@Override
	public void windowOpened(WindowEvent e) {
	}

	@Override
	public void windowClosing(WindowEvent e) {
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	/** Opens the frame's menu under its button. */
	static class MenuOpener implements ActionListener {
		final BaseFrame frame;
		final Component button;

		MenuOpener(BaseFrame frame, Component button) {
			this.frame = frame;
			this.button = button;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// y is the button's height in its own coordinates, so the menu opens just under the
			// button.
			frame.menu.show(button, 0, button.getHeight());
		}
	}
}
