package unnamed;

/**
 * Delivers progress updates from the background thread to the GUI.
 */
class ProgressUpdater implements Runnable {

	final VlcBatchConverter owner;
	
	ProgressUpdater(final VlcBatchConverter owner) {
		this.owner = owner;
	}  
    
    /**
     * Pass progress to GUI.
     */
    @Override
    public void run() {
    	// Reads the owner's fields at run time, so it shows the latest values, not the ones
    	// present when it was queued.
    	owner.progressBar.setProgress(owner.progress);
    	owner.progressLabel.setText(owner.statusText);
    }
}
