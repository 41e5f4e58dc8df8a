/*
 * Holds the floor and screen boxes of the 3D scene, laid out from the app's default volume. The
 * screen is painted by a phong material whose diffuse map can come from a bitmap file, an image or
 * a screenshot.
 */
package unnamed;

import java.awt.image.BufferedImage;

import javafx.scene.Node;
import javafx.scene.image.Image;

import garrovel.common.fx.base.Fx;
import garrovel.common.fx.base.FxGroup;
import garrovel.common.fx.virtual.FxPhong;
import garrovel.common.fx.virtual.shapes.FxBox;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.graphics.Color3;

public class SceneBackdrop
	extends FxGroup
{
	public FxBox      floor  = new FxBox(1,WorldView.floorSize, 1);
	public FxBox      screen = new FxBox(4,2.7,WorldView.floorSize).rotateX(180);
	public FxPhong    phong  = new FxPhong();
	public WorldView  world;
	
	public SceneBackdrop(WorldView world)
	{
		this.world = world;
		layoutShapes();
	}
	
	public void layoutShapes()
	{
		// Clears the group first, so a repeated layout does not add a second floor and screen.
		clear();
		
		var bounds = OptiTrackApp.defaultVolume;
		
		screen.setXYZ(-1.5,1.5,bounds.maxZ-0.1).material(phong);
		// The floor is rebuilt each time to match the volume's width and depth. It is centred
		// under the volume and lowered by twice the floor thickness, while the screen object is
		// reused.
		floor = new FxBox(bounds.width(),WorldView.floorSize,bounds.depth()).phong(Color3.ANTHRACITE.darker()).setXYZ(bounds.centerX(),-2*WorldView.floorSize,bounds.centerZ());
		
		add(new Node[]{floor,screen});
	}

	public void setFrame(FileRef file)
	{
		setTexture(ArgbBitmap.load(file).toBufferedImage());
	}
	
	public void setTexture(BufferedImage image) {	setTexture(Fx.toFXImage(image)); }
	public void setTexture(Image image)
	{
		try{
			// Any failure while setting the map is printed and does not propagate to the caller.
			phong.setDiffuseMap(image);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void captureScreen()
	{
		phong.setDiffuseMap(Fx.ScreenShot(1));
	}
	

}
