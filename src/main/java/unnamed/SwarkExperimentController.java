/*
 * JavaFX controller for a recording session. It wires the tempo radio buttons to the view's
 * metronome and the walk-direction buttons to the view's enabled flag. Its buttons call connect,
 * calibrate and solver reset on the MainWindow3 model. The record toggle starts the logger when
 * selected; when deselected, it opens the logger on a file whose name holds the date, the filename
 * field, the direction and the tempo. updateInfo builds a multi-line status text from tracker,
 * solver and logger state and sets it on the label through Fx.Run.
 */
package unnamed;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.BorderPane;

import garrovel.common.Utils;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.menus.FxPopup;
import garrovel.common.graphics.Color3;
import garrovel.common.xml.NumberParser;
import garrovel.insight.core.IS;
import garrovel.res.icons.Icon;

public class SwarkExperimentController extends ViewPane {

    @FXML private BorderPane rootPane;
    @FXML private TextField filenameField;
    @FXML private TextField tempoField;
    @FXML private RadioButton noTempo, singleTempo, doubleTempo, swingTempo;
    @FXML private RadioButton cwWalk, ccwWalk;
    @FXML private Label infoLabel;
    @FXML private Button connectBt;
    @FXML private Button calibrateBt;
    @FXML private Button detectBt;
    /**
     * Accepts 1 to 360. Its typed text is read back into moduloSkip only when recording is
     * toggled.
     */
    @FXML public Spinner<Integer> moduloSkipSpinner;
    @FXML private ToggleButton recordBt;
    protected int moduloSkip = 1;

    public FxPopup popup = new FxPopup();
    public MainWindow3 model;

    public SwarkExperimentController(MainWindow3 app) {
        super(app, "Swark Experiment");
        this.model = app;

        IS.DarkPane(rootPane, true);
        Fx.Listen((b, o, n) -> applyTempo(), noTempo, singleTempo, doubleTempo, swingTempo );
        // Selecting CW sets enabled to true. buildFileName later reads the same flag to write CW
        // or CCW.
        Fx.Listen((b, o, n) -> model.view.enabled = cwWalk.isSelected(), cwWalk, ccwWalk );

        recordBt.setOnAction(e->toggleRecording());
        connectBt.setOnAction(e->model.connectMotive("127.0.0.1"));
        calibrateBt.setOnAction(e->model.view.tracker.calibrate());
        detectBt.setOnAction(e->model.view.resetSolver());

        model.fxLauncher.setControlsEnabled(true);
        Icon.CIRCLE.set(recordBt, 16,100, "", Color3.ORANGE_RED);

        moduloSkipSpinner.setValueFactory(new SpinnerValueFactory.IntegerSpinnerValueFactory(1,360,1));
        moduloSkip = 1;
    }

    private void toggleRecording() {
        // Reads the editor text directly, so a value that has been typed but not committed still
        // counts. Text that can't be parsed keeps the previous moduloSkip.
        moduloSkip = NumberParser.toInt(moduloSkipSpinner.getEditor().getText(), moduloSkip);
        if(recordBt.isSelected()) {
            model.view.logger.start();
        } else {
            // On deselection, the logger gets a file built from the current field values.
            FileRef file = createCsvFile();
            model.view.logger.open(file);
        }
    }

    private void applyTempo() {
        // A blank or invalid tempo field falls back to 1000 ms.
        int tempo = Fx.Int(tempoField, 1000);
        Metronome metronome = model.view.metronome;

        // Double splits the period into halves; swing splits it into two thirds and one third with
        // integer division. So 900 gives 450/450 or 600/300, and 1000 gives 666/333 for swing.
        if(noTempo.isSelected())            metronome.setPattern(0);
        else if(singleTempo.isSelected())   metronome.setPattern(tempo);
        else if(doubleTempo.isSelected())   metronome.setPattern(tempo/2,tempo/2);
        else if(swingTempo.isSelected())    metronome.setPattern(2*tempo/3,tempo/3);

    }

    /**
     * Any state where none of the first three buttons is selected, including no selection at all,
     * is labelled T3.
     */
    private String tempoLabel() {
        if(noTempo.isSelected())            return "T0";
        if(singleTempo.isSelected())        return "T1";
        if(doubleTempo.isSelected())        return "T2";
        else                                return "T3";
    }

    public String buildFileName() {
        String tempo = Fx.Trim(tempoField);
        String fileName = Fx.Trim(filenameField);
        String date = AppContext.dateStamp();
        // The parts are joined with underscores, as in dateStamp_name_CW_500ms_T1. The tempo text
        // is inserted as typed.
        return date + "_" + fileName + "_" + (model.view.enabled ? "CW" : "CCW") + "_" + tempo + "ms_" + tempoLabel();
    }

    public FileRef createCsvFile() {
        return model.files.resolve("Data/" + buildFileName() + ".csv");
    }

    /**
     * Threshold and margin values are multiplied by 100 for display in cm, and the logger time is
     * shown in whole seconds.
     */
    public void updateInfo() {
        SolverView view = model.view;
        String info = "";

        // Tracker
        info += "Feet Calibration\n" +
                "  " + NumberParser.format(100 *view.tracker.thresholds[0]) + "cm " +
                    NumberParser.format(100 *view.tracker.thresholds[1]) + "cm " +
                    "\u00b1" + NumberParser.format(100*view.tracker.margin) + "cm";

        // Solver
        info += "\n\nLast Feet Detection\n" +
                "  " + Utils.elapsedMillis(view.solver.lastUpdate)/1000 + "s\n" +
                "  " +"\u0394 = " + NumberParser.format(100*view.solver.solutionAngle) + "cm";

        // Recording
        info += "\n\nCSV Recording " + (view.logger.active ? "ON" : "OFF") + " (" + Math.round(view.logger.now()/1000) + "s)\n" +
                "  " + createCsvFile().shortPath();

        // Markers
        info += "\n\nMarkers Stability";
        int bar = 38;
        // The bar fills in proportion to stability. stableCount 5 of requiredStable 10 fills 19 of
        // 38 cells. Integer division truncates, a count above the requirement fills every cell,
        // and requiredStable must not be zero.
        int f = view.solver.stableCount * bar / view.solver.requiredStable;
        String s = "";
        for (int i=0; i<bar; i++) {
            s += i<f ? "\u2b1b" : "\u2b1c";
        }
        info += "\n" + s;

        // info is copied because it is reassigned above and the lambda can only capture an
        // effectively final variable.
        String info2 = info;
        Fx.Run(()-> infoLabel.setText(info2));
    }

}
