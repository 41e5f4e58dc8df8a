/*
 * Groups the justifs that share one edition id and carries that edition's display and file state.
 * The first AdexJustificatif builds it through the public constructor, and later ones of the same
 * edition are appended with addJustif. The flags hidden, ignored and starred and the attached ocd
 * file are set by attachFile, detachFile and setShown, which LignageSide2.refreshFiles calls. The
 * name getters derive ocd, pdf and lock file names from the full and short ids. Iteration walks
 * the justifs, and ordering is by editionId.
 */
package garrovel.projects.adex.insight.side;

import java.util.Iterator;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.StringFilter;
import garrovel.projects.adex.xml.AdexJustificatif;

import unnamed.FileRef;

/**
 * Holds global info for one edition, with many justifs.
 */
public class Edition implements Comparable, Iterable<Justif>
{
	/*- Variables --------------------------------------------------------------------------------*/

	public String editionId;
	public String shortId;
	public String journal;
	public String department;
	public String date;

	public boolean pinned = false;
	public boolean ignored = false;
	public boolean hidden = false;
	public boolean starred = false;

	public FileRef ocdFile = null;

	public DocumentList<Justif> justifs = new DocumentList<>();

	/*- Transient --------------------------------------------------------------------------------*/

	public transient EditionCell side;

	/*- Operations -------------------------------------------------------------------------------*/

	protected Edition()
		{}

	/**
	 * Journal, department and date come only from this first justificatif; later justificatifs
	 * added through addJustif do not change them, so every justif of the edition shares these
	 * values in its pdf file name.
	 */
	public Edition(AdexJustificatif justif)
		{
		journal = justif.journal.cdata.trim();
		department = justif.departement.cdata.trim();
		date = justif.dateParution.cdata.trim();

		editionId = justif.editionID();
		shortId = justif.editionShortID();

		addJustif(justif);
		}

	/*- Accessors --------------------------------------------------------------------------------*/

	public boolean hasFile()
		{
		return ocdFile != null;
		}

	/**
	 * Collects the numOrdre of each justif, in iteration order, into a StringFilter.
	 */
	public StringFilter buildNumOrdreList()
		{
		StringFilter list = new StringFilter();
		for(Justif j : this)
			list.add(j.numOrdre);
		return list;
		}

	/**
	 * Counts the justifs that have at least one region, because Justif.isLinked is the same test
	 * as hasRegions.
	 */
	public int countLinked()
		{
		int linked = 0;
		for(Justif j : this)
			if(j.isLinked())
				linked++;
		return linked;
		}

	/**
	 * True when each justif is either linked or has a non-blank problem. It returns true at once
	 * when there are no justifs, and LignageSide2.filterEditions relies on it to drop finished
	 * editions.
	 */
	public boolean allHandled()
		{
		for(Justif j : this)
			if(!j.isDone())
				return false;
		return true;
		}

	/*- Operations -------------------------------------------------------------------------------*/

	public Edition addJustif(AdexJustificatif justif)
		{
		// Each Justif keeps this edition as its back-reference, which it needs for its pdf file
		// name, its toString and its cell's icon and opacity.
		justifs.add(new Justif(this, justif));
		return this;
		}

	/*- Side --------------------------------------------------------------------------------------*/

	public void notifySide()
		{
		// Does nothing until a cell has been assigned to side, so it can be called before the
		// edition is shown.
		if(side != null)
			side.updateEdition(this, false);
		}

	/*- Accessors --------------------------------------------------------------------------------*/

	public String getEditionId()
		{
		return editionId;
		}

	public String getShortId()
		{
		return shortId;
		}

	public boolean matchesId(String id)
		{
		return editionId.equals(id);
		}

	/**
	 * Used when a lock name for this edition is found but no ocd file exists. The edition becomes
	 * ignored but not hidden.
	 */
	public Edition detachFile()
		{
		ocdFile = null;
		hidden = false;
		ignored = true;
		return this;
		}

	/**
	 * None of the three state setters leaves hidden and ignored both set. Attaching a file clears
	 * both flags, so the edition is always listed.
	 */
	public Edition attachFile(FileRef file)
		{
		ocdFile = file;
		hidden = false;
		ignored = false;
		return this;
		}

	/**
	 * Sets visibility and always clears ignored. refreshFiles calls it only when neither an ocd
	 * file nor a lock name was found.
	 */
	public Edition setShown(boolean b)
		{
		hidden = !b;
		ignored = false;
		return this;
		}

	/*- File system ------------------------------------------------------------------------------*/

	public FileRef getOcdFile()
		{
		// The stored reference is returned with an .ocd extension, whichever of the two candidate
		// names was attached.
		return ocdFile == null ? null : ocdFile.withExtension(".ocd");
		}

	public String getOcdName()
		{
		return FileRef.fileName(getEditionId(), ".ocd");
		}

	public String getPdfName()
		{
		return FileRef.fileName(getEditionId(), ".pdf");
		}

	/**
	 * Filename as it should be for a justif details ocd.
	 */
	public String getJustifOcdName()
		{
		// The edition ocd uses the full editionId and the justif ocd uses shortId. refreshFiles
		// tries the full name first and falls back to this one.
		return FileRef.fileName(getShortId(), ".ocd");
		}

	public String getOcdLockName()
		{
		// The suffix goes after the extension, so the lock name is the full ocd name followed by
		// "_lock".
		return getOcdName()+"_lock";
		}

	public String getJustifLockName()
		{
		return getJustifOcdName()+"_lock";
		}

	/**
	 * This pair and getLockPaths are the names refreshFiles looks for in its filter of known
	 * paths.
	 */
	public String[] getOcdPaths()
		{
		return new String[]{getOcdName(), getJustifOcdName()};
		}

	public String[] getLockPaths()
		{
		return new String[]{getOcdLockName(), getJustifLockName()};
		}

	public String[] getAllPaths()
		{
		return new String[]{getOcdName(), getJustifOcdName(), getOcdLockName(), getJustifLockName()};
		}

	/*- Conversions-------------------------------------------------------------------------------*/

	public String getLabel()
		{
		// For a starred edition with id E1 and three justifs this gives "★ E1.pdf (3)", with an em
		// space before the count.
		return (starred ? "\u2605 " : "")+editionId+".pdf\u2003("+justifs.size()+")";
		}

	@Override
	public String toString()
		{
		return editionId;
		}

	/*- Iterator ---------------------------------------------------------------------------------*/

	@Override
	public Iterator<Justif> iterator()
		{
		return justifs.iterator();
		}

	/*- Sort -------------------------------------------------------------------------------------*/

	public int compareEdition(Edition f)
		{
		return editionId.compareTo(f.editionId);
		}

	@Override
	public int compareTo(Object o)
		{
		// Casts without a check, so comparing with a non-Edition throws ClassCastException. The
		// order is the same plain string order that sortEditions uses.
		return compareEdition((Edition)o);
		}
	}
