/*
 * Holds an active flag per item name. loadFrom marks every competence name active, and add, rename
 * and remove keep the map in step as names change.
 */
package unnamed;

import java.util.HashMap;

/**
 * Tiene memoria dello stato attivo di ciascun elemento, per nome
 *
 */
public class CheckedItems
{
	private HashMap<String, Boolean> items;
	
	public CheckedItems()
	{
		items = new HashMap<>();
	}
	
	public void loadFrom(CalendarModel model)
	{
		Table3 skills = model.getCompetences();
		// Names come from row 0 of the competence table, with column 0 skipped; reloading sets
		// every listed name back to true.
		for(int i = 1; i < skills.getColumnCount(); i++)
			items.put(skills.getCell(0, i), true);
	}
	
	public HashMap<String, Boolean> getItems()
	{
		return items;
	}
	
	
	public void addItem(String item)
	{
		items.put(item, true);
	}
	
	public void renameItem(String old, String nuovo)
	{
		// old must be a key, because otherwise remove returns null and unboxing it into boolean
		// throws NullPointerException.
		boolean attivo = items.remove(old);
		items.put(nuovo, attivo);
	}
	
	public void removeItem(String item)
	{
		items.remove(item);
	}
}
