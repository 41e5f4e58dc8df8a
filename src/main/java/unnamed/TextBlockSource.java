/*
 * Turns a styled text run into a sequence of word, space and newline tokens. nextElement renders
 * one token per call as a GlyphRun, using the container style's font, size, tracking, position and
 * fill colour. wordIndex tracks the iteration position.
 */
package unnamed;


import garrovel.common.Util;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import garrovel.common.collection.DocumentList;

public class TextBlockSource extends StyledBlockSource {
	/**
	 * Converted to "\n" before the text is split, so forced line breaks end their token.
	 */
	public static final char lineSeparator =  '\u2028';
	private final String text;
	private String[] words;
	private int wordIndex = 0;

	public TextBlockSource(DocumentLoader parser, ParagraphStyle py) {
		this(parser, py, null);
	}
	
	/**
	 * Null text gives the NewLine block type and a single "\n" token.
	 */
	public TextBlockSource(DocumentLoader parser, ParagraphStyle py, String text) {
		super(parser, py, text == null ? BlockType.NewLine : BlockType.Text);
		this.text = text;
		DocumentList<String> ws = new DocumentList<String>();
		if(text != null && text.length() > 0) {
			text = text.replaceAll(String.valueOf(TextBlockSource.lineSeparator), "\n");
			words = text.split(" ");
			for(int i=0;i<words.length;i++) {
				if(words[i].length() > 0) {
					ws.add(words[i]);
					// wordIndex is still 0 at this point, so the test only asks whether the split
					// gave more than one piece. "a b" becomes ["a"," ","b"," "], while "a" alone
					// stays ["a"], and "a  b" gives ["a"," "," ","b"," "].
					if(this.wordIndex < words.length - 1 && words[i].charAt(words[i].length() - 1) != '\n')
						ws.add(" ");
				} else {
					ws.add(" ");
				}
			}
			// A string made only of spaces, such as "   ", splits into an empty array, so the
			// whole text becomes one token.
			if(words.length == 0) {
				ws.add(text);
			}
			words = ws.toArray(new String[0]);
		} else {
			words = new String[] { "\n" };
		}
	}
	
	/**
	 * wordIndex is advanced in finally, so a failed token is skipped. Any exception, including one
	 * from reading past the end, prints and returns null.
	 */
	@Override
	public RenderedBlock nextElement() {
		try {
			GlyphRun run = new GlyphRun();
			if(wordIndex == 0) {
				run.setFixedBounds(true);
			}
			if(wordIndex == words.length - 1) {
				run.setClipped(true);
			}
			String word = words[wordIndex];
			run.setText(word);
			// The 1 by 1 scratch image exists only to get font metrics under the applied style.
			BufferedImage m = Util.createTransparentImage(1,  1);
			Graphics2D g = (Graphics2D) m.getGraphics();
			this.applyStyle(g);
			FontMetrics metrics = g.getFontMetrics();
			run.setFontFamily(this.container.getAppliedFont());
			run.setFontSize(metrics.getFont().getSize());
			run.setFontStyle(this.container.getFontStyle());
			
			double h = metrics.getAscent() + metrics.getDescent();
			double w = 0.0;
			double[] offsets = new double[word.length()];
			// Tracking is in thousandths and scaled by 16. For example, tracking 50 adds 0.8 to
			// each character's advance.
			double additionalTracking = this.container.getTracking() * 16.0 / 1000.0;
			for(int i=0;i<word.length();i++) {
				offsets[i] = w;
				// A newline adds no width and is not drawn. A tab advances by the width of four
				// spaces.
				if(word.charAt(i) == '\n') {
					w += 0.0;
				} else if(word.charAt(i) == '\t') {
					w += metrics.getStringBounds("    ", g).getWidth() + additionalTracking;
				} else {
					w += metrics.getStringBounds(word.substring(i, i+1), g).getWidth() + additionalTracking;
				}
			}
			run.setXCoords(offsets);
			double baseline = metrics.getLeading();
			run.setBaselineOffset(baseline);
			
			double width = w;
			double height = h;
			BufferedImage img = Util.createTransparentImage((int) Math.round(width),  (int) Math.round(height));
			Graphics2D g2 = img.createGraphics();

			this.applyStyle(g2);
			for(int i=0;i<offsets.length;i++) {
				if(word.charAt(i) != '\n') {
					if(word.charAt(i) == '\t'){
						g2.drawString("   ", (float) offsets[i], (float) metrics.getAscent());
					} else {
						g2.drawString(""+ word.charAt(i), (float) offsets[i], (float) metrics.getAscent());
					}
				}
			}
			run.setSpaceBefore((float) metrics.getAscent());
			run.setSpaceAfter((float) metrics.getDescent());
			run.setOrigin(0, baseline);
			run.setWidth(width);
			run.setHeight(height);
			run.setImage(img);
			
			run.setColor(g2.getColor());
			return run;
		} catch(Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} finally {
			wordIndex++;
		}
		return null;
	}

	@Override
	public boolean isComposite() {
		String word = wordIndex < words.length ? words[wordIndex] : "";
		return word.endsWith("\n");
	}

	@Override
	public boolean hasNext() {
		return this.words != null && wordIndex < words.length;
	}
	
	/**
	 * The full-size line height is taken before any shrink. Position 1 scales the font to 58%;
	 * position 2 does the same and also moves down by 67% of that height, for example 13.4 for a
	 * height of 20. A fill colour with no swatch is drawn in red and prints a message.
	 */
	private void applyStyle(Graphics2D g) {
		g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
				RenderingHints.VALUE_FRACTIONALMETRICS_ON);

		FontFace font = FontLoader.getFont(
				this.container.getAppliedFont(),
				this.container.getFontStyle());
		
		g.setFont(font.deriveFont((float) this.container.getTextSize()));

		int h = g.getFontMetrics().getHeight();
		
		if(this.container.getPosition() == 1) {
			g.setFont(font.deriveFont((float) (this.container.getTextSize() * .58)));
		} else if(this.container.getPosition() == 2) {
			g.setFont(font.deriveFont((float) (this.container.getTextSize() * .58)));
			g.translate(0, h - h * .33);
		}
		
		Swatch swatch = this.owner.colors.get(this.container.getFillColor());

		Color color = Color.RED;
		if(swatch == null) {
			System.out.println("color not found!" + this.container.getFillColor());
		} else {
			color = swatch.getDisplayColor();
		}
		g.setColor(color);
	}
	
	/**
	 * Measures the line height of a face at a given size on a throwaway image.
	 */
	private int measureHeight(FontFace face, double size) {
		BufferedImage img = new BufferedImage(1,  1,  BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
		         RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
		g.setFont(face.deriveSize(size));
		FontMetrics metrics = g.getFontMetrics();
		int height = metrics.getHeight();
		g.dispose();
		img.flush();
		return height;
	}

	public String getText() {
		return text;
	}
}
