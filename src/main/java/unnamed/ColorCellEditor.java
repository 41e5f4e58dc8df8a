/*
 * Edits a Color3 table cell through a button that opens a modal color chooser dialog. The table
 * supplies the starting color in getTableCellEditorComponent. This object handles both the button
 * click and the dialog's OK. OK replaces the stored color, and the table then reads it from
 * getCellEditorValue.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import garrovel.common.graphics.Color3;

// ----------------------------------------------------------------------------
public class ColorCellEditor
extends
	AbstractCellEditor
implements
	ActionListener,
	TableCellEditor
{
	private Color3 color;
	private JButton button;
	private JColorChooser chooser;
	private JDialog dialog;
	/**
	 * The button carries this command, and the dialog's OK event does not, which is how
	 * actionPerformed tells the two sources apart.
	 */
	protected static final String EDIT_COMMAND = "edit";

	// --------------------------------------------------------------------------
	// ctor
	public ColorCellEditor()
	{
		button = new JButton();
		button.setActionCommand(EDIT_COMMAND);
		button.addActionListener(this);
		button.setBorderPainted(false);

		//Set up the dialog that the button brings up.
		chooser = new JColorChooser();
		// Modal, with this object as the OK handler; with no cancel handler, closing the dialog
		// leaves color as it was.
		dialog = JColorChooser.createDialog(button,
											"Pick a Color",
											true,  //modal
											chooser,
											this,  //OK button handler
											null); //no CANCEL button handler
	}

	// --------------------------------------------------------------------------
	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (EDIT_COMMAND.equals(e.getActionCommand()))
		{
			// The user has clicked the cell, so
			// bring up the dialog.
			button.setBackground(color);
			chooser.setColor(color);
			// Blocks until the modal dialog closes; by then OK has already replaced color through
			// the else branch below.
			dialog.setVisible(true);

			// Ends editing after the dialog closes, cancelled or not, so the table reads the
			// current color and shows the renderer again.
			fireEditingStopped(); //Make the renderer reappear.
		}
		else
		{  //User pressed dialog's "OK" button.
			// Builds a new Color3 from the chooser's choice; this value is what getCellEditorValue
			// then returns.
			color = new Color3(chooser.getColor());
		}
	}

	// --------------------------------------------------------------------------
	@Override
	public Object getCellEditorValue() 
	{
		return color;
	}
	
	// --------------------------------------------------------------------------
	@Override
	public Component getTableCellEditorComponent(
			JTable table, Object value, boolean isSelected, int row, int column)
	{
		// The cast requires the cell value to be a Color3; a value of any other type throws
		// ClassCastException.
		color = (Color3)value;
		return button;
	}

}
