/*
 * Opens a non-modal settings window for the ribbon. On opening it restores a work directory and a
 * frame colour from the shared Tiki preferences, and onClose writes them back, so edits are kept
 * only once the window closes. testFTP builds a server config from the FTP fields, shows the
 * client's last error in the label and logs each entry listed for ".pdf". Attach wires the
 * ribbon's config button so that the ribbon's config field holds the open dialog and its close
 * callback clears it.
 */
package evvotor.insight.video.config;

import evvotor.insight.video.Tiki;
import evvotor.insight.video.TikiRibbon;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;

import garrovel.app.Preferences;
import garrovel.common.Log;
import garrovel.common.fx.dialogs.FxWindow;
import garrovel.common.fx.dnd.FileDnD;
import garrovel.common.fx.menus.FxPopup;
import garrovel.common.graphics.Color3;
import garrovel.insight.core.IS;
import garrovel.res.icons.Icon;

import unnamed.FtpClient;
import unnamed.RemoteFile;
import unnamed.ServerConfig;

public class TikiConfig extends FxWindow {

  @FXML private BorderPane root;

  @FXML private TextField ftpUrl;
  @FXML private TextField ftpUser;
  @FXML private PasswordField ftpPass;
  @FXML private Button testBt;
  @FXML private Label testLabel;
  @FXML private ColorPicker frameColor;
  @FXML private TextField workDir;

  public TikiRibbon tab;
  public FxPopup popup;

  /**
   * This is the shared Tiki.PREFS object itself, so every put made here is seen by any other code
   * reading Tiki.PREFS.
   */
  public Preferences prefs = Tiki.PREFS; // Global Tiki Preferences

  public TikiConfig(TikiRibbon tab) {
    super("Configuration Dialog", true, tab.window());
    this.tab = tab;
    
    IS.Darky(windowPane,root);
    icon(Icon.Image(Icon.COG,48,Color3.GRAY));
    minSize(600,600);
    noModality();
    
    testBt.setOnAction(e->testFTP());
    
    // ---------------------------------------------------
    // Restore UI from Preferences
    // ---------------------------------------------------
    workDir.setText(prefs.get("tiki-work-dir", workDir.getText()));
    // Falls back to ORANGE_RED when the key is absent; the stored value is a Color3 and is
    // converted with fx() for the picker.
    frameColor.setValue(prefs.get("tiki-frame-color",Color3.ORANGE_RED).fx());
    
    refresh();
    dnd();
    // The window is shown only after the fields have been filled from the preferences.
    show();
  }

  public ServerConfig user() {
    return new ServerConfig(ftpUrl.getText(),ftpUser.getText(),ftpPass.getText());
  }
  
  public void testFTP() {
    FtpClient ftp = new FtpClient(false,false,180);
    ftp.setServer(user());
    
    Log.debug(this, ".testFTP- "+ftp.getServer().host);
    // The label is set before list runs, so anything that goes wrong during the listing itself is
    // not shown in the label.
    testLabel.setText(ftp.getLastError());
    for(RemoteFile rf:ftp.list(".pdf")) {
      Log.info(FtpClient.class," - dowloaded: "+rf.getName());
    }
    
    ftp.disconnect();
  }
  
  @Override
  public void fileDropped(FileDnD d) {
    tab.env().fileDropped(d);
  }

  @Override
  public void refresh() {
    
  }
  
  @Override
  public void onClose() {
    // ---------------------------------------------------
    // Store UI into Preferences
    // ---------------------------------------------------
    prefs.put("tiki-work-dir",(Object) workDir.getText());
    // The picker colour is converted back to a Color3, the same type used as the default when it
    // is read in the constructor.
    prefs.put("tiki-frame-color",Color3.Get(frameColor.getValue()));

    Log.debug(this, ".onClose - PREFS="+prefs.toString());
  }
  
  public static void Attach(TikiRibbon ribbon) {
    Icon.COG.set(ribbon.configBt, 24, 100, 
        "Configuration Dialog...", Color3.LIGHT_GRAY,e->{
          // While a dialog is open, pressing the button again does nothing; the close callback
          // resets the field so the next press builds a fresh one.
          if(ribbon.config==null) {
            ribbon.config = new TikiConfig(ribbon);
            ribbon.config.setOnClose(()->{
              ribbon.config = null;
              ribbon.refresh();
            });
          }
        });  
  }
  
}
