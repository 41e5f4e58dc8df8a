package unnamed;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Bounds;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.PerspectiveCamera;
import javafx.scene.SceneAntialiasing;
import javafx.scene.SubScene;
import javafx.scene.control.Button;
import javafx.scene.layout.AnchorPane;
import javafx.scene.transform.Rotate;
import javafx.scene.transform.Translate;

/**
 * Controller for the FXML view that holds the 3D document visualization in a SubScene. initialize
 * asks DocumentGroupBuilder for a group tagged Viz3D, centers it and aims a perspective camera at
 * it; root and the SubScene are created once and reused on later rebuilds. Checkbox handlers
 * toggle a category group's visibility, or rebuild everything when that group was never built, and
 * the axis button adds or removes an axis gizmo in the same root.
 */
public class VizController implements Initializable {
	
	@FXML private AnchorPane RootPane;
	
	@FXML private Button AxisButton;
	
	private SubScene subScene;
    private Group root;
	private Group vizGroup;
	
	
	/**
	 * Runs both when FXML loading completes and from toggleNode with null arguments; any previous
	 * Viz3D group is removed first so rebuilds do not stack copies.
	 */
	@Override
	public void initialize(URL location, ResourceBundle resources) {

		//remove the previous visualization before rebuilding it
		if (root!=null)
			if (root.lookup("#Viz3D")!=null) root.getChildren().remove(root.lookup("#Viz3D"));
		vizGroup = new DocumentGroupBuilder().buildGroups(RootPane);
		vizGroup.setId("Viz3D");
		
		//center the viz. group in the user's view
		double largestDimension = largestDimension(vizGroup);
		Bounds bounds = vizGroup.getBoundsInParent();
		// The group is shifted up and left by half its height and width, e.g. bounds 800 wide and
		// 1200 tall give translations of -400 and -600.
		double boundsCenterY = -(bounds.getMaxY()-bounds.getMinY())/2;
		vizGroup.setTranslateY(boundsCenterY);
		double boundsCenterX = -(bounds.getMaxX()-bounds.getMinX())/2;
		vizGroup.setTranslateX(boundsCenterX);
		
		// Create and position camera
		PerspectiveCamera camera = new PerspectiveCamera(true);
		// Transforms apply in order: two 20-degree tilts, then a pull back of twice the largest
		// dimension (600 gives -1200), keeping the whole group in view and inside the 10000 far
		// clip.
		camera.getTransforms().addAll (
		new Rotate(-20, Rotate.Y_AXIS),
		new Rotate(-20, Rotate.X_AXIS),
		new Translate(200, 0, -largestDimension * 2));
		
		camera.setFieldOfView(30);
		camera.setNearClip(0.1);
		camera.setFarClip(10000.0);
        
		if (root == null) root = new Group();
		root.getChildren().add(vizGroup);
				
		double sceneHeight = RootPane.getPrefHeight()-20;
		// The SubScene is added to the pane only once; later calls just swap in a new camera.
		if (subScene == null) {
			subScene = new SubScene(root, 400, sceneHeight, true, SceneAntialiasing.BALANCED);
			subScene.relocate(10, 10);
			RootPane.getChildren().add(subScene);
		}
		subScene.setCamera(camera);
	}
	
	
	/**
	 * Missing ids mean the category was unchecked at the last build, so the scene is rebuilt with
	 * the current checkbox states instead.
	 */
	public void toggleNode(String id) {
		//show or hide a viz. element
		
		Node node = root.lookup(id);
		if (node != null) {
			if (node.isVisible()) node.setVisible(false);
			else node.setVisible(true);
		} else {
			//reload the scene content
			this.initialize(null, null);
		}
    }
	
	
	@FXML
	private void handleGraphicsCheckBoxAction(ActionEvent event) {
		toggleNode("#GraphicsGroup");
	}
	
	@FXML
	private void handleImagesckBoxAction(ActionEvent event) {
		toggleNode("#ImagesGroup");
	}
	
	@FXML
	private void handlePagesCheckBoxAction(ActionEvent event) {
		toggleNode("#PagesGroup");
	}
	
	@FXML
	private void handleTextCheckBoxAction(ActionEvent event) {
		toggleNode("#TextGroup");
	}
	

	@FXML
	private void handleAxisButtonAction(ActionEvent event) {
		if (root.lookup("#Axis") == null) {
			Group axis;
			if (root.lookup("#Viz3D") == null) {
				axis = AxisGizmo.createAxes();
			} else {
				// With a visualization present, the axis length follows the group's height;
				// otherwise AxisGizmo's default size is used.
				double axisLength = vizGroup.getBoundsInParent().getHeight();
				axis = AxisGizmo.createAxes(axisLength);
			}
			axis.setId("Axis");
			root.getChildren().add(axis);
			AxisButton.setText("Hide axis");
		} else {
			root.getChildren().remove(root.lookup("#Axis"));
			AxisButton.setText("Show axis");
		}
	}
	

	/**
	 * Returns the largest of width, height and depth of the group's bounds in its parent.
	 */
	public double largestDimension(Group group) {
		double largestDimension;
		Bounds bounds = group.getBoundsInParent();
		if (bounds.getWidth() > bounds.getHeight()) {
			if (bounds.getWidth() > bounds.getDepth()) {
				largestDimension = bounds.getWidth();
			} else {
				largestDimension = bounds.getDepth();
			} 
		} else { 
			if (bounds.getHeight() > bounds.getDepth()) {
				largestDimension = bounds.getHeight();
			} else {
				largestDimension = bounds.getDepth();
			}
		}
		return largestDimension;
	}
	
}
