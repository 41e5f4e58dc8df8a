package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Turns the chosen zoom label into a scale factor and passes it to the viewer.
 */
class ZoomListener implements ActionListener {
	final PagedViewer viewer;
	ZoomListener(final PagedViewer viewer) {this.viewer=viewer;}
	@Override
	public void actionPerformed(final ActionEvent event) {
		// items look like " 100 %": drop the percent sign and scale to a factor
		final String zoomString=viewer.zoomCombo.getSelectedItem().toString().trim();
		// " 125 %" trims to "125 %", drops the last character and parses 125, giving 1.25f.
		viewer.setZoom(Integer.parseInt(zoomString.substring(0,zoomString.length()-1).trim())/100f);
	}
}
