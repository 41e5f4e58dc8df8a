/*
 * Presents one reflected field of a bean as a Swing widget that serves as both the table cell
 * renderer and the cell editor. The constructor picks the widget: a label when there is no bean, a
 * check box for boolean fields, and a text field for all other types. Each widget gets a listener
 * from this package that writes the new value straight into the bean and then calls
 * fireFieldModified. Bean listeners therefore hear about every change as it happens. Table
 * cell-editor listeners are told only when stopCellEditing or cancelCellEditing is called.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import garrovel.common.Described;
import garrovel.common.collection.ItemList;
import garrovel.common.reflect.Bean;
import garrovel.common.reflect.BeanListener;

// ----------------------------------------------------------------------------
public class BeanFieldEditor
implements 
	TableCellEditor,
	TableCellRenderer
{	
	/**
	 * Bean-level observers, told through fireFieldModified each time a widget writes a new value
	 * into the bean.
	 */
	protected ItemList<BeanListener> listeners = new ItemList<>();
	/**
	 * Swing CellEditorListeners, stored as class/listener pairs in the EventListenerList layout
	 * that the fire methods walk.
	 */
	protected EventListenerList listenerList = new EventListenerList();
	/**
	 * Created on the first fire and then reused for every later stop or cancel notification; its
	 * source is this editor.
	 */
	transient protected ChangeEvent changeEvent = null;

	protected Bean bean;
	protected Field field;
	/**
	 * The one widget built in the constructor; it is handed out both for rendering and for
	 * editing, so each instance belongs to a single field.
	 */
	protected JComponent component;
	
	// --------------------------------------------------------------------------
	// ctor
	public BeanFieldEditor(Bean bean, Field field, BeanListener... listeners)
	{
		this.bean = bean;
		this.field = field;
		
		// Listeners are added before the widget is built, so none is missed by a change fired
		// while the component is being set up.
		this.listeners.addItems(listeners);
		
		// Without a bean, the component is only a label showing the field's
		// description or name.
		if (bean == null)
		{
			Described a = field.getAnnotation(Described.class);
			if (a != null && !a.text().isEmpty())
			{
				component = new JLabel(" " + a.text());
			}
			else
			{
				component = new JLabel(" " + field.getName());
			}
		}
		else
		{
			// Both Boolean and boolean types map to a check box; any other type, numbers included,
			// is edited as text through the field's string form.
			Class c = field.getType();
			
			if (c.equals(Boolean.class) || c.equals(boolean.class))
			{
				component = createCheckBox(field);
			}
			else
			{
				component = createTextField(field);
			}
		}
				
		// Forced opaque after creation, so the widget paints its own background.
		component.setOpaque(true);
	}
	
	// --------------------------------------------------------------------------
	public void addListeners(BeanListener... listeners)
	{
		this.listeners.addItems(listeners);
	}
	
	// --------------------------------------------------------------------------
	public void fireFieldModified(Field field, Object newValue)
	{
		// The second argument is passed on unchanged; the listeners in this package pass their
		// widget here, not the stored value.
		for (BeanListener listener : listeners)
		{
			listener.beanFieldModified(bean, field, newValue);
		}
	}
	
	// --------------------------------------------------------------------------
	public CheckBox2 createCheckBox(final Field field)
	{
		try
		{			
			// The check box starts from the bean's current value; when reading it throws, the
			// stack trace is printed and null is returned.
			final CheckBox2 checkBox = new CheckBox2(bean.getBoolean(field));
			checkBox.setRequestFocusEnabled(false);
			// Transparent, so the table's cell background shows through behind the box.
			checkBox.setOpaque(false);
			checkBox.addActionListener(new CheckBoxActionListener(this, field, checkBox));
			
			return checkBox;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
		}
		
		return null;
	}
	
	// --------------------------------------------------------------------------
	public CheckedTextField createTextField(final Field field)
	{
		try
		{			
			// The text field starts with the bean's string form of the field, and each edit is
			// written back as text by TextFieldListener.
			final String s = bean.string(field);
			
			CheckedTextField text = new CheckedTextField(s);
			
			text.addChangeListener(new TextFieldListener(this, field));
			
			return text;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
		}
		
		return null;
	}
	
	// --------------------------------------------------------------------------
	public NumberField createFloatSpinner(final Field field)
	{
		try
		{
			// Seeds the spinner with the float widened to double, with a step of 0.1; the listener
			// is attached afterwards rather than through the constructor's empty array.
			final NumberField spinner = new NumberField("", (double)bean.getFloat(field), .1, new ChangeListener[0]);
			spinner.addChangeListeners(new ChangeListener[] { new FloatSpinnerListener(this, field, spinner) });
			
			return spinner;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
		}
		
		return null;
	}

	// --------------------------------------------------------------------------
	public NumberField createIntSpinner(final Field field)
	{
		try
		{
			// Integer counterpart of the float spinner; IntSpinnerListener writes intValue back to
			// the bean.
			final NumberField spinner = new NumberField("", bean.getInt(field).intValue());
			spinner.addChangeListeners(new ChangeListener[] { new IntSpinnerListener(this, field, spinner) });
			
			return spinner;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
		}
		
		return null;
	}

	// --------------------------------------------------------------------------
	public Button2 createStringButton(final Field field)
	{
		try
		{
			final Object o = bean.get(field);
			
			// A null field value shows as an empty caption; clicking opens a text prompt through
			// StringButtonListener.
			Button2 button = new Button2(o == null ? "" : o.toString(), new ActionListener[0]);
			button.addActionListener(new StringButtonListener(this, field, button));
			
			return button;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
		}
		
		return null;
	}
	
	// --------------------------------------------------------------------------
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		// Returns the prebuilt widget and ignores the value that the table passes in, since the
		// widget reads the bean directly.
		return component;
	}

	// --------------------------------------------------------------------------
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) 
	{
		return component;
	}
	
	// --------------------------------------------------------------------------
	@Override
	public Object getCellEditorValue() 
	{
		// Widget listeners have already stored each edit in the bean, so the value the table
		// collects is just the field read back.
		return bean.get(field);
	}
	
	// --------------------------------------------------------------------------
	@Override
	public boolean isCellEditable(EventObject anEvent) 
	{
		// Any event starts editing, a single click included.
		return true;
	}
	
	// --------------------------------------------------------------------------
	@Override
	public boolean shouldSelectCell(EventObject anEvent) 
	{
		// Returning false tells the table not to change its selection when editing starts in this
		// cell.
		return false;
	}

// --------------------------------------------------------------------------
	@Override
	public boolean stopCellEditing() 
	{
		// Nothing is committed here because edits already live in the bean; this only notifies
		// listeners and never refuses to stop.
		fireEditingStopped();
		return true;
	}
	
	// --------------------------------------------------------------------------
	@Override
	public void cancelCellEditing() 
	{
		fireEditingCanceled();
	}
	
	// --------------------------------------------------------------------------
	@Override
	public void addCellEditorListener(CellEditorListener l) 
	{
		listenerList.add(CellEditorListener.class, l);
	}

	// --------------------------------------------------------------------------
	@Override
	public void removeCellEditorListener(CellEditorListener l) 
	{
		listenerList.remove(CellEditorListener.class, l);
	}

	// --------------------------------------------------------------------------
	public CellEditorListener[] getCellEditorListeners() 
	{
		return listenerList.getListeners(CellEditorListener.class);
	}	
	
	// --------------------------------------------------------------------------
	protected void fireEditingStopped() 
	{
		Object[] listeners = listenerList.getListenerList();
		// Walks the pairs from the end, so the listener added last is told first; even indexes
		// hold the class key and the next slot holds the listener.
		for (int i = listeners.length-2; i>=0; i-=2) 
		{
			if (listeners[i]==CellEditorListener.class) 
			{
				if (changeEvent == null) 
				{
					changeEvent = new ChangeEvent(this);
				}
				((CellEditorListener)listeners[i+1]).editingStopped(changeEvent);
			}
		}
	}
	
	// --------------------------------------------------------------------------
	protected void fireEditingCanceled() 
	{
		// Same backward pair walk as the stop path, calling editingCanceled with the shared event.
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length-2; i>=0; i-=2) 
		{
			if (listeners[i]==CellEditorListener.class) 
			{
				if (changeEvent == null) 
				{
					changeEvent = new ChangeEvent(this);
				}
				((CellEditorListener)listeners[i+1]).editingCanceled(changeEvent);
			}
		}
	}

}
