/*
 * Static helpers for 3D nodes. They move nodes through translate properties and color Shape3Ds
 * with a PhongMaterial kept in MATERIALS, so shapes of one color share a single material instance.
 * FxNode3D gives any wrapper of a Shape3D fluent color and position calls built on these helpers,
 * and FxNodable3D hands out such a wrapper.
 */
package garrovel.common.fx.virtual;

import javafx.geometry.Point3D;
import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.shape.Shape3D;

import garrovel.common.collection.EntryMap;

import unnamed.Palette;

public class Fx3D {

	public static final Point3D X = new Point3D(1, 0, 0);
	public static final Point3D Y = new Point3D(0, 1, 0);
	public static final Point3D Z = new Point3D(0, 0, 1);

	/**
	 * Public and mutable cache keyed by the requested color, null included; entries are added by
	 * Material and never removed here.
	 */
	public static EntryMap<Color, FxPhong> MATERIALS = new EntryMap<>();

	public static interface FxNode3D {

		/**
		 * Every default method acts on whatever this returns, so it must give a non-null shape.
		 */
		public abstract Shape3D node();

		/** Fluent control of the underlying Node's color */
		public default FxNode3D color(final Color color) { Color(node(), color); return this; }

		/** Fluent capability to 3D move this node: has 2 additional method overloads */
		public default FxNode3D setXYZ(final float[] xyz) {
			// A null array changes nothing; a short array sets only the leading axes, so {4, 5}
			// moves X and Y and leaves Z.
			if (xyz != null) {
				if (xyz.length > 0) node().setTranslateX(xyz[0]);
				if (xyz.length > 1) node().setTranslateY(xyz[1]);
				if (xyz.length > 2) node().setTranslateZ(xyz[2]);
			}
			return this;
		}

		/** Fluent capability to 3D move this node: has 2 additional method overloads */
		public default FxNode3D setXYZ(final double[] xyz) {
			if (xyz != null) {
				if (xyz.length > 0) node().setTranslateX(xyz[0]);
				if (xyz.length > 1) node().setTranslateY(xyz[1]);
				if (xyz.length > 2) node().setTranslateZ(xyz[2]);
			}
			return this;
		}

		/** Fluent capability to 3D move this node: has 2 additional method overloads */
		public default FxNode3D setXYZ(final double x, final double y, final double z) {
			// Unlike the array forms, this always sets all three axes.
			node().setTranslateX(x); node().setTranslateY(y); node().setTranslateZ(z);
			return this;
		}


	}

	public static interface FxNodable3D { public FxNode3D fx(); }

	public static Node SetXYZ(final Node node, final double x, final double y, final double z) {
		node.setTranslateX(x); node.setTranslateY(y); node.setTranslateZ(z);
		return node;
	}

	/**
	 * A node that is not a Shape3D gets no material, and null is returned instead of the node.
	 */
	public static Shape3D Color(final Node node, final Color color) {
		if(node instanceof Shape3D) return Color((Shape3D)node, color);
		return null;
	}

	public static Shape3D Color(final Shape3D shape, final Color color) {
		// The shape must be non-null; the material comes from the shared cache.
		shape.setMaterial(Material(color));
		return shape;
	}

	public static FxPhong Material(final Color color) {
		FxPhong phong = MATERIALS.get(color);
		// A null color is cached under the null key with a whiteSmoke material, so later null
		// requests reuse it.
		if(phong == null) MATERIALS.put(color, phong = FxPhong.Get(color == null ? Palette.whiteSmoke : color));
		return phong;
	}

}
