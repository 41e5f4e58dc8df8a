/*
 * Lays out a department schedule: a synced table panel in the centre and, to its east, a fixed
 * totals column built from one TotalsTableModel shown twice, once for its header and once,
 * headerless and scrollable, for its body. The body's scroller is registered with the central
 * table so the two scroll together. Registered DataRefreshListeners are told to refresh or save
 * through applyItems and updateItems, and findId maps a displayed name back to a user code through
 * the model.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import garrovel.common.graphics.Color3;

public class DepartmentPanel extends Panel {

    private static final String TOTAL_LABEL = "Totale";
    static final Color3 BLUE = Color3.CORNFLOWER_BLUE;
    static final Color3 BLUE_MID = Color3.CORNFLOWER_BLUE.alpha(0.5);
    static final Color3 BLUE_FAINT = Color3.CORNFLOWER_BLUE.alpha(0.05);
    private static final int COLUMN_WIDTH = 85;
    private static final int ROW_HEIGHT = 19;
    private static final int FIRST_COLUMN_WIDTH = 200;

    /**
     * Package-visible so that the actions and renderers in this package can reach the model, the
     * table and the checked list.
     */
    AssignmentDialog handler;
    CalendarModel model;
    CheckedItems departments;
    SyncedTablePanel table;
    ScheduleTableModel2 tableModel;
    TotalsTableModel dataModel;
    private JTable bodyTable;
    private JTable headerTable;
    private ArrayList<DataRefreshListener> items = new ArrayList<DataRefreshListener>();
    private PanelWrapper bodyScroll;
    PersonPanel parent;

    public DepartmentPanel(PersonPanel parent, CalendarModel model, CheckedItems dipartimenti) {
        this.parent = parent;
        this.model = model;
        departments = dipartimenti;
        tableModel = new ScheduleTableModel2(this);

        TableSettings settings = new TableSettings(tableModel, tableModel);
        settings.headerRenderer = new ShadedCellRenderer(this);
        settings.editable = true;
        settings.fixedWidth = FIRST_COLUMN_WIDTH;
        settings.columnWidth = COLUMN_WIDTH;
        settings.rowHeight = ROW_HEIGHT;

        table = new DepartmentTableMenus(this, settings);
        addCenter(table);
        // buildTables must run before addSyncedTable, because it creates bodyScroll and bodyTable.
        buildTables();

        table.addSyncedTable(bodyScroll, bodyTable);
        refresh();
    }

    public void addItem(DataRefreshListener item) {
        items.add(item);
    }

    public ArrayList<DataRefreshListener> getItems() {
        return items;
    }


    protected void applyItems() {
        for (DataRefreshListener listener : items) {
            listener.refresh();
        }
    }

    protected void updateItems() {
        for (DataRefreshListener listener : items) {
            listener.save();
        }
    }

    // Function to build the various fixed tables.
    private final void buildTables() {
        dataModel = new TotalsTableModel(this);

        TableCellFontRenderer render = new TableCellFontRenderer(this);
        // Both tables share dataModel, so the header and the body always show the same columns.
        headerTable = new JTable(dataModel);
        configureColumns(headerTable, render);
        bodyTable = new JTable(dataModel);
        // The body has no header of its own; headerTable's header is placed at the top of
        // headerPanel instead.
        bodyTable.setTableHeader(null);
        configureColumns(bodyTable, render);

        Panel headerPanel = new Panel();
        headerPanel.addNorth(headerTable.getTableHeader());

        bodyScroll = new PanelWrapper(bodyTable, false, true);
        headerPanel.addCenter(bodyScroll);
        sizeComponent(headerPanel);
        sizeComponent(bodyScroll);
        bodyScroll.setAlignmentY(Component.TOP_ALIGNMENT);
        PanelWrapper h1 = new PanelWrapper(headerPanel, false, true);
        sizeComponent(h1);
        addEast(h1);
    }

    private final void configureColumns(JTable table, TableCellFontRenderer renderer) {
        TableColumnModel columnModel = table.getColumnModel();

        columnModel.getColumn(0).setCellRenderer(renderer);
        columnModel.getColumn(0).setMinWidth(FIRST_COLUMN_WIDTH);
        columnModel.getColumn(0).setPreferredWidth(FIRST_COLUMN_WIDTH);

        table.setFillsViewportHeight(true);
        table.setGridColor(Color3.WHITE);
        table.setRowHeight(ROW_HEIGHT);
    }

    /**
     * Fixes the width at one column while letting the height grow without limit.
     */
    private final void sizeComponent(Component component) {
        component.setMinimumSize(new Dimension(COLUMN_WIDTH, ROW_HEIGHT));
        component.setPreferredSize(new Dimension(COLUMN_WIDTH, getHeight()));
        component.setMaximumSize(new Dimension(COLUMN_WIDTH, Integer.MAX_VALUE));
    }

    protected void refresh() {
        table.reorderColumns();
    }

    /**
     * Matches "surname name" with one space between, and returns the code of the first match in
     * map order, or null when no user matches.
     */
    String findId(String name) {
        HashMap<String, Person> users = model.getUsers();
        Set<String> keys = users.keySet();

        for (String key : keys) {
            Person user = users.get(key);
            if (name.equals(user.getSurname() + " " + user.getName())) {
                return user.getCode();
            }
        }

        return null;
    }
}
