/*
 * Builds a 3D ice-rink scene: a flat box for the ice, axes, a point light, ambient light, a red
 * marker cylinder and a group that collects green player cylinders. setupScene must run before
 * moveHumanoid, setPlayer, addPoint or highlight, because it creates the groups those methods use.
 * A mouse press or drag on the sub-scene either follows a picked item or rotates the view, and key
 * presses anywhere in the scene drive the camera. The first constructor takes an existing
 * sub-scene and world group; the second builds both itself.
 */
package evvotor.insight.video.virtual;

import javafx.scene.Scene;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.PickResult;
import javafx.scene.paint.Color;

import garrovel.common.Log;
import garrovel.common.fx.base.FxGroup;
import garrovel.common.fx.base.FxSubScene;
import garrovel.common.fx.event.FxHandle;
import garrovel.common.fx.transform.FxCamera;
import garrovel.common.fx.transform.FxRotate;
import garrovel.common.fx.virtual.FxAmbient;
import garrovel.common.fx.virtual.FxAxes;
import garrovel.common.fx.virtual.FxLight;
import garrovel.common.fx.virtual.FxMouse3D;
import garrovel.common.fx.virtual.FxVect;
import garrovel.common.fx.virtual.shapes.FxBox;
import garrovel.common.fx.virtual.shapes.FxCylinder;
import garrovel.common.graphics.Color3;

import unnamed.VectorPoint;

public class TikiRink3D {
  
  /**
   * Keeps the mouse position, pick state and rotation between mouse events.
   */
  private FxMouse3D mouse3D = new FxMouse3D();
  
  private FxBox iceBox;
  private FxGroup world;
  private FxGroup tiltedGroup;
  private FxGroup humanoidGroup;
  /**
   * After setupScene this is the same group as points.
   */
  public FxGroup playerGroup;
  /** The tracked points on the ice: the players' group. */
  public FxGroup points;
 
  public FxCamera camera = new FxCamera();
  private FxLight light = new FxLight();
  private FxAmbient ambient = new FxAmbient();
  
  private FxSubScene subScene;
  private Scene scene; 
  
  private String dataDir = "E:/tiki/";
  private int frameSize = 800;
  
  public TikiRink3D(Scene scene,FxSubScene subScene, FxGroup world) {
    this.scene = scene;
    this.subScene = subScene;
    this.world = world;
  }

  public TikiRink3D(Scene scene,int width, int height) {
    this.scene = scene;
    this.world = new FxGroup();
    subScene = new FxSubScene(this.world,width,height,true);
  }

  public Scene getScene() {
    return scene;
  }
  
  public FxSubScene getSubScene() {
    return subScene;
  }
  
  public FxGroup getRootGroup() {
    return this.world;
  }
  
  public void moveHumanoid(VectorPoint p) {
    Log.debug(this,".moveHumanoid - "+p);
    // The point's x and y are swapped: a point with x = 3, y = 7 is passed as scene x = 7, y = 3.
    // setPlayer uses the same order.
    humanoidGroup.translate(p.y, p.x, 0);
  }
  
  public void setPlayer(VectorPoint p) {
    Log.debug(this,".setPlayer - "+p);
    // Each call adds a new cylinder and none is removed, so the same point given twice yields two
    // stacked cylinders.
    playerGroup.add(makeCylinder(Color3.GREEN_LEAF).translate(p.y, p.x, 0));
  }
  
  
  /** A tracked point: one more player on the ice. */
  public void addPoint(VectorPoint p) {
    setPlayer(p);
  }

  /** The point under the mouse: the red marker stands there. */
  public void highlight(VectorPoint p) {
    moveHumanoid(p);
  }

  public FxGroup makeCylinder(Color3 c) {
    FxCylinder cyl = new FxCylinder(0.5,2.0);
    // The cylinder is turned 90 degrees about X and lifted one unit along z, to stand upright in
    // the camera's z-up frame.
    cyl.color(c).rotateX(90).setXYZ(0,0,1);
    return new FxGroup(cyl);
  }
  
  public void setupScene() {
    subScene.setFill(Color.rgb(10, 10, 40));
    subScene.setCamera(camera);

    light.pos(60.0, 40.0, 40.0).color(Color3.DUST_WHITE.darker());
    
    ambient.color(Color3.DUST_WHITE.darker().darker());
    
    // The camera sits at (80, 60, 40) and looks at (16, 30, 0) with z as up.
    camera.nearFarClips(0.01, 10000.0) //
      .fov(30) //
      .target(16, 30, 0) //
      .pos(80.0, 60.0, 40.0) //
       .zUp();

    tiltedGroup = new FxGroup();
    // This group is rotated −90 degrees about X and added to the world, but nothing is put into it
    // here.
    tiltedGroup.addTransform(FxRotate.X(-90.0));
    
    // The box is offset by half its 100-unit size in x and y and sits at z = −1, below the plane
    // the cylinders stand on.
    iceBox = new FxBox(100,100,1).phong(Color3.PALE_CORNFLOWER_BLUE).setXYZ(50,50,-1);
    
    humanoidGroup = new FxGroup();
    points = playerGroup = new FxGroup();
    
    // ---------------------------------------------------
    // Add demo humanoidGroup
    // ---------------------------------------------------
    humanoidGroup.add(makeCylinder(Color3.RED));
    
 
    world.add(new FxAxes(100, 0.1));
    world.add(iceBox);
    world.add(tiltedGroup);
    world.add(playerGroup);
    world.add(humanoidGroup);
    world.add(light);
    world.add(ambient);
    
    // ---------------------------------------------------
    // MOUSE
    // ---------------------------------------------------
    FxHandle.Get(subScene).mouse(mouse->{
      if(mouse.isDown()) {
        MouseEvent e = mouse.event();
        // A press records the mouse position, so the next drag is measured from here.
        mouse3D.pos(e);
        PickResult pickResult = e.getPickResult();
        Log.debug(this, "- "+pickResult.getIntersectedNode().getClass().getName());
      } else
      if(mouse.isDrag()) {
        MouseEvent e = mouse.event();
        mouse3D.pos(e);

        if(mouse3D.isPicking) {
          // While picking, the drag vector is the change in unprojected view direction scaled by
          // the pick distance. It is logged, and the new direction becomes the reference, so each
          // drag event measures only the motion since the previous one.
          mouse3D.vecPos = camera.unProjectDirection(mouse3D.pos.x,mouse3D.pos.y,subScene.getWidth(),subScene.getHeight());
          FxVect v = mouse3D.vecPos.subtract(mouse3D.vecIni).multiply(mouse3D.distance);
          Log.debug(this," - "+v);
          mouse3D.vecIni = mouse3D.vecPos;
        } else {
          // Vertical mouse motion turns the view about X and horizontal motion turns it about Y;
          // updateOld makes the next delta relative to this event.
          mouse3D.rotateX.delta(mouse3D.dy());
          mouse3D.rotateY.delta(mouse3D.dx());
          mouse3D.updateOld();      
        }
      } else if(mouse.isUp()) {
        // Releasing the button ends any pick.
        mouse3D.unpick();
      } 
    });
    
    // ---------------------------------------------------
    // Keyboard: camera movement
    // ---------------------------------------------------
    scene.setOnKeyPressed(event->{
      camera.keyEvent(event);
    });
    
  }
}
