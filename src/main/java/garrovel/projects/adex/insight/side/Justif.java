/*
 * Holds one announcement read from the XML fac, with cleaned title, text, type and reference, plus
 * working state restored from or written to the csv: problem, type, depot and page regions. A
 * justif counts as linked when it has regions and as done when it is linked or has a problem.
 * Regions travel as "page-x,y,w,h" items joined by "|". The pdf file name is built from numOrdre,
 * the id and the owning edition's journal, date and department, and it is the key used for upload
 * checks and exports.
 */
package garrovel.projects.adex.insight.side;

import java.util.Collections;
import java.util.Iterator;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.StringFilter;
import garrovel.projects.adex.xml.AdexFac;
import garrovel.projects.adex.xml.AdexJustificatif;

import unnamed.Bounds3;

/**
 * Holds data for a single justif, as read from .xml.
 */
public class Justif
{
	/*- Variables --------------------------------------------------------------------------------*/

	public String title;
	public String text;
	public String fullText;

	public String annonceType;

	public String reference;
	public String numOrdre;
	public String date;
	public String medialexId;

	public String problem = "";
	public String type = "";
	public String depot = "";

	public DocumentList<PageRegion> regions = new DocumentList<>();

	public Edition edition;

	public transient JustifCell cell;

	/*- Setup ------------------------------------------------------------------------------------*/

	protected Justif()
		{}

	public Justif(Edition edition, AdexJustificatif justif)
		{
		this.edition = edition;

		AdexFac fac = justif.fac();

		this.title = cleanText(fac.annonce.titre.cdata);
		this.text = cleanText(fac.annonce.texte.cdata);
		// Joins the already-cleaned title and text with a newline.
		this.fullText = title+"\n"+text;

		this.annonceType = cleanText(fac.typeAnnonce.cdata);

		this.reference = cleanText(fac.reference.cdata);
		this.numOrdre = fac.numordre;
		this.date = fac.parent().dat;

		this.medialexId = justif.medialex.cdata;
		// A null id becomes "" so that getPdfFileName never contains the word null.
		medialexId = medialexId == null ? "" : medialexId.trim();
		}

	public void refreshCell()
		{
		if(cell != null)
			cell.showItem(this, false);
		}

	/*- Accessors --------------------------------------------------------------------------------*/

	public int getFirstPage()
		{
		// Returns the page of the first region, which is the lowest page because addRegion keeps
		// the list sorted by page. With no regions it returns 0.
		return regions.isPopulated() ? regions.first().page : 0;
		}

	public DocumentList<PageRegion> getRegions()
		{
		return regions;
		}

	/**
	 * For example "12345601" gives "123456". A value of two characters or fewer is returned only
	 * trimmed.
	 */
	public String getNumOrdreBase()
		{
		String s = numOrdre.trim();
		if(s.length() > 2) // omit last two-digits
			s = s.substring(0, s.length()-2);
		return s;
		}

	/**
	 * For example "AB / 123" gives "123". When there is no slash, or the slash is the first
	 * character, the whole trimmed reference is returned.
	 */
	public String getShortReference()
		{
		String r = reference.trim();
		int p = r.indexOf("/");
		return p > 0 ? r.substring(p+1).trim() : r;
		}

	public boolean editionIdStartsWith(String id)
		{
		return edition.editionId.startsWith(id);
		}

	/*- Regions ----------------------------------------------------------------------------------*/

	public Justif addRegion(int page, Bounds3 p)
		{
		// a region with width/height of zero will delete all regions

		// remove found already included
		if(p == null || p.isEmpty())
			regions.clear();
		else
			{
			// Any existing region whose overlap() with the new bounds exceeds 0.5 is removed, so
			// redrawing over an old selection replaces it instead of stacking on it.
			Iterator<PageRegion> i = regions.iterator();
			while(i.hasNext())
				if(i.next().overlap(p) > 0.5)
					i.remove();

			// After the add, the list is sorted by page. Collections.sort is stable, so regions on
			// the same page keep their insertion order, and first() and last() give the lowest and
			// highest pages that exportPdf uses.
			regions.add(new PageRegion(p, page));
			}

		// sort by page
		Collections.sort(regions, (a,b) -> Integer.compare(a.page, b.page));

		return this;
		}

	/*- Status -----------------------------------------------------------------------------------*/

	public boolean hasRegions()
		{
		return regions.isPopulated();
		}

	public boolean isLinked()
		{
		return hasRegions();
		}

	public boolean isDone()
		{
		// A justif with a problem counts as handled even without regions, which is what
		// Edition.allHandled uses.
		return isLinked() || hasProblem();
		}

	public boolean matchesFilter(StringFilter uploadedFilter)
		{
		// Matches on the generated pdf name, the same name exportPdf writes.
		return uploadedFilter.has(getPdfFileName());
		}

	public boolean hasProblem()
		{
		return FluentString.isNotBlank(problem);
		}

	/*- Conversions ------------------------------------------------------------------------------*/

	public String getLabel()
		{
		// For example numOrdre "1234501", reference " R1 " and type "Vente" give "1234501 • R1 •
		// vente".
		return numOrdre+" \u2022 "+reference.trim()+" \u2022 "+annonceType.trim().toLowerCase();
		}

	public String serializeRegions()
		{
		String answer = "";
		int n = regions.size();
		int i = 0;
		for(PageRegion r : regions)
			answer += r.toString() + (++i == n ? "" : "|");
		return answer;
		}

	public void parseRegions(String data)
		{
		// Regions are cleared first, so blank data leaves the justif unlinked. Items for which
		// PageRegion.parse returns null are dropped silently.
		regions.clear();
		if(FluentString.isNotBlank(data))
			{
			for(String p : data.split("\\|"))
				{
				PageRegion r = PageRegion.parse(p);
				if(r != null)
					regions.add(r);
				}
			}
		}

	public String getPdfFileName()
		{
		Edition f = edition;
		// Dashes are removed from the edition date, and the department part is left out when it is
		// null or empty. Parts are otherwise joined with "-" and end in ".pdf".
		return numOrdre+"-"+medialexId
			+"-"+f.journal
			+"-"+f.date.replace("-", "")
			+(FluentString.isNullOrEmpty(f.department) ? "" : "-"+f.department)
			+".pdf";
		}

	public String getDepot()
		{
		return depot;
		}

	@Override
	public String toString()
		{
		return edition.date.trim()
			+" \u2022 "
			+edition.journal.trim()
			+" \u2022 "
			+annonceType.trim().toLowerCase();
		}

	/*- Utils ------------------------------------------------------------------------------------*/

	public static String cleanText(String s)
		{
		// Trims first and then removes a single leading "|". For example "  |Titre " gives
		// "Titre", while "| Titre" keeps its inner space as " Titre". Null gives "".
		String st = s == null ? "" : s.trim();
		return st.startsWith("|") ? st.substring(1) : st;
		}
	}
