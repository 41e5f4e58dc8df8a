/*
 * Builds the working set for one lignage XML file: load groups each justificatif into an Edition
 * keyed by editionID, sorts the editions by id and then merges earlier csv work. refreshFiles sets
 * each edition's file, ignored and hidden state from local ocd files and a filter of known paths,
 * and filterEditions selects editions for display. exportPdf draws dashed frames for a justif's
 * regions onto the ocd document and writes its page range to a pdf under a tmp folder, stamping
 * the justif's depot. Iteration goes over the editions map values.
 */
package garrovel.projects.adex.insight.side;

import java.util.Collections;
import java.util.Iterator;

import garrovel.common.Log;
import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.ExtensionFilter;
import garrovel.common.collection.IntList;
import garrovel.common.collection.StringFilter;
import garrovel.common.collection.TextBuilder;
import garrovel.common.graphics.Color3;
import garrovel.common.graphics.StrokeStyle;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPath;
import garrovel.projects.adex.insight.Adex;
import garrovel.projects.adex.xml.AdexDoc;
import garrovel.projects.adex.xml.AdexFac;
import garrovel.projects.adex.xml.AdexJustificatif;

import unnamed.AppContext;
import unnamed.CsvTable;
import unnamed.Distiller;
import unnamed.FileRef;
import unnamed.Outline;

/**
 * Editions of a lignage source file, with their justifs.
 */
public class LignageSide2 implements Iterable<Edition>
{
	/*- Variables --------------------------------------------------------------------------------*/

	public BaseValueList<Edition> editions = new BaseValueList<>();

	public FileRef sourceFile; // the working .xml

	public LignageCsv csv = new LignageCsv(this);

	/*- Source files -----------------------------------------------------------------------------*/

	public LignageSide2 refreshFiles(StringFilter ocdPaths)
		{
		// When the filter is inactive, every edition without a file or lock name is shown.
		boolean useOcdPaths = ocdPaths.isActive();
		for(Edition edition : this)
			{
			// Looks first for the full edition ocd and then for the short-id justif ocd, both in
			// the local "env" folder.
			FileRef ocd = Adex.LocalFile("env", edition.getOcdName());
			if(!ocd.exists())
				ocd = Adex.LocalFile("env", edition.getJustifOcdName());

			// The first matching case wins: a local file attaches, otherwise a known lock name
			// marks the edition ignored, otherwise visibility depends on whether the filter lists
			// one of its ocd names.
			if(ocd.exists())
				edition.attachFile(ocd);

			else if(ocdPaths.containsAny(edition.getLockPaths()))
				edition.detachFile();

			else
				edition.setShown(useOcdPaths ? ocdPaths.containsAny(edition.getOcdPaths()) : true);
			}

		return this;
		}

	public LignageSide2 sortEditions()
		{
		// The map is rebuilt by inserting the editions in ascending editionId order into a fresh
		// BaseValueList, which then replaces the field.
		DocumentList<Edition> list = this.editions.list();

		Collections.sort(list, (a, b) -> a.editionId.compareTo(b.editionId));

		BaseValueList<Edition> tmp = new BaseValueList<>();
		for(Edition e : list)
			tmp.put(e.editionId, e);

		this.editions = tmp;

		return this;
		}

	/*- Exports ----------------------------------------------------------------------------------*/

	public DocumentList<CsvTable> buildExport()
		{
		return csv.buildExport();
		}

	/*- Filters ----------------------------------------------------------------------------------*/

	public Edition[] filterEditions(boolean handled, boolean shown, boolean enabled)
		{
		if(shown && enabled)
			editions.values().toArray(new Edition[0]);

		DocumentList<Edition> answer = new DocumentList<>();
		// A false flag excludes that group: hidden editions, ignored editions, or editions whose
		// justifs are all handled.
		for(Edition e : editions)
			{
			if(!shown && e.hidden)
				continue;

			if(!enabled && e.ignored)
				continue;

			if(!handled && e.allHandled())
				continue;

			answer.add(e);
			}
		return answer.toArray(new Edition[0]);
		}

	/*- Accessors --------------------------------------------------------------------------------*/

	public boolean isEmpty()
		{
		return editions.isEmpty();
		}

	/*- Iterator ---------------------------------------------------------------------------------*/

	@Override
	public Iterator<Edition> iterator()
		{
		return editions.values().iterator();
		}

	/*- Conversions ------------------------------------------------------------------------------*/

	@Override
	public String toString()
		{
		TextBuilder s = new TextBuilder();
		for(Edition fac : editions)
			s.append(fac.editionId+", "+fac.journal).newLine();
		return s.build();
		}

	/*- Export PDF -------------------------------------------------------------------------------*/

	public static ExtensionFilter exportPdf(OCDDocument lignage, Justif j)
		{
		// export justif pdf and return it

		ExtensionFilter answer = new ExtensionFilter();
		try
			{
			if(lignage != null)
				{
				// Only a linked justif is exported. Without regions it logs a warning and returns
				// an empty filter.
				if(j.regions.isPopulated())
					{
					// add frame aligned to selection
					lignage.freeFromMemory(true);
					// The frames are drawn into the open document's pages themselves.
					addFrames(lignage, j.regions);

					// export pdf alone
					FileRef root = lignage.file().parent().replacePath("/env/","/tmp/");
					// The output goes to the matching tmp folder, which is the document folder
					// with "/env/" replaced by "/tmp/", and is named by getPdfFileName.
					FileRef pdf = new FileRef(root, j.getPdfFileName()).withExtension(".pdf");
					Distiller df = new Distiller(lignage, pdf);

					IntList multi = new IntList();
					// starred editions also include the first page
					if(j.edition.starred)
						multi.add(1);
					// The pages run from the first region page to the last, which addRegion keeps
					// sorted. A starred edition also gets page 1, and the list is sorted ascending
					// before it is given to the distiller.
					multi.addRange(j.regions.first().page, j.regions.last().page).sortAscending();
					df.setPages(false, multi.toIntArray());
					df.write();
					answer.add(pdf);

					// The depot stamp is set only after write returns, so buildExport's COL_DEPOT
					// column shows when the justif was last exported.
					j.depot = AppContext.timestamp(false);
					}
				else
					Log.warn(LignageSide2.class, ".Export - justif has no link: "+j);
				}
			}
		catch(Exception e)
			{
			e.printStackTrace();
			Log.warn(LignageSide2.class, ".Export - exception: "+lignage.file().getName());
			}

		// Holds the written pdf on success. It is empty when the document is null, the justif has
		// no regions, or an exception was caught.
		return answer;
		}

	private static void addFrames(OCDDocument lignage, DocumentList<PageRegion> regions)
		{
		for(PageRegion r : regions)
			{
			OCDPage page = lignage.getPage(r.page);
			// Each page is loaded again before drawing, after the document was freed from memory.
			page.ensureInMemory();

			OCDPath region = new OCDPath(page);
			Outline rect = new Outline();
			// Each region becomes a path on top of the page content: a red dashed stroke two units
			// wide, a transparent fill, and the name "adex-frame".
			region.setName("adex-frame");
			rect.append(r, false);
			region.setPath(rect);
			region.setStrokeColor(Color3.RED);
			region.setFillColor(Color3.TRANSPARENT);
			region.setStroke(new StrokeStyle(2f, 1, 0, 0f, new float[]{5f,4f}));
			page.content().addOnTop(region);
			}
		}

	/*- XML package-io ---------------------------------------------------------------------------*/

	public static LignageSide2 load(FileRef file)
		{
		// load editions/justifs

		AdexDoc doc = AdexDoc.Open(file);
		// Returns null for an unreadable file, so callers have no side to work with.
		if(doc == null)
			{
			Log.warn(LignageSide2.class, ".Load - unable to read file: "+file);
			return null;
			}

		// sourceFile is set before feedLignageData runs, because LignageCsv.csvPath derives the
		// csv name from it.
		LignageSide2 side = new LignageSide2();

		// read editions, adding their own facs
		side.sourceFile = file;

		Iterator<?> facs = doc.facs.iterator();
		while(facs.hasNext())
			{
			AdexFac fac = (AdexFac)facs.next();
			for(AdexJustificatif justif : fac.justificatifs.list)
				{
				// The first justificatif seen for an id creates the edition and supplies its
				// journal, department and date. Later ones are only appended.
				Edition e = side.editions.get(justif.editionID());
				if(e == null)
					side.editions.put(justif.editionID(), e = new Edition(justif));
				else
					e.addJustif(justif);
				}
			}

		side.sortEditions();

		// feed with previous work
		side.csv.feedLignageData();

		return side;
		}
	}
