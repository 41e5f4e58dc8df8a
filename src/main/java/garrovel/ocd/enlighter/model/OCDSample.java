/*
 * Turns a text block into a fixed set of layout and typography features that can be labelled,
 * compared and stored as an "smp" XML element. The features are font, size, colour, rotation,
 * bounds, caps, caption, regex, page layout, spread, margins, neighbour labels and line count.
 * samplize fills them from the block, its page and the blocks around it. similarity then scores
 * this sample against another, giving 1 or 0 for each ID_ constant. The ID_ constants index FEATS,
 * actives and the similarity array alike, and the inner Feat class exposes one feature's name,
 * display value and active flag. readAttributes restores what writeAttributes stored, and it
 * rebuilds caps and line count from the saved text.
 */
package garrovel.ocd.enlighter.model;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import garrovel.common.ArrayUtil;
import garrovel.common.Decimals;
import garrovel.common.Log;
import garrovel.common.graphics.Color3;
import garrovel.common.statics.Chars;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlSerializer;
import garrovel.common.xml.XmlWriter;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;

import unnamed.Bounds3;

public class OCDSample implements XmlChild, XmlSerializer
	{
	
	// features ID
	public final static int 
		ID_BOUNDS = 0, 
		ID_CAPS = 1, 
		ID_CAPTION = 2, 
		ID_CLASSNAME = 3, 
		ID_FONTNAME = 4, 
		ID_FONTSIZE = 5,
		ID_FONTCOLOR = 6, 
		ID_LAYOUT = 7, 
		ID_MARGINTOP = 8, 
		ID_MARGINBOTTOM = 9, 
		ID_PAGETYPE = 10, 
		ID_REGEX = 11, 
		ID_ROTATION = 12, 
		ID_SPREAD = 13, 
		ID_STYLETOP = 14, 
		ID_STYLERIGHT = 15, 
		ID_STYLEBOTTOM = 16, 
		ID_STYLELEFT = 17,
		ID_TEXTLINES = 18,
		SIZE  = 19
		;
	
	// feature names
	public final static String[] FEATS = new String[SIZE];
	static    {
    	{
    	// Each name goes into the slot of its ID, so the order of these lines does not matter.
    	// Every ID below SIZE needs a name here, or the Feat that features() hands out for it
    	// returns null from name(). A new feature also needs a case in value() and an entry in
    	// similarity.
    	FEATS[ID_CLASSNAME] = "Classname";
    	FEATS[ID_FONTNAME] = "Fontname";
    	FEATS[ID_FONTSIZE] = "FontSize";
    	FEATS[ID_FONTCOLOR] = "FontColor";
    	FEATS[ID_ROTATION] = "Rotation";
    	FEATS[ID_CAPTION] = "Caption";
    	FEATS[ID_BOUNDS] = "Bounds";
    	FEATS[ID_CAPS] = "Caps";
    	FEATS[ID_REGEX] = "Regex";
    	FEATS[ID_LAYOUT] = "Layout";
    	FEATS[ID_SPREAD] = "Spread";
    	FEATS[ID_PAGETYPE] = "PageType";
    	FEATS[ID_MARGINTOP] = "MarginTop";
    	FEATS[ID_MARGINBOTTOM] = "MarginBottom";
    	FEATS[ID_STYLETOP] = "StyleTop";
    	FEATS[ID_STYLERIGHT] = "StyleRight";
    	FEATS[ID_STYLEBOTTOM] = "StyleBottom";
    	FEATS[ID_STYLELEFT] = "StyleLeft";
    	FEATS[ID_TEXTLINES] = "TextLines";
    	}
    	}
	
	// minimum similarity value for tokens to be considered identical
	public float sensitivity;
	
	// sample label information
	public    boolean isTrainer; 
	/**
	 * id is the block id and the only key for equality, hashing and SampleMap storage. text is the
	 * block's string value. classname and item come from the block's "class" and "item"
	 * attributes.
	 */
	public    String label, id, text, classname, item, fontfamily, fontname;
	/**
	 * fontsize is in whole points and is at least 1 after samplize. fillcolor is the first text's
	 * fill as an ARGB int. rotation is in whole degrees.
	 */
	public    int fontsize, fillcolor, rotation;
	public    String caption;
	/**
	 * Null when no usable rule has been set; see setRegex.
	 */
	public    Pattern regex;
	/**
	 * Layout class names of the page region that covers the block; similarity compares the whole
	 * array.
	 */
	public    String[] layouts;
	public    String spread, pageType; 
	public    boolean allcaps;
	/**
	 * Block bounds as integers; similarity compares them by the area of their overlap.
	 */
	public    int x, y, w, h;
	/**
	 * Gap to the nearest block on each side, or the page height or width when that side has no
	 * neighbour.
	 */
	public    int mTop, mRight, mBottom, mLeft;
	/**
	 * Label of the neighbouring block on each side, or null when there is none.
	 */
	public    String sTop, sRight, sBottom, sLeft;
	public    int rOrder, pageNb, nbOfLines;
	/**
	 * One flag per feature ID, indexed like FEATS and toggled through Feat.active.
	 */
	public    boolean[] actives;
	
	/** transitional information */
	public    long timestamp; // creation date
	
	public String status;
	
	
	/** Constructor */
	protected OCDSample()
    	{
    	super();
    	// label-related
    	this.isTrainer = true;
    	this.label = "undef";
    	// internal
    	this.id = null;
    	// features
    	this.fontsize = 1;
    	this.fillcolor = 0;
    	this.rotation = 0;
    	this.caption = null;
    	this.pageNb = 0;
    	// Starts true, so samplize only has to clear it when it meets the first letter that is not
    	// upper case.
    	this.allcaps = true;
    	// With 0.5, the integer tests on font size and rotation in similarity need equal values,
    	// and bounds must overlap by more than half the larger area.
    	this.sensitivity = 0.5f;
    	this.x = this.y = 0;
    	this.w = this.h = 0;
    	this.mTop = this.mRight = this.mBottom = this.mLeft = 0;
    	this.rOrder = 0;
    	this.nbOfLines = 0;
    	// reset() runs here, so actives is never null on a newly built sample.
    	this.reset();
    	this.status = "";
    	}

    /** Constructor */
    public OCDSample(OCDTextBlock block)
    	{
    	// The empty constructor runs first so that samplize overwrites its defaults. Of the
    	// constructors, only this one stamps the creation time; otherwise the timestamp comes from
    	// copy or readAttributes.
    	this();
    	this.timestamp = System.currentTimeMillis();
    	this.samplize(block);
		}
    
    /** Reset */
    public void reset()
    	{
    	// reset actives features
    	this.actives = new boolean[FEATS.length];
    	// active by default
    	this.actives[ID_FONTNAME] = true;
    	// Every other feature starts inactive.
    	this.actives[ID_FONTSIZE] = true;
    	}
    
    /** Provides the features description */
    public Feat[] features()
    	{
    	// Builds new Feat objects bound to this sample on each call, so an editable flag is not
    	// kept between calls, while active flags live in actives and do persist. Only Regex is
    	// marked editable.
    	Feat[] described = new Feat[FEATS.length];
    	for (int i = 0; i < described.length; i++)
    		described[i] = new Feat(i);
    	// regex is editable
    	described[ID_REGEX].editable = true;
    	return described;
    	}

    /** Spread value */
	public String spread()
		{
		return spread == null ? "" : spread;
		}
	
	/** If spread value is consistent with this block */
	public boolean acceptSpread(final String spread2)
		{
		// A sample whose spread is left or right accepts only the same value, and a sample with no
		// spread accepts any. For example, this "left" against null gives false, and this null
		// against "right" gives true.
		return hasSpread() ? isSpread(spread2) : true;
		}
	
	/** If spread value equals the given one */
	public boolean isSpread(final String spread2)
		{
		// Null and the empty string count as the same value.
		final String spread1 = this.spread == null ? "" : this.spread;
		final String spread3 = spread2 == null ? "" : spread2;
		return spread1.equals(spread3);
		}
	
	/** Has defined spread / Left / Right */
	public boolean hasSpread()
		{
		final String spread1 = spread();
		// Only these exact lower-case strings count.
		return "left".equals(spread1) || "right".equals(spread1);
		}
	
	/** If spread value is left */
	public boolean isSpreadLeft()
		{
		return "left".equals(spread());
		}
	
	/** If spread value is right */
	public boolean isSpreadRight()
		{
		return "right".equals(spread());
		}
	
	/** If spread value is undefined (not left neither right) */
	public boolean isSpreadUndef()
		{
		return Decimals.isBlank(this.spread);
		}

	/** Regex value */
	public String regex()
		{
		return this.regex == null ? null : this.regex.pattern();
		}

	/** If this sample is a trainer */
	public boolean isTrainer()
		{
		return this.isTrainer;
		}
	
	/** Switch trainer */
	public void setTrainer(boolean isTrainer)
		{
		this.isTrainer = isTrainer;
		}

	/** label */
	public String label()
		{
		return label;
    	}
    
	/** Labelize */
	public OCDSample labelize(String label)
		{
		// Returns this so calls can be chained.
		this.label = label;
		return this;
		}
	
	/** equivalence of arrays */
	public static boolean equiv(String[] array1, String[] array2)
		{
		return Arrays.equals(array1, array2);
		}
	
	/** equivalence of strings */
	public static boolean equiv(String string1, String string2)
		{
		return Decimals.same(string1, string2);
		}
	
	/** String value for feature described by id */
	public String value(final int featID)
		{
		// Feature IDs outside 0..SIZE-1 fall through and return the empty string. Unset fields can
		// yield null, or the text "null" for the style cases, which concatenate with "".
		String val = "";
		switch (featID)
			{
			case ID_CLASSNAME : 
				val = this.classname;
				break;
			case ID_FONTNAME : 
				val = this.fontname;
				break;
			case ID_FONTSIZE : 
				// For example, fontsize 12 gives "12pt" and rotation 90 gives "90°".
				val = this.fontsize + "pt";
				break;
			case ID_FONTCOLOR : 
				val = new Color3(this.fillcolor).cssHexValue();
				break;
			case ID_ROTATION : 
				val = this.rotation + "\u00B0";
				break;
			case ID_CAPTION : 
				val = this.caption;
				break;
			case ID_BOUNDS :
				val = this.x + ", " + this.y + ", " + this.w + ", " + this.h;
				break;
			case ID_CAPS :
				val = this.allcaps + "";
				break;
			case ID_REGEX :
				val = regex();
				break;
			case ID_LAYOUT :
				val = ArrayUtil.join((Object[])this.layouts);
				break;
			case ID_SPREAD :
				val = this.spread;
				break;
			case ID_PAGETYPE :
				val = this.pageType;
				break;
			case ID_MARGINTOP :
				val = this.mTop + "";
				break;
			case ID_MARGINBOTTOM :
				val = this.mBottom + "";
				break;
			case ID_STYLETOP :
				val = this.sTop + "";
				break;
			case ID_STYLERIGHT : 
				val = this.sRight + "";
				break;
			case ID_STYLEBOTTOM : 
				val = this.sBottom + "";
				break;
			case ID_STYLELEFT : 
				val = this.sLeft + "";
				break;
			case ID_TEXTLINES : 
				val = this.nbOfLines + "";
				break;
			}
		return val;
		}
	
	/**
	 * @return per-feature similarity flags (1 if similar, 0 otherwise)
	 * */
	public float[] similarity(final OCDSample s2)
		{
		// The comparison is one-sided. The regex, spread and margin tests use this sample's rule,
		// spread and font size, and every tolerance uses this sample's sensitivity, so
		// a.similarity(b) can differ from b.similarity(a).
		final OCDSample s1 = this;
		final float[] similarity = new float[SIZE];
		// features scoring
		similarity[ID_CLASSNAME] = equiv(s1.classname, s2.classname) ? 1 : 0;
		similarity[ID_FONTNAME] = equiv(s1.fontname, s2.fontname) ? 1 : 0;
		// Both sides are ints, so the default sensitivity of 0.5 needs equal sizes, while a
		// sensitivity of 2.5 would accept 10 against 12.
		similarity[ID_FONTSIZE] = Math.abs(s1.fontsize - s2.fontsize) < sensitivity ? 1 : 0;
		similarity[ID_FONTCOLOR] = s1.fillcolor == s2.fillcolor ? 1 : 0;
		similarity[ID_ROTATION] = Math.abs(s1.rotation - s2.rotation) < sensitivity ? 1 : 0;
		similarity[ID_CAPTION] = equiv(s1.caption, s2.caption) ? 1 : 0;
		// The rectangles must strictly overlap; edges that only touch score 0.
		if (s2.x+s2.w > s1.x && s2.y+s2.h > s1.y && s2.x < s1.x+s1.w && s2.y < s1.y+s1.h)
			{
			final float X = Math.max(s1.x, s2.x);
			final float Y = Math.max(s1.y, s2.y);
			final float W = Math.min(s1.x+s1.w, s2.x+s2.w) - X; 
			final float H = Math.min(s1.y+s1.h, s2.y+s2.h) - Y;
			float areaOverlap = W*H;
			float totalArea = Math.max(s1.w*s1.h, s2.w*s2.h);
			// The overlap area is divided by the larger of the two areas. Example: s1 at 0,0 with
			// size 10x10 and s2 at 5,5 with size 10x10 give W=H=5 and 25/100 = 0.25, which is not
			// above 0.5, so the score is 0.
			float overlap = areaOverlap / totalArea;
			similarity[ID_BOUNDS] = overlap > sensitivity ? 1 : 0;
			}
		else
			similarity[ID_BOUNDS] = 0;
		similarity[ID_CAPS] = s1.allcaps == s2.allcaps ? 1 : 0;
		// This sample's regex is tried on the other sample's text, so a sample with no regex
		// always scores 0 here.
		similarity[ID_REGEX] = regexMatches(s2.text) ? 1 : 0;
		// Debug output only, for texts that start with an asterisk.
		if (s2.text.startsWith("*"))
			Log.debug(this, ".similarity - " + s1.text + " vs " + s2.text + ": " + regex() + "=" + similarity[ID_REGEX]);
		similarity[ID_LAYOUT] = equiv(s1.layouts, s2.layouts) ? 1 : 0;
		similarity[ID_SPREAD] = s1.acceptSpread(s2.spread) ? 1 : 0;
		similarity[ID_PAGETYPE] = equiv(s1.pageType, s2.pageType) ? 1 : 0;
		// The tolerance is this sample's font size. With fontsize 12, tops of 30 and 40 differ by
		// 10 and score 1, while 30 and 45 score 0.
		similarity[ID_MARGINTOP] = Math.abs(s1.mTop - s2.mTop) < s1.fontsize ? 1 : 0;
		similarity[ID_MARGINBOTTOM] = Math.abs(s1.mBottom - s2.mBottom) < s1.fontsize ? 1 : 0;
		similarity[ID_STYLETOP] = equiv(s1.sTop, s2.sTop) ? 1 : 0;
		similarity[ID_STYLERIGHT] = equiv(s1.sRight, s2.sRight) ? 1 : 0;
		similarity[ID_STYLEBOTTOM] = equiv(s1.sBottom, s2.sBottom) ? 1 : 0;
		similarity[ID_STYLELEFT] = equiv(s1.sLeft, s2.sLeft) ? 1 : 0;
		similarity[ID_TEXTLINES] = s1.nbOfLines == s2.nbOfLines ? 1 : 0;
		return similarity;
		}
	
	/** Computes sample tokens */
	public void samplize(final OCDTextBlock block)
		{
		// The first text of the first line; its rotation sets the rotation of the sample.
		final OCDText seed = block.first().first();
		this.id = block.id();
		this.text = block.stringValue(false);
		
		// class and item
		this.classname = block.get("class", "");
		this.item = block.get("item", "");
		
		// font
		this.fontname = trimFontname(block.fontName());
		// Rounds to the nearest point and then clamps at 1. For example, 11.6 gives 12, and 0.3
		// gives 0, which becomes 1.
		this.fontsize = (int)(0.5 + block.fontsize());
		this.fontsize = fontsize < 1 ? 1 : fontsize;
		this.fillcolor = block.firstText().fillColor().argb();
		// Converts radians to degrees and adds 0.5 before truncating, so π/2 gives 90.5, which is
		// stored as 90.
		this.rotation = (int)(0.5+seed.rotation()/Math.PI*180);

		// page number and caps
		this.pageNb = block.pageNb();
		// Digits and punctuation do not affect caps. The labelled break stops all three loops at
		// the first letter that is not upper case.
		extractAllCaps : for (final OCDTextLine line : block)
			for (final OCDText word : line)
				for (int unicode : word.unicodes())
					if (Character.isLetter(unicode) && Character.isUpperCase(unicode) == false)
						{
						this.allcaps = false;
						break extractAllCaps;
						}
	
		// page info
		final OCDPage page = block.page();
		final Bounds3 bounds = block.bounds();
		this.x = bounds.intX();
		this.y = bounds.intY();
		this.w = bounds.intWidth();
		this.h = bounds.intHeight();
		// Without a page, the spread, page type, layouts, caption, neighbour labels and margins
		// keep whatever values they had.
		if (page == null) // unlikely unlucky case
			Log.debug(this, ".samplize - null page: " + block);
		else
			{
			// page-related
			this.spread = page.spread();
			this.pageType = page.type();
			this.layouts = page.layoutClassnames(bounds);
			
			// caption below the closest image
			double closest = Integer.MAX_VALUE;
			// caption becomes "bottom" when a new closest image lies less than three font sizes
			// above the block. With fontsize 10, an image 20 units above sets it and one 40 above
			// does not. Nothing in the loop clears it again.
			for (OCDImage image : page.content().allImages())
				{
				final Bounds3 imgBounds = image.bounds();
				final double topDistance = bounds.minY() - imgBounds.maxY();
				// Only images that share horizontal extent with the block and lie fully above it
				// count. Images below give a negative distance.
				if (imgBounds.hasOverlapX(bounds) && !imgBounds.hasOverlapY(bounds) && topDistance > 0 && topDistance < closest)
					if ((closest = topDistance) > 0 && closest < 3*this.fontsize)
						this.caption = "bottom";
				}
			
			// compass
			final OCDTextBlock[] compass = block.compass();
			// compass holds the neighbouring blocks in the order top, right, bottom, left, and any
			// of them may be null.
			this.sTop = compass[0] == null ? null : compass[0].label();
			this.sRight = compass[1] == null ? null : compass[1].label(); 
			this.sBottom = compass[2] == null ? null : compass[2].label(); 
			this.sLeft = compass[3] == null ? null : compass[3].label(); 
			// margins
			this.mTop = compass[0] == null ? (int)page.height : (int)(bounds.minY()-compass[0].bounds().maxY());
			this.mRight = compass[1] == null ? (int)page.width : (int)(compass[1].bounds().minX()-bounds.maxX());
			this.mBottom = compass[2] == null ? (int)page.height : (int)(compass[2].bounds().minY()-bounds.maxY());
			this.mLeft = compass[3] == null ? (int)page.width : (int)(bounds.minX()-compass[3].bounds().maxX());
			}
		this.rOrder = block.rOrder();
		this.nbOfLines = block.nbOfLines();
		}

	/** trims the .svg extension from font name */
	public static String trimFontname(String fontname)
		{
		// Empty names are returned as they are; otherwise only a trailing ".svg" is cut, so
		// "Serif.svg" becomes "Serif".
		if (fontname.isEmpty()) // unknown
			return fontname;
		if (fontname.endsWith(".svg"))
			fontname = fontname.substring(0, fontname.length()-4);
		return fontname;
		}
	
	/** If token matches user or auto regex */
	public boolean regexMatches(final String word)
		{
		// find() looks for the pattern anywhere in the trimmed word rather than requiring a
		// whole-string match, and a null regex never matches.
		final Matcher matcher = this.regex == null ? null : this.regex.matcher(word.trim());
		return matcher == null ? false : matcher.find();
		}
	
	/** Set user regex (may fail) */
	public void setRegex(String regexrule)
		{
		try {
			// A null or blank rule clears the regex. An invalid rule also leaves regex null and is
			// only logged, and no exception reaches the caller.
			regex = regexrule == null || regexrule.trim().isEmpty() ? null : Pattern.compile(regexrule);
			}
		catch (Exception e)
			{
			regex = null;
			Log.debug(this, ".setUserRegex - oooops: " + e.getMessage());
			}
		}
	
	/** infers user regex rule (converts the first word into a regex expression) */
	public static String inferRegex(final OCDTextBlock block)
		{
		// Returns the empty string when the block has no first line or that line is empty.
		final StringBuilder builder = new StringBuilder();
		final OCDTextLine firstLine = block.first();
		if (firstLine == null || firstLine.isEmpty())
			return builder.toString();
		
		// first line of the text
		final String text = firstLine.stringValue();
		final int length = text.length();
		// Reads the first word only and stops at the first space. Each run of digits becomes a
		// single \d and each run of letters a single \w, with no quantifiers; for example, "12(a)"
		// gives \d\(\w\).
		for (int i = 0; i < length; i++)
			{
			char unicode = text.charAt(i);
			if (unicode == ' ')
				break;
			else if (Character.isDigit(unicode))
				{
				builder.append("\\d");
				while (i+1 < length && Character.isDigit(text.charAt(i+1)))
					i++;
				}
			else if (Character.isLetter(unicode))
				{
				builder.append("\\w");
				while (i+1 < length && Character.isLetter(text.charAt(i+1)))
					i++;
				}
			else
				switch (unicode)
					{
					// Parentheses get a backslash and then fall through to default, which appends
					// the character itself.
					case '(': case ')': 
						builder.append('\\');
					default:
						builder.append(unicode);
					}
			}

		return builder.toString();
		}
	
	
	/** compare to given label */
	public boolean isLabel(String labelname)
		{
		// Case-sensitive comparison.
		return this.label.equals(labelname);
		}
	
	/** compare to given label */
	public boolean isLabel(OCDLabel labelname)
		{
		return this.isLabel(labelname.name());
		}
	
	/**
	 * Only the class and the id decide equality, so two samples of one block with different labels
	 * or features are equal. hashCode uses the same id.
	 */
	@Override
	public boolean equals(Object that)
		{
		if (this == that) 
			return true;
		else if (that == null || this.getClass() != that.getClass()) 
			return false;
		else
			return this.id.equals(((OCDSample)that).id);
		}
	
	@Override
	public int hashCode()
		{
		return this.id.hashCode();
		}

	@Override
	public Object clone()
		{
		return this.copy();
		}
	
	public OCDSample copy()
		{
		// Shares the regex and layouts array with the source but copies actives. The sensitivity
		// keeps its constructor default.
		OCDSample clone = new OCDSample();
		clone.allcaps = this.allcaps;
		clone.nbOfLines = this.nbOfLines;
		clone.label = this.label; 
		clone.timestamp = this.timestamp; 
		clone.id = this.id;
		clone.text = this.text;
		clone.classname = this.classname;
		clone.item = this.item;
		clone.fontname = this.fontname;
		clone.fontfamily = this.fontfamily;
		clone.fontsize = this.fontsize;
		clone.fillcolor = this.fillcolor;
		clone.rotation = this.rotation;
		clone.caption = this.caption;
		clone.pageNb = this.pageNb;
		clone.regex = this.regex;
		clone.layouts = this.layouts;
		clone.spread = this.spread; 
		clone.pageType = this.pageType;
		clone.x = this.x;
		clone.y = this.y;
		clone.w = this.w;
		clone.h = this.h;
		clone.mTop = this.mTop;
		clone.mRight = this.mRight;
		clone.mBottom = this.mBottom;
		clone.mLeft = this.mLeft;
		clone.sTop = this.sTop;
		clone.sRight = this.sRight;
		clone.sBottom = this.sBottom;
		clone.sLeft = this.sLeft;
		clone.rOrder = this.rOrder;
		clone.isTrainer = this.isTrainer;
		clone.actives = ArrayUtil.copyOf(this.actives);
		return clone;
		}
	
	@Override
	public XmlSerializer xmlizer()
		{
		return this;
		}
	
	@Override
	public Collection<? extends XmlChild> writeAttributes(XmlWriter writer)
		{
		// "active" is written only for non-trainers and readAttributes defaults it to true, so the
		// flag survives a round trip.
		if (!isTrainer)
			writer.write("active", "false");
		writer.write("label", label);
		writer.write("class", classname);
		writer.write("item", item);
		writer.write("ts", "" + timestamp);
		writer.write("id", id);
		writer.write("font", fontname);
		writer.write("ff", fontfamily);
		writer.write("fs", fontsize);
		writer.write("fill", fillcolor);
		writer.write("rot", rotation);
		writer.write("cap", caption);
		writer.write("page", pageNb);
		// Only the pattern text is stored; readAttributes compiles it again through setRegex.
		writer.write("regex", regex());
		writer.write("layouts", layouts);
		writer.write("spread", spread); 
		writer.write("ptype", pageType);
		writer.write("x", x);
		writer.write("y", y);
		writer.write("w", w);
		writer.write("h", h);
		writer.write("mt", mTop);
		writer.write("mr", mRight);
		writer.write("mb", mBottom);
		writer.write("ml", mLeft); 
		writer.write("st", sTop);
		writer.write("sr", sRight);
		writer.write("sb", sBottom);
		writer.write("sl", sLeft);
		writer.write("ro", rOrder);
		// The text is written so that readAttributes can work out caps and line count. sensitivity
		// and status are not written and come back with their constructor defaults.
		writer.write("text", text);
		writer.write("actives", actives);
		return children();
		}
	
	@Override
	public void readAttributes(XmlReader reader)
		{
		// Expects a sample from the empty constructor, which is what SampleMap.newChild supplies.
		this.isTrainer = reader.flag("active", true);
		this.label = reader.value("label");
		this.classname = reader.value("class");
		this.item = reader.value("item");
		// "ts" must be present and numeric, because Long.parseLong throws NumberFormatException
		// otherwise.
		this.timestamp = Long.parseLong(reader.value("ts"));
		this.id = reader.value("id"); 
		this.fontname = reader.value("font");
		this.fontfamily = reader.value("ff");
		this.fontsize = reader.intOr("fs", 1);
		this.fillcolor = reader.integer("fill");
		this.rotation = reader.integer("rot");
		this.caption = reader.value("cap");
		this.pageNb = reader.intOr("page", 0);
		this.setRegex(reader.value("regex"));
		this.spread = reader.value("spread"); 
		this.layouts = reader.strings("layouts");
		this.pageType = reader.value("ptype");
		this.x = reader.integer("x");
		this.y = reader.integer("y");
		this.w = reader.integer("w");
		this.h = reader.integer("h");
		this.mTop = reader.integer("mt");
		this.mRight = reader.integer("mr");
		this.mBottom = reader.integer("mb");
		this.mLeft = reader.integer("ml"); 
		// Missing neighbour labels read back as empty strings, whereas samplize leaves them null.
		this.sTop = reader.stringOr("st", "");
		this.sRight = reader.stringOr("sr", "");
		this.sBottom = reader.stringOr("sb", "");
		this.sLeft = reader.stringOr("sl", "");
		this.rOrder = reader.integer("ro"); 
		this.text = reader.value("text"); 
		// Caps and line count are not stored: they follow from the text, as samplize finds them.
		this.allcaps = text == null || text.codePoints().noneMatch(c -> Character.isLetter(c) && !Character.isUpperCase(c));
		// A split limit of -1 keeps trailing empty parts, so "a\nb" gives 2, "a\n" gives 2 and ""
		// gives 1.
		this.nbOfLines = text == null ? 0 : text.split("\n", -1).length;
		// Missing actives give an empty array with no slot for any feature.
		this.actives = reader.boolsOr("actives", new boolean[]{});
		}
	
	@Override
	public Collection<? extends XmlChild> children()
		{
		// A new empty list on each call, since samples have no child elements.
		return new LinkedList<XmlChild>();
		}
	
	@Override
	public XmlChild parent()
		{
		return null;
		}
	
	@Override
	public void setParent(XmlChild parent)
		{
		}
	
	@Override
	public String tag()
		{
		return "smp";
		}
	
	@Override
	public XmlChild newChild(XmlReader parser)
		{
		return null;
		}
	
	@Override
	public void endChild(XmlChild child)
		{
		return;
		}
	
	@Override
	public String sticker()
		{
		return this.label + "[" + this.id + "]";
		}
	
	@Override
	public String toString()
		{
		return this.label + "[" + this.id + "]";
		}

	/**
	 * Joins the page number, the bounds truncated to ints, the font size as an int, and the hex
	 * values of the first and last lines separated by Chars.ofCode(10), as in "3-b10 20 100
	 * 40-f12-t…". trim strips whitespace from both ends of the whole string.
	 */
	public static String backcompID(OCDTextBlock textBlock)
		{
		StringBuilder builder = new StringBuilder();
		builder.append(textBlock.page().number());
		Bounds3 bounds = textBlock.bounds();
		builder.append("-b").append((int)bounds.x).append(" ").append((int)bounds.y).append(" ").append((int)bounds.width).append(" ").append((int)bounds.height);
		builder.append("-f").append((int)textBlock.fontsize());
		builder.append("-t").append(textBlock.first().hexaValue()).append(Chars.ofCode(10)).append(textBlock.last().hexaValue());
		return builder.toString().trim();
		}
	
	/** Details of a feature */
	public class Feat
		{
		public static final String REGEX = "Regex";
		public boolean editable;
		/**
		 * Feature ID, used to index FEATS, actives and value().
		 */
		public int index;
		
		public Feat(int index)
			{
			this.editable = false;
			this.index = index;
			}
		
		public boolean isEditable()
			{
			return this.editable;
			}
		
		public String name()
			{
			return FEATS[this.index];
			}
		
		public boolean isName(String name)
			{
			return this.name().equals(name);
			}
		
		public String value()
			{
			// Reads the current field values, so it follows later changes to the sample.
			return OCDSample.this.value(this.index);
			}
		
		public boolean active()
			{
			// Looks up the enclosing sample's actives field on each call, so a Feat made before
			// reset() sees the new array.
			return actives[this.index];
			}
		
		public void active(boolean active)
			{
			actives[this.index] = active;
			}
		
		public OCDSample sample()
			{
			return OCDSample.this;
			}
		
		}
	
	}
