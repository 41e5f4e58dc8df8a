/*
 * Builds a list of Marks in painting order from the page dictionary's Contents. parse() joins the
 * decoded streams and interprets their operators. It keeps a stack of State copies for q/Q, a
 * current path that each painting operator turns into a shape mark, and a clip built by
 * intersecting Areas. Text operators go through TextState to get glyph origins, and TJ pieces are
 * merged by Mark.join. Images come from XObjects or inline data through decodeImage. paint() draws
 * the marks on a canvas, and render() sets that canvas up from bounds() and transform(). marks and
 * resources are built lazily and dropped by unload().
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.imageio.ImageIO;

import garrovel.common.Log;
import garrovel.common.collection.UnicodeArray;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;
import garrovel.dexter.PDFDisplayProps;

/**
 * A page of a PDF document. parse() reads its content streams, with the forms they call, into
 * marks in painting order: texts (their characters, font, size and glyph origins), paths (filled
 * or stroked) and images, all in the page's default user space (points, y upwards). The marks are
 * painted on a canvas or handed to a converter; unload() drops them.
 */
public class Page extends BaseState
{
	/** A text, path or image of the page. */
	public static class Mark
	{
		public String text;
		public String fontName;
		public float fontSize;
		/** Text space to user space, without the font size, and the glyph origins with the end. */
		public BoxContent matrix;
		/**
		 * Holds one origin per glyph plus the end point after the last glyph, so a text with n
		 * glyphs has n + 1 points.
		 */
		public Polyline2 points;
		public int renderMode;
		/**
		 * Only set for paths; it is already transformed into user space by the CTM in force when
		 * the path was painted.
		 */
		public Shape shape;
		public Color fill, stroke;
		public float lineWidth;
		public BufferedImage image;
		/**
		 * The clip of the graphics state when the mark was made, an Area in user space, or null
		 * when nothing was clipped.
		 */
		public Shape clip;

		public boolean isText()
		{
			return text != null;
		}

		public boolean isImage()
		{
			return image != null;
		}

		/**
		 * Adds the text shown after this one, its glyph origins taking the place of this end; a gap
		 * wider than a fifth of the font size becomes a space.
		 */
		void join(Mark next)
		{
			int end = points.size() - 1;
			// a and b are the first column of the text matrix, the direction of the text's x axis
			// in user space; a zero column is given norm 1 so the division below cannot fail.
			double a = matrix.get(0), b = matrix.get(1), norm = Math.hypot(a, b) == 0 ? 1 : Math.hypot(a, b);
			// Projects the step from this end to the next text's first origin onto that direction,
			// e.g. a = 1, b = 0, end at x 100 and next starting at 103 gives a gap of 3.
			double gap = ((next.points.xAt(0) - points.xAt(end)) * a + (next.points.yAt(0) - points.yAt(end)) * b) / norm;
			// With font size 10 and a unit second column the threshold is 2, so that gap of 3
			// inserts a space, unless either side already has one.
			boolean space = gap > 0.2 * fontSize * Math.hypot(matrix.get(2), matrix.get(3)) && !text.endsWith(" ") && !next.text.startsWith(" ");
			text += (space ? " " : "") + next.text;
			Polyline2 p = new Polyline2(0);
			// Drops this end point, or keeps it as the space's origin when a space was added; "ab"
			// (3 points) joined with "c" (2 points) gives 4 points, or 5 for "ab c".
			for (int i = 0; i < end + (space ? 1 : 0); i++)
				p.append(points.xAt(i), points.yAt(i));
			for (int i = 0; i < next.points.size(); i++)
				p.append(next.points.xAt(i), next.points.yAt(i));
			points = p;
		}
	}

	private final Attribute dict;
	private final int number;
	private Resources resources;
	private List<Mark> marks;

	public Page(PageList pages, Attribute dict, int number)
	{
		super("Page " + number, pages);
		this.dict = dict;
		this.number = number;
	}

	public Attribute dict()
	{
		return dict;
	}

	public int number()
	{
		return number;
	}

	public int getPageNumber()
	{
		return number;
	}

	/** An attribute of the page, or of the page tree above it. */
	public Node2 inherited(String key)
	{
		Attribute d = dict;
		// The first dictionary that has the key wins, so a value on the page overrides its
		// ancestors; the 32-step limit ends a Parent chain that loops.
		for (int i = 0; i < 32 && d.isValid(); i++, d = d.get("Parent").asDict())
			if (d.has(key))
				return d.get(key).resolve();
		return Node2.NULL;
	}

	public Resources getResources()
	{
		// Cached until unload(), so every later call shares one Resources.
		if (resources == null)
			resources = new Resources(this, inherited("Resources").asDict());
		return resources;
	}

	public int rotation()
	{
		// Brings any multiple of 90 into 0 to 359, e.g. -90 becomes 270.
		return ((inherited("Rotate").resolveInt(0) % 360) + 360) % 360;
	}

	/** The page boxes; the crop box falls back on the media box, the media box on A4. */
	public ViewBoxes dimensions()
	{
		ViewBoxes b = new ViewBoxes(this);
		b.mediaBox = box(inherited("MediaBox"), new Bounds3(0, 0, 595, 842));
		b.cropBox = box(inherited("CropBox"), b.mediaBox);
		// Unlike the media and crop boxes, these three are read from the page alone and stay null
		// when absent.
		b.bleedBox = box(dict.get("BleedBox"), null);
		b.trimBox = box(dict.get("TrimBox"), null);
		b.artBox = box(dict.get("ArtBox"), null);
		return b;
	}

	public ViewBoxes properties()
	{
		return dimensions();
	}

	private static Bounds3 box(Node2 n, Bounds3 def)
	{
		double[] v = n.resolve().toDoubleArray();
		if (v.length != 4)
			return def;
		// Orders the corners, so [612 792 0 0] gives the same box as [0 0 612 792]; an array not
		// of length 4 gives the default.
		return Bounds3.Points(Math.min(v[0], v[2]), Math.min(v[1], v[3]), Math.max(v[0], v[2]), Math.max(v[1], v[3]));
	}

	/** A widget annotation: its field's type (Tx, Btn, Ch, Sig), full name and box in user space. */
	public static class Widget
	{
		public String type = "", field = "";
		public Bounds3 box;
	}

	/** The widget annotations of the page; type and name are taken up the field's parents. */
	public List<Widget> widgets()
	{
		List<Widget> l = new ArrayList<>();
		for (Node2 n : dict.get("Annots").asArray())
		{
			Attribute a = n.resolve().asDict();
			Widget w = new Widget();
			w.box = box(a.get("Rect"), null);
			// Annotations without a usable Rect, or whose Subtype is not Widget, are skipped.
			if (!a.get("Subtype").resolveString("").equals("Widget") || w.box == null)
				continue;
			// Climbs at most 32 parents: the type comes from the nearest one with FT, and each T
			// is put in front, so kid "name" under parent "form" gives "form.name".
			for (int i = 0; i < 32 && a.isValid(); i++, a = a.get("Parent").asDict())
			{
				if (w.type.isEmpty())
					w.type = a.get("FT").resolveString("");
				String t = a.get("T").stringOr(null);
				if (t != null)
					w.field = w.field.isEmpty() ? t : t + "." + w.field;
			}
			l.add(w);
		}
		return l;
	}

	/** The size of the page, rotated, at the scale (1 for points). */
	public Bounds3 bounds(double scale)
	{
		Bounds3 c = dimensions().cropBox;
		// A rotation of 90 or 270 swaps width and height, e.g. a 612 by 792 crop box at scale 2
		// gives 1584 by 1224.
		boolean turn = rotation() % 180 != 0;
		double w = turn ? c.getHeight() : c.getWidth(), h = turn ? c.getWidth() : c.getHeight();
		// Rounded and at least one pixel in each direction.
		return new Bounds3(0, 0, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)));
	}

	/** User space to the pixels of a page image at the scale: y downwards, the crop box at 0,0. */
	public AffineMatrix transform(double scale)
	{
		Bounds3 c = dimensions().cropBox;
		AffineMatrix m = new AffineMatrix();
		// Transforms are applied to points in reverse order of these calls, so translating by the
		// crop box minimum happens first and the scale last.
		m.scale(scale, scale);
		switch (rotation())
		{
			case 90: m.concatenate(new AffineTransform(0, 1, 1, 0, 0, 0)); m.translate(-c.getMinX(), -c.getMinY()); break;
			case 180: m.translate(c.getWidth(), 0); m.scale(-1, 1); m.translate(-c.getMinX(), -c.getMinY()); break;
			case 270: m.concatenate(new AffineTransform(0, -1, -1, 0, c.getHeight(), c.getWidth())); m.translate(-c.getMinX(), -c.getMinY()); break;
			// Flips y: with a crop box of 0 0 612 792, y 792 maps to row 0 and y 0 to row 792
			// times the scale.
			default: m.translate(0, c.getHeight()); m.scale(1, -1); m.translate(-c.getMinX(), -c.getMinY());
		}
		return m;
	}

	// ---- content ----

	public void load()
	{
		parse();
	}

	public void unload()
	{
		// Both are rebuilt on the next marks() or paint().
		marks = null;
		resources = null;
	}

	public List<Mark> marks()
	{
		parse();
		return marks;
	}

	/** Reads the content of the page into marks, once. */
	public void parse()
	{
		// An empty list also counts as parsed; only unload() makes the page read its content
		// again.
		if (marks != null)
			return;
		marks = new ArrayList<>();
		Node2 contents = dict.get("Contents").resolve();
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		// Contents may be one stream or an array of them; a newline is written after each so
		// tokens at the end of one stream and the start of the next stay apart.
		for (Node2 c : contents instanceof ArrayValue ? contents : java.util.List.of(contents))
		{
			byte[] b = c.asStream().decodedData();
			data.write(b, 0, b.length);
			data.write('\n');
		}
		try
		{
			run(data.toByteArray(), getResources(), new State(getResources()), 0);
		}
		catch (RuntimeException e)
		{
			// Marks gathered before the failure are kept.
			Log.warn(this, ".parse - page " + number + ": " + e);
		}
	}

	/** The graphics state. */
	private static class State
	{
		BoxContent ctm = new BoxContent();
		Color fill = Color.BLACK, stroke = Color.BLACK;
		String fillSpace = "DeviceGray", strokeSpace = "DeviceGray";
		float lineWidth = 1;
		Shape clip;
		TextState text;

		State(Resources r)
		{
			text = new TextState(r);
		}

		/**
		 * Used by q and by forms; Colors and the clip Shape are shared, which holds because the
		 * operators replace them rather than change them.
		 */
		State copy()
		{
			State s = new State(text.resources);
			s.ctm = ctm.copy();
			s.fill = fill;
			s.stroke = stroke;
			s.fillSpace = fillSpace;
			s.strokeSpace = strokeSpace;
			s.lineWidth = lineWidth;
			s.clip = clip;
			s.text = text.copy();
			return s;
		}
	}

	/** Runs a content stream; while it runs, the document's resources are its resources. */
	private void run(byte[] content, Resources res, State gs, int depth)
	{
		Document4 doc = document();
		// Restored in the finally block even when interpreting fails, so a nested form leaves the
		// outer resources in place.
		Resources previous = doc == null ? null : doc.setResources(res);
		try
		{
			interpret(content, res, gs, depth);
		}
		finally
		{
			if (doc != null)
				doc.setResources(previous);
		}
	}

	private void interpret(byte[] content, Resources res, State gs, int depth)
	{
		Tokenizer t = new Tokenizer(content, false);
		Node2 owner = new Node2(NodeKind.Other, document() == null ? null : document().root());
		List<Node2> operands = new ArrayList<>();
		Deque<State> stack = new ArrayDeque<>();
		Path2D.Double path = new Path2D.Double();
		Integer clipRule = null;
		double[] cp = new double[2];
		for (String token; (token = t.nextToken()) != null;)
		{
			// Nodes for which isComposite is true are collected as operands; any other token is
			// read as the operator that takes them.
			Node2 n = owner.parse(token, t);
			if (n.isComposite())
			{
				operands.add(n);
				continue;
			}
			String op = n.getString();
			double[] v = new double[operands.size()];
			for (int i = 0; i < v.length; i++)
				v[i] = operands.get(i).getDouble();
			// A failing operator, e.g. one with too few operands, is logged at debug level and
			// skipped; the operands are cleared in either case.
			try
			{
				switch (op)
				{
					// Pushes the current object and goes on with a copy, so Q brings the saved
					// state back unchanged.
					case "q": stack.push(gs); gs = gs.copy(); break;
					// A Q without a matching q is ignored.
					case "Q": if (!stack.isEmpty()) gs = stack.pop(); break;
					// The new matrix is put in front of the CTM, as later cm operators must act
					// inside earlier ones.
					case "cm": gs.ctm = new BoxContent(v[0], v[1], v[2], v[3], v[4], v[5]).multiply(gs.ctm); break;
					case "w": gs.lineWidth = (float) v[0]; break;
					case "gs":
						Attribute ext = res.get("ExtGState", operands.get(0).getString()).asDict();
						// Only the line width is taken from the ExtGState.
						gs.lineWidth = ext.get("LW").resolveFloat(gs.lineWidth);
						break;
					case "g": gs.fill = gray(v[0]); gs.fillSpace = "DeviceGray"; break;
					case "G": gs.stroke = gray(v[0]); gs.strokeSpace = "DeviceGray"; break;
					case "rg": gs.fill = rgb(v); gs.fillSpace = "DeviceRGB"; break;
					case "RG": gs.stroke = rgb(v); gs.strokeSpace = "DeviceRGB"; break;
					case "k": gs.fill = cmyk(v); gs.fillSpace = "DeviceCMYK"; break;
					case "K": gs.stroke = cmyk(v); gs.strokeSpace = "DeviceCMYK"; break;
					// Setting a color space resets its color to black until sc or scn gives one.
					case "cs": gs.fillSpace = operands.get(0).getString(); gs.fill = Color.BLACK; break;
					case "CS": gs.strokeSpace = operands.get(0).getString(); gs.stroke = Color.BLACK; break;
					// The operand count chooses the model: 1 gray, 3 RGB, 4 CMYK; any other count
					// keeps the previous color.
					case "sc": case "scn": gs.fill = color(v, gs.fill); break;
					case "SC": case "SCN": gs.stroke = color(v, gs.stroke); break;
					// cp keeps the current point, which v uses as its first control point.
					case "m": path.moveTo(v[0], v[1]); cp[0] = v[0]; cp[1] = v[1]; break;
					case "l": path.lineTo(v[0], v[1]); cp[0] = v[0]; cp[1] = v[1]; break;
					case "c": path.curveTo(v[0], v[1], v[2], v[3], v[4], v[5]); cp[0] = v[4]; cp[1] = v[5]; break;
					case "v": path.curveTo(cp[0], cp[1], v[0], v[1], v[2], v[3]); cp[0] = v[2]; cp[1] = v[3]; break;
					case "y": path.curveTo(v[0], v[1], v[2], v[3], v[2], v[3]); cp[0] = v[2]; cp[1] = v[3]; break;
					case "h": path.closePath(); break;
					case "re": path.moveTo(v[0], v[1]); path.lineTo(v[0] + v[2], v[1]); path.lineTo(v[0] + v[2], v[1] + v[3]); path.lineTo(v[0], v[1] + v[3]); path.closePath(); break;
					// Only records the rule; the clip is applied when the next painting operator
					// ends the path.
					case "W": clipRule = Path2D.WIND_NON_ZERO; break;
					case "W*": clipRule = Path2D.WIND_EVEN_ODD; break;
					case "S": case "s": case "f": case "F": case "f*": case "B": case "B*": case "b": case "b*": case "n":
						if (op.equals("s") || op.equals("b") || op.equals("b*"))
							path.closePath();
						path.setWindingRule(op.endsWith("*") ? Path2D.WIND_EVEN_ODD : Path2D.WIND_NON_ZERO);
						// Transformed with the CTM at painting time, not at construction time.
						Shape shape = gs.ctm.matrix().createTransformedShape(path);
						if (!op.equals("n"))
						{
							Mark m = new Mark();
							m.shape = shape;
							m.fill = op.startsWith("f") || op.startsWith("F") || op.startsWith("B") || op.startsWith("b") ? gs.fill : null;
							m.stroke = op.startsWith("S") || op.startsWith("s") || op.startsWith("B") || op.startsWith("b") ? gs.stroke : null;
							// Scales the width by the square root of the CTM's determinant, e.g. a
							// CTM that scales by 2 gives determinant 4 and doubles the width.
							m.lineWidth = (float) (gs.lineWidth * Math.sqrt(Math.abs(gs.ctm.get(0) * gs.ctm.get(3) - gs.ctm.get(1) * gs.ctm.get(2))));
							m.clip = gs.clip;
							marks.add(m);
						}
						if (clipRule != null)
						{
							Path2D.Double c = new Path2D.Double(shape);
							c.setWindingRule(clipRule);
							Area a = new Area(c);
							if (gs.clip != null)
								a.intersect(new Area(gs.clip));
							// A new Area replaces the clip, so states saved by q keep their own
							// clip.
							gs.clip = a;
						}
						clipRule = null;
						// Every painting operator, n included, starts a new path.
						path = new Path2D.Double();
						break;
					case "BT": gs.text.resetMatrices(); break;
					case "Tc": gs.text.setCharSpace((float) v[0]); break;
					case "Tw": gs.text.setWordSpace((float) v[0]); break;
					// Tz is a percentage, so 50 becomes 0.5.
					case "Tz": gs.text.setScale((float) v[0] / 100); break;
					case "TL": gs.text.setLeading((float) v[0]); break;
					case "Ts": gs.text.setTextRise((float) v[0]); break;
					case "Tr": gs.text.setRenderingMode((int) v[0]); break;
					case "Tf": gs.text.setFont(operands.get(0).getString()); gs.text.setFontSize((float) v[1]); break;
					case "Td": gs.text.translate(v[0], v[1]); break;
					// TD also sets the leading to minus its y offset.
					case "TD": gs.text.setLeading((float) -v[1]); gs.text.translate(v[0], v[1]); break;
					case "Tm": gs.text.setMatrices(new BoxContent(v[0], v[1], v[2], v[3], v[4], v[5])); break;
					case "T*": gs.text.translate(0, -gs.text.getLeading()); break;
					case "Tj": show(gs, res, operands.get(0)); break;
					case "'": gs.text.translate(0, -gs.text.getLeading()); show(gs, res, operands.get(0)); break;
					// Sets word and character spacing, then moves to the next line and shows the
					// string as ' does.
					case "\"":
						gs.text.setWordSpace((float) v[0]);
						gs.text.setCharSpace((float) v[1]);
						gs.text.translate(0, -gs.text.getLeading());
						show(gs, res, operands.get(2));
						break;
					case "TJ":
						Mark joined = null;
						for (Node2 e : operands.get(0))
						{
							// A number becomes an adjustment in thousandths with an empty string,
							// so it moves the position but makes no mark.
							Mark m = showGlyphs(gs, res, e instanceof NumberNode ? "" : e.getString(), e instanceof NumberNode ? e.getDouble() / 1000 : 0);
							if (joined == null)
								joined = m;
							else if (m != null)
								joined.join(m);
						}
						if (joined != null)
							marks.add(joined);
						break;
					case "Do": xobject(res, operands.get(0).getString(), gs, depth); break;
					case "BI":
						Attribute inline = new Attribute(owner);
						// Keys lose their leading slash; the loop stops at ID, after which the raw
						// sample data follows.
						for (String k; (k = t.nextToken()) != null && !k.equals("ID");)
							inline.put(k.substring(1), owner.parse(t.nextToken(), t));
						inline.data = t.inlineData();
						image(inline, res, gs);
						break;
					default:
						break;
				}
			}
			catch (RuntimeException e)
			{
				Log.debug(this, ".run - " + op + ": " + e);
			}
			operands.clear();
		}
	}

	private void show(State gs, Resources res, Node2 string)
	{
		Mark m = showGlyphs(gs, res, string.getString(), 0);
		if (m != null)
			marks.add(m);
	}

	/** Shows the string, moved on by the adjustment (in thousandths of the font size); gives its mark. */
	private Mark showGlyphs(State gs, Resources res, String bytes, double adjust)
	{
		TextState ts = gs.text;
		PdfFont font = ts.getFont();
		int[] codes = font == null ? bytes.chars().toArray() : font.codes(bytes);
		StringBuilder chars = new StringBuilder(), text = new StringBuilder();
		for (int c : codes)
		{
			chars.append((char) c);
			text.append(font == null ? String.valueOf((char) c) : font.unicode(c));
		}
		RenderContext context = new RenderContext();
		context.glyphs = new UnicodeArray(chars.toString());
		res.pageMatrix = gs.ctm;
		// Runs before the checks below, so adjustments and invisible text still advance the
		// position for later text.
		Polyline2 points = ts.showText(context, adjust);
		// Rendering modes 3 and 7 paint nothing, so no mark is made for them.
		if (codes.length == 0 || ts.getRenderingMode() == 3 || ts.getRenderingMode() == 7)
			return null;
		Mark m = new Mark();
		m.text = text.toString();
		m.fontName = font == null ? "Helvetica" : font.baseFont();
		m.fontSize = context.fontSize;
		m.matrix = context.textMatrix;
		m.points = points;
		m.renderMode = ts.getRenderingMode();
		m.fill = ts.isFill() ? gs.fill : null;
		m.stroke = ts.isStroke() ? gs.stroke : null;
		m.clip = gs.clip;
		return m;
	}

	private void xobject(Resources res, String name, State gs, int depth)
	{
		Attribute x = res.get("XObject", name).asStream();
		String sub = x.get("Subtype").resolveString("");
		if (sub.equals("Image"))
			image(x, res, gs);
		else if (sub.equals("Form") && depth < 12)
		{
			State s = gs.copy();
			float[] m = x.get("Matrix").floatValues(new float[] {1, 0, 0, 1, 0, 0});
			// The form's Matrix, identity by default, goes in front of the caller's CTM; changes
			// inside the form stay in the copied state.
			s.ctm = new BoxContent(m[0], m[1], m[2], m[3], m[4], m[5]).multiply(gs.ctm);
			Attribute r = x.get("Resources").asDict();
			// A form with its own Resources gets a Resources built on the caller's; otherwise it
			// uses the caller's.
			Resources formRes = r.isValid() ? new Resources(res, r) : res;
			s.text = new TextState(formRes);
			run(x.decodedData(), formRes, s, depth + 1);
		}
	}

	private void image(Attribute x, Resources res, State gs)
	{
		BufferedImage img = decodeImage(x, res);
		if (img == null)
			return;
		Mark m = new Mark();
		m.image = img;
		// The CTM maps the unit square to the image's place on the page.
		m.matrix = gs.ctm.copy();
		m.clip = gs.clip;
		marks.add(m);
	}

	/** The image of an image XObject: JPEG through ImageIO, else 8-bit gray, RGB or CMYK, or 1-bit. */
	static BufferedImage decodeImage(Attribute x, Resources res)
	{
		try
		{
			String codec = x.imageFilter();
			byte[] data = x.decodedData();
			// JPEG data is read by ImageIO; any other filter yields null.
			if (codec.startsWith("DCT"))
				return ImageIO.read(new ByteArrayInputStream(data));
			if (!codec.isEmpty())
				return null;
			// Long and abbreviated keys are both read, since inline images use the short ones.
			int w = x.get("Width", "W").resolveInt(0), h = x.get("Height", "H").resolveInt(0);
			// Defaults to 1 bit for image masks and 8 otherwise.
			int bpc = x.get("BitsPerComponent", "BPC").resolveInt(x.get("ImageMask", "IM").booleanOr(false) ? 1 : 8);
			Node2 cs = x.get("ColorSpace", "CS").resolve();
			if (cs.kind == NodeKind.Name && res != null && res.dict.get("ColorSpace").asDict().has(cs.getString()))
				cs = res.get("ColorSpace", cs.getString());
			String space = cs instanceof ArrayValue ? cs.get(0).stringValue() : cs.getString();
			// Spaces not recognised as RGB, CMYK or ICCBased count as one component and are read
			// as gray.
			int comps = space.endsWith("RGB") || space.equals("RGB") || space.equals("CalRGB") ? 3 : space.endsWith("CMYK") || space.equals("CMYK") ? 4
					: space.equals("ICCBased") ? cs.get(1).asDict().get("N").resolveInt(3) : 1;
			// Empty images and those over 50 million pixels give null.
			if (w <= 0 || h <= 0 || (long) w * h > 50_000_000L)
				return null;
			BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			// Each row is padded to whole bytes, e.g. a 10-pixel row of 1-bit gray takes 2 bytes.
			int stride = (w * comps * bpc + 7) / 8;
			boolean mask = x.get("ImageMask", "IM").booleanOr(false);
			for (int y = 0; y < h; y++)
				for (int i = 0; i < w; i++)
				{
					if (bpc == 1)
					{
						int at = y * stride + i / 8;
						// Bits are read from the high bit down; bytes past the data count as 1.
						int bit = at < data.length ? (data[at] >> (7 - i % 8)) & 1 : 1;
						// For a mask a 0 bit is opaque black and a 1 transparent; otherwise 0 is
						// black and 1 white.
						img.setRGB(i, y, mask ? (bit == 0 ? 0xFF000000 : 0) : bit == 0 ? 0xFF000000 : 0xFFFFFFFF);
						continue;
					}
					if (bpc != 8)
						return null;
					int at = y * stride + i * comps;
					// A short row stops there, and the pixels it leaves stay transparent.
					if (at + comps > data.length)
						break;
					int r = data[at] & 0xFF, g = r, b = r;
					if (comps >= 3)
					{
						g = data[at + 1] & 0xFF;
						b = data[at + 2] & 0xFF;
					}
					if (comps == 4)
					{
						int k = data[at + 3] & 0xFF;
						// Subtracts the sum of the color and black from full, e.g. cyan 100 with
						// black 50 gives red 105.
						r = 255 - Math.min(255, r + k);
						g = 255 - Math.min(255, g + k);
						b = 255 - Math.min(255, b + k);
					}
					img.setRGB(i, y, 0xFF000000 | r << 16 | g << 8 | b);
				}
			return img;
		}
		catch (Exception e)
		{
			Log.debug(Page.class, ".decodeImage - " + e);
			return null;
		}
	}

	private static Color gray(double g)
	{
		float v = (float) Math.max(0, Math.min(1, g));
		return new Color(v, v, v);
	}

	private static Color rgb(double[] v)
	{
		return v.length < 3 ? Color.BLACK : new Color(clamp(v[0]), clamp(v[1]), clamp(v[2]));
	}

	private static Color cmyk(double[] v)
	{
		return v.length < 4 ? Color.BLACK
				: new Color(clamp(1 - Math.min(1, v[0] + v[3])), clamp(1 - Math.min(1, v[1] + v[3])), clamp(1 - Math.min(1, v[2] + v[3])));
	}

	private static Color color(double[] v, Color def)
	{
		return v.length == 1 ? gray(v[0]) : v.length == 3 ? rgb(v) : v.length == 4 ? cmyk(v) : def;
	}

	private static float clamp(double v)
	{
		return (float) Math.max(0, Math.min(1, v));
	}

	// ---- painting ----

	/** Paints the marks that the props display on a canvas whose transform is set to user space. */
	public void paint(Canvas canvas, PDFDisplayProps props)
	{
		Graphics2D g = canvas.graphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// Each mark's clip is applied on top of the canvas's own clip, which is restored before
		// every mark and at the end.
		Shape clip0 = g.getClip();
		for (Mark m : marks())
		{
			if (m.isText() ? !props.displayText : m.isImage() ? !props.displayImages : !props.displayGraphics)
				continue;
			g.setClip(clip0);
			if (m.clip != null)
				g.clip(m.clip);
			if (m.isImage())
			{
				BufferedImage img = m.image;
				AffineTransform t = m.matrix.matrix();
				// Image rows run downwards while the unit square's y runs upwards: for a 100 by 50
				// image, pixel (0,0) lands at (0,1) and pixel (100,50) at (1,0).
				t.translate(0, 1);
				t.scale(1.0 / img.getWidth(), -1.0 / img.getHeight());
				// Without colors only the alpha of each pixel is kept, so opaque pixels turn
				// black.
				g.drawImage(props.enableColors ? img : blacken(img), t, null);
			}
			else if (m.isText())
				paintText(g, m, props);
			else
			{
				if (m.fill != null)
				{
					g.setColor(props.color(m.fill));
					g.fill(m.shape);
				}
				if (m.stroke != null)
				{
					g.setColor(props.color(m.stroke));
					// Widths under 0.1, zero included, are drawn at 0.1.
					g.setStroke(new BasicStroke(Math.max(m.lineWidth, 0.1f)));
					g.draw(m.shape);
				}
			}
		}
		g.setClip(clip0);
	}

	private static BufferedImage blacken(BufferedImage img)
	{
		BufferedImage b = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++)
				b.setRGB(x, y, img.getRGB(x, y) & 0xFF000000);
		return b;
	}

	private static void paintText(Graphics2D g, Mark m, PDFDisplayProps props)
	{
		// Fill color first, else stroke; text with neither is not drawn.
		Color c = m.fill != null ? m.fill : m.stroke;
		if (c == null)
			return;
		g.setColor(props.color(c));
		String n = m.fontName.toLowerCase();
		// The family and style come from words in the base font name; the size 100 is brought to
		// the font size by the scale below.
		Font font = new Font(n.contains("courier") || n.contains("mono") ? Font.MONOSPACED : n.contains("times") || n.contains("serif") && !n.contains("sans") ? Font.SERIF : Font.SANS_SERIF,
				(n.contains("bold") ? Font.BOLD : 0) | (n.contains("italic") || n.contains("oblique") ? Font.ITALIC : 0), 100);
		g.setFont(font);
		AffineTransform saved = g.getTransform();
		int count = m.text.codePoints().toArray().length;
		int[] cps = m.text.codePoints().toArray();
		int glyphs = m.points.size() - 1;
		for (int i = 0; i < cps.length && i < Math.max(glyphs, 1); i++)
		{
			// Spreads the code points over the glyph origins; 2 code points over 4 glyphs are
			// drawn at origins 0 and 2.
			Point2D p = m.points.pointAt(Math.min(i * Math.max(glyphs, 1) / Math.max(count, 1), m.points.size() - 1));
			AffineTransform t = new AffineTransform(saved);
			t.translate(p.getX(), p.getY());
			// Only the linear part of the text matrix is used, since the glyph origin already
			// gives the position.
			t.concatenate(new AffineTransform(m.matrix.get(0), m.matrix.get(1), m.matrix.get(2), m.matrix.get(3), 0, 0));
			// The negative y scale turns Java's downward text upright in user space.
			t.scale(m.fontSize / 100.0, -m.fontSize / 100.0);
			g.setTransform(t);
			g.drawString(new String(Character.toChars(cps[i])), 0, 0);
		}
		g.setTransform(saved);
	}

	/** The page as an image, at the scale of the props. */
	public ArgbBitmap render(PDFDisplayProps props)
	{
		Bounds3 b = bounds(props.scale);
		// The page is painted over a white background.
		ArgbBitmap image = new ArgbBitmap(b.intWidth(), b.intHeight(), BufferedImage.TYPE_INT_RGB, Color3.WHITE);
		Canvas canvas = image.createCanvas();
		canvas.setTransform(transform(props.scale));
		paint(canvas, props);
		return image;
	}

	/** The page as an image, at the scale (1 for 72 dpi). */
	public ArgbBitmap render(double scale)
	{
		// The props are copied from the page's boxes, then given the scale.
		PDFDisplayProps props = new PDFDisplayProps().copy(dimensions());
		props.scale = scale;
		return render(props);
	}

	@Override
	public String sticker()
	{
		return "Page " + number;
	}
}
