package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;

import garrovel.common.gui.icons.CanvasIcon;

/**
 * The calendar tab: the period's first and last day, the department filter, the alarms and the
 * choice of painting names in their department's colour, above the {@link ScheduleTablePanel}
 * tables. It hears of the staff tab's changes to people and departments.
 */
public class CalendarPanel extends ScheduleTablePanel implements DataRefreshListener, Refreshable2 {

	private final CheckedItems filters;
	private final DatePicker start;
	private final DatePicker end;
	private DepartmentFilterDialog filterDialog;

	public CalendarPanel(CalendarApp app, CalendarModel model, CheckedItems filters) {
		super(model);
		this.filters = filters;
		Panel bar = new Panel();
		bar.setLayout(new BoxLayout(bar, BoxLayout.X_AXIS));
		bar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		start = picker("Inizio periodo", model.getStartDate());
		end = picker("Fine periodo", model.getEndDate());
		bar.add(start);
		bar.add(BoxUtils.createHorizontalStrut(10));
		bar.add(end);
		bar.add(BoxUtils.createHorizontalStrut(10));
		CheckBox2 colours = new CheckBox2("Colori dei dipartimenti", false);
		colours.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// groupByDepartment belongs to the superclass. A repaint shows the change without
				// rebuilding the tables.
				groupByDepartment = colours.isSelected();
				staffTable.repaint();
			}
		});
		bar.add(colours);
		bar.add(BoxUtils.createHorizontalGlue());
		bar.add(new Button2("Filtri", new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Made once and kept; refresh passes it the new items.
				if (filterDialog == null)
					filterDialog = new DepartmentFilterDialog(CalendarPanel.this, filters);
				filterDialog.setVisible(true);
			}
		}));
		bar.add(BoxUtils.createHorizontalStrut(10));
		bar.add(new Button2("Allarmi", new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new AlarmManagerDialog(CalendarPanel.this, model).setVisible(true);
			}
		}));
		addNorth(bar);
		buildTables();
	}

	private DatePicker picker(String title, String date) {
		DatePicker picker = new DatePicker(title, new CanvasIcon(IconResources.class, "calendar.png"));
		try {
			// The date is set before addListener, so the first date does not call onDateChanged.
			picker.setDate(date);
		} catch (Exception e) {
			// A bad date is only printed.
			System.out.println(this + " invalid date " + date);
		}
		picker.addListener(this);
		return picker;
	}

	/** Shows again the people and departments that the filters tick. */
	public void reload() {
		filter(filters.getItems());
	}

	/** A new first or last day loads the new period. */
	@Override
	public void onDateChanged(String date) {
		// The pickers, not the argument, are compared with the model, so an unchanged period
		// reloads nothing.
		if (start.getDate().equals(model.getStartDate()) && end.getDate().equals(model.getEndDate()))
			return;
		try {
			model.setPeriod(start.getDate(), end.getDate());
		} catch (Exception e) {
			// After a failure refresh still runs, from the model's period as it stands.
			JOptionPane.showMessageDialog(this, "Un errore \u00e8 accaduto durante il cambio di periodo.", "Errore",
					JOptionPane.ERROR_MESSAGE);
		}
		refresh();
	}

	/** The model was reloaded with other people or departments: the tables are built again. */
	@Override
	public void refresh() {
		// The tables come first, so the filters reach the new tables.
		buildTables();
		reload();
		if (filterDialog != null)
			filterDialog.refresh(filters.getItems());
	}

	/** A department's staff changed: the counts are shown again. */
	@Override
	public void save() {
		// Only the table models refresh; the tables stay.
		refreshModels();
	}
}
