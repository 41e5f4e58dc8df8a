package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;

import javax.swing.JPanel;

import garrovel.common.graphics.Canvas;

/**
 * A panel laid out as a BorderLayout, with one call for each of its five places. Subclasses and
 * callers may set another layout; the place is then only a constraint that the layout ignores.
 * Panels that draw do it on a {@link Canvas}, in paintComponent.
 */
public class Panel extends JPanel {

	public Panel() {
		super(new BorderLayout());
	}

	/** A panel whose regions are set apart by the given gap in pixels. */
	public Panel(int gap) {
		super(new BorderLayout(gap, gap));
	}

	/** A panel named by the given label, which the wrappers show as its title. */
	public Panel(String name) {
		// Calls this() first so the panel has its BorderLayout before it is named.
		this();
		setName(name);
	}

	public void addCenter(Component c) {
		add(c, BorderLayout.CENTER);
	}

	public void addNorth(Component c) {
		add(c, BorderLayout.NORTH);
	}

	/** Several components are set in a row, aligned to the right, as a dialog's buttons are. */
	public void addSouth(Component... cs) {
		// A single component goes into the south place directly, with no row around it, so it
		// keeps its own preferred height and spans the full width.
		if (cs.length == 1) {
			add(cs[0], BorderLayout.SOUTH);
			return;
		}
		JPanel row = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		for (Component c : cs)
			row.add(c);
		add(row, BorderLayout.SOUTH);
	}

	public void addEast(Component c) {
		add(c, BorderLayout.EAST);
	}

	public void addWest(Component c) {
		add(c, BorderLayout.WEST);
	}

	public boolean hasComponent() {
		return getComponentCount() > 0;
	}

	@Override
	protected void paintComponent(Graphics g) {
		// The background is painted first, so whatever the canvas draws lands on top of it.
		super.paintComponent(g);
		// The canvas is made anew on each paint, with the panel's current size.
		paintComponent(new Canvas(g, getWidth(), getHeight()));
	}

	/** Draws the panel's content over its background; nothing unless overridden. */
	public void paintComponent(Canvas canvas) {
	}
}
