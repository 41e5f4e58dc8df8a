/*
 * Thread that calls a ProgressPanel2's runTask; the ProgressPanel2 constructor creates and starts
 * it.
 */
package unnamed;

class ProgressRunner extends Thread {
    final ProgressPanel2 panel;

    ProgressRunner(ProgressPanel2 progressPanel) {
        super();
        this.panel = progressPanel;
    }

    @Override public void run() {
        panel.runTask();
    }
}
