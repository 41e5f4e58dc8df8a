/*
 * Shows a toolbar with add-person and add-department buttons above a DepartmentPanel built from
 * the shared CalendarModel and CheckedItems. The button listeners keep this panel and read data
 * and state only when clicked. Both listeners and markModified call refresh, which replaces the
 * DepartmentPanel with a fresh one and carries over its registered DataRefreshListener items.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

import garrovel.ocd.enlighter.EnlighterButton;

public class PersonPanel extends Panel
{
	CalendarModel  data;
	private DepartmentPanel personTable;
	CheckedItems      state;
	
	
	public PersonPanel(CalendarModel data, CheckedItems state)
	{
		// The toolbar is built before data and state are assigned; this works because
		// createToolbar only wires up listeners that read those fields later.
		addNorth(createToolbar());
		
		this.data = data;
		this.state = state;
		
		personTable = new DepartmentPanel(this, data, state);
		addCenter(personTable);
		
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
	}	
	
	
	private Panel createToolbar()
	{
		Panel toolbar = new Panel();
		toolbar.setMinimumSize(new Dimension(-1, 40));
		// The panel has not been laid out yet during construction, so getWidth() is 0 here; the
		// three size hints fix the height at 40 pixels.
		toolbar.setPreferredSize(new Dimension(getWidth(), 40));
		toolbar.setMaximumSize(new Dimension(Integer.MAX_VALUE, 40));
		toolbar.setLayout(new BoxLayout(toolbar, BoxLayout.X_AXIS));
		
		Button2 btnAdd = createButton("add_person.png", "", "Aggiungi persona");
		toolbar.add(btnAdd);
		btnAdd.addActionListener(new AddPersonListener(this, btnAdd));
		
		toolbar.add(BoxUtils.createHorizontalStrut(10));
		
		Button2 btnAdd2 = createButton("add_skill.png", "", "Aggiungi dipartimento");
		toolbar.add(btnAdd2);
		btnAdd2.addActionListener(new AddDepartmentListener(this, btnAdd2));
		
		toolbar.add(BoxUtils.createHorizontalGlue());
		
		return toolbar;
	}
	
	
	public void refresh()
	{
		// Listener items are taken from the old table before it is removed, added to the new one,
		// applied and refreshed, and only then is the layout revalidated.
		ArrayList<DataRefreshListener> oldItems = personTable.getItems();
		remove(personTable);
		personTable = new DepartmentPanel(this, data, state);
		addCenter(personTable);
		for(DataRefreshListener listener: oldItems) personTable.addItem(listener);
		personTable.applyItems();
		personTable.refresh();
		revalidate();
	}
	
	
	public Button2 createButton(String src, String label, String tooltip)
	{
		Button2 button = new Button2(label, new garrovel.common.gui.icons.CanvasIcon(ReservedPlaceholder.class, src));
		// A null or empty tooltip leaves the button without one.
		if((tooltip != null) && !tooltip.isEmpty()) button.setToolTipText(tooltip);
		
		EnlighterButton.ribbonize(button);
		button.setMargin(0);
		return button;
	}
	
	/**
	 * The data changed under the table, so the table is built again from it.
	 */
	public void markModified()
	{
		refresh();
	}
	
	public DepartmentPanel getPersonTable()
	{
		return personTable;
	}
}
