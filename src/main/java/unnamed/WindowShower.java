/*
 * Packs the dialog before centring it on its parent, then shows it.
 */
package unnamed;

class WindowShower implements Runnable {
	final BaseDialog frame;
	WindowShower(BaseDialog frame) {this.frame=frame;}
	@Override public void run() {
		frame.pack();
		frame.setLocationRelativeTo(frame.parent);
		frame.setVisible(true);
	}
}
