package unnamed;

import javafx.scene.Group;
import javafx.scene.control.Label;
import javafx.scene.paint.Color;
import javafx.scene.paint.PhongMaterial;
import javafx.scene.shape.Cylinder;
import javafx.scene.transform.Rotate;

public class AxisGizmo {

	public static Group createAxes()
	{
		// Default axis length of 10 gives cylinders of radius 0.1 (length/100).
		return createAxes(10);
	}
	
	public static Group createAxes(double margin)
	{
		Group xAxisGroup = new Group();
		Group yAxisGroup = new Group();
		Group zAxisGroup = new Group();
		
		Label xLabel = new Label("x");
		Label yLabel = new Label("y");
		Label zLabel = new Label("z");
		
		// Each cylinder is margin long and margin/100 thick, centred on the origin, so it spans
		// -margin/2..margin/2 along its own axis.
		Cylinder xCylinder = new Cylinder(margin/100, margin);
		Cylinder yCylinder = new Cylinder(margin/100, margin);
		Cylinder zCylinder = new Cylinder(margin/100, margin);
		
		
		PhongMaterial xMaterial = new PhongMaterial();
		xMaterial.setDiffuseColor(Color.RED);
		xMaterial.setSpecularColor(Color.RED);
		
		PhongMaterial yMaterial = new PhongMaterial();
		yMaterial.setDiffuseColor(Color.GREEN);
		yMaterial.setSpecularColor(Color.GREEN);
		
		PhongMaterial zMaterial = new PhongMaterial();
		zMaterial.setDiffuseColor(Color.BLUE);
		zMaterial.setSpecularColor(Color.BLUE);
		
		xCylinder.setMaterial(xMaterial);
		yCylinder.setMaterial(yMaterial);
		zCylinder.setMaterial(zMaterial);
		
		xAxisGroup.getChildren().addAll(xCylinder, xLabel);
		yAxisGroup.getChildren().addAll(yCylinder, yLabel);
		zAxisGroup.getChildren().addAll(zCylinder, zLabel);
		
		// A Cylinder lies along Y; rotating 90 degrees about Z turns it onto the X axis, label
		// included.
		Rotate rZ = new Rotate(90, Rotate.Z_AXIS);
		xAxisGroup.getTransforms().add(rZ);
		
		// Rotating about X turns the Y-aligned cylinder onto the Z axis, so this group shows depth.
		Rotate rX = new Rotate(90, Rotate.X_AXIS);
		zAxisGroup.getTransforms().add(rX);
		
		// Rotating a Y-aligned cylinder about Y spins it in place; the X rotation above then carries
		// it onto Z. The y group is left untransformed, so it stays along Y.
		Rotate rY2 = new Rotate(90, Rotate.Y_AXIS);
		zAxisGroup.getTransforms().add(rY2);
		
		Group sgroup = new Group();
		sgroup.getChildren().addAll(xAxisGroup, yAxisGroup, zAxisGroup);
		
		return sgroup;
	}	
	
}
