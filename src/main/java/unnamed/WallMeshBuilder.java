package unnamed;

import javafx.scene.Group;
import javafx.scene.paint.Color;
import javafx.scene.paint.PhongMaterial;
import javafx.scene.shape.CullFace;
import javafx.scene.shape.MeshView;
import javafx.scene.shape.TriangleMesh;

public class WallMeshBuilder {
	
	/**
	 * Builds one translucent wall quad for each pair of consecutive corners.
	 * 
	 * @param corners flat array of (x, z) corner coordinates
	 * @param baseElevation the bottom elevation of the walls
	 * @param height the wall height added to the bottom (can be negative)
	 * @return a group holding the walls
	 */
	public static Group buildWalls(float[] corners, float baseElevation, float height)
	{
		Group walls = new Group();
	
		// Stops at length-2 so i+3 stays in range; n corner pairs give n-1 walls, and the last
		// corner is not joined back to the first.
		for(int i = 0, j = corners.length-2; i < j; i+=2) {
			
			// Quad corners in order: bottom start, bottom end, top end, top start, with (x, z)
			// from corners and y from elevation.
			float[] points = {
					corners[i], baseElevation, 		corners[i+1], 
					corners[i+2], baseElevation, 	corners[i+3], 
					corners[i+2], baseElevation+height, 	corners[i+3], 
					corners[i], baseElevation+height, 	corners[i+1]
			};
			float[] tex = {
					1, 1,
					1, 0,
					0, 1,
					0, 0,
			};
			// Each face lists point/texcoord index pairs; two triangles (0,2,1) and (0,3,2) cover
			// the quad.
			int[] faces = {
					0, 0, 2, 2, 1, 1,
					0, 0, 3, 3, 2, 2
			};
			
			TriangleMesh wall = new TriangleMesh();
			wall.getPoints().setAll(points);
			wall.getTexCoords().setAll(tex);
			wall.getFaces().setAll(faces);
			
			MeshView mesh = new MeshView(wall);
			// Alpha 0.25 makes the wall translucent red.
			mesh.setMaterial(new PhongMaterial(Color.web("#FF0000", .25)));
			// No culling so the wall shows from both sides, whatever the winding or sign of
			// height.
			mesh.setCullFace(CullFace.NONE);
			walls.getChildren().addAll(mesh);
			
		}
		
		return walls;
	}

}
