/*
 * Window listener that ends the whole program with exit code 0 as soon as its window starts
 * closing.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitOnCloseListener
extends WindowAdapter
{
    final GeometryExporter owner;
	final FileSelectorFrame  frame;
	
	ExitOnCloseListener( FileSelectorFrame f, GeometryExporter _owner) {
	    frame = f;
	    owner = _owner;
	}
	
	@Override
	public void windowClosing( WindowEvent e) {
	    System.exit(0);
	}
    }
