/*
 * Tabbed pane that pads every title with trailing spaces to leave room for a close button, selects
 * each tab added through addTab, and after each removal selects the last remaining tab and sends
 * "Close" to content that implements Filter. Built with addCloser, it also gets a mouse handler
 * that paints and handles those close buttons, plus a context menu to close the selected tab or
 * all tabs. Its own act answers "Close" by passing it on to every child that is a Filter.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

import garrovel.common.gui.icons.CanvasIcon;

public class TabbedPanel extends JTabbedPane implements Filter {

	/**
	 * Loaded once per class and shared by every panel's close handler.
	 */
	static BufferedImage closeImage = CanvasIcon.loadImage("tab-close.png");
	static BufferedImage closeHoverImage = CanvasIcon.loadImage("tab-close-over.png");
	private TabCloseMouseHandler closer = null;
	
	public TabbedPanel(Component... components) {
		this(false);
		
		if (components.length > 0) {
			addComponents(components);
			// addComponents bypasses the selecting addTab overrides, so the first component is
			// selected here.
			setSelectedComponent(components[0]);
		}
	}
	
	public TabbedPanel(boolean addCloser) {
		super();
		
		if(addCloser) {
			closer = new TabCloseMouseHandler(this, this);
			new ContextMenu(this).addActions(new CloseAllTabsAction(this), new CloseSelectedTabAction(this));
		}
	}
	
	@Override
	public void act(String command, Object in) {
		if(command.equals("Close"))
			closeAllTabs();
	}

	public void closeAllTabs() {
		// The tabs themselves stay; only children that are Filters are told to close.
		for(Component cmp : getComponents())
			if(cmp instanceof Filter)
				((Filter) cmp).act("Close", null);
	}
	
	/**
	 * Returns null when there are no tabs.
	 */
	public Component getFirstComponent() { return hasNoTabs() ? null : getComponent(0); }
	
	public final void addComponents(Component... components) {
		for(int i=0; i<components.length; i++)
			super.addTab(components[i].getName()+"     ", components[i]);
	}
	
	@Override
	public void addTab(String title, Component component) {
		super.addTab(title + "     ", component);
		setSelectedComponent(component);
	}
	
	@Override
	public void addTab(String title, Icon icon, Component component) {
		super.addTab(title + "     ", icon, component);
		setSelectedComponent(component);
	}
	
	/**
	 * Trimming strips the padding added on insertion, so a tab added as "Log" reads back as "Log".
	 */
	public String getTabTitle(int i) { return super.getTitleAt(i).trim(); }
	

	@Override
	public void remove(Component c) {
		super.remove(c);
		
		// Selects the last tab, not a neighbour of the removed one: removing tab 1 of 4 leaves 3
		// and selects index 2.
		if(hasTabs()) setSelectedIndex(getTabCount()-1);
		
		// The notification comes after removal, so the component is already out of the panel when
		// it handles "Close".
		if(c instanceof Filter) ((Filter) c).act("Close", null);
	}
	
	@Override
	public void remove(int index) {
		// Out-of-range indices, including -1 when nothing is selected, return silently instead of
		// throwing.
		if(index<0 || index >= getTabCount())
			return;
		
		remove(getComponentAt(index));
	}
	
	public void removeSelectedTab() { remove(getSelectedIndex()); }
	
	public boolean hasNoTabs() { return getTabCount() == 0; }
	public boolean hasTabs() { return getTabCount() > 0; }
	
	public boolean hasOneTab() { return getTabCount() == 1; }
	public boolean hasTwoTabs() { return getTabCount() == 2; }
	
	@Override
	public void paint(Graphics g) {
		// Close buttons are drawn over the normal painting, and only on panels built with
		// addCloser.
		super.paint(g);
		
		if(closer != null)
			closer.paintCloseButtons(g);
	}
}
