/*
 * Dialog for defining a detector: an id, an x/y/z position, and shape sizes on the sphere,
 * cylinder and wall tabs, with an axis choice. The static open builds the window and shows it at a
 * fixed size. loadFX then loads the FXML, which fills the @FXML fields, and only after that
 * attaches the button handlers. The position button copies the tracker's current marker into the
 * coordinate fields.
 */
package unnamed;

import javafx.fxml.FXML;
import javafx.scene.Group;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;
import javafx.stage.Window;

import garrovel.common.collection.FluentString;
import garrovel.common.fx.FxRootPane;
import garrovel.common.fx.base.FxScene;
import garrovel.common.graphics.Color3;
import garrovel.res.icons.Icon;

/**
 * Window for creating detectors
 */
public class AddDetectorWindow extends FxRootPane {

  @FXML
  private Pane rootPane;

  @FXML
  private TextField idField, xField, yField, zField;

  @FXML
  private TabPane tabPane;
  @FXML
  private Tab sphereTab, cylinderTab, wallTab;

  @FXML
  private TextField sphereRad, cylRad, cylHeight, wallWidth, wallHeight, wallDepth;

  @FXML
  private RadioButton xAxisRadio, zAxisRadio;

  @FXML
  private Button posBt, addBt;

  private OptiTrackApp session;

  public AddDetectorWindow(OptiTrackApp session)
  {
    super("EvvoTor - Add Detector");
    this.session = session;
    darky(true);

    ListView list = new ListView<>();
    Group group = new Group();
    list.setItems(group.getChildren());

  }

  @Override
  public void loadFX(FxScene cfg)
  {
    if (wnd != null)
      wnd.icon(Icon.BULLSEYE.image(48, Color3.GREEN_LEAF));
    // Runs before the handlers below are attached, because the @FXML buttons and fields they use
    // are filled in by this load.
    loadFxml(false);

    addBt.setOnAction(e -> submit());

    posBt.setOnAction(e -> {
      // With no tracker the fields keep their text; with a tracker but no current marker each
      // field is set to 0.
      if (session.motiveSource.tracker != null)
      {
        Marker2 p = session.motiveSource.tracker.currentMarker();
        xField.setText(FluentString.formatDecimal(p == null ? 0 : p.x));
        yField.setText(FluentString.formatDecimal(p == null ? 0 : p.y));
        zField.setText(FluentString.formatDecimal(p == null ? 0 : p.z));
      }
    });
  }

  public void submit()
  {

  }

  public static AddDetectorWindow open(OptiTrackApp session, Window owner, double ww, double wh)
  {
    AddDetectorWindow window = new AddDetectorWindow(session);
    // The window is sized to ww by wh and cannot be resized; it is returned so the caller can keep
    // a reference.
    window.openWindow(owner, false).size(ww, wh).resizable(false);
    return window;
  }

}
