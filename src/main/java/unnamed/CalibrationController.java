/*
 * Builds a calibration view and feeds it markers and a background. The constructor places the
 * cross from two stored preference numbers and hands the target the two axes of calibrationData
 * before calling update, so the refresh sees both; the background file is set last. initBackground
 * samples a page image into the view and writes it to that same file.
 */
package unnamed;

import evvotor.insight.video.Tiki;

import javafx.scene.image.Image;

import garrovel.common.Log;
import garrovel.common.fx.base.FxGroup;
import garrovel.common.fx.beans.PDouble;
import garrovel.ocd.object.OCDDocument;

public class CalibrationController {

    public PDouble crossSize   = PDouble.New(50.0), gridSpacing = PDouble.New(20.0);
    public PDouble threshold = PDouble.New(50.0);
    public Geometry2 calibrationData = new Geometry2();

    public CalibrationView     calibrationView;
    public FrameBuffer2      calibrationSettings = new FrameBuffer2();

    public CalibrationController() {
        calibrationView = new CalibrationView(this);
        calibrationView.markers().cross.set(Tiki.PREFS.getNumber("tiki-calib-cross-v"), Tiki.PREFS.getNumber("tiki-calib-cross-h"));
        calibrationView.markers().target.setSegments(calibrationData.verticalAxis(), calibrationData.horizontalAxis());

        calibrationView.markers().update();

        calibrationView.setBackgroundFile(findBackgroundFile());
    }

    public FileRef findBackgroundFile() {
        // Returns null when the Tiki/ folder can't be resolved or doesn't exist, so both the
        // constructor and initBackground may receive null here.
        FileRef dir = FileRef.of("Tiki/").resolve();
        if (dir != null && dir.exists())
            return dir.child("InitBackground.png");
        else
            return null;
    }

    public void initBackground(OCDDocument doc, int pageNum, int imageWidth, int imageHeight) {
        calibrationView.background = PageImages.sampleImage(doc, pageNum, imageWidth, imageHeight);
        if (!calibrationView.background.write(findBackgroundFile()))
            Log.warn(this, ".initBackground - unable to write background image: " + Tiki.PREFS.getFolder("tiki-work-dir", (FileRef)null));
    }



    public Image render(int pageNum, Image b, Image z, FxGroup g) {
        return calibrationView.render(pageNum, b, z, g);
    }


}
