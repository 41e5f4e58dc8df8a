/*
 * Provides a JavaFX window for connecting to message servers and watching their traffic. loadFX
 * loads the FXML layout and wires the connect button. It also sets drag-and-drop handlers that
 * accept dropped files. Finally it creates the XCommunicator and makes a first connection attempt.
 * connect reads a comma-separated list of ports from the text field. It asks the communicator for
 * one client per entry and logs the outcome of each. Packets received later arrive through
 * XCommunicator.received and are appended to the log area.
 */
package garrovel.insight.interprocess;

import java.io.File;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;

import garrovel.common.collection.DocumentList;
import garrovel.common.fx.FxRootPane;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.base.FxScene;
import garrovel.common.xml.NumberParser;

import unnamed.FileRef;

public class XCommunicatorFx extends FxRootPane {

    @FXML private TextField portsField;
    @FXML private Button connectBt;
    @FXML private Button crawlBt;
    @FXML private Button saveBt;
    @FXML private Button prevBt;
    @FXML private Button nextBt;

    @FXML private TextArea logArea;

    private XCommunicator communicator;

    public XCommunicatorFx() {
        super("InsightIPro - vendor.example");
    }

    @Override
    public void loadFX(FxScene scene) {
        loadFxml(true);

        logArea.requestFocus();

        log("Welcome on InsightIPro");

        connectBt.setOnAction(e -> {
            connect();
        });

        scene.setOnDragOver(e -> {
            // Drags are accepted, as a copy, only when they carry files.
            if (e.getDragboard().hasFiles()) e.acceptTransferModes(TransferMode.COPY);
        });
        scene.setOnDragDropped(e -> {
            Dragboard board = e.getDragboard();
            boolean success = false;
            if (board.hasFiles()) {
                success = true;
                DocumentList<FileRef> files = new DocumentList<>();
                for (File file : board.getFiles()) {
                    files.add(new FileRef(file));
                }
                if (files.isPopulated()) {

                }
            }
            // The drop is reported as completed whenever the dragboard held files.
            e.setDropCompleted(success);
            e.consume();
        });

        // The communicator must exist before connect runs on the next line, because connect calls
        // addClient on it.
        communicator = new XCommunicator(this);
        connect();
    }

    public void connect() {
        // Whitespace around the commas is dropped, so "5000 , 5001" yields "5000" and "5001".
        String[] ports = portsField.getText().split("\\s*,\\s*");

        for (String port : ports) {
            XClient client = communicator.addClient(NumberParser.parse(port, -1));
            if (client == null) log(" > unable to connect to port " + port);
            else log(" > connected to port " + port);
        }
    }

    public void log(String msg) {
        // log is reached both from the UI thread and from client reading threads through
        // XCommunicator.received, so the append is passed to Fx.Run rather than touching the
        // TextArea directly.
        Fx.Run(() -> logArea.appendText(msg + "\n"));
    }




    public static void main(String... args) {
        new XCommunicatorFx().launchFX();
    }
}
