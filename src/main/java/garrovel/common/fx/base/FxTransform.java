package garrovel.common.fx.base;

import javafx.scene.transform.Affine;

import unnamed.AffineMatrix;

/**
 * An Affine whose six-value constructor and update take the coefficients
 * in column order: mxx, myx, mxy, myy, tx, ty.
 */
public class FxTransform extends Affine {

	public FxTransform() {
		super();
	}


	public FxTransform(double mxx, double myx, double mxy, double myy, double tx, double ty) {
		// Arguments come in column order, and Affine expects row order: mxx, mxy, tx, then myx,
		// myy, ty.
		super(mxx, mxy, tx, myx, myy, ty);
	}

	
	public FxTransform update(double mxx_, double myx_, double mxy_, double myy_, double tx_, double ty_) {
		super.setToTransform(mxx_, mxy_, tx_, myx_, myy_, ty_);
		return this;
	}

	
	public FxTransform update(AffineMatrix update) {
		// The six-value update reads its second and third arguments as myx and mxy, so the
		// matrix values are passed in that order.
		return update(update.mxx(), update.myx(), update.mxy(), update.myy(), update.tx(), update.ty());
	}
}
