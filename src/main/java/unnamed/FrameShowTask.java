/*
 * Shows the frame, resumes its mute and records its bounds as they stand once visible, so later
 * resizing starts from the shown rectangle.
 */
package unnamed;

class FrameShowTask implements Runnable{
      
	final BaseFrame frame;
	
    FrameShowTask(BaseFrame frame) { this.frame = frame; }

    public void run() {
        frame.setVisible(true);
        frame.mute.resume();
        frame.frameBounds = frame.getBounds();
    }
    
}
