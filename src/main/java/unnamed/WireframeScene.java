package unnamed;

import javafx.scene.Group;
import javafx.scene.PerspectiveCamera;
import javafx.scene.SubScene;
import javafx.scene.layout.AnchorPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.transform.Rotate;
import javafx.scene.transform.Translate;

public class WireframeScene {
    
	/**
	 * Flat x,y pairs for a 100 by 100 square, four corners.
	 */
	private double[] points = new double[]{ 0.0, 0.0, 100.0, 0.0, 100.0, 100.0, 0.0, 100.0 };

    private final static double UNIT_SCALE = 0.1;
    private final static double BAR_HEIGHT = 1.0;
    private final static double STROKE_SCALE = 0.1;
	
	public WireframeScene(AnchorPane RootPane) {
        
	    Group group = buildOutline(points, BAR_HEIGHT, UNIT_SCALE);
	    
	    Rectangle rect = new Rectangle();

	    double x = 0;
	    double y = 0;
	    // The half unit added to size and x offsets the bar from the outline.
	    double width = 10 + 0.5;
	    double height = 100 + 0.5;
	    
	    rect.setWidth(width);
	    rect.setHeight(height);
	    rect.setX(x + 0.5);
	    rect.setY(y);
	    
	    // Setting the color of the rectangle
	    rect.setFill(Color.BLACK);
	    rect.setStroke(Color.BLACK);
	    rect.setStrokeWidth(1.0);
	    rect.setSmooth(true);
	    
	    group.getChildren().add(rect);
	    
	    
	    // Create and position camera
        PerspectiveCamera camera = new PerspectiveCamera(true);
        camera.getTransforms().addAll (
                new Rotate(-20, Rotate.Y_AXIS),
                new Rotate(-20, Rotate.X_AXIS),
                new Translate(0, 0, -70));
        // Build the Scene Graph

        Group root = new Group();
	    // The camera is also added to the scene graph besides being set on the subscene.
	    root.getChildren().addAll(camera, group);
	    
		double sceneHeight = RootPane.getPrefHeight()-20;
        SubScene subScene = new SubScene(root, 400, sceneHeight);
		subScene.setCamera(camera);
		subScene.relocate(10, 10);
		RootPane.getChildren().add(subScene);
    }
     
    /**
     *
     * @param points contains (x,y) coordinates
     * @param barHeight the height of the outline in the z axis
     * @param scale factor applied to the coordinates
     * @return a group holding one box per outline edge
     */
    public Group buildOutline(double[] points, double barHeight, double scale) {
        Group group = new Group();
        // close the shape so we draw the final edge.
        int max = points.length;
        // Two extra slots repeat the first point so the loop can read the pair after the last
        // corner.
        double[] dPoints = new double[max + 2];
        System.arraycopy(points, 0, dPoints, 0, max);
        // close the shape
        dPoints[max] = dPoints[0];
        dPoints[max + 1] = dPoints[1];

        // make a box for each edge of the outline
        for (int i = 0; i < max; i += 2) {
            double x1 = dPoints[i] * scale;
            double y1 = dPoints[i + 1] * scale;
            double x2 = dPoints[i + 2] * scale;
            double y2 = dPoints[i + 3] * scale;

            // get the length of the line
            double xx1 = x2 - x1;
            double xx2 = y2 - y1;
            double length = Math.sqrt(Math.pow(xx1, 2) + Math.pow(xx2, 2));

            // create a rectangle as a buffer for the place we want to have a line
            Rectangle rect = new Rectangle(length, barHeight);
            // Each box is centered on the midpoint of its edge.
            rect.setTranslateX((x1 + x2) / 2 - length / 2);
            rect.setTranslateY((y1 + y2) / 2 - barHeight / 2);
            // atan2 returns radians, converted to the degrees that setRotate takes.
            rect.setRotate(Math.toDegrees(Math.atan2(y2 - y1, x2 - x1)));

            rect.setStroke(Color.RED);
            rect.setStrokeWidth(1.0);
            rect.setFill(Color.TRANSPARENT);

            // add the rectangle outline
            group.getChildren().add(rect);
        }
        return group;
    }
}
