/*
 * Holds a table's parsed attributes, rows, columns and name-keyed cells, and renders the table as
 * a list of TableRow2 images. buildPages renders every cell once through Cell.render and groups
 * consecutive rows so that no cell's row span is split across groups. It then calls renderPage for
 * each group to draw that group's cells onto one image, at positions summed from column widths and
 * row heights. Rows, columns and cells must all be added before buildPages, because Cell.render
 * looks rows and columns up by index.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Table4 {
	private String selfId;
	private int headerRowCount = 0;
	private int footerRowCount = 0;
	private int bodyRowCount = 0;
	private int columnCount = 0;
	private String appliedTableStyle;
	private String tableDirection;
	private double leftBorderStrokeWeight = 0;
    private double rightBorderStrokeWeight = 0;
    private double topBorderStrokeWeight = 0;
    private double bottomBorderStrokeWeight = 0;
    private double spaceAfter = 0;
    private String startRowStrokeColor;
    private int startRowStrokeCount = 0;
    private int endRowStrokeCount = 0;
    private String startColumnStrokeColor;
    private int startColumnStrokeCount = 0;
    private int endColumnStrokeCount = 0;
    private double startRowStrokeWeight = 0;
    private double endRowStrokeWeight = 0;
    private double startColumnStrokeWeight = 0;
    private double endColumnStrokeWeight = 0;
	private List<Row2> rows = new ArrayList<Row2>();
	private List<Column> columns = new ArrayList<Column>();
	private Map<String, Cell> cells = new HashMap<String, Cell>();
	/**
	 * Shared by all instances and incremented on every buildPages call, giving each call's rows a
	 * distinct table id.
	 */
	private static int tableCounter = 0;

	public Table4() {
	}
	
	/**
	 * width ends as the largest per-row sum of rendered cell widths, at least 1. rowHeights[i]
	 * holds the largest row span of any cell starting in row i, at least 1.
	 */
	public ArrayList<TableRow2> buildPages() {
		int width = 1, height;
		int[] rowHeights = new int[rows.size()];
		ArrayList<TableRow2> renderedRows = new ArrayList();
		TableCellElement[][] cellImages;
		Row2 row;
		Column column;
		Cell cell;
		String tableId = "table_" + tableCounter++;
		
		cellImages = new TableCellElement[rows.size()][columns.size()];
		for (int i = 0; i < rows.size(); ++i) {
			row = rows.get(i);
			rowHeights[i] = 1;
			height = 0;
			for (int j = 0; j < columns.size(); ++j) {
				column = columns.get(j);
				// cells are keyed by their name, "column:row"
				cell = cells.get(j + ":" + i);
				// Slots covered by another cell's span have no cell of their own and stay null.
				if (cell != null) {
					cellImages[i][j] = cell.render(this, i, j, i == rows.size() - 1, j == columns.size() - 1);
					rowHeights[i] = Math.max(rowHeights[i], cell.getRowSpan());
					cellImages[i][j].setRowSpan(Math.max(cell.getRowSpan(), 1));
					cellImages[i][j].setColumnSpan(Math.max(cell.getColumnSpan(), 1));
					height += cellImages[i][j].getWidth();
				}
			}
			width = Math.max(width, height);
		}
		
		int nextRowHeight = 0;
		int y = 0;
		int totalRowHeight = 0;
		// nextRowHeight counts the rows still needed to close the current group. With rowHeights
		// [3,1,1,1], i=0 gives 2, i=1 gives 1 and i=2 gives 0, so rows 0 to 2 form one group; i=3
		// gives 0, so row 3 stands alone.
		for (int i = 0; i < rows.size(); ++i) {
			nextRowHeight = Math.max(rowHeights[i], nextRowHeight) - 1;
			// Each row adds the larger of its two heights, truncated to an int, to the group
			// height.
			totalRowHeight += (int) Math.max(rows.get(i).getSingleRowHeight(), rows.get(i).getMinimumHeight());
			if (nextRowHeight == 0) {
				renderedRows.add(renderPage(y, i, width, totalRowHeight, cellImages, tableId));
				totalRowHeight = 0;
				y = i + 1;
			}
		}
		return renderedRows;
	}
	
	/**
	 * The group image and its cells use coordinates relative to the group's top-left corner, with
	 * startRow at y 0.
	 */
	private TableRow2 renderPage(int startRow, int endRow, double width, double height, TableCellElement[][] cells, String tableId) {
		BufferedImage image = IdmlUtil.createTransparentImage((int) Math.round(width), (int) Math.round(height));
		Graphics2D canvas = image.createGraphics();
		Row2 row;
		double x = 0, y = 0;
		BufferedImage currentImage;
		TableRow2 rowElement = new TableRow2(tableId, columns.size());
		
		canvas.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		for (int i = startRow; i <= endRow; ++i) {
			row = rows.get(i);
			x = 0;
			for (int j = 0; j < columns.size(); ++j) {
				// Empty slots still advance x by their column width, so later cells keep their
				// column positions.
				if (cells[i][j] == null) {
					x += columns.get(j).getSingleColumnWidth();
					continue;
				}
				currentImage = cells[i][j].getImage();
				if (currentImage != null) {
					canvas.drawImage(currentImage, (int) Math.round(x), (int) Math.round(y), null);
					// Only cells with an image are moved, but each non-null cell is still added to
					// the row at its column index.
					cells[i][j].translate(x, y);
				}
				rowElement.addCell(cells[i][j], j);
				x += columns.get(j).getSingleColumnWidth();
			}
			// Rows advance y by the same height rule buildPages used for the group height, here
			// without truncation.
			y += Math.max(row.getSingleRowHeight(), row.getMinimumHeight());
		}
		rowElement.setWidth(width);
		rowElement.setHeight(height);
		rowElement.setImage(image);
		return rowElement;
	}
	
	/**
	 * Unknown keys are ignored, and a value that fails to parse leaves its field at its previous
	 * value.
	 */
	public void setAttribute(String key, String value) {
		try {
			if (key.equals("Self")) {
				selfId = value; 
			} else if (key.equals("HeaderRowCount")) {
				headerRowCount = IdmlUtil.parseInteger(value); 
			} else if (key.equals("FooterRowCount")) {
				footerRowCount = IdmlUtil.parseInteger(value); 
			} else if (key.equals("BodyRowCount")) {
				bodyRowCount = IdmlUtil.parseInteger(value); 
			} else if (key.equals("ColumnCount")) {
				columnCount = IdmlUtil.parseInteger(value); 
			} else if (key.equals("AppliedTableStyle")) {
				appliedTableStyle = value; 
			} else if (key.equals("TableDirection")) {
				tableDirection = value; 
			} else if (key.equals("LeftBorderStrokeWeight")) {
				leftBorderStrokeWeight = IdmlUtil.parseDouble(value); 
			} else if (key.equals("RightBorderStrokeWeight")) {
				rightBorderStrokeWeight = IdmlUtil.parseDouble(value); 
			} else if (key.equals("TopBorderStrokeWeight")) {
				topBorderStrokeWeight = IdmlUtil.parseDouble(value); 
			} else if (key.equals("BottomBorderStrokeWeight")) {
				bottomBorderStrokeWeight = IdmlUtil.parseDouble(value); 
			} else if (key.equals("SpaceAfter")) {
				spaceAfter = IdmlUtil.parseDouble(value); 
			} else if (key.equals("StartRowStrokeColor")) {
				startRowStrokeColor = value; 
			} else if (key.equals("StartRowStrokeCount")) {
				startRowStrokeCount = IdmlUtil.parseInteger(value); 
			} else if (key.equals("EndRowStrokeCount")) {
				endRowStrokeCount = IdmlUtil.parseInteger(value); 
			} else if (key.equals("StartColumnStrokeColor")) {
				startColumnStrokeColor = value; 
			} else if (key.equals("StartColumnStrokeCount")) {
				startColumnStrokeCount = IdmlUtil.parseInteger(value); 
			} else if (key.equals("EndColumnStrokeCount")) {
				endColumnStrokeCount = IdmlUtil.parseInteger(value); 
			} else if (key.equals("StartRowStrokeWeight")) {
				startRowStrokeWeight = IdmlUtil.parseDouble(value); 
			} else if (key.equals("EndRowStrokeWeight")) {
				endRowStrokeWeight = IdmlUtil.parseDouble(value); 
			} else if (key.equals("StartColumnStrokeWeight")) {
				startColumnStrokeWeight = IdmlUtil.parseDouble(value); 
			} else if (key.equals("EndColumnStrokeWeight")) {
				endColumnStrokeWeight = IdmlUtil.parseDouble(value); 
			}
		} catch (Exception x) {
		}
	}

	public String getSelfId() {
		return selfId;
	}
	public void addRow(Row2 row) {
		rows.add(row);
	}
	public void addColumn(Column column) {
		columns.add(column);
	}
	public void addCell(Cell cell) {
		// A later cell with the same name replaces the earlier one.
		cells.put(cell.getName(), cell);
	}
	public Row2 getRow(int index) {
		return rows.get(index);
	}
	public Column getColumn(int index) {
		return columns.get(index);
	}
}
