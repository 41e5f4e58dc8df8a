/*
 * A JavaFX window that exchanges text over a UdpBridge. The send button or the Enter key pushes
 * the field's text to the remote endpoint. Each received packet is appended to the text area along
 * with its sender. connect writes to the FXML-injected label, so it must run after loadFX has
 * loaded the layout.
 */
package unnamed;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;

import garrovel.common.fx.FxRootPane;
import garrovel.common.fx.base.Fx;

public class BridgeWindow extends FxRootPane {

    @FXML private BorderPane rootPane;
    @FXML private Label hostLabel;
    @FXML private TextArea textArea;
    @FXML private TextField textField;
    @FXML private Button sendBt;

    private UdpBridge bridge;

    public BridgeWindow() {
        super("Acme's UDP Bridge");
        bridge = new UdpBridge();
    }

    /**
     * The layout is loaded before any handler is wired, because the FXML fields stay null until
     * then. The fixed connect call passes the remote endpoint first and the local listening
     * endpoint second.
     */
    @Override
    public void loadFX() {
        loadFxml(false);

        // Button
        sendBt.setOnAction((event) -> {
           send();
        });

        // Connection
        connect("127.0.0.1:3141", "127.0.0.1:3142");

        // Message field
        textField.setOnKeyPressed((event) -> {
            sendOnEnter(event);
        });
    }

    private void sendOnEnter(KeyEvent e) {
        if (e.getCode().equals(KeyCode.ENTER)) {
            send();
        }
    }

    public void connect(String remote, String local) {
        hostLabel.setText("Local[" + local + "]   ->   Remote[" + remote + "]");
        bridge.connect(remote, local).setReceiver((channel) -> {
            appendMessage(channel);
        });
    }

    /**
     * Called on the bridge thread, which reads the packet; the text area is updated on the JavaFX thread.
     */
    public void appendMessage(UdpChannel channel) {
        String message = "\n" + channel.receiveString() + " from " + channel.endpoint();
        Fx.Run(() -> textArea.appendText(message));
    }


    private void send() {
        // Empty text is not sent, but text made only of whitespace is.
        if (!textField.getText().isEmpty()) {
            bridge.sendText(textField.getText());
            textField.clear();
        }
    }

    /**
     * closeAll skips a null bridge.
     */
    public void closeBridge() {
        UdpBridge.closeAll(bridge);
    }

    public static void main(String... args) {
        new BridgeWindow().launchFX();
    }

}
