/*
 * Provides a side panel that sends text over a UDP bridge and opens a unicast playback stream from
 * the address typed in the motive field. The send button and the send field both pass the send
 * field's text to the bridge. refresh copies the bridge's local and remote addresses into their
 * fields. dispose closes the bridge and any open playback.
 */
package evvotor.insight.unity.side;

import evvotor.insight.unity.UnityRibbon;

import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;

import garrovel.common.Log;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.event.FxContext;
import garrovel.insight.side.InsightSide;

import unnamed.Playback;
import unnamed.ShotListener;
import unnamed.UdpBridge;

public class UnityPane extends InsightSide {

  @FXML
  public BorderPane rootPane;
  @FXML
  public TextField motiveField;

  @FXML
  public TextField localField;
  @FXML
  public TextField remoteField;
  @FXML
  public TextField sendField;
  @FXML
  public Button motiveBt;

  @FXML
  public Button sendBt;
  @FXML
  public TextArea textArea;

  /**
   * The bridge is created with the object, on loopback port 3141, so refresh can show its
   * addresses from the start.
   */
  public UdpBridge bridge = new UdpBridge("127.0.0.1:3141");

  /**
   * Stays null until the motive button is pressed; dispose checks for null before closing it.
   */
  public Playback optiTrack = null;

  public UnityRibbon tab;

  public UnityPane(UnityRibbon tab) {
    super(tab.env(), "Unity Bridge", UnityPane.class.getSimpleName());
    this.tab = tab;

    // UDP Bridge
    Fx.Fluent(sendBt).handle(e -> bridge.sendText(sendField.getText()));
    Fx.Fluent(sendField).handle(() -> bridge.sendText(sendField.getText()));

    motiveBt.setOnAction(e -> {
      // Closes any earlier stream before opening the next, so the panel holds at most one
      // playback.
      if(optiTrack != null)
        optiTrack.close();
      // The listener is passed as an explicit null.
      optiTrack = Playback.openUnicast(motiveField.getText(), (ShotListener)null);
    });

    refresh();
  }

  public void show(boolean show, Node ...nodes){
    for(Node n : nodes){
      n.setVisible(show);
    }
  }

  private boolean eventsEnabled = true;

  @Override
  public void refresh(){
    // The flag is cleared while refresh writes the address fields and is set back once both are
    // written.
    eventsEnabled = false;
    Log.debug(this, ".refresh - " + bridge);
    localField.setText(bridge.localAddress);
    remoteField.setText(bridge.remoteAddress);
    eventsEnabled = true;
  }

  @Override
  public void dispose(){
    bridge.close();
    if(optiTrack != null)
      optiTrack.close();
    Log.debug(this, ".dispose");
  }

  public UnityPane clear(){
    return this;
  }

  public void popup(FxContext context){

  }
}
