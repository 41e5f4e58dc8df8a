/*
 * PhongMaterial with constructors that mirror the superclass, a fluent diffuse/specular setter and
 * a diffuse-map setter that accepts an AWT BufferedImage. The static New and Get methods wrap
 * those constructors and the setter.
 */
package garrovel.common.fx.virtual;

import java.awt.image.BufferedImage;

import javafx.scene.image.Image;
import javafx.scene.paint.Color;
import javafx.scene.paint.PhongMaterial;

import garrovel.common.fx.base.Fx;

public class FxPhong extends PhongMaterial {

	public FxPhong() { super(); }
	public FxPhong(final Color diffuseColor) { super(diffuseColor); }
	public FxPhong(final Color diffuseColor, final Image diffuseMap, final Image specularMap, final Image bumpMap, final Image selfIlluminationMap) {
		super(diffuseColor, diffuseMap, specularMap, bumpMap, selfIlluminationMap);
	}


	public FxPhong diffSpec(final Color diffuse, final Color specular) {
		// A null argument leaves that color unchanged, so Get(null, specular) keeps the default
		// diffuse color.
		if(diffuse != null) setDiffuseColor(diffuse);
		if(specular != null) setSpecularColor(specular);
		return this;
	}

	/**
	 * Overload for AWT images: the image goes through Fx.toFXImage before being set, and this is
	 * returned for chaining.
	 */
	public FxPhong setDiffuseMap(BufferedImage image) {
		super.setDiffuseMap(Fx.toFXImage(image));
		return this;
	}


	public static FxPhong New() { return new FxPhong(); }
	public static FxPhong Get(Color diffuseColor) { return new FxPhong(diffuseColor); }
	public static FxPhong Get(Color diffuse, Color specular) { return New().diffSpec(diffuse, specular); }
	/**
	 * Only the diffuse color and map are given; the specular, bump and self-illumination maps stay
	 * null.
	 */
	public static FxPhong Get(Color diffuseColor, Image diffuseMap) { return new FxPhong(diffuseColor, diffuseMap, null, null, null); }
}
