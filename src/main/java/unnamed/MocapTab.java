/*
 * Base class for the mode tabs. processFrame enables frameInfo from frame.hasMore and calls
 * drawFrame, which subclasses override, while writeFrame adds CSV rows. toString returns name,
 * which is the value MocapApp matches against the panel's selected mode.
 */
package unnamed;

import garrovel.common.Log;
import garrovel.common.fx.base.FxGroup;

public class MocapTab extends FxGroup {

    public MocapApp app;
    public String name;
    public TextTable frameInfo = new TextTable();

    public MocapTab(MocapApp app, String name) {
        super();
        this.app = app;
        this.name = name;
    }

    public void processFrame(CaptureFrame frame) {
        frameInfo.enabled = frame.hasMore();

        // An exception from drawFrame is logged as a warning and dropped, so later frames still
        // get processed.
        try {
            drawFrame(frame);
        } catch (Exception ex) {
            Log.warn(this, ".motiveFrame - exception: " + ex);
        }
    }

    public void drawFrame(CaptureFrame frame) {
    }


    public void writeFrame(CaptureFrame frame, CsvFile csv) {

    }



    @Override
    public String toString() {
        return name;
    }
}
