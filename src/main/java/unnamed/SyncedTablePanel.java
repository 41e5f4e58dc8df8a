/*
 * Lays out two scrolling areas side by side: one key column from settings.model on the left and
 * the remaining columns of settings.valueModel on the right. Each side pairs a table shown only
 * for its header with a headerless body table on the same model, so headers stay put while bodies
 * scroll. The left body's vertical scroll drives the right one and row selection is copied both
 * ways. The sort order set on the left header is pushed to every table in syncedTables, and
 * subclasses supply the header and cell actions, cell editors and the cell popup.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import garrovel.common.graphics.Color3;

/**
 * Tabella con una colonna fissa (chiave) e colonne dinamiche
 * <ol>
 * <li>fixedTablePane: è la parte con la colonna fissa
 * <li>dataPane: è la tabella dinamica
 * </ol>
 */
public abstract class SyncedTablePanel extends Panel
{
	private static final Color3 GRID_COLOR        = Color3.CLOUD_WHITE;
	private static final int    MIN_PANE_HEIGHT   = 400;
	private JTable         fixedTable;
	private JTable         fixedHeaderTable;
	JTable                 dataTable;
	private JTable         headerTable;
	ContextMenu            headerPopup;
	/**
	 * Outer wrapper of the right side, with its horizontal scroll bar always shown; scrollToColumn
	 * and other panels' HorizontalScrollSync act on it.
	 */
	PanelWrapper           dataPane;
	private PanelWrapper   fixedTablePane;
	private PanelWrapper   dataTablePane;
	/**
	 * The scroll wrapper around fixedTable itself, the same object as fixedTablePane; its vertical
	 * scroll bar drives the data side.
	 */
	PanelWrapper           fixedPane;
	TableSettings          settings;
	/**
	 * Tables whose sort keys follow fixedHeaderTable's sorter; addSyncedTable appends any extra
	 * table.
	 */
	final ArrayList<JTable> syncedTables = new ArrayList<>();
	
	
	public SyncedTablePanel(TableSettings settings)
	{
		this.settings = settings;
		
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		
		fixedPane  = createFixedPane();
		dataPane   = createDataPane();
		
		// This needs fixedPane, fixedTable, dataTable and dataTablePane, so it must come after
		// both create calls.
		addSyncedTable(dataTablePane, null);
		syncedTables.add(fixedTable);
		syncedTables.add(headerTable);
		syncedTables.add(dataTable);
		
		//per mantenere l'ordinamento sincronizzato fra le tabelle
		fixedHeaderTable.getRowSorter().addRowSorterListener(new SortOrderSyncListener(this));
		// Runs after the listener is added, so the first ascending sort on model column 0 reaches
		// every synced table.
		fixedHeaderTable.getRowSorter().toggleSortOrder(0);
		
		// With this JTable client property, an edit in progress stops when the table loses focus
		// instead of staying open.
		dataTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
	}
	
	
	public void addSyncedTable(PanelWrapper pane, JTable dataTable)
	{
		// The target pane follows the fixed pane's vertical position, but the fixed pane does not
		// follow the target.
		fixedPane.getVerticalScrollBar().addAdjustmentListener(new VerticalScrollSync(this, pane));
		if(dataTable != null)
		{
			//sincronizza la riga selezionata fra le tabelle
			new RowSelectionSync(this, this.fixedTable, dataTable);
			new RowSelectionSync(this, dataTable, this.fixedTable);
			new RowSelectionSync(this, this.dataTable, dataTable);
			new RowSelectionSync(this, dataTable, this.dataTable);
			// The extra table joins syncedTables and uses the same sorter instance as
			// this.dataTable, so its rows are ordered exactly as the data table's.
			syncedTables.add(dataTable);
			dataTable.setRowSorter(this.dataTable.getRowSorter());
		}
		else
		{
			new RowSelectionSync(this, this.fixedTable, this.dataTable);
			new RowSelectionSync(this, this.dataTable, this.fixedTable);
		}
	}
	

	
	
	public JTable getFixedTable()
	{
		return fixedTable;
	}
	
	public JTable getFixedHeaderTable()
	{
		return fixedHeaderTable;
	}

	
	public JTable getDataTable()
	{
		return dataTable;
	}
	

	public JTable getHeaderTable()
	{
		return headerTable;
	}

	
	/**
	 * HeaderPopupListener calls this with fixedColumnIndex -1 and the clicked view column; a null
	 * or empty array opens no menu.
	 */
	public abstract IconAction<?>[] createHeaderActions(final JTableHeader header, final int fixedColumnIndex, final int columnIndex);
	
	
	public abstract IconAction<?>[] createCellActions(JTable table, int rowIndex, int columnIndex);
	
	/**
	 * EditableDataTable calls this for String cells when settings.editable is true; null means the
	 * cell cannot be edited.
	 */
	public abstract JComboBox<String> createEditor(String value, int col);
	
	/**
	 * DataTableMouseListener calls this on mouse release with the data table's selected row and
	 * column and a screen point.
	 */
	public abstract void showCellPopup(final JTable dataTable, final int row, final int col, Point loc);
	
	
	private final PanelWrapper createFixedPane()
	{
		// Only this table's header is shown. Its default header mouse handling stays in place, so
		// clicking it changes this table's sort order, and SortOrderSyncListener spreads that
		// order to the other tables.
		fixedHeaderTable = new JTable(settings.model);
		// The header column is 10 pixels wider than the body's, 90 against 80 with the default
		// fixedWidth.
		configureFixedColumn(fixedHeaderTable, 10);
		configureTable(fixedHeaderTable);
		
		fixedTable = new JTable(settings.model);
		configureFixedColumn(fixedTable, 0);
		configureTable(fixedTable);
		// The body shows no header of its own; the header from fixedHeaderTable sits above it,
		// outside fixedTablePane, so it stays still while the body scrolls.
		fixedTable.setTableHeader(null);
		
		//l'header rimane immobile, la tabella si scrolla in sincronia con la dynamic table
		PanelWrapper fixedTableWrapped;
		Panel fixedPanelScrolled = new Panel();
		fixedPanelScrolled.addNorth(fixedHeaderTable.getTableHeader());
		fixedTablePane = new PanelWrapper(fixedTable, true, true);
		fixedPanelScrolled.addCenter(fixedTablePane);
		
		fixedTableWrapped = new PanelWrapper(fixedPanelScrolled, false, true);
		fixedTable.addMouseListener(new FixedTableMouseListener(this));
		
		fixedPanelScrolled.setMinimumSize(new Dimension(settings.fixedWidth, MIN_PANE_HEIGHT));
		fixedPanelScrolled.setPreferredSize(new Dimension(settings.fixedWidth, getHeight()));
		fixedPanelScrolled.setMaximumSize(new Dimension(settings.fixedWidth, Integer.MAX_VALUE));
		
		fixedTableWrapped.setMinimumSize(new Dimension(settings.fixedWidth, MIN_PANE_HEIGHT));
		fixedTableWrapped.setPreferredSize(new Dimension(settings.fixedWidth, getHeight()));
		fixedTableWrapped.setMaximumSize(new Dimension(settings.fixedWidth, Integer.MAX_VALUE));
		fixedTableWrapped.setAlignmentY(0);
		add(fixedTableWrapped);
		return fixedTablePane;
	}
	
	
	/**
	 * Pins the view width of model column 0 to fixedWidth plus delta and renders it with
	 * settings.cellRenderer.
	 */
	private final void configureFixedColumn(JTable table, int delta)
	{
		TableColumn fixedColumn = table.getColumnModel().getColumn(0);
		fixedColumn.setMinWidth(settings.fixedWidth + delta);
		fixedColumn.setPreferredWidth(settings.fixedWidth + delta);
		fixedColumn.setMaxWidth(settings.fixedWidth + delta);
		fixedColumn.setCellRenderer(settings.cellRenderer);
	}
	
	
	private final PanelWrapper createDataPane()
	{
		headerTable = new JTable(settings.valueModel);
		headerTable.addMouseListener(new ValueTableMouseListener(this));
		
		JTableHeader header = headerTable.getTableHeader();
		
		//rimuove i listener predefiniti dell'header
		MouseListener[] theevilspawn = header.getMouseListeners();
		for(MouseListener one: theevilspawn)
			header.removeMouseListener(one);
		// Removing the header's own listeners also removes its built-in click handling such as
		// click-to-sort, so only the popup listener acts on data headers.
		header.addMouseListener(new HeaderPopupListener(this));
		
		dataTable = new EditableDataTable(this, settings.valueModel);
		dataTable.addMouseListener(new DataTableMouseListener(this));
		// As on the fixed side, the body table shows no header; headerTable's header is placed
		// above it in headerPane.
		dataTable.setTableHeader(null);
		
		Panel headerPane = new Panel();
		headerPane.addNorth(header);
		
		//annulla lo scroll orizzontale che verrà poi forzato dalla dataTable
		headerTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		
		dataTablePane = new PanelWrapper(dataTable, false, false);
		// Column 0 is removed from the view, so the width counts only the other columns: 6 model
		// columns give (6-1)*50 = 250 pixels by default.
		int paneWidth = (settings.valueModel.getColumnCount() - 1) * settings.columnWidth;
		
		dataTablePane.setMinimumSize(new Dimension(settings.fixedWidth, 400));
		dataTablePane.setPreferredSize(new Dimension(paneWidth, getHeight()));
		dataTablePane.setMaximumSize(new Dimension(paneWidth, Integer.MAX_VALUE));
		
		headerPane.addCenter(dataTablePane);
		
		configureTable(headerTable);
		configureTable(dataTable);
		configureColumns(headerTable);
		configureColumns(dataTable);
		
		PanelWrapper result = new PanelWrapper(headerPane, false, true);
		result.setAlignmentY(0);
		add(result);
		result.setHorizontalScrollBarPolicy(PanelWrapper.HORIZONTAL_SCROLLBAR_ALWAYS);
		return result;
	}
	
	
	/**
	 * Applied to all four tables. Auto-created sorters give each table its own RowSorter, which
	 * SortOrderSyncListener keeps aligned, and single selection leaves one row for
	 * RowSelectionSync to copy.
	 */
	private final void configureTable(JTable table)
	{
		table.setFillsViewportHeight(true);          // altezza di scrolling
		table.setAutoCreateRowSorter(true);          // permetti ordinamento
		table.setGridColor(GRID_COLOR);               // colore della griglia della tabella
		table.setRowHeight(settings.rowHeight);                     // altezza delle righe
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	
	
	/**
	 * Every column after the first gets exactly columnWidth and the headerRenderer. Then the first
	 * view column is taken out of the view only; the model keeps it, so sort keys on model column
	 * 0 still reach it.
	 */
	private final void configureColumns(JTable table)
	{
		TableColumnModel model = table.getColumnModel();
		
		//tutte le colonne ma non la prima
		for(int i = 1; i < model.getColumnCount(); ++i)
		{
			TableColumn column = model.getColumn(i);
			column.setCellRenderer(settings.headerRenderer);
			
			column.setMinWidth(settings.columnWidth);
			column.setPreferredWidth(settings.columnWidth);
			column.setMaxWidth(settings.columnWidth);
		}
		
		//toglie la colonna fixed
		TableColumnModel newModel = table.getColumnModel();
		newModel.removeColumn(newModel.getColumn(0));
	}
	
	
	/**
	 * Applies the column widths again and recomputes the data pane width from the current
	 * valueModel column count; for example, 9 model columns give 400 pixels.
	 */
	public void refreshLayout()
	{
		configureColumns(headerTable);
		configureColumns(dataTable);
		dataTable.setTableHeader(null);
		int paneWidth = (settings.valueModel.getColumnCount() - 1) * settings.columnWidth;
		
		dataTablePane.setMinimumSize(new Dimension(settings.fixedWidth, 400));
		dataTablePane.setPreferredSize(new Dimension(paneWidth, getHeight()));
		dataTablePane.setMaximumSize(new Dimension(paneWidth, Integer.MAX_VALUE));
	}
	
	
	/**
	 * Sincronizza lo scorrimento orizzontale di questa tabella con l'altra
	 */
	public final void syncHorizontalScroll(SyncedTablePanel other)
	{
		// The link is one-way: other's scroll bar drives this panel's bar, so a two-way link needs
		// a call on both panels.
		other.dataPane.getHorizontalScrollBar().addAdjustmentListener(new HorizontalScrollSync(this, other));
	}
	
	/**
	 * Stops at the first column whose name contains columnName. The offset assumes every column to
	 * the left is columnWidth wide; column 1 gives 50 with the defaults.
	 */
	public void scrollToColumn(String columnName)
	{
		// With no visible horizontal bar there is nothing to scroll, so the call does nothing.
		if(!dataPane.getHorizontalScrollBar().isVisible()) return;
		for(int i = 0; i < dataTable.getColumnCount(); i++)
		{
			if(dataTable.getColumnName(i).contains(columnName))
			{
				int scrollToPos = i * settings.columnWidth;
				dataPane.getHorizontalScrollBar().setValue(scrollToPos);
				return;
			}
		}
	}
	
	/**
	 * Annulla l'editing in corso e rivalida il pannello
	 */
	public void stopEditing()
	{
		// cancelCellEditing discards the value being typed instead of storing it; revalidate runs
		// even when nothing was being edited.
		if(dataTable.getCellEditor() != null) dataTable.getCellEditor().cancelCellEditing();
		revalidate();
	}
	
	
	/**
	 * Ordina le colonne alfabeticamente per intestazione, senza distinguere maiuscole e minuscole
	 */
	protected void reorderColumns() {
		ArrayList<String> sorted = new ArrayList<>();
		HashMap<String, TableColumn> map1 = new HashMap<>();
		HashMap<TableColumn, TableColumn> map2 = new HashMap<>();
		
		Enumeration<TableColumn> headCols = headerTable.getColumnModel().getColumns();
		Enumeration<TableColumn> dataCols = dataTable.getColumnModel().getColumns();
		
		// Header and data columns are paired by position, so both column models must list the same
		// number of columns in the same order.
		while(headCols.hasMoreElements()) {
			TableColumn headCol = headCols.nextElement();
			TableColumn dataCol = dataCols.nextElement();
			// Header values must be Strings; if two columns have the same text, map1 keeps only
			// the last one.
			String s = (String)headCol.getHeaderValue();
			sorted.add(s);
			map1.put(s, headCol);
			map2.put(headCol, dataCol);
		}
		
		Collections.sort(sorted, new CaseInsensitiveComparator(this));
		
		// Each remove-then-add moves a column to the end, so handling the names in sorted order
		// leaves the columns sorted: "b", "A", "c" ends as "A", "b", "c".
		for(String s: sorted)
		{
			TableColumn headCol = map1.get(s);
			headerTable.removeColumn(headCol);
			headerTable.addColumn(headCol);
			
			TableColumn dataCol = map2.get(headCol);
			dataTable.removeColumn(dataCol);
			dataTable.addColumn(dataCol);	
		}
	}
}
