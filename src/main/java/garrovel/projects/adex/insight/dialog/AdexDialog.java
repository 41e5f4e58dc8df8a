/*
 * Provides a modal settings window for the FTP connection and converter options, plus an admin
 * panel that drives the shared batch converter and edits files in the server's "env" directory.
 * The constructor builds the controls, loads stored preferences and then starts or stops the batch
 * according to the toggle. Preferences move between controls and the store through
 * transferPreferences, with the choice box and color picker handled separately on save. Each FTP
 * maintenance action connects, changes to "env", filters the listing, then works through the
 * matches one file per step and logs each one to the admin area.
 */
package garrovel.projects.adex.insight.dialog;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.BorderPane;

import garrovel.app.Preferences;
import garrovel.common.Log;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.dialogs.FxWindow;
import garrovel.common.fx.dnd.FileDnD;
import garrovel.common.fx.menus.FxPopup;
import garrovel.common.graphics.Color3;
import garrovel.insight.core.IS;
import garrovel.projects.adex.insight.Adex;
import garrovel.projects.adex.insight.AdexRibbon;
import garrovel.res.icons.Icon;

import unnamed.AppContext;
import unnamed.FileRef;
import unnamed.FtpClient;
import unnamed.FtpFileList;
import unnamed.RemoteFile;
import unnamed.ServerConfig;

/** The dialog to interact with FTP server and OCD converter. */
public class AdexDialog extends FxWindow
{
  @FXML private BorderPane root;

  @FXML private TextField ftpUrl;
  @FXML private TextField ftpUser;
  @FXML private PasswordField ftpPass;
  @FXML private CheckBox secureCheck;
  @FXML private CheckBox passiveCheck;
  @FXML private TextField ftpKeepAlive;
  @FXML private TextField userID;
  @FXML private TextField email;
  @FXML private Button okBt;
  @FXML private Button cancelBt;
  @FXML private Button testBt;
  @FXML private TextArea testArea;
  @FXML private TextField workDir;
  @FXML private ChoiceBox<String> nbOfNexts;
  @FXML private CheckBox pdfAutoSend;
  @FXML private CheckBox ftpOff;
  @FXML private ColorPicker frameColor;
  @FXML private ToggleButton batchBt;
  @FXML private Button unlockBt;
  @FXML private TextArea adminArea;

  public AdexRibbon tab;
  public FxPopup popup;

  /** Constructor. */
  public AdexDialog(AdexRibbon tab)
  {
    // The title ends with the stored client id, or with nothing when none is set.
    super("Configuration ADEX - " + Adex.Prefs().getString("adex-client-id", ""), true, tab.window(), 400.0, 480.0);
    this.tab = tab;
    IS.Darky(windowPane, root);

    icon(Icon.Image(Icon.COG, 48, Color3.GRAY));
    modal();

    nbOfNexts.getItems().addAll("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10");
    nbOfNexts.getSelectionModel().select("1");

    okBt.setOnAction(event -> closeAndSave(true));
    cancelBt.setOnAction(event -> closeAndSave(false));

    testBt.setOnAction(event -> testFTP());

    batchBt.setOnAction(event -> batchBt());
    unlockBt.setOnAction(event -> unlockBt());

    batchBt.setGraphic(Icon.Gears(18, Color3.DUST_WHITE));
    unlockBt.setGraphic(Icon.Unlock(18, Color3.DUST_WHITE));

    // Loading runs before the two lines below because transferPreferences does not cover the
    // choice box or the color picker.
    loadPreferences();
    nbOfNexts.setValue(Adex.Prefs().getString("adex-nexts-nb", nbOfNexts.getSelectionModel().getSelectedItem()));
    frameColor.setValue(Adex.Prefs().getColor("adex-frame-color", Color3.ORANGE_RED).fx());

    refresh();
    dnd();
    show();

    // Applies the toggle's initial state, so the button label and admin text are set and, if the
    // toggle starts selected, the batch starts at once.
    batchBt();
  }

  // ---------------------------------------------------------------------------

  public synchronized void initializeBatch()
  {
    // Prepares the server before a batch run by removing leftover ".ocd_up" files and renaming the
    // ".pdf_" files; exceptions after connecting are only printed, so the batch still starts
    // afterwards.
    FtpClient ftp = ftpConnect();
    try
    {
      ftp.changeDirectory("env");
      FtpFileList files = ftp.list();
      deleteFiles(ftp, files.filterMatching(".ocd_up"));
      rename(ftp, files.filterMatching(".pdf_"));
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  // ---------------------------------------------------------------------------

  public void batchBt()
  {
    // A toggle button changes its selection before firing its action, so this reads the new state.
    boolean selected = batchBt.isSelected();

    batchBt.setText(selected ? " Stopper la conversion batch du FTP" : " Démarrer la conversion batch du FTP");
    if (selected)
    {
      // One converter is kept in Adex.FTP_BATCH and reused across starts and dialogs; it is built
      // on the ribbon's FTP sync only the first time.
      if (Adex.FTP_BATCH == null) Adex.FTP_BATCH = new BatchConverter(tab.lignage.ftp);
      adminArea.setText("Conversion démarrée à " + AppContext.timestamp(false));
      initializeBatch();
      // The listener is replaced on every start so it writes into this dialog's admin area;
      // appends go through Fx.Run because the converter reports from its own timed tasks rather
      // than from the button handler.
      Adex.FTP_BATCH.setListener((file) -> Fx.Run(() -> adminArea.appendText("\nFichier traité : " + file)));
      Adex.FTP_BATCH.start();
    }
    else
    {
      adminArea.setText("Conversion arrêtée");
      // Stopping before any start leaves no converter, hence the null check.
      if (Adex.FTP_BATCH != null) Adex.FTP_BATCH.stop();
    }
  }

  // ---------------------------------------------------------------------------

  public synchronized void unlockBt()
  {
    // Manual edits in "env" are refused while the batch toggle is on, so they cannot interleave
    // with the converter's own transfers.
    if (batchBt.isSelected()) return;

    FtpClient ftp = ftpConnect();
    adminArea.clear();
    try
    {
      ftp.changeDirectory("env");
      // Each ".ocd_lock" file is moved to its base name with "_lock" removed.
      unlock(ftp, ftp.list().filterMatching(".ocd_lock"));
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  // ---------------------------------------------------------------------------

  public synchronized void cleanBt()
  {
    // Same guard as unlockBt; every ".ocd" match in "env" is then deleted.
    if (batchBt.isSelected()) return;

    FtpClient ftp = ftpConnect();
    adminArea.clear();
    try
    {
      ftp.changeDirectory("env");
      deleteFiles(ftp, ftp.list().filterMatching(".ocd"));
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  // ---------------------------------------------------------------------------

  public synchronized void archiveBt()
  {
    // Unlike unlockBt and cleanBt, this runs even while the batch is on.
    FtpClient ftp = ftpConnect();
    adminArea.clear();
    try
    {
      ftp.changeDirectory("env");
      // The ".pdf_" files move into the "arc" subdirectory with the ".pdf" extension stripped from
      // their names.
      archive(ftp, ftp.list().filterMatching(".pdf_"));
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  // ---------------------------------------------------------------------------

  private void deleteFiles(FtpClient ftp, FtpFileList files)
  {
    // Handles one file per call: pollFirst takes the head of the list, so the list shrinks by one
    // each step and the chain ends once it yields null, e.g. three matches give three deletions
    // and a fourth call that does nothing.
    RemoteFile file = files.pollFirst();
    if (file != null)
    {
      ftp.deleteFile(file.getName());
      adminArea.appendText("\nSupprimé : " + file.getName());
      // The next file is handled in a new Fx.Run call instead of a loop, so each append is its own
      // step; unlock, archive and rename follow the same pattern.
      Fx.Run(() -> deleteFiles(ftp, files));
    }
  }

  // ---------------------------------------------------------------------------

  public void unlock(FtpClient ftp, FtpFileList files)
  {
    RemoteFile file = files.pollFirst();
    if (file != null)
    {
      ftp.moveFile(file.getName(), file.getBaseName().replace("_lock", ""));
      adminArea.appendText("\nDébloqué : " + file.getName());
      Fx.Run(() -> unlock(ftp, files));
    }
  }

  // ---------------------------------------------------------------------------

  public void archive(FtpClient ftp, FtpFileList files)
  {
    RemoteFile file = files.pollFirst();
    if (file != null)
    {
      ftp.rename(file.getName(), "arc/" + FileRef.stripExtension(file.getName(), ".pdf"));
      adminArea.appendText("\nArchivé : " + file.getName());
      Fx.Run(() -> archive(ftp, files));
    }
  }

  // ---------------------------------------------------------------------------

  public void rename(FtpClient ftp, FtpFileList files)
  {
    RemoteFile file = files.pollFirst();
    if (file != null)
    {
      ftp.moveFile(file.getName(), ".pdf");
      adminArea.appendText("\nFichier renommé : " + file.getName() + " > " + file.withExtension(".pdf"));
      Fx.Run(() -> rename(ftp, files));
    }
  }

  // ---------------------------------------------------------------------------

  public ServerConfig user()
  {
    // Builds a server configuration from the URL, user and password typed into the fields, not
    // from the stored preferences.
    return new ServerConfig(ftpUrl.getText(), ftpUser.getText(), ftpPass.getText());
  }

  // ---------------------------------------------------------------------------

  public FtpClient ftpConnect()
  { return tab.lignage.ftp.connect(""); }

  // ---------------------------------------------------------------------------

  public void testFTP()
  {
    FtpClient ftp = ftpConnect();
    // Shows the client's last error, then the listing with its ", " separators turned into line
    // breaks so each entry sits on its own line.
    testArea.setText(ftp.getLastError() + "\n" + ftp.list().toString().replace(", ", ",\n"));
    Log.debug(this, ".testFTP");
    // The connection is opened only for this test and closed here.
    ftp.disconnect();
  }

  // ---------------------------------------------------------------------------

  private void loadPreferences() { transferPreferences(true); }

  /**
   * Saves the field values first, then the count and frame color, which transferPreferences does
   * not handle; the color is converted from the picker's JavaFX value with Color3.Get.
   */
  private void savePreferences()
  {
    transferPreferences(false);
    Preferences prefs = Adex.Prefs();
    prefs.put("adex-nexts-nb", (Object) nbOfNexts.getSelectionModel().getSelectedItem());
    prefs.put("adex-frame-color", Color3.Get(frameColor.getValue()));
    Log.debug(this, ".savePreferences - PREFS=" + prefs);
  }

  /**
   * loadPreferences passes true and savePreferences passes false; keep that pairing when adding
   * fields.
   */
  private void transferPreferences(boolean toField)
  {
    // The direction flag decides whether each key fills its control or is filled from it, so
    // loading and saving share this one list of keys and a field added here is both loaded and
    // saved.
    Preferences prefs = Adex.Prefs();
    prefs.transfer(toField, "adex-ftp-url", ftpUrl);
    prefs.transfer(toField, "adex-ftp-user", ftpUser);
    prefs.transfer(toField, "adex-ftp-pass", ftpPass);
    prefs.transfer(toField, "adex-ftp-secure", secureCheck);
    prefs.transfer(toField, "adex-ftp-passive", passiveCheck);
    prefs.transfer(toField, "adex-ftp-keepalive", ftpKeepAlive);
    prefs.transfer(toField, "adex-userid", userID);
    prefs.transfer(toField, "adex-email", email);
    prefs.transfer(toField, "adex-local-dir", workDir);
    prefs.transfer(toField, "adex-auto-send", pdfAutoSend);
    prefs.transfer(toField, "adex-ftp-off", ftpOff);
  }

  // ---------------------------------------------------------------------------

  public void closeAndSave(boolean save)
  {
    // Cancel closes without writing anything, leaving stored preferences unchanged.
    if (save) savePreferences();
    close();
  }

  // ---------------------------------------------------------------------------

  @Override
  public void fileDropped(FileDnD d)
  { tab.env().fileDropped(d); }

  // ---------------------------------------------------------------------------

  @Override
  public void refresh()
  {
  }

  @Override
  public void onClose()
  {
  }

  /**
   * Attach the dialog activation listener to the given ribbon.
   */
  public static void Attach(final AdexRibbon ribbon)
  {
    // Wires the ribbon's config button; the dialog is created on the first click and reused
    // afterwards.
    Fx.Tip("Configuration Dialog...", ribbon.configBt);
    ribbon.configBt.setGraphic(Icon.Awesome(Icon.COG, 26, Color3.LIGHT_GRAY));
    ribbon.configBt.setOnAction(event ->
    {
      if (ribbon.adexDialog == null)
      {
        ribbon.adexDialog = new AdexDialog(ribbon);
        ribbon.adexDialog.setOnClose(() ->
        {
          // When closed while the batch runs, no hide call is made and only a debug line is
          // logged, so the admin area keeps receiving listener output; otherwise the dialog is
          // hidden with show(false).
          if (ribbon.adexDialog.batchBt.isSelected())
            Log.debug(AdexDialog.class, ".Attach");
          else
            ribbon.adexDialog.show(false);
        });
      }
      else
      {
        ribbon.adexDialog.show(true);
      }
      // Fields are reloaded from the store on every opening, so values edited and then cancelled
      // earlier are replaced by the saved ones.
      ribbon.adexDialog.loadPreferences();
      ribbon.refresh();
    });
  }
}
