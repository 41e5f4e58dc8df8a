/*
 * Paints a fixed-size swatch filled with the current color and outlined in black, and registers a
 * ColorSwatchMouseListener bound to both the swatch and its DepartmentDialog. The dialog reads the
 * color back through getColor.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;

import garrovel.common.graphics.Color3;

//small square showing the department color
class ColorSwatch extends Panel{
	Color3 color;
	final DepartmentDialog p ;
	public ColorSwatch(DepartmentDialog d,Color3 color){
		super();
		p = d;
		this.color = color;
		addMouseListener(new ColorSwatchMouseListener(this,d));
		// Minimum, preferred, current and maximum sizes are all set to 20x20, so BoxLayout can
		// neither stretch nor shrink the swatch.
		Dimension siz = new java.awt.Dimension(20,20);
		setMinimumSize(siz);
		setPreferredSize(siz);
		setSize(siz);
		setMaximumSize(siz);
	}
	public void paint(Graphics g){
		int w=this.getWidth();
		int h=this.getHeight();
				
		g.setColor(color);
		g.fillRect(0,0,w,h);	
		g.setColor(Color3.BLACK);
		g.drawRect(0,0,w,h);	
	}
	
	public Color3 getColor(){
		return color;
	}
}
