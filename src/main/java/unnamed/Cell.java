/*
 * Holds one table cell's attributes and renders it into a TableCellElement. render sizes the cell
 * from the owning Table4's columns and rows over its spans and draws a green outline. When a style
 * has been set through setStyle, it then lays out text items from a LineComposer left to right,
 * wrapping them into lines until the cell height is filled. setAttribute must run before render,
 * since it also records the DocumentLoader that render hands to the composer.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.List;

public class Cell {
	private String selfId;
	private String name;
	private int rowSpan;
	private int columnSpan;
	private String appliedCellStyle;
	private int appliedCellStylePriority;
	private NestedStyleProcessor style;
	private DocumentLoader document;
	
	public Cell() {
	}

	/**
	 * Each call overwrites the stored document. Parse failures are swallowed, so a bad value
	 * leaves its field unchanged. Spans parsed here are raised to at least 1, but they stay 0 if
	 * the attribute never arrives.
	 */
	public void setAttribute(DocumentLoader document, String key, String value) {
		this.document = document;
		try {
			if (key.equals("Self")) {
				selfId = value;
			} else if (key.equals("Name")) {
				name = value;
			} else if (key.equals("RowSpan")) {
				rowSpan = Math.max(1, IdmlUtil.parseInteger(value));
			} else if (key.equals("ColumnSpan")) {
				columnSpan = Math.max(1, IdmlUtil.parseInteger(value));
			} else if (key.equals("AppliedCellStyle")) {
				appliedCellStyle = value;
			} else if (key.equals("AppliedCellStylePriority")) {
				appliedCellStylePriority = IdmlUtil.parseInteger(value);
			}
		} catch (Exception x) {
		}
	}
	
	public void setStyle(NestedStyleProcessor style) {
		this.style = style;
	}
	
	/**
	 * isLast and isRight pull the bottom and right edges of the outline in by one pixel so they
	 * fall inside the image.
	 */
	public TableCellElement render(Table4 table, int row, int column, boolean isLast, boolean isRight) {
		double width = 0;
		double height = 0;
		Row2 r;
		TableCellElement cell = new TableCellElement();

		// Spans of 0 count as 1. For columnSpan 2 over column widths 50 and 60, the cell is 110
		// wide; each spanned row adds the larger of its single-row and minimum heights.
		for (int i = 0; i < Math.max(1, columnSpan); ++i) {
			width += table.getColumn(column + i).getSingleColumnWidth();
		}
		for (int i = 0; i < Math.max(1, rowSpan); ++i) {
			r = table.getRow(row + i);
			height += Math.max(r.getSingleRowHeight(), r.getMinimumHeight());
		}
		BufferedImage image = IdmlUtil.createTransparentImage((int) width, (int) height);
		Graphics2D canvas = image.createGraphics();
		
		canvas.setRenderingHint(
				RenderingHints.KEY_FRACTIONALMETRICS, 
				RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		
		canvas.setColor(Color.GREEN);
		canvas.drawRect(0, 0, (int) (width - (isRight ? 1 : 0)), (int) (height - (isLast ? 1 : 0)));
		if (style != null) {
			LineComposer composer = new LineComposer(document, style);
			double x, y;
			BufferedImage currentImage;
			GlyphRun textElement;
			double lineHeight;
			List<LineItem> line;
			RenderedBlock element;
			int offset = 0;
			
			LineItem item;
			
			y = lineHeight = 0;
			// Stops once the next line would start at or past the cell bottom, or when the
			// composer returns no items.
			while (y + lineHeight < height) {
				x = 0;
				lineHeight = 0;
				line = composer.fitLine(offset, 10000);
				if (line.size() <= 0) {
					break;
				}
				for (int k = 0; k < line.size(); ++k) {
					item = line.get(k);
					element = item.getContent();
					if (element.getType() == ElementType2.Text) {
						textElement = (GlyphRun) element;
						textElement.setBaselineOffset(item.getMetrics().getBaselineOffset());
						textElement.setSpaceAfter((float) item.getMetrics().getSpaceAfter());
						textElement.setMode(TextMode.Text);
					}
					// The composer offset advances by one per placed item, so the next fitLine
					// starts after the items already drawn.
					composer.setPosition(++offset);
					// An item that overruns the right edge starts a new line at x 0, placed below
					// the tallest item so far.
					if (x + element.getWidth() > width) {
						x = 0;
						y += lineHeight;
					}
					currentImage = element.getImage();
					// The +1 shift keeps text inside the one-pixel outline.
					canvas.drawImage(currentImage, (int) Math.round(x) + 1, (int) Math.round(y) + 1, null);
					element.translate(x, y);
					x += element.getWidth();
					lineHeight = Math.max(lineHeight, element.getHeight());
					cell.addChild(element);
				}
				y += lineHeight;
			}
		}
		cell.setWidth(width);
		cell.setHeight(height);
		cell.setImage(image);
		return cell;
	}

	public String getSelfId() {
		return selfId;
	}

	public String getName() {
		return name;
	}

	public int getRowSpan() {
		return rowSpan;
	}

	public int getColumnSpan() {
		return columnSpan;
	}
}
