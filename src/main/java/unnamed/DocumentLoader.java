/*
 * Collects everything read from an IDML-style archive into lookup tables: spreads, master spreads,
 * the style families, text frames and colour swatches. The load methods open one archive entry at
 * a time and hand it to a parser, which receives this loader. The style getters rebuild each style
 * on every call by merging it down its basedOn chain. Frames must be indexed through indexFrame
 * before loadStories runs. loadStories resolves the styles, then lays out each story starting in
 * the frame that begins its thread.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DocumentLoader {
	/**
	 * Spreads keyed by their value; spreadOrder keeps them in load order, which the HashMap cannot
	 * give.
	 */
	private HashMap<String, Spread> spreads = new HashMap<String, Spread>();
	private ArrayList<String> spreadOrder = new ArrayList<String>();
	private HashMap<String, MasterSpread> masterSpreads = new HashMap<String, MasterSpread>();
	private IdmlArchive source;
	private HashMap<String, ParagraphStyle> paragraphStyles = new HashMap<String, ParagraphStyle>();
	private HashMap<String, ParagraphStyle> characterStyles = new HashMap<String, ParagraphStyle>();
	/**
	 * Maps a story id to the frame that begins the story's thread, meaning a frame whose
	 * previousFrame is "n".
	 */
	private HashMap<String, TextFrame> storyIds = new HashMap<String, TextFrame>();
	private HashMap<String, TextFrame> frames = new HashMap<String, TextFrame>();
	private Map<String, CellStyle> cellStyles = new HashMap<String, CellStyle>();
	private Map<String, TableStyle> tableStyles = new HashMap<String, TableStyle>();
	private Map<String, ObjectStyle> objectStyles = new HashMap<String, ObjectStyle>();
	
	/**
	 * Read by TextBlockSource.applyStyle, keyed by a style's fill colour reference.
	 */
	public HashMap<String, Swatch> colors = new HashMap<String, Swatch>();

	
	public DocumentLoader(IdmlArchive source) {
		this.source = source;
	}
	
	/**
	 * Stories are laid out in the key order of a HashMap, which is unspecified. A story that fails
	 * to load as null, or has no children, is skipped without laying out its frame.
	 */
	public void loadStories() throws Exception {
		this.resolveStyles();
		for(String id : this.storyIds.keySet()) {
			Story story = this.loadStory(id);
			if(story == null) { continue; }
			if(story.getChildren() == null) { continue; }
			LineComposer context  = new LineComposer(this, story.getChildren());
			this.storyIds.get(id).layoutText(this, context, true, false);
		}
	}
	
	/**
	 * Runs every registered character and paragraph style through its getter so that a missing
	 * base prints a message here. The resolved copies are thrown away and the maps keep the
	 * unmerged styles.
	 */
	private void resolveStyles() {
		for(String key : this.characterStyles.keySet()) {
			this.getCharacterStyle(key);
		}
		for(String key : this.paragraphStyles.keySet()) {
			this.getParagraphStyle(key);
		}
	}
	
	/**
	 * Requires previousFrame to be non-null, because equals is called on it. A later first frame
	 * with the same parentStory replaces the earlier entry in storyIds.
	 */
	public void indexFrame(TextFrame frame) {
		this.frames.put(frame.getId(), frame);
		
		if(frame.previousFrame.equals("n")) {
			this.storyIds.put(frame.parentStory, frame);
		}
	}
	
	public final Story loadStory(String id) throws Exception {
		// The entry name comes from the id; for example, id "u12" opens "Stories/Story_u12.xml".
		return StoryParser.parse(this, source.openTempFile("Stories/Story_" + id + ".xml"));
	}
	
	/**
	 * Master spreads are kept out of spreadOrder. Loading a second spread with the same value
	 * replaces it in the map but adds its id to the order list again.
	 */
	public void loadSpread(String filename) throws Exception {
		Spread sp = SpreadReader.readSpread(this, source.openTempFile(filename));
		SpreadType type = sp.getSpreadType();
		if (type == SpreadType.MasterSpread) {
			masterSpreads.put(sp.getValue(), (MasterSpread) sp);
		}
		else {
			spreads.put(sp.getValue(), sp);
			spreadOrder.add(sp.getValue());
		}
	}
	
	public ArrayList<String> getSpreadIds(){
		// Returns the live list, so a caller that changes it also changes the loader's order.
		return spreadOrder;
	}
	
	public Spread getSpread(String spreadId) {
		return spreads.get(spreadId);
	}
	
	public MasterSpread getMasterSpread(String ref) {
		// "n" means no master is applied. A null ref would throw here.
		if (ref.equals("n"))
			return null;

		return masterSpreads.get(ref);
	}
	
	public void loadGraphics(String filename) throws Exception {
		GraphicParser.parse(this, source.openTempFile(filename));
	}

	public void loadPreferences(String filename) throws  FileNotFoundException, ParseException2 {
		ColorReader.readColors(this, source.openTempFile(filename));
    }

	public void addParagraphStyle(ParagraphStyle py) {
		this.paragraphStyles.put(py.getSelfRef(), py);
	}
	
	/**
	 * Resolution recurses up the basedOn chain, so the chain must have no cycles. A bare base name
	 * gets the family prefix: "Body" becomes "ParagraphStyle/Body", while "ParagraphStyle/Body" is
	 * left as it is. If the base is missing, a message is printed and the unmerged style is
	 * returned. An unknown ref returns null.
	 */
	public ParagraphStyle getParagraphStyle(final String ref) {
		ParagraphStyle py = this.paragraphStyles.get(ref);
		if(py != null && py.getBasedOn().length() > 0) {
			String basedOn = py.getBasedOn();
			basedOn = basedOn.startsWith("ParagraphStyle") ? basedOn : "ParagraphStyle/" + basedOn;
			ParagraphStyle base = this.getParagraphStyle(basedOn);
			if(base != null) {
				py = py.resolveAgainst(base);
			} else {
				System.out.println("ParagraphStyle not found:" + basedOn);
			}
		}
		return py;
	}

	public void addCharacterStyle(ParagraphStyle py) {
		this.characterStyles.put(py.getSelfRef(), py);
	}

	/**
	 * Works like getParagraphStyle, but uses the "CharacterStyle" prefix and its own map.
	 * Character styles are stored as ParagraphStyle objects.
	 */
	public ParagraphStyle getCharacterStyle(String ref) {
		ParagraphStyle py = this.characterStyles.get(ref);
		if(py != null && py.getBasedOn().length() > 0) {
			String basedOn = py.getBasedOn();
			basedOn = basedOn.startsWith("CharacterStyle") ? basedOn : "CharacterStyle/" + basedOn;
			ParagraphStyle base = this.getCharacterStyle(basedOn);
			if(base != null) {
				py = py.resolveAgainst(base);
			} else {
				System.out.println("CharacterStyle not found:" + basedOn);
			}
		}
		return py;
	}
	
	public void addCellStyle(final CellStyle ce) {
		this.cellStyles.put(ce.getSelfRef(), ce);
	}
	
	/**
	 * The basedOn merge runs before the applied paragraph style is layered on. That way the
	 * paragraph style is applied to the fully inherited cell style. appliedParagraphStyle must not
	 * be null, because its length is read.
	 */
	public CellStyle getCellStyle(final String selfRef) {
		CellStyle style = this.cellStyles.get(selfRef);
		if(style != null) {
			if(style.getBasedOn().length() > 0) {
				String basedOn = style.getBasedOn();
				basedOn = basedOn.startsWith("CellStyle") ? basedOn : "CellStyle/" + basedOn;
				CellStyle base = this.getCellStyle(basedOn);
				if(base != null) {
					style = style.merge(base);
				} else {
					System.out.println("CellStyle not found:" + basedOn);
				}
			}
			if(style.appliedParagraphStyle.length() > 0) {
				String applied = style.appliedParagraphStyle;
				applied = applied.startsWith("ParagraphStyle") ? applied : "ParagraphStyle/" + applied;
				ParagraphStyle py = this.getParagraphStyle(applied);
				if(py != null) {
					style = style.fromBaseStyle(py);
				} else {
					System.out.println(" for " + style.getClass().getName() + " id " + style.getSelfId() + " applied ParagraphStyle not found: " + applied + " (from " + style.appliedParagraphStyle + ")");
				}
			}
		}
		
		return style;
	}
	
	public void addTableStyle(final TableStyle stylet) {
		this.tableStyles.put(stylet.getSelfRef(), stylet);
	}
	
	/**
	 * Same basedOn resolution as the other families, using the "TableStyle" prefix.
	 */
	public TableStyle getTableStyle(final String selfRef) {
		TableStyle style = this.tableStyles.get(selfRef);
		if(style != null && style.getBasedOn().length() > 0) {
			String basedOn = style.getBasedOn();
			basedOn = basedOn.startsWith("TableStyle") ? basedOn : "TableStyle/" + basedOn;
			TableStyle base = this.getTableStyle(basedOn);
			if(base != null) {
				style = style.merge(base);
			} else {
				System.out.println("TableStyle not found:" + basedOn);
			}
		}
		return style;
	}
	
	public void addObjectStyle(final ObjectStyle stylet) {
		this.objectStyles.put(stylet.getSelfRef(), stylet);		
	}
	
	/**
	 * The base chain is merged first, then the paragraph style is copied in. A null, empty or "n"
	 * paragraphStyle skips that second step.
	 */
	public ObjectStyle getObjectStyle(final String selfRef) {
		ObjectStyle style = this.objectStyles.get(selfRef);
		if(style != null) {
			if(style.getBasedOn().length() > 0) {
				String basedOn = style.getBasedOn();
				basedOn = basedOn.startsWith("ObjectStyle") ? basedOn : "ObjectStyle/" + basedOn;
				ObjectStyle base = this.getObjectStyle(basedOn);
				if(base != null) {
					style = style.mergeWith(base);
				} else {
					System.out.println("ObjectStyle not found:" + basedOn);
				}
			}
			if(style.paragraphStyle != null && style.paragraphStyle.length() > 0 && !"n".equals(style.paragraphStyle)) {
				String applied = style.paragraphStyle;
				applied = applied.startsWith("ParagraphStyle") ? applied : "ParagraphStyle/" + applied;
				ParagraphStyle py = this.getParagraphStyle(applied);
				if(py != null) {
					style = style.copyFromStyle(py);
				} else {
					System.out.println(" for " + style.getClass().getName() + " id " + style.getSelfAlias() + " applied ParagraphStyle not found: " + applied + " (from " + style.paragraphStyle + ")");
				}
			}
		}
		
		return style;
	}

	/**
	 * A null id returns null without touching the map.
	 */
	public TextFrame getFrame(String frameId) {
		if(frameId != null)
			return this.frames.get(frameId);
		else
			return null;
	}
	
	public IdmlArchive getSource() {
		return this.source;
	}
}
