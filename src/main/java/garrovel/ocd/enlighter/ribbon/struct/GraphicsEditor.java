/*
 * Runs interactive table and graphics-zone detection over the page held by the environment and
 * draws the results on a board. detectTables and detectGraphics fill lists of candidate table
 * descriptors (filtered against tables already on the page) and graphics zones in page
 * coordinates. The mouse handlers track which saved table, cell, candidate, zone or group lies
 * under the pointer, and boardPaint draws all of them with those hover items on top. Cell
 * selection is a drag: mouseDown sets the anchor cell, mouseDragged moves the far corner, and
 * setSelection turns both into a rectangle. Splitting needs setSplitCellMode first; mouse moves
 * then place the split line, and mouseUp rebuilds the table through the extractor.
 */
package garrovel.ocd.enlighter.ribbon.struct;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

import garrovel.common.collection.DocumentList;
import garrovel.common.graphics.Color3;
import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.LineStyle;
import garrovel.ocd.OCD;
import garrovel.ocd.analysis.image.GraphicsAnalyzer;
import garrovel.ocd.analysis.table.CellDescriptor;
import garrovel.ocd.analysis.table.TableDescriptor;
import garrovel.ocd.analysis.table.TableExtractor;
import garrovel.ocd.enlighter.Board;
import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDTable;
import garrovel.ocd.object.OCDTableCell;

import unnamed.BaseDialog;
import unnamed.BoxUtils;
import unnamed.Bounds3;
import unnamed.Button2;
import unnamed.LineSegment;
import unnamed.MathUtils2;
import unnamed.MouseInput;
import unnamed.OptionComboBox;
import unnamed.Panel;
import unnamed.TextLabel;
import unnamed.VectorPoint;

public class GraphicsEditor {
	
	/**
	 * In the two cell modes the split is made on the hovered cell only, while the row and column
	 * modes split every cell of the current selection; the horizontal and row modes cut along y,
	 * the vertical and column modes cut along x.
	 */
	public final static int SPLIT_MODE_NONE = 0;
	public final static int SPLIT_MODE_CELL_HORIZONTAL = 1;
	public final static int SPLIT_MODE_CELL_VERTICAL = 2;
	public final static int SPLIT_MODE_ROW = 3;
	public final static int SPLIT_MODE_COLUMN = 4;

	OldEnvironment env;
	TableExtractor tableExtractor = new TableExtractor();
	DocumentList<TableDescriptor> identifiedTableDescriptors = new DocumentList<>();
	/**
	 * Lazily built by tables() from the page's "table" groups; reset sets it to null so the next
	 * call reads the page again.
	 */
	private DocumentList<OCDTable> tables;
	/**
	 * Detected but unsaved table under the pointer; saveTable and the OK button of the dialog
	 * persist it.
	 */
	TableDescriptor currentIdentifiedTable;	
	private OCDTable currentTable;	
	/**
	 * Anchor cell of a drag selection; lastSelectedTableCell is the moving corner and
	 * lastSelectedTable the table whose cells setSelection scans.
	 */
	private OCDTableCell firstSelectedTableCell;
	private OCDTableCell lastSelectedTableCell;
	private OCDTable lastSelectedTable;
	private OCDTableCell currentTableCell;
	/**
	 * Cells inside the selected rectangle, and also the set of cells splitCells cuts in two.
	 */
	private DocumentList<OCDTableCell> selection = new DocumentList<OCDTableCell>();
	private int splitCellMode = SPLIT_MODE_NONE;
	/**
	 * Kept in view coordinates and non-null only while a split mode is active.
	 */
	private LineSegment splitLine = null;
	
	/**
	 * Zones are in page coordinates and are mapped through board.toView for painting and hit
	 * tests.
	 */
	private DocumentList<Bounds3> graphicsZones = new DocumentList<>();
	private Bounds3 currentIdentifiedGraphicZone;
	
	private OCDGroup<OCDPaintable> currentGraphicGroup;
	
	private boolean mergeSurrondingText = false;
	private float mergeTextHorizontalDistance;
	private float mergeTextVerticalDistance;
	private boolean detectGraphics = true;
	private boolean detectTables = true;

	public GraphicsEditor(OldEnvironment env) {
		this.env = env;
	}
	
	/**
	 * Each group tagged "table" is cast to OCDTable, so the page must only tag OCDTable instances
	 * that way.
	 */
	private DocumentList<OCDTable> tables() {
		if (tables == null) {
			tables = new DocumentList<>();
			for (OCDGroup group : env.page().content().groups("table"))
				tables.add((OCDTable)group);
		}
		return tables;
	}

	/**
	 * Draws in layers: saved tables with their cell grids, the red selection, the split line, the
	 * red candidates with their cells, then graphics groups and green zones, and last the hover
	 * highlights so they sit on top of everything else.
	 */
	public void boardPaint(Canvas canvas, Board board) {		
		if (!detectGraphics && !detectTables)
			return;

		// Saved once so the later thick or thin outlines can be undone with setStroke(stroke).
		Stroke stroke = canvas.graphics().getStroke();
		LineStyle thinStyle = new LineStyle(0.6);
		
		if (detectTables) {

			for (OCDTable g : tables()) {
				canvas.setColor(env.ocdViewProps().selectColor.alpha(0.3));
				canvas.fill(board.toView(g.bounds()));
				canvas.setColor(env.ocdViewProps().selectColor);
				// The hovered table gets a 3-wide border; the width goes back to 1 before its
				// cells are outlined.
				if (currentTable == g)
					canvas.setLineWidth(3d);
				canvas.draw(board.toView(g.bounds()));
				canvas.setLineWidth(1d);
				canvas.setColor(env.ocdViewProps().selectColor.alpha(0.3));
				for (OCDTableCell cell : g) {
					if (cell != null && cell.realBounds() != null) {
						Bounds3 b = board.toView(cell.realBounds());
						// The hovered cell gets a white fill, then the translucent select color is
						// restored for the remaining cell outlines.
						if (cell == currentTableCell) {
							canvas.setColor(Color3.WHITE.alpha(0.3));						
							canvas.fill(b);
							canvas.setColor(env.ocdViewProps().selectColor.alpha(0.3));
						}
						canvas.draw(b);
					}
				}
			}

			for (int i = 0; i < selection.size(); i++) {
				Bounds3 b = board.toView(selection.get(i).realBounds());
				canvas.setColor(Color3.RED.alpha(0.3));
				canvas.fill(b);
				canvas.setColor(env.ocdViewProps().selectColor.alpha(0.3));
				canvas.draw(b);
			}

			if (splitLine != null) {
				canvas.setLineStyle(new LineStyle(1.3));
				canvas.setColor(Color3.WHITE);
				canvas.draw(splitLine);
			}

			for (TableDescriptor tableSurfaceInformation : identifiedTableDescriptors) {
				Bounds3 b = board.toView(tableSurfaceInformation.bounds());
				canvas.setColor(Color3.RED.alpha(0.2));
				canvas.fill(b);
				canvas.setLineStyle(thinStyle);
				canvas.setColor(Color3.RED);			
				canvas.draw(b);

				DocumentList<CellDescriptor> cells = tableSurfaceInformation.getCells();
				for (int i = 0; i < cells.size(); i++) {
					CellDescriptor cell = cells.get(i);
					if (cell != null) {
						Bounds3 cellBounds = board.toView(cell.bounds());
						canvas.setColor(Color3.RED.alpha(0.8));
						canvas.draw(cellBounds);						
					}
				}
				canvas.setStroke(stroke);
			}		
		}

		if (detectGraphics) {
			for (OCDGroup g : env.page().content().groups("content", "pgroup")) {
				// Groups whose parent is a "cell" group are shaded gray to mark them as already
				// part of a table.
				if (isInCell(g))
					canvas.paint(g.viewBounds(), Color3.LIGHT_GRAY.alpha(0.5), null, LineStyle.MODE_FILL);

				if (g == currentGraphicGroup)
					canvas.paint(g.viewBounds(), env.ocdViewProps().selectColor.alpha(0.5), env.ocdViewProps().selectColor, LineStyle.MODE_FILL);
				canvas.paint(g.viewBounds(), null, env.ocdViewProps().selectColor.alpha(0.5), LineStyle.MODE_OUTLINE);
			}
			canvas.setLineStyle(thinStyle);
			for (Bounds3 bounds : graphicsZones) {
				Bounds3 b = board.toView(bounds);			
				canvas.setColor(Color3.SEA_GREEN.alpha(0.2));
				canvas.fill(b);
				canvas.setColor(Color3.SEA_GREEN);
				canvas.draw(b);
			}
		}

		// Hover highlights are drawn after all other layers so they stay visible above overlapping
		// fills.
		if (detectTables) {
			if (currentIdentifiedTable != null) {
				Bounds3 bounds = board.toView(currentIdentifiedTable.bounds());
				canvas.setColor(Color3.WHITE.alpha(0.5));
				canvas.fill(bounds);
				canvas.setLineWidth(3d);
				canvas.setColor(Color3.RED);
				canvas.draw(bounds);
				canvas.setStroke(stroke);			
			}
		}

		if (detectGraphics) {
			if (currentIdentifiedGraphicZone != null) {
				Bounds3 bounds = board.toView(currentIdentifiedGraphicZone);
				canvas.setColor(Color3.WHITE.alpha(0.5));
				canvas.fill(bounds);
				canvas.setLineWidth(3d);
				canvas.setColor(Color3.SEA_GREEN);
				canvas.draw(bounds);
				canvas.setStroke(stroke);
			}
		}
	}

	/**
	 * True only when the group's direct parent is a group tagged "cell"; deeper nesting does not
	 * count.
	 */
	private boolean isInCell(OCDGroup g) {
		return OCD.isGroup(g.parent(), "cell") ? true : false;
	}

	/**
	 * Finds the innermost item under the pointer in this order: saved table cells, candidate
	 * tables, graphics zones, then graphics groups. Each later kind wins only if it lies inside
	 * the surface chosen so far; otherwise it is dropped. For example, a candidate drawn inside a
	 * saved table replaces that table (currentTable becomes null), while a candidate that merely
	 * overlaps it is discarded.
	 */
	public void mouseMove(MouseInput m, Board board) {
		if (!detectGraphics && !detectTables)
			return;

		if (detectTables) {
			// While splitting, only the split line follows the pointer and the hover state stays
			// frozen on the cell being split.
			if (splitCellMode != SPLIT_MODE_NONE) {
				updateSplitLinePosition(m, board);
				return;
			}

			// Staying inside the hovered cell keeps all hover state and skips the full scan.
			if (currentTableCell != null) {
				Bounds3 b = board.toView(currentTableCell.realBounds());
				if (b.contains(m))
					return;
			}
		}

		currentTable = null;
		currentTableCell = null;
		currentIdentifiedTable = null;
		Bounds3 viewCurrentSurface = null;

		if (detectTables) {
			for (OCDTable g : tables()) {
				for (OCDTableCell cell : g) {
					Bounds3 b = board.toView(cell.realBounds());
					if (b.contains(m)) {
						// A later hit replaces an earlier one only when the cell lies inside the
						// bounds of the table chosen so far, which favors the innermost of nested
						// tables.
						if ((currentTable != null && MathUtils2.contains(board.toView(currentTable.bounds()), b)) || currentTable == null) {
							currentTable = g;
							currentTableCell = cell;
						}
					}
				}
			}

			if (currentTable != null)
				viewCurrentSurface = board.toView(currentTable.bounds());

			for (TableDescriptor descr : identifiedTableDescriptors) {
				Bounds3 b = board.toView(descr.bounds());
				if (b.contains(m)) {
					if ((currentIdentifiedTable != null && MathUtils2.contains(board.toView(currentIdentifiedTable.bounds()), b)) || currentIdentifiedTable == null)
						currentIdentifiedTable = descr;
				}
			}

			// The saved table and the candidate are compared in view coordinates; the one that is
			// not the inner surface is cleared.
			if (viewCurrentSurface != null && currentIdentifiedTable != null) {
				if (MathUtils2.contains(viewCurrentSurface, board.toView(currentIdentifiedTable.bounds()))) {
					viewCurrentSurface = board.toView(currentIdentifiedTable.bounds());
					currentTable = null;
				} else
					currentIdentifiedTable = null;
			} else if (viewCurrentSurface == null && currentIdentifiedTable != null) {
				viewCurrentSurface = board.toView(currentIdentifiedTable.bounds());
			}
		}

		if (detectGraphics) {
			currentIdentifiedGraphicZone = null;
			for (Bounds3 bounds : graphicsZones) {
				if (board.toView(bounds).contains(m)) {
					// Both zones are in page coordinates here, so the containment test needs no
					// conversion.
					if ((currentIdentifiedGraphicZone != null && MathUtils2.contains(currentIdentifiedGraphicZone, bounds)) || currentIdentifiedGraphicZone == null)
						currentIdentifiedGraphicZone = bounds;
				}
			}

			if (viewCurrentSurface != null && currentIdentifiedGraphicZone != null) {
				if (MathUtils2.contains(viewCurrentSurface, board.toView(currentIdentifiedGraphicZone))) {
					viewCurrentSurface = board.toView(currentIdentifiedGraphicZone);
					currentIdentifiedTable = null;
					currentTable = null;
				} else
					currentIdentifiedGraphicZone = null;
			} else if (viewCurrentSurface == null && currentIdentifiedGraphicZone != null) {
				viewCurrentSurface = board.toView(currentIdentifiedGraphicZone);
			}

			currentGraphicGroup = null;

			// Groups inside table cells are skipped, so cell contents never become the current
			// graphic group.
			for (OCDGroup group : env.page().content().groups("content", "pgroup")) {
				if (isInCell(group))
					continue;

				Bounds3 bounds = group.bounds();
				if (board.toView(bounds).contains(m)) {
					if ((currentGraphicGroup != null && MathUtils2.contains(currentGraphicGroup.bounds(), bounds)) || currentGraphicGroup == null)
						currentGraphicGroup = group;
				}
			}		

			// With no surface found earlier, the hovered group is kept as it is.
			if (viewCurrentSurface != null && currentGraphicGroup != null) {
				if (MathUtils2.contains(viewCurrentSurface, board.toView(currentGraphicGroup.bounds()))) {
					viewCurrentSurface = currentGraphicGroup.bounds();
					currentIdentifiedTable = null;
					currentIdentifiedGraphicZone = null;
					currentTable = null;
				} else {
					currentGraphicGroup = null;
				}
			}
		}
	}

	/**
	 * Starts a selection at the hovered cell and remembers the hovered table for setSelection.
	 * When the press is outside that cell both anchors stay null, so a following drag only clears
	 * the selection.
	 */
	public void mouseDown(MouseInput m, Board board) {
		if (!detectGraphics && !detectTables)
			return;

		// In split mode a press is ignored; the split itself happens on release.
		if (splitCellMode != SPLIT_MODE_NONE)
			return;

		if (detectTables) {
			firstSelectedTableCell = null;
			lastSelectedTableCell = null;
			lastSelectedTable = currentTable;
			if (currentTableCell != null) {
				Bounds3 b = board.toView(currentTableCell.realBounds());
				if (b.contains(m)) {
					firstSelectedTableCell = lastSelectedTableCell = currentTableCell;
					setSelection();
				}
			}
		}
	}

	/**
	 * A release with button 1 performs the split; a release with any button still leaves split
	 * mode. mouseMove then refreshes the hover state now that split mode is off.
	 */
	public void mouseUp(MouseInput m, Board board) {
		if (!detectGraphics && !detectTables)
			return;

		if (detectTables) {
			if (splitCellMode != SPLIT_MODE_NONE) {
				if (m.getButton() == 1)
					splitCells(m, board);
				setSplitCellMode(SPLIT_MODE_NONE);
			}

			mouseMove(m, board);		
		}
	}

	/**
	 * Each cell of the current table under the pointer becomes the moving corner, and the
	 * rectangle is recomputed on every drag event.
	 */
	public void mouseDragged(MouseInput m, Board board) {
		if (!detectGraphics && !detectTables)
			return;

		if (splitCellMode != SPLIT_MODE_NONE)
			return;

		if (detectTables) {
			if (currentTable != null) {			
				for (OCDTableCell cell : currentTable) {
					Bounds3 b = board.toView(cell.realBounds());
					if (b.contains(m)) {
						currentTableCell = cell;
						lastSelectedTableCell = currentTableCell;
						setSelection();
					}

				}
			}
		}
	}

	/**
	 * Builds the rectangle from the anchor and corner rows and columns, widens it once for
	 * spanning cells that overlap it, then collects every cell whose top-left position falls
	 * inside. For example, anchor (row 1, col 0) and corner (row 2, col 1) with a cell at row 0,
	 * col 0 spanning two rows: the overlap moves minRow to 0, so rows 0 to 2 and columns 0 to 1
	 * are selected.
	 */
	public void setSelection() {
		selection.clear();
		// Without both anchors the selection stays empty.
		if (firstSelectedTableCell == null || lastSelectedTableCell == null)
			return;

		int minRow = Math.min(firstSelectedTableCell.getRow(), lastSelectedTableCell.getRow());
		int maxRow = Math.max(firstSelectedTableCell.getRow(), lastSelectedTableCell.getRow());
		int minColumn = Math.min(firstSelectedTableCell.getColumn(), lastSelectedTableCell.getColumn());
		int maxColumn = Math.max(firstSelectedTableCell.getColumn(), lastSelectedTableCell.getColumn());

		for (int i = 0; i < lastSelectedTable.nbOfChildren(); i++) {	
			OCDTableCell c = lastSelectedTable.get(i);
			if (c == null)
				continue;

			// A cell overlaps when its last row (row + rowSpan - 1) reaches minRow and its first
			// row is at most maxRow, and likewise for columns.
			if ((c.getRow() + c.getRowSpan() - 1 >= minRow && c.getRow() <= maxRow) && (c.getColumn() + c.getColumnSpan() - 1 >= minColumn && c.getColumn() <= maxColumn)) {
				int cellMaxRow = c.getRow() + c.getRowSpan() - 1;
				if (c.getRow() < minRow && cellMaxRow >= minRow)
					minRow = c.getRow();
				if (c.getRowSpan() > 1 && cellMaxRow > maxRow && cellMaxRow > maxRow)
					maxRow = cellMaxRow;
				int cellMaxColumn = c.getColumn() + c.getColumnSpan() - 1;
				if (c.getColumn() < minColumn && cellMaxColumn >= minColumn)
					minColumn = c.getColumn();
				if (c.getColumnSpan() > 1 && cellMaxColumn > maxColumn && cellMaxColumn > maxColumn)
					maxColumn = cellMaxColumn;					
			}
		}

		for (int i = 0; i < lastSelectedTable.nbOfChildren(); i++) {	
			OCDTableCell c = lastSelectedTable.get(i);
			if (c == null)
				continue;

			// Cells are matched by their top-left position only, so a spanning cell enters the
			// selection once, through its origin.
			if ((c.getRow() >= minRow && c.getRow() <= maxRow) && (c.getColumn() >= minColumn && c.getColumn() <= maxColumn))
				selection.add(c);
		}
	}

	/**
	 * Clears all state, runs the extractor over the whole page (null surface, method 3), then
	 * drops candidates that match saved tables.
	 */
	public void detectTables() {
		reset();
		tableExtractor.extract(env.page(), null, 3);
		updateIdentifiedTables();
	}

	/**
	 * The analyzer uses the merge settings given through the setters; resulting zones that match
	 * the page's display bounds or a current table candidate (tolerance 2) are removed.
	 */
	public void detectGraphics() {
		OCDPage page = env.page();

		graphicsZones.clear();
		GraphicsAnalyzer graphicsAnalyzer = new GraphicsAnalyzer(page);
		graphicsAnalyzer.setMergeSurroundingText(mergeSurrondingText);
		graphicsAnalyzer.setMergeTextHorizontalDistance(mergeTextHorizontalDistance);
		graphicsAnalyzer.setMergeTextVerticalDistance(mergeTextVerticalDistance);
		graphicsAnalyzer.detectsGraphicsSurfaces(new DocumentList<Bounds3>());
		graphicsZones = graphicsAnalyzer.getGraphicsGroups();		

		Bounds3 pageDisplayBound = page.displayBounds();
		for (int i = 0; i < graphicsZones.size(); i++) {
			if (MathUtils2.isApproxEqual(graphicsZones.get(i), pageDisplayBound, 2))
				graphicsZones.remove(i--);
		}
		for (TableDescriptor tmpBox : identifiedTableDescriptors) {
			for (int i = 0; i < graphicsZones.size(); i++) {
				if (MathUtils2.isApproxEqual(tmpBox.bounds(), graphicsZones.get(i), 2))
					graphicsZones.remove(i--);
			}
		}
	}

	/**
	 * Clears candidates, cached tables, split mode, selection and zones. Setting tables to null
	 * makes the next tables() call read the page again, picking up tables saved or removed since.
	 */
	public void reset() {
		if (tableExtractor != null) {
			tableExtractor.reset();
			identifiedTableDescriptors.clear();
		}

		if (tables != null)
			tables.clear();

		setSplitCellMode(SPLIT_MODE_NONE);
		tables = null;

		resetSelection();
		graphicsZones.clear();
	}

	/**
	 * Clears hover and selection state; currentGraphicGroup and the selection corner are left for
	 * the next mouseMove or mouseDown to overwrite.
	 */
	public void resetSelection() {
		currentIdentifiedTable = null;
		currentTableCell = null;
		firstSelectedTableCell = null;
		selection.clear();
		currentTable = null;
		currentIdentifiedGraphicZone = null;
	}

	public void saveTable() {
		tableExtractor.saveTable(currentIdentifiedTable);
	}
	
	public boolean identifiedTableExists() {
		return currentIdentifiedTable != null ? true : false;
	}
	
	public boolean identifiedGraphicsExists() {
		return currentIdentifiedGraphicZone != null ? true : false;
	}
	
	public void saveGraphicsGroup() {
		
	}
	
	/**
	 * True while a table candidate or a saved cell is hovered.
	 */
	public boolean consumesInteraction() {
		return (currentIdentifiedTable != null || currentTableCell != null);
	}

	/**
	 * Loads the page into memory for the life of the dialog. The dialog is modal and shows itself
	 * in its constructor, so this call blocks until it closes and only then frees a page that was
	 * not loaded before.
	 */
	public void openCreateTableDialog(Bounds3 surface) {
		OCDPage page = env.page();
		boolean inMemory = page.isInMemory();
		if (!inMemory)
			page.ensureInMemory();
		new TableExtractDialog(this, surface);
		if (!inMemory)
			page.freeFromMemory();
	}

	/**
	 * Calling tables() in the loop condition fills the tables field before tables.get uses it
	 * directly. Candidates within 0.5 of a saved table's bounds are dropped so saved tables are
	 * not offered again.
	 */
	public final void updateIdentifiedTables() {
		identifiedTableDescriptors = tableExtractor.descriptors();
		for (int i = 0; i < tables().size(); i++) {
			Bounds3 bounds = tables.get(i).bounds();
			for (int j = 0; j < identifiedTableDescriptors.size(); j++) {		
				if (MathUtils2.isApproxEqual(bounds, identifiedTableDescriptors.get(j).bounds(), 0.5f))
					identifiedTableDescriptors.remove(j--);
			}
		}
	}

	/**
	 * Modal dialog that reruns extraction on one surface with a chosen method and lets the user
	 * keep or discard the candidates it finds.
	 */
	public static class TableExtractDialog extends BaseDialog {
		final GraphicsEditor editor;
		Bounds3 surface;

		public TableExtractDialog(GraphicsEditor editor, Bounds3 surface) {
			super(editor.env.board, "Create table", true);
			this.editor = editor;
			this.surface = surface;

			Dimension dim = new Dimension(200, 140);
			setPreferredSize(dim);
			setSize(dim);
			setResizable(false);
			setAlwaysOnTop(true);
			setModal(true);

			createMainPanel();
			pack();
			setLocationRelativeTo(editor.env.board);

			// Closing through the window frame resets the editor, discarding any candidates shown.
			addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					editor.reset();
					editor.env.board.repaint();
				}
			});
			setVisible(true);
		}

		private void createMainPanel() {
			Panel mainPanel = new Panel();
			// Axis value 3 is BoxLayout.PAGE_AXIS, so the components stack top to bottom.
			mainPanel.setLayout(new BoxLayout(mainPanel, 3));
			mainPanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
			panel().addCenter(mainPanel);

			TextLabel lbMethods = new TextLabel("Choose table extraction method");
			lbMethods.setAlignmentX(Component.LEFT_ALIGNMENT);
			mainPanel.add(lbMethods);

			final OptionComboBox methodsComboBox = new OptionComboBox(new String[] { "Empty structure", "Segments based method", "Projection based method" });
			mainPanel.add(methodsComboBox);
			methodsComboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Each choice reruns extraction on the dialog's surface, passing the index of
					// the chosen label as the method number, with minCells 1. The descriptors are
					// taken without the saved-table filter, and graphics are detected again so
					// zones matching the new candidates are dropped.
					editor.reset();
					editor.tableExtractor.minCells = 1;
					editor.tableExtractor.extract(editor.env.page(), surface, methodsComboBox.getSelectedIndex());
					editor.identifiedTableDescriptors = editor.tableExtractor.descriptors();
					editor.tableExtractor.minCells = 1;
					editor.detectGraphics();
					editor.env.board.repaint();
				}
			});
			methodsComboBox.setSelectedIndex(0);
			methodsComboBox.setAlignmentX(Component.LEFT_ALIGNMENT);

			mainPanel.add(BoxUtils.createVerticalStrut(10));

			Panel toolBar = new Panel();
			toolBar.setAlignmentX(Component.LEFT_ALIGNMENT);
			mainPanel.add(toolBar);
			toolBar.setLayout(new BoxLayout(toolBar, BoxLayout.LINE_AXIS));
			toolBar.add(new Button2("OK", new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Each candidate in turn becomes current and is saved. Decrementing i keeps
					// the index at 0, so the loop ends only once identifiedTableDescriptors is
					// empty.
					for (int i = 0; i < editor.identifiedTableDescriptors.size(); i++) {
						editor.currentIdentifiedTable = editor.identifiedTableDescriptors.get(i);
						editor.saveTable();
						i--;
					}
					// After the reset the next tables() call rereads the page, so newly saved
					// tables appear as saved ones.
					editor.reset();
					editor.detectGraphics();
					editor.env.board.repaint();
					setVisible(false);
				}
			}));

			toolBar.add(BoxUtils.createGlue());
			toolBar.add(new Button2("Cancel", new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					editor.reset();
					editor.detectGraphics();
					editor.env.board.repaint();
					setVisible(false);
				}
			}));
		}
	}

	public OCDTable getCurrentTable() {
		return currentTable;
	}

	/**
	 * NONE removes the split line and clears the selection. The cell modes replace the selection
	 * with the hovered cell, while the row and column modes keep the dragged selection.
	 * updateSplitLinePosition later reads selection.get(0), so a non-NONE mode needs a non-empty
	 * selection.
	 */
	public void setSplitCellMode(int mode) {
		if (mode == SPLIT_MODE_NONE) {
			splitLine = null;
			selection.clear();
		} else {
			splitLine = new LineSegment(0, 0, 0, 0);
			if (mode == SPLIT_MODE_CELL_HORIZONTAL || mode == SPLIT_MODE_CELL_VERTICAL ) {
				selection.clear();
				if (currentTableCell != null) {
					selection.add(currentTableCell);
				}
			}
		}
		splitCellMode = mode;
	}

	public boolean isSplitModeEnabled() {
		return splitCellMode != SPLIT_MODE_NONE;
	}

	/**
	 * Clamps the pointer into the cell's extent. For example, a cell at view y 100 with height 40
	 * and the pointer at y 160 gives min(140, max(100, 160)) = 140. The row and column lines run
	 * from the first to the last selected cell and are clamped to the last cell.
	 */
	private void updateSplitLinePosition(MouseInput m, Board board) {
		if (splitCellMode == SPLIT_MODE_CELL_HORIZONTAL) {
			Bounds3 b = board.toView(selection.get(0).realBounds());

			splitLine.x1 = b.x;
			splitLine.x2 = b.x + b.width;
			splitLine.y1 = splitLine.y2 = Math.min(b.y + b.height, Math.max(b.y, m.posY));
		} else if (splitCellMode == SPLIT_MODE_CELL_VERTICAL) {
			Bounds3 b = board.toView(selection.get(0).realBounds());

			splitLine.y1 = b.y;
			splitLine.y2 = b.y + b.height;
			splitLine.x1 = splitLine.x2 = Math.min(b.x + b.width, Math.max(b.x, m.posX));
		} else if (splitCellMode == SPLIT_MODE_ROW) {
			Bounds3 b = board.toView(selection.get(0).realBounds());
			splitLine.x1 = b.x;

			Bounds3 lastCellBound = board.toView(selection.get(selection.size() - 1).realBounds());
			splitLine.x2 = lastCellBound.x + lastCellBound.width;
			splitLine.y1 = splitLine.y2 = Math.min(lastCellBound.y + lastCellBound.height, Math.max(lastCellBound.y, m.posY));
		} else if (splitCellMode == SPLIT_MODE_COLUMN) {
			Bounds3 b = board.toView(selection.get(0).realBounds());
			splitLine.y1 = b.y;

			Bounds3 lastCellBound = board.toView(selection.get(selection.size() - 1).realBounds());
			splitLine.y2 = lastCellBound.y + lastCellBound.height;
			splitLine.x1 = splitLine.x2 = Math.min(lastCellBound.x + lastCellBound.width, Math.max(lastCellBound.x, m.posX));
		}
	}

	/**
	 * Maps the pointer to page coordinates and collects every cell's paintables and bounds, with
	 * each selected cell replaced by its two halves. The extractor then builds a new table under
	 * the parent, and the old table is removed. When the table sits in a "content" group, that
	 * group's parent is used instead.
	 */
	private void splitCells(MouseInput m, Board board) {
		VectorPoint posInTable = board.fromView(new VectorPoint(m.posX, m.posY));
		OCDNode tableParent = currentTable.parent();
		if (tableParent.is("content")) {
			tableParent = tableParent.parent();
		}
		// Raw list holding a Bounds3 for each unsplit cell and a two-element Bounds3 array for
		// each split cell, in the table's cell order.
		DocumentList filteredCellBounds = new DocumentList<>();

		DocumentList<OCDPaintable> paintables = new DocumentList<OCDPaintable>();
		for (OCDTableCell cell : currentTable) {
			for (OCDPaintable paintable : cell.children()) {
				paintables.add(paintable);
			}

			if (selection.contains(cell)) {
				Bounds3[] splitCell = splitCellBounds(cell, posInTable);
				filteredCellBounds.add(splitCell);
			} else {
				filteredCellBounds.add(cell.realBounds());
			}

		}

		tableExtractor.extract(filteredCellBounds, paintables, tableParent, null);

		// A page parent removes the table from its content group; any other parent deletes it
		// directly.
		if (tableParent.is("page")) {
			OCDPage page = (OCDPage)tableParent;
			page.content().remove(currentTable);
		} else
			tableParent.delete(currentTable);
		reset();
		board.repaint();
	}

	/**
	 * Both halves start as copies of the cell. The first ends at the pointer and the second starts
	 * there, so together they cover the cell. For example, y 10 and height 30 cut at y 25 give
	 * heights 15 and 30 + 10 - 25 = 15.
	 */
	private Bounds3[] splitCellBounds(OCDTableCell cell, VectorPoint posInTab) {
		Bounds3 cellBound = cell.realBounds();
		Bounds3[] bounds = new Bounds3[2];

		bounds[0] = new Bounds3(cellBound);
		bounds[1] = new Bounds3(cellBound);

		if (splitCellMode == SPLIT_MODE_CELL_HORIZONTAL || splitCellMode == SPLIT_MODE_ROW) {
			bounds[0].height = posInTab.y - bounds[0].y;
			bounds[1].y = posInTab.y;
			bounds[1].height = cellBound.height + bounds[0].y - posInTab.y;
		} else if (splitCellMode == SPLIT_MODE_CELL_VERTICAL || splitCellMode == SPLIT_MODE_COLUMN) {		
			bounds[0].width = posInTab.x - bounds[0].x;
			bounds[1].x = posInTab.x;
			bounds[1].width = cellBound.width + bounds[0].x - posInTab.x;
		}
		return bounds;
	}

	public DocumentList<OCDTableCell> getSelection() {
		return selection;
	}

	/**
	 * True when any selected cell's column differs from the first cell's column.
	 */
	public boolean areMultipleColumnSelected() {
		if (selection.size() == 0)
			return false;

		int column = selection.get(0).getColumn();
		for (int i = 1; i < selection.size(); i++)
			if (selection.get(i).getColumn() != column)
				return true;

		return false;
	}

	/**
	 * True only for two or more cells that all share one column; a single cell gives false.
	 * isOneRowSelected applies the same rule to rows.
	 */
	public boolean isOneColumnSelected() {
		if (selection.size() == 0)
			return false;

		int column = selection.get(0).getColumn();
		for (int i = 1; i < selection.size(); i++)
			if (selection.get(i).getColumn() != column)
				return false;

		return selection.size() > 1 ? true : false;
	}

	public boolean areMultipleRowSelected() {
		if (selection.size() == 0)
			return false;

		int row = selection.get(0).getRow();
		for (int i = 1; i < selection.size(); i++)
			if (selection.get(i).getRow() != row)
				return true;

		return false;
	}

	public boolean isOneRowSelected() {
		if (selection.size() == 0)
			return false;

		int row = selection.get(0).getRow();
		for (int i = 1; i < selection.size(); i++)
			if (selection.get(i).getRow() != row)
				return false;

		return selection.size() > 1 ? true : false;
	}

	/**
	 * Read by the extractor when it extracts tables; the dialog overrides it with 1 for its own
	 * runs.
	 */
	public void setMinimalAmountOfCells(int min) {
		tableExtractor.minCells = min;
	}

	public void setMergeSurroundingText(boolean b) {
		mergeSurrondingText = b;
	}

	public void setMergeTextHorizontalDistance(float horizontalDistance) {
		mergeTextHorizontalDistance = horizontalDistance;
	}

	public void setMergeTextVerticalDistance(float verticalDistance) {
		mergeTextVerticalDistance = verticalDistance;
	}

	public Bounds3 identifiedGraphics() {
		return currentIdentifiedGraphicZone;
	}
	
	/**
	 * Dereferences the hovered candidate, so identifiedTableExists should be true before calling.
	 */
	public Bounds3 identifiedTable() {
		return currentIdentifiedTable.bounds();
	}

	public OCDGroup<OCDPaintable> getCurrentGraphicsGroup() {
		return currentGraphicGroup;
	}

	public boolean isDetectGraphics() {
		return detectGraphics;
	}

	public void setDetectGraphics(boolean detectGraphics) {
		this.detectGraphics = detectGraphics;
	}

	public boolean isDetectTables() {
		return detectTables;
	}

	public void setDetectTables(boolean detectTables) {
		this.detectTables = detectTables;
	}

}
