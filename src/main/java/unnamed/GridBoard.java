/*
 * Draws a grid of columns by rows square cells through a Painter and lets callers fill, clear or
 * join cells by cell coordinates. The constructor paints the grid and axes once, and later calls
 * paint only inside or between cells. Cell (x, y) starts at pixel margin + x * cellSize on each
 * axis, so y grows downward. Building the Painter also pauses half a second.
 */
package unnamed;

import java.awt.Color;

public class GridBoard
{
	private final int columns;
	private final int rows;
	private final int cellSize;
	private final int margin; // set margin
	private final Color gridColor = new Color(221, 221, 221);
	private final Color axisColor = new Color(153, 153, 153);
	private final Color cellColor = Color.BLACK;
	private final Color markColor = new Color(255, 0, 0);
	public final Painter painter;
	
	public GridBoard(int columns, int rows, int cellSize)
	{
		this.columns = columns;
		this.rows = rows;
		this.cellSize = cellSize;
		// Two cells of margin leave room for the axes, which reach one cell beyond the grid on
		// each side.
		this.margin = cellSize * 2;
		// Adds two margin cells per side; 30 columns, 20 rows and cellSize 10 give a 340 by 240
		// canvas with the grid spanning x 20 to 320.
		this.painter = new Painter(new ImageCanvas((columns + 4) * cellSize, (rows + 4) * cellSize));
		this.drawGrid();
	}
	private void drawGrid()
	{
		// paints the thin grid lines
		this.painter.setColor(this.gridColor);
		// These rows + 1 lines and the columns + 1 lines below box every cell on all four sides.
		for(int y=0;y<=this.rows;y++)
			this.painter.drawLine(this.margin, this.margin + y * this.cellSize,
					this.margin + this.columns * this.cellSize, this.margin + y * this.cellSize);
		// x axis is horizontal and y axis is vertical
		for(int x=0;x<=this.columns;x++)
			this.painter.drawLine(this.margin + x * this.cellSize, this.margin,
					this.margin + x * this.cellSize, this.margin + this.rows * this.cellSize);
		// draws the axes
		this.painter.setColor(this.axisColor);
		// horizontal
		this.painter.drawLine(this.margin - this.cellSize, this.margin, this.margin + (this.columns + 1) * this.cellSize, this.margin);
		// Two short strokes meeting the axis end at margin + (columns + 1) * cellSize form an
		// arrowhead, at x 330 in the example.
		this.painter.drawLine(this.margin + (this.columns + 1) * this.cellSize - this.cellSize / 2,this.margin - this.cellSize / 4,
				this.margin + (this.columns + 1) * this.cellSize, this.margin);
		this.painter.drawLine(this.margin + (this.columns + 1) * this.cellSize - this.cellSize / 2,this.margin + this.cellSize / 4,
				this.margin + (this.columns + 1) * this.cellSize,this.margin);
		// vertical
		this.painter.drawLine(this.margin, this.margin - this.cellSize, this.margin, this.margin + (this.rows + 1) * this.cellSize);
		this.painter.drawLine(this.margin - this.cellSize / 4, this.margin + (this.rows + 1) * this.cellSize - this.cellSize / 2,
				this.margin, this.margin + (this.rows + 1) * this.cellSize);
		this.painter.drawLine(this.margin + this.cellSize / 4, this.margin + (this.rows + 1) * this.cellSize - this.cellSize / 2,
				this.margin, this.margin + (this.rows + 1) * this.cellSize);
		// redraws every fifth line in the axis color
		for(int y=0;y<=this.rows;y=y+5)
			this.painter.drawLine(this.margin, this.margin + y * this.cellSize,
					this.margin + this.columns * this.cellSize, this.margin + y * this.cellSize);
		for(int x=0;x<=this.columns;x=x+5)
			this.painter.drawLine(this.margin + x * this.cellSize, this.margin,
					this.margin + x * this.cellSize, this.margin + this.rows * this.cellSize);
	}
	public void fillCell(int x, int y)
	{
		// Cells outside the grid are ignored without error.
		if(x<0||x>=this.columns||y<0||y>=this.rows) return;
		this.painter.setColor(this.cellColor);
		// The +1 offset and -1 size keep grid lines visible; cell (2, 3) with margin 20 and
		// cellSize 10 fills 9 by 9 pixels at (41, 51).
		this.painter.fillRect(this.margin + x * this.cellSize + 1, this.margin + y * this.cellSize + 1, this.cellSize - 1, this.cellSize - 1);
	}
	public void fillCell(int x, int y, Color color)
	{
		if(x<0||x>=this.columns||y<0||y>=this.rows) return;
		this.painter.setColor(color);
		this.painter.fillRect(this.margin + x * this.cellSize + 1, this.margin + y * this.cellSize + 1, this.cellSize - 1, this.cellSize - 1);
	}
	public void clearCell(int x, int y)
	{
		if(x<0||x>=this.columns||y<0||y>=this.rows) return;
		// Repaints the interior in the canvas background color, keeping the grid lines.
		this.painter.setColor(ImageCanvas.BACKGROUND);
		this.painter.fillRect(this.margin + x * this.cellSize + 1, this.margin + y * this.cellSize + 1, this.cellSize - 1, this.cellSize - 1);
	}
	public void drawMarkLine(int fromX, int fromY, int toX, int toY)
	{
		this.painter.setColor(this.markColor);
		this.painter.drawLine(this.margin + fromX * this.cellSize + this.cellSize/2, this.margin + fromY * this.cellSize + this.cellSize/2,
				this.margin + toX * this.cellSize + this.cellSize/2, this.margin + toY * this.cellSize + this.cellSize/2);
	}
	public void drawMarkLine(int fromX, int fromY, int toX, int toY, Color color)
	{
		this.painter.setColor(color);
		this.painter.drawLine(this.margin + fromX * this.cellSize + this.cellSize/2, this.margin + fromY * this.cellSize + this.cellSize/2,
				this.margin + toX * this.cellSize + this.cellSize/2, this.margin + toY * this.cellSize + this.cellSize/2);
	}
	public void pause(double second)
	{
		this.painter.pause(second);
	}
}
