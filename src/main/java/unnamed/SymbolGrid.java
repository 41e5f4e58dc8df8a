/*
 * Draws each code point from start to end inclusive in a grid of 51-pixel squares, eight to a row,
 * and turns a mouse click into a selection written into the dialog's fields. showRange must run
 * before clicks or painting mean anything, since it sets the range, clears the selection and sizes
 * the panel.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import garrovel.common.graphics.Color3;

/**
 * The symbols of one range, in rows of square blocks. A click selects a symbol; a double click
 * confirms it and closes the dialog.
 */
class SymbolGrid extends Panel {

	private static final int COLUMNS = 8;
	private static final int SIZE = 51;

	final SymbolDialog dialog;
	private int start;
	private int end;

	SymbolGrid(SymbolDialog dialog) {
		this.dialog = dialog;
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Pixel to block index: a click at x 120, y 60 falls in row 1, column 2, so block
				// 1*8+2 = 10.
				select(e.getY() / SIZE * COLUMNS + e.getX() / SIZE, e.getClickCount() > 1);
			}
		});
	}

	void showRange(int start, int end, String title) {
		this.start = start;
		this.end = end;
		dialog.selectedBlock = -1;
		setToolTipText(title);
		// Rows come from the span: end - start of 19 (20 symbols) gives 19/8+1 = 3 rows, 154
		// pixels high, the extra pixel holding the last border line.
		setPreferredSize(new Dimension(COLUMNS * SIZE + 1, ((end - start) / COLUMNS + 1) * SIZE + 1));
		revalidate();
		repaint();
	}

	final void select(int block, boolean confirm) {
		// A click below the last symbol gives a block past end and changes nothing.
		if (block < 0 || start + block > end)
			return;
		dialog.selectedBlock = block;
		dialog.selectedSymbol = new String(Character.toChars(start + block));
		dialog.selectedName = Character.getName(start + block);
		repaint();
		if (confirm) {
			dialog.state = SymbolDialog.STATE_CONFIRMED;
			dialog.setVisible(false);
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		for (int cp = start; cp <= end; cp++) {
			int block = cp - start, x = block % COLUMNS * SIZE, y = block / COLUMNS * SIZE;
			if (block == dialog.selectedBlock) {
				g2.setColor(SymbolDialog.SELECTED_COLOR);
				g2.fillRect(x, y, SIZE, SIZE);
				// The thick stroke is for the selected square's border only and is set back to
				// width 1 right after that border is drawn.
				g2.setStroke(SymbolDialog.THICK_STROKE);
			}
			g2.setColor(Color3.GRAY);
			g2.drawRect(x, y, SIZE, SIZE);
			g2.setStroke(new BasicStroke(1));
			// Falls back to the dialog font for code points the Arial font can not show.
			Font f = SymbolDialog.ARIAL_FONT.canDisplay(cp) ? SymbolDialog.ARIAL_FONT : SymbolDialog.DIALOG_FONT;
			String s = new String(Character.toChars(cp));
			g2.setFont(f);
			g2.setColor(Color3.BLACK);
			g2.drawString(s, x + (SIZE - g2.getFontMetrics().stringWidth(s)) / 2, y + SIZE - 14);
		}
	}
}
