package unnamed;

import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableRowSorter;

import garrovel.common.graphics.Color3;

/**
 * The calendar's two tables, one column a day: above, each person's absences, edited through the
 * leave types; below, for each department, the staff left on each day, red where it falls under
 * the department's minimum. A click on a day of a department lists its people.
 */
public class ScheduleTablePanel extends Panel {

	/**
	 * Colours of the leave types. OTHER_COLOR also greys holidays in the lower table, and
	 * EMPTY_COLOR fills its days that are not short.
	 */
	static final Color3 VACATION_COLOR = new Color3(120, 200, 120);
	static final Color3 HALF_VACATION_COLOR = new Color3(180, 230, 170);
	static final Color3 MORNING_VACATION_COLOR = new Color3(170, 220, 230);
	static final Color3 AFTERNOON_VACATION_COLOR = new Color3(200, 200, 240);
	static final Color3 FUNERAL_COLOR = new Color3(170, 170, 170);
	static final Color3 WEDDING_COLOR = new Color3(250, 200, 220);
	static final Color3 MOVING_COLOR = new Color3(230, 200, 160);
	static final Color3 MATERNITY_COLOR = new Color3(250, 170, 200);
	static final Color3 PATERNITY_COLOR = new Color3(160, 190, 250);
	static final Color3 MILITARY_COLOR = new Color3(70, 90, 50);
	static final Color3 CIVIL_PROTECTION_COLOR = new Color3(40, 70, 140);
	static final Color3 SICK_COLOR = new Color3(250, 230, 120);
	static final Color3 DISLOCATED_COLOR = new Color3(250, 180, 110);
	static final Color3 SCHOOL_COLOR = new Color3(200, 240, 250);
	static final Color3 INJURY_COLOR = new Color3(240, 140, 120);
	static final Color3 EMPTY_COLOR = new Color3(255, 255, 255);
	static final Color3 OTHER_COLOR = new Color3(215, 215, 215);
	private static final Color3 SHORT_COLOR = new Color3(240, 110, 110);

	/** The leave types offered on a day, and on a half holiday; the model turns them into codes. */
	static final OptionComboBox<String> allTypesCombo = new OptionComboBox<>("", "Ferie", "Ferie 1/2", "Mattino ferie",
			"Pomeriggio ferie", "Dislocato", "Malattia", "Militare", "Protezione civile", "Funerale", "Matrimonio",
			"Trasloco", "Maternit\ufffd", "Paternit\ufffd", "Scuola", "Infortunio");
	/**
	 * Static: each combo is one instance shared by every panel.
	 */
	static final OptionComboBox<String> halfTypesCombo = new OptionComboBox<>("", "Ferie 1/2");

	private static final int ROW_HEIGHT = 19;

	CalendarModel model;
	/** The first day shown, dd.MM.yy. */
	String startDate;
	/** Each person's department, by the name that the table shows. */
	HashMap<String, String> departments = new HashMap<>();
	/** Whether the names are painted in their department's colour. */
	boolean groupByDepartment = false;
	/** While true, cells holding a holiday can't be edited; the day actions lift it. */
	boolean sortEnabled = true;
	MonthlyAttendanceModel dayModel;
	SyncedTablePanel staffTable;
	SyncedTablePanel summaryTable;
	private AbstractTableModel summaryModel;
	private Component tables;

	public ScheduleTablePanel(CalendarModel model) {
		this.model = model;
	}

	/** Builds both tables anew for the model's period and people. */
	void buildTables() {
		// The old split pane is removed first, so repeated builds never stack tables.
		if (tables != null)
			remove(tables);
		startDate = model.getStartDate();
		dayModel = new MonthlyAttendanceModel(this);
		TableSettings staffSettings = new TableSettings(new UserNamesTableModel(this), dayModel);
		staffSettings.headerRenderer = new LeaveTypeCellRenderer(this);
		staffSettings.cellRenderer = new AttendanceCellRenderer(this);
		staffSettings.editable = true;
		staffSettings.fixedWidth = 200;
		staffSettings.columnWidth = 75;
		staffSettings.rowHeight = ROW_HEIGHT;
		staffTable = new LeaveTypeCellEditor(this, staffSettings);

		// The fixed column and the day columns each get their own SummaryModel; only the day one
		// is kept, for refreshModels.
		summaryModel = new SummaryModel(false);
		TableSettings summarySettings = new TableSettings(new SummaryModel(true), summaryModel);
		summarySettings.headerRenderer = new StaffingRenderer();
		summarySettings.fixedWidth = 200;
		summarySettings.columnWidth = 75;
		summarySettings.rowHeight = ROW_HEIGHT;
		summaryTable = new DaySummaryTable(summarySettings);

		// Each table follows the other's horizontal scrolling, so the day columns stay aligned.
		staffTable.syncHorizontalScroll(summaryTable);
		summaryTable.syncHorizontalScroll(staffTable);
		OneTouchSplitPane split = new OneTouchSplitPane(false, staffTable, summaryTable, 420);
		split.setResizeWeight(0.7);
		tables = split;
		addCenter(tables);
		// Must come after both models exist, as refreshModels fires dayModel and summaryModel.
		refreshModels();
		revalidate();
	}

	/** Shows the tables' rows again after the model or a person changed. */
	void refreshModels() {
		departments.clear();
		// The key must match the name the table shows: surname, a space, then name. Two people
		// with the same key keep the later one's department.
		for (Person p : model.getUsers().values())
			departments.put(p.getSurname() + " " + p.getName(), p.getLabel());
		// The summary is recomputed before the models tell the tables to redraw.
		model.updateSummary();
		dayModel.fireTableDataChanged();
		summaryModel.fireTableDataChanged();
		staffTable.repaint();
		summaryTable.repaint();
	}

	/** Shows only the people and the departments whose department is ticked. */
	void filter(HashMap<String, Boolean> shown) {
		RowFilter<Object, Integer> people = new RowFilter<Object, Integer>() {
			@Override
			public boolean include(Entry<? extends Object, ? extends Integer> e) {
				// Model row r is calendar row r + 2, whose first column names the person.
				Person p = model.getUsers().get(model.getCalendar().getCell(e.getIdentifier() + 2, 0));
				// A row with no matching person stays shown, as does one whose department is
				// missing from the map; only false hides it.
				return p == null || !Boolean.FALSE.equals(shown.get(p.getLabel()));
			}
		};
		RowFilter<Object, Integer> units = new RowFilter<Object, Integer>() {
			@Override
			public boolean include(Entry<? extends Object, ? extends Integer> e) {
				// Summary row r + 1, matching SummaryModel; a department missing from the map
				// stays shown.
				return !Boolean.FALSE.equals(shown.get(model.getSummary().getCell(e.getIdentifier() + 1, 0)));
			}
		};
		filter(staffTable, people);
		filter(summaryTable, units);
	}

	/**
	 * The same filter goes on the fixed column's table and on every synced table, so their rows
	 * stay in step. The raw cast is what needs the suppression.
	 */
	@SuppressWarnings("unchecked")
	private static void filter(SyncedTablePanel table, RowFilter<Object, Integer> rows) {
		((TableRowSorter<?>) table.getFixedHeaderTable().getRowSorter()).setRowFilter((RowFilter) rows);
		for (JTable t : table.syncedTables)
			((TableRowSorter<?>) t.getRowSorter()).setRowFilter((RowFilter) rows);
	}

	/** The department names (the fixed column) or the staff of each department and day. */
	class SummaryModel extends AbstractTableModel {
		final boolean names;

		SummaryModel(boolean names) {
			this.names = names;
		}

		@Override
		public int getRowCount() {
			// Summary row 0 is left out, so table row r reads summary row r + 1.
			return model.getSummary().getRowCount() - 1;
		}

		@Override
		public int getColumnCount() {
			return names ? 1 : model.getSummary().getColumnCount();
		}

		@Override
		public String getColumnName(int c) {
			// The names column and column 0 get a blank header two lines high; the others take the
			// day model's header.
			return names || c == 0 ? "<html><br/><br/></html>" : dayModel.getColumnName(c);
		}

		@Override
		public Object getValueAt(int r, int c) {
			return model.getSummary().getCell(r + 1, c);
		}
	}

	/** Paints a department's day red when fewer people are left than its minimum, grey on a holiday. */
	class StaffingRenderer extends DefaultTableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable t, Object v, boolean selected, boolean focus, int r, int c) {
			Component cell = super.getTableCellRendererComponent(t, v, selected, focus, r, c);
			cell.setFont(new Font("Sans-serif", Font.PLAIN, 14));
			// View indexes are converted to model indexes, since filtering changes the rows shown;
			// + 1 matches SummaryModel's offset.
			int unit = t.convertRowIndexToModel(r) + 1;
			double minimum = model.getCompetences().getDouble(1, unit);
			double left = model.getSummary().getDouble(unit, t.convertColumnIndexToModel(c));
			Table3 calendar = model.getCalendar();
			// Needs a third calendar row; only the text before the first space is checked.
			boolean holiday = calendar.getRowCount() > 2
					&& DateUtils.isCategory(calendar.getCell(2, t.convertColumnIndexToModel(c)).split(" ")[0]);
			// A holiday wins over a shortfall; red only when strictly fewer are left than the
			// minimum, so an equal count stays white.
			cell.setBackground(holiday ? OTHER_COLOR : left < minimum ? SHORT_COLOR : EMPTY_COLOR);
			// Set on every call, as the one renderer component is reused for all cells.
			cell.setForeground(Color3.BLACK);
			return cell;
		}
	}

	/** The lower table: a click on a day lists the department's people and their absences. */
	class DaySummaryTable extends SyncedTablePanel {
		DaySummaryTable(TableSettings settings) {
			super(settings);
		}

		/**
		 * The lower table offers neither header or cell actions nor an editor.
		 */
		@Override
		public IconAction<?>[] createHeaderActions(JTableHeader header, int fixedColumnIndex, int columnIndex) {
			return null;
		}

		@Override
		public IconAction<?>[] createCellActions(JTable table, int rowIndex, int columnIndex) {
			return null;
		}

		@Override
		public JComboBox<String> createEditor(String value, int col) {
			return null;
		}

		@Override
		public void showCellPopup(JTable table, int row, int col, Point loc) {
			// A click outside any cell gives a negative index and opens nothing.
			if (row < 0 || col < 0)
				return;
			// Converted through the sorter, as filtered rows shift the view; row + 1 matches the
			// summary's offset.
			new DayDetailDialog(table, loc, table.convertRowIndexToModel(row) + 1, table.convertColumnIndexToModel(col),
					model);
		}
	}
}
