/*
 * Holds one resize handle: a point with a radius of 4. Hit tests use a square of side 2r around
 * the point, while painting draws a circle of radius r at the transformed point, or at the raw
 * point when no matrix is given.
 */
package garrovel.ocd.enlighter.ribbon;

import java.awt.Shape;

import unnamed.AffineMatrix;
import unnamed.CircleShape;
import unnamed.VectorPoint;

public class InteractorAnchor {
	public VectorPoint pos = null;
	public float r; // radius
	
	public InteractorAnchor(int index){
		pos = new VectorPoint();
		r = 4;
	}
	
	public void set(double x, double y){
		pos.setLocation(x, y);
	}
	
	public boolean contains(VectorPoint p){
		return p.x >= pos.x-r && p.x <= pos.x+r
			&& p.y >= pos.y-r && p.y <= pos.y+r;
	}
	
	public Shape shape(AffineMatrix t){
		VectorPoint p = t == null ? pos : t.transformPoint(pos);
		return new CircleShape(p.x,p.y,r);
	}
}
