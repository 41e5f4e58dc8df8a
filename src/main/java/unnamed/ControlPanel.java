/*
 * JavaFX control panel that drives MocapApp. Its buttons and record toggle call app methods or
 * signal named commands such as "Calibrate" and "Reset" on app.commands. The selected tab decides
 * which mode MocapApp runs, and setInfo and showData push text back through Fx.Run. The
 * constructor uses the @FXML fields right after super, so super must already have filled them.
 */
package unnamed;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.control.Tab;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.BorderPane;

import garrovel.common.fx.base.Fx;
import garrovel.common.fx.menus.FxPopup;
import garrovel.common.graphics.Color3;
import garrovel.common.xml.NumberParser;
import garrovel.insight.core.IS;
import garrovel.res.icons.Icon;

public class ControlPanel extends ViewPane {

    @FXML private BorderPane rootPane;
    @FXML private Tab markersTab;
    @FXML private Tab rigidbodyTab;
    @FXML private Tab skeletonTab;
    @FXML private Tab lidarTab;
    @FXML public Button connectBt;
    @FXML public Button calibrationBt;
    @FXML public Button resetBt;
    @FXML public TextField nameField;
    @FXML public TextField unityField;
    @FXML public ToggleButton exportBt;
    @FXML public Spinner<Integer> moduloSkipSpinner;
    @FXML public Label infoLabel;
    @FXML public Label statusLabel;
    @FXML public TextArea dataArea;

    protected FxPopup popup = new FxPopup();
    protected MocapApp app2;
    /**
     * MocapApp writes only frames whose number is a multiple of this value, so 3 writes frames 0,
     * 3, 6 and so on.
     */
    protected int skipModulo = 1;


    public ControlPanel(MocapApp app) {
        super(app, "MoCap Tools");
        this.app2 = app;
        IS.DarkPane(rootPane, true);

        Icon.CIRCLE.set(exportBt, 16, 100, "Record Data", Color3.ORANGE_RED);

        connectBt.setOnAction(ev -> app.connectMotive(""));
        calibrationBt.setOnAction(ev -> onCalibrate());
        resetBt.setOnAction(ev -> onReset());
        exportBt.setOnAction(ev -> {
            // The value comes from the spinner editor's text at the moment the toggle is pressed.
            // The current skipModulo is passed as the parse's second argument.
            skipModulo = NumberParser.parseInt(moduloSkipSpinner.getEditor().getText(), skipModulo);
            app.restartRecording(nameField.getText(), exportBt.isSelected());
            app.commands.signal("Record");
        } );

        // The spinner runs from 1 to 360 and starts at 1, and the same assignment resets
        // skipModulo to 1.
        moduloSkipSpinner.setValueFactory(new SpinnerValueFactory.IntegerSpinnerValueFactory(1, 360, skipModulo = 1));

    }

    /**
     * The returned strings are compared by MocapApp with the tab names. Tabs are checked in this
     * order, and any other selection, including markersTab, gives "Limb 3 Markers".
     */
    public String selectedMode() {
        if (skeletonTab.isSelected()) {
            return "Skeleton";
        } else if (rigidbodyTab.isSelected()) {
            return "RigidBody";
        } else if (lidarTab.isSelected()) {
            return "Lidar";
        }
        return "Limb 3 Markers";
    }


    public void onCalibrate() {
        app2.commands.signal("Calibrate");
    }

    public void onReset() {
        app2.commands.signal("Reset");
    }


    public void onFrame(CaptureFrame frame) {
        if (frame.due100ms) {
            Fx.Run(()->{
            });
        }
    }


    /** Provides updated info about the current capture stats. */
    public void setInfo(String info) {
        Fx.Run(()-> {
            infoLabel.setText(info);
        });
    }



    /** Updates the control panel with data about the latest frame processed. */
    public void showData(String data) {
        Fx.Run(()-> {
            statusLabel.setText("Last data update: " + AppContext.timeString());
            dataArea.setText(data);
        });
    }




}
