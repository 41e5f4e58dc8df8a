/*
 * Shows one checkbox per key of a CheckedItems filter map, with Tutto/Niente buttons and a close
 * button. Each toggle is written straight back into that same map, and then the CalendarPanel is
 * asked to reload. The dialog and its FilterToggleListener instances share the map and the
 * updating flag. setAllSelected raises the flag while it changes every box, so toggle listeners
 * ignore any action they receive during the bulk change; it then reloads once itself. refresh
 * swaps in a checkbox panel rebuilt from a given map.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

public class DepartmentFilterDialog extends BaseDialog{
	private static final Dimension DIALOG_SIZE = new Dimension(280,730);
	CalendarPanel frame;
	private CheckedItems filterSource;

	/**
	 * True only while setAllSelected runs. FilterToggleListener checks it and returns without
	 * writing to the map or reloading.
	 */
	boolean updating = false;
	
	/**
	 * Every CheckBox2 built by buildCheckBoxes, so that setAllSelected can flip them all.
	 */
	private ArrayList<CheckBox2> checkBoxes = new ArrayList<CheckBox2>();
	private Panel checkBoxPanel;
	
	public DepartmentFilterDialog(CalendarPanel pp,CheckedItems filterSource)
	{
		super(pp,"Filtri",null);
		frame = pp;
		this.filterSource =filterSource;

		setSize(DIALOG_SIZE);
		setLocationRelativeTo(pp);
		setResizable(false);
		Panel p = panel();
		p.setLayout(new BoxLayout(p,BoxLayout.Y_AXIS));
		
		p.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		TextLabel label1= new TextLabel("Dipartimenti mostrati");
		Font f = label1.getFont().deriveFont(Font.BOLD);

		label1.setFont(f);
		p.add(label1);
		p.add(BoxUtils.createVerticalStrut(10));
		Panel columnp = new Panel();
		columnp.setLayout(new BoxLayout(columnp,BoxLayout.X_AXIS));
		columnp.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		columnp.setAlignmentX(LEFT_ALIGNMENT);
		TextLabel label2 = new TextLabel("Seleziona");
		columnp.add(label2);
		columnp.add(BoxUtils.createHorizontalGlue());
		Button2 b = new Button2("Tutto");
		b.addActionListener(new SelectAllListener(this));
		columnp.add(b);
		columnp.add(BoxUtils.createHorizontalGlue());

		b = new Button2("Niente");
		b.addActionListener(new SelectNoneListener(this));
		columnp.add(b);
		p.add(columnp);
		
		// The checkbox panel becomes the fourth child (index 3), after label1, its strut and the
		// selection row. refresh inserts its replacement at that same index.
		p.add(buildCheckBoxes(filterSource.getItems()));
		p.add(BoxUtils.createVerticalStrut(10));
		Panel bp = new Panel();
		bp.setLayout(new BoxLayout(bp,BoxLayout.X_AXIS));
		bp.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		
		bp.add(BoxUtils.createHorizontalGlue());
		b = new Button2("Chiudi");
		b.addActionListener(new FilterCloseListener(this));
		bp.add(b);
		bp.setAlignmentX(LEFT_ALIGNMENT);
		p.add(bp);
		bp.add(BoxUtils.createHorizontalGlue());
		
	}

	//selects or deselects all checkboxes.
	void setAllSelected(boolean pState)
	{
		//changing all the filter and checkbox states at the same time.
		updating = true;
		Iterator<CheckBox2> it = checkBoxes.iterator();
		while(it.hasNext())
		{
			CheckBox2 box = it.next();
			box.setSelected(pState);
		}
		// Writes pState under every key of the shared map, so the filters match the boxes before
		// the single reload.
		HashMap filters = filterSource.getItems();
		Iterator<String> it2 = filters.keySet().iterator();
		while(it2.hasNext()){
			String key =it2.next();
			filters.put(key, pState);
		}
		frame.reload();
		updating = false;
	}
    
	//Constructs and returns a new panel filled with checkboxes and their labels, with proper names, ticked if the user selected that one.
	private Panel buildCheckBoxes(HashMap<String,Boolean> filters)
	{
		checkBoxPanel = new Panel();
		final HashMap<String,Boolean> filters2 = filters;
		checkBoxPanel.setLayout(new BoxLayout(checkBoxPanel,BoxLayout.Y_AXIS));
		String keys[] = filters.keySet().toArray(new String[0]);//gets keys
		HashMap<String,String> names = new HashMap<String,String>();
		for(int i=0;i<keys.length;i++){//maps each capitalized name to its original key

			String key = keys[i];
			// Capitalizes each key for display: 'FINANZA' and 'finanza' both become 'Finanza', and
			// 'x' becomes 'X'. An empty key makes substring(0,1) throw. Keys that differ only in
			// case, such as 'IT' and 'it', both show as 'It'; names keeps whichever key came last,
			// so both rows point to that key.
			keys[i] = keys[i].toUpperCase().substring(0,1)
					+keys[i].toLowerCase().substring(1);
			names.put(keys[i], key);
		}
		// Sorting the display names gives alphabetical rows. names still maps each display name
		// back to its original map key for lookups and writes.
		Arrays.sort(keys);//sorts keys

		for(int i=0;i<keys.length;i++){
			Panel rowp = new Panel();
			rowp.setAlignmentX(LEFT_ALIGNMENT);
			rowp.setLayout(new BoxLayout(rowp,BoxLayout.X_AXIS));
			// The initial tick comes from the map value stored under the original key.
			CheckBox2 b =  new CheckBox2(filters.get(names.get(keys[i])));
			final String key = keys[i];
			final HashMap names2 = names;
			final CheckBox2 b2 = b;
			// Each listener gets the shared map, the name lookup, its own display name and its own
			// box.
			b.addActionListener(new FilterToggleListener(this,filters2,names2,key,b2));
			rowp.add(b);
			rowp.add(BoxUtils.createHorizontalStrut(5));
			rowp.add(new TextLabel(key));
			checkBoxes.add(b);
			checkBoxPanel.add(rowp);
		}
		checkBoxPanel.setAlignmentX(LEFT_ALIGNMENT);	
		return checkBoxPanel;
	}
	//removes all filter check boxes and creates a new table with rows changed.
	public void refresh(HashMap<String,Boolean> filters)
	{
		Panel p = this.panel();
		if (checkBoxPanel!=null)
			p.remove(checkBoxPanel);
		p.add(buildCheckBoxes(filters),3);//constructs and returns table with filters.

		// Re-lays out the dialog after the old checkbox panel is replaced.
		this.revalidate();
	}
	
}
