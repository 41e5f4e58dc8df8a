/*
 * A text area with word wrapping and a right-click menu offering Copy, Clear and Find, each item
 * showing a Ctrl shortcut. The constructors differ in initial text, rows, columns and font, and
 * most end by building the menu. The menu actions and the mouse adapter that opens the menu are
 * separate listener classes, each handed this area.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

public class PopupTextArea extends JTextArea {

	protected JPopupMenu popupMenu;

	public PopupTextArea() {
		super();
		initPopupMenu();
	}

	public PopupTextArea(int cols) {
		super(0, cols);
		initPopupMenu();
	}

	public PopupTextArea(int rows, int cols) {
		super(rows, cols);
		initPopupMenu();
	}

	public PopupTextArea(int rows, int cols, FontFile font) {
		super(rows, cols);
		setFont(font);
		initPopupMenu();
	}

	public PopupTextArea(String text) {
		super(text);
		initPopupMenu();
	}
	
	/**
	 * This constructor only registers the given key listener and does not call initPopupMenu, so
	 * such an area gets neither the wrap settings nor the menu.
	 */
	public PopupTextArea(String text, int rows, int cols, KeyListener listener) {
		super(text, rows, cols);
		addKeyListener(listener);
	}
	
	public PopupTextArea(String text, FontFile font) {
		super(text);
		setFont(font);
		initPopupMenu();
	}

	public PopupTextArea(String text, int rows, int cols) {
		super(text, rows, cols);
		initPopupMenu();
	}

	public PopupTextArea(String text, int rows, int cols, FontFile font) {
		super(text, rows, cols);
		setFont(font);
		initPopupMenu();
	}

	public PanelWrapper createKeyHandler() { return new PanelWrapper(this); }
	
	/**
	 * Replaces the whole text with the old text plus the line and a newline, so every call copies
	 * all existing text.
	 */
	public void appendLine(String str) { setText(getText()+str+"\n"); }
	
	private void initPopupMenu() {
		// Word-boundary wrapping takes effect only with line wrap on, which the next line turns
		// on.
		setWrapStyleWord(true);
		setLineWrap(true);

		popupMenu = new JPopupMenu();

		JMenuItem menuItem = new JMenuItem("Copy");
		menuItem.addActionListener(new CopyTextListener(this));
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
		popupMenu.add(menuItem);
		popupMenu.addSeparator();
		
		menuItem = new JMenuItem("Clear");
		menuItem.addActionListener(new ClearTextListener(this));
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.CTRL_MASK));
		popupMenu.add(menuItem);
		popupMenu.addSeparator();
		
		menuItem = new JMenuItem("Find");
		menuItem.addActionListener(new FindTextListener(this));
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK));
		popupMenu.add(menuItem);

		// The menu is reachable only through this adapter; running initPopupMenu twice on one area
		// would add a second adapter.
		addMouseListener(new TextPopupMouseAdapter(this));
	}
}
