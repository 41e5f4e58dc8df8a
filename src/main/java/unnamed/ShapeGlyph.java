/*
 * Glyph backed by a vector outline, with an advance vector, an optional vertical origin, and a
 * code string built from the given code points.
 */
package unnamed;

import java.awt.Shape;

import garrovel.common.interfaces.Glyph;

public class ShapeGlyph implements Glyph {

	public String code, glyphName;
	public Outline path;
	public float width, height;
	public VectorPoint vertOrigin;
	
	public ShapeGlyph(String name, Shape shape, double advanceX, int... chars) {
		this(name, shape, new VectorPoint(advanceX, 0), null, chars);
	}
	
	public ShapeGlyph(String name, Shape shape, VectorPoint advance, int... chars) {
		this(name, shape, advance, null, chars);
	}
	
	public ShapeGlyph(String name, Shape shape, VectorPoint advance, VectorPoint vertOrg, int... chars) {
		glyphName = name;
		
		// An Outline is kept as given; any other Shape is wrapped in a new Outline.
		path = (shape instanceof Outline) ? ((Outline) shape) : (new Outline(shape));
		
		// The advance's x and y become width and height; the constructor taking a single advance
		// number gives height 0.
		width = advance.x;
		height = advance.y;
		
		vertOrigin = vertOrg;
		// Each int is a Unicode code point, so one glyph can stand for several characters; no code
		// points gives an empty code, and an invalid one makes the String constructor throw
		// IllegalArgumentException.
		code = new String(chars, 0, chars.length);
	}

	@Override
	public String code() {
		return code;
	}

	@Override
	public String name() {
		// Falls back to the code string when no name was given.
		return (glyphName == null) ? code : glyphName;
	}

	@Override
	public Outline path(double height) {
		// Scaling is left to the stored outline on each call.
		return path.scaled(height);
	}

	@Override
	public float width() {
		return width;
	}

	@Override
	public float height() {
		return height;
	}

	@Override
	public VectorPoint vertOrigin() {
		// A null vertical origin yields a new default VectorPoint on every call.
		return (vertOrigin == null) ? (new VectorPoint()) : vertOrigin;
	}
	
	@Override
	public int override() {
		return -1;
	}
	
	

}
