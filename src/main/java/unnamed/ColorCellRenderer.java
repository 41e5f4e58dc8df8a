/*
 * Renders a Color3 cell as an opaque label filled with that color, with its CSS RGBA text as the
 * tooltip. When bordering is on, the label gets a two-pixel frame in the table's selection color
 * for selected cells, or in light gray otherwise.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import garrovel.common.graphics.Color3;

// ----------------------------------------------------------------------------
// Custom Color Cell Renderer
public class ColorCellRenderer
extends 
	JLabel
implements 
	TableCellRenderer
{
	/**
	 * Both borders are created lazily and then reused, so the selected border keeps the selection
	 * color of the table it was first created for.
	 */
	private Border unselectedBorder = null;
	private Border selectedBorder = null;
	private boolean bordered = true;

	// --------------------------------------------------------------------------
	// ctor
	public ColorCellRenderer(boolean isBordered) 
	{
		this.bordered = isBordered;
		setOpaque(true);
	}

	// --------------------------------------------------------------------------
	@Override
	public Component getTableCellRendererComponent(
			JTable table, Object color,
			boolean isSelected, boolean hasFocus, int row, int column) 
	{
		Color3 newColor = (Color3)color;
		// Only the background is set and there is no text; the opaque flag from the constructor is
		// what makes this fill show.
		setBackground(newColor);
		
		// When bordering is off, no border is ever set on the label.
		if (bordered) 
		{
			if (isSelected) 
			{
				if (selectedBorder == null) 
				{
					selectedBorder = BorderFactory.createLineBorder(
							table.getSelectionBackground(), 2);
				}
				setBorder(selectedBorder);
			} 
			else 
			{
				if (unselectedBorder == null) 
				{
					unselectedBorder = BorderFactory.createLineBorder(
							Color.LIGHT_GRAY, 2);
				}
				setBorder(unselectedBorder);
			}
		}

		// The tooltip shows the color as CSS RGBA text, taken from Color3.
		setToolTipText(newColor.cssRGBAValue());
		return this;
	}
	
}
