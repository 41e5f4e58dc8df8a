/*
 * Non-modal window that shows the 3D rink and offers two calibration buttons. Each button takes
 * the segment currently drawn with the pager's interactor and passes it to the analyser's
 * calibration basis. The centre-line button passes true (key suffix "v") and the goalie-line
 * button passes false ("h"). refresh takes the ice bounds from the analyser's geometry. Attach
 * wires the ribbon's projection button so that the ribbon's virtual field holds the open window,
 * and closing clears it and refreshes the ribbon.
 */
package evvotor.insight.video.virtual;

import evvotor.insight.video.Tiki;
import evvotor.insight.video.TikiRibbon;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;
import javafx.stage.Modality;

import garrovel.common.Log;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.dialogs.FxWindow;
import garrovel.common.graphics.Color3;
import garrovel.insight.core.IS;
import garrovel.res.icons.Icon;

import unnamed.Bounds3;
import unnamed.Geometry2;
import unnamed.LineSegment;
import unnamed.VectorPoint;

public class TikiVirtual extends FxWindow {

  public static final Icon ICON = Icon.BULLSEYE;
  
  @FXML public BorderPane root;
  @FXML public Button centerLineBt;
  @FXML public Button goalieLineBt;

  public TikiRibbon tab;

  public Bounds3 iceBounds;
  public VectorPoint iceOrigin;
  
  public TikiRink3D iceRink3D;

  public TikiVirtual(TikiRibbon tab) {
    super("Tiki - Virtual IceRink", true, tab.window());
    this.tab = tab;
    IS.InsightCSS(windowPane);
    // The window's own scene is passed so that key presses anywhere in this window reach the
    // rink's camera.
    iceRink3D = new TikiRink3D(this.scene,1200,600);

    root.setStyle("-fx-background-color: #333;");
    root.setCenter(iceRink3D.getSubScene());
    
    centerLineBt.setOnAction(e->calibrateCross(true));
    goalieLineBt.setOnAction(e->calibrateCross(false));
    
    Log.debug(this," centerLineBt="+centerLineBt);

    icon(Icon.Image(ICON, 48, Color3.GREEN_LEAF));
    modality(Modality.NONE);
    show();
    minSize(1000,600);
    
    // setupScene runs after the sub-scene has been placed in the layout and the window is shown.
    iceRink3D.setupScene();
    
    refresh();
  }

  public void calibrateCross(boolean v) {
    // Uses whatever segment the pager's interactor last drew, so a line must be drawn on the page
    // before pressing a button.
    LineSegment seg = tab.pager().interactor.extent();
    tab.analyser.calibration.basis().calibrateCross(seg,v);
    Tiki.PREFS.get("tiki-calib-cross-"+(v?"v":"h"),seg);
    this.refresh();
  }

  
  @Override
  public void refresh() {
    Geometry2 geom = tab.analyser.geometry;
    tab.analyser.calibration.basis();
    // iceBounds is recomputed from the analyser's geometry on every refresh, including after each
    // calibration.
    iceBounds = geom.bounds();
  }
  
  public static void Attach(TikiRibbon tab) {
    Fx.Tip("IceRink Projection...",tab.projBt);
    tab.projBt.setGraphic(Icon.Awesome(ICON, 26, Color3.GREEN_LEAF));
    tab.projBt.setOnAction(e->{
      // While the window is open, pressing the button again does nothing; the close callback
      // resets the field so a later press builds a new one.
      if(tab.virtual==null) {
        tab.virtual = new TikiVirtual(tab);
        tab.virtual.setOnClose(()->{
          tab.virtual = null;
          tab.refresh();
        });
      }
    });
  }  
  
  
  
}
