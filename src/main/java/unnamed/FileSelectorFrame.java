/*
 * Frame carrying the exporter's file dialog, with a listener that exits when closed.
 */
package unnamed;

import java.awt.Frame;

class FileSelectorFrame
extends Frame
{
	final GeometryExporter     owner;

	FileSelectorFrame(GeometryExporter _owner, String s) {
		super(s);
		owner = _owner;
		
		//allow closing
		addWindowListener(new ExitOnCloseListener( this , _owner));		
	}
}
