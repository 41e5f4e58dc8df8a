/*
 * Holds a page model of OCR boxes keyed by box id and of cluster texts keyed by cluster id, and
 * turns them back into text. It saves and restores itself as one "ocr-model" XML element: its
 * attributes carry the name and one entry per cluster text, and its children are the boxes. On
 * load, readAttributes fills the name and the clusters, newChild hands the reader an empty OCRBox
 * for each child element, and endChild stores that box by its id. retext rebuilds a text's unicode
 * string box by box and then resets its font, x position and character spacing.
 */
package garrovel.ocd.analysis.ocr.ozalid;

import java.util.Collection;
import java.util.Iterator;

import garrovel.common.Log;
import garrovel.common.collection.IdMap;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlSerializer;
import garrovel.common.xml.XmlWriter;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDOcr;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.addons.OCDAddonXml;

import unnamed.Bounds3;
import unnamed.FileRef;
import unnamed.PageDistillerBase;

public class OCRModel extends OCDAddonXml implements Iterable<OCRBox>
	{
	/**
	 * Used by the one-argument constructor as the model's name, not as its file path.
	 */
	public static final String      FILENAME   = "ocr-model.xml";

	public interface Listener
		{
		void modelUpdated(OCRModel model);
		}


	public transient PageDistillerBase progression= new PageDistillerBase("Generating OCRModel from OCD File" );

	public transient OCRAnalyser    analyser       = null;

	/**
	 * add stores a box under its id, so a second box with the same id replaces the first.
	 */
	public IdMap<OCRBox>          boxes          = new IdMap<>();
	/**
	 * Maps a cluster id to its recognised text; readAttributes fills it from the c<cid>
	 * attributes.
	 */
	public IdMap<String>          clusters       = new IdMap<>();


	public String                 filepath       = null;
  public String                 name           = null;
  public OCRProps               props          = new OCRProps();

	public OCDDocument            ocd            = null;


	public OCRModel()
		{
		this(null);
		}

	public OCRModel(OCDDocument ocd)
		{
		this(ocd, FILENAME);
		}

	public OCRModel(OCDDocument ocd, String name)
		{
		this.ocd     = ocd;
		this.name    = name;

		// Stays null until store or load records a file location.
		filepath= null;

		clear();
		}

	public OCRAnalyser newAnalyser()
		{

		// Replaces any earlier analyser, so the field always holds the most recent one.
		return analyser = new OCRAnalyser(this);
		}

	public void retext(OCDPage page)
		{
		for (OCDText t : page.content().textIt())
			retext(t);
		}

	public OCDText retext(OCDText text )
		{
		OCDOcr ocr      = null;

		OCRBox[] boxes  = boxes(ocr.needBoxIDs());

		// With no box ids, the text keeps its current unicodes and only its font, x and spacing
		// are reset.
		if (boxes.length != 0)
			{
			// The box count is only the starting capacity; a box may add more than one character.
			StringBuilder tmp = new StringBuilder(boxes.length);

			for (OCRBox b : boxes)
				if (b != null)
					{
					// The cluster text wins only for a box the user has not corrected and whose
					// cluster has an entry. For example, a box with cid 7 and clusters {7: "e"}
					// adds "e" when uncorrected and its own chars when corrected.
					boolean recognize = !b.isUserCorrected() && !clusters.hasnt(b.cid);

					tmp.append(recognize ? clusters.get(b.cid) : b.chars);
					}

			text.setUnicodes(tmp.toString());
			}

		// ensure proper font
		text.ensureFont();

		text.setX(ocr.box.x);

		// infer correct charspacing
		text.inferCS(ocr.box.width);

		return text;
		}

  @Override
  public XmlSerializer xmlizer()
    {
    return this;
    }

  @Override
  public Collection<? extends XmlChild> writeAttributes(XmlWriter f)
		{
    // header counts
		f.writeAttribute("name"   , name   );
		f.writeAttribute("version", "2.0");
		// size is the box count only; each cluster's text is written as attribute c<cid>.
		f.writeAttribute("size"   , boxes.size());
		// Writes one attribute per cluster, for example cid 3 as "c3" and cid -1 as "c-1".
		for (Integer cid : clusters.keySet())
			f.writeAttribute("c" + cid, clusters.get(cid));

    return children();
		}

  @Override
  public void readAttributes(XmlReader f)
    {
		// Name and the c<cid> cluster texts are read back; the version and size attributes are
		// ignored on load.
		this.name       = f.value("name" );
		for (String a : f.attributeNames())
			if (a.matches("c-?\\d+"))
				clusters.put(Integer.parseInt(a.substring(1)), f.value(a));
    }

  @Override
  public Collection<? extends XmlChild> children()
    {
    return boxes.values();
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
  public XmlChild newChild(XmlReader f)
    {
    // The reader fills this empty box from the element, and endChild then adds it to the model.
    return new OCRBox();
    }

  @Override
  public void endChild(XmlChild child)
    {
		// A null child is skipped, so add never sees a null box.
		if (child != null)
	    add((OCRBox)child);
    }

  @Override
	 public String tag()
     {
     return "ocr-model";
     }

  @Override
  public String sticker()
     {
     return "Model[" + name + "]";
     }

	//
	// IO
	//

	public void store(FileRef location)
		{
		// housekeeping
		if (!location.getName().toLowerCase().endsWith(".xml"))
			location = location.withExtension(".xml");

		// remember
		filepath= location.getAbsolutePath();

		// do it
		XmlWriter.write(this, location);
		}

	public void load(FileRef location)
		{
		// Locations with any other extension are ignored, and the model is left as it was.
		if (location.hasExtension(new String[]{".xml"}) || location.hasExtension(new String[]{".dls"}))
			{
			// CLEAR
			clear();

			// remember
			this.filepath= location.getAbsolutePath();

			// do it
			XmlWriter.read(this, location);
			}
		}


	@Override
	public String toString()
		{
		StringBuilder sb = new StringBuilder();

		sb.append("\nOzModel[" + name + "]");

		return sb.toString();
		}

  public OCRModel clearOCR(String ocr)
		{
		// Drops every cluster text, so retext then uses each box's chars, which this sets to the
		// given string on every box.
		clusters.clear();

		for (OCRBox b : boxes)
			b.chars = ocr;

		return this;
		}

	public void add(OCRBox b)
		{
		boxes.put(b.id, b);
		}

	public OCRBox[] boxes(int[] ids)
		{
		// The result has the same length and order as ids; retext skips any null entries.
		OCRBox boxes[] = new OCRBox[ids.length];

		for (int i=0;i<boxes.length;i++)
			boxes[i] = this.boxes.get(ids[i]);

		return boxes;
		}

	public OCRBox box(int id)
		{
		return this.boxes.get(id);
		}

  @Override
	public void clear()
		{
		}

  public int size()
    {
    return boxes.size();
    }

  @Override
  public Iterator<OCRBox> iterator()
    {
    return boxes.values().iterator();
    }


	/**
	 * Starts from the text's bounds and widens the result with each candidate box whose ocdBox
	 * overlaps the text by at least 0.5. When no box qualifies, it returns the text's own bounds.
	 */
	public Bounds3 ocrBounds(OCDText text, boolean ctrl)
		{
		Bounds3 ocdBox  = text.bounds();
		Bounds3 ocrBox  = null;

		Log.warn(this, ".ocrBounds - broken code, please reconnect !");

		for (int i : new int[0])
			{
			OCRBox scc = this.box(i);

			if (scc != null && ocdBox.overlapThat(scc.ocdBox) >= 0.5)
				ocrBox = ocrBox == null ? scc.ocdBox.copy() : ocrBox.include(scc.ocdBox);
			}

		if (ocrBox == null)
			{
			Log.debug(this, ".ocrBounds - null box: " + text.string());
			ocrBox = text.bounds();
			}

		return ocrBox;
		}

	}
