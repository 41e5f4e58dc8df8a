/*
 * Saves and restores the manual work on a lignage source in a csv kept next to the source xml, one
 * file per user id. buildExport writes one row per justif of every edition, in the order of
 * COLUMNS. feedLignageData reads the same file back and copies problem, type, depot and regions
 * into the justifs that match by edition and numOrdre. It needs side.sourceFile and side.editions
 * to be filled first, which is why LignageSide2.load calls it last.
 */
package garrovel.projects.adex.insight.side;

import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.PropertyMap;
import garrovel.projects.adex.insight.Adex;

import unnamed.CsvFile;
import unnamed.CsvTable;
import unnamed.Row;
import unnamed.RowList;

public class LignageCsv
{
	public static final String COL_NUM_ORDRE = "NumOrdre";
	public static final String COL_PROBLEME = "Probleme";
	public static final String COL_FICHIER = "Fichier";
	public static final String COL_ADEX_DATA = "AdexData";
	public static final String COL_DEPOT = "DepotPublygen";
	public static final String COL_TYPE = "Type";
	public static final String COL_TITRE = "Titre";
	public static final String COL_TEXTE = "Texte";

	/**
	 * The order here must match the argument order of addRow in buildExport, because the values
	 * are given by position.
	 */
	private static final String[] COLUMNS =
	{
	COL_NUM_ORDRE,
	"Reference",
	"TypeAnnonce",
	COL_PROBLEME,
	COL_FICHIER,
	COL_TYPE,
	COL_DEPOT,
	"Operateur",
	COL_ADEX_DATA,
	"JournalMedialex",
	COL_TITRE,
	COL_TEXTE
	};

	/*- Variables --------------------------------------------------------------------------------*/

	public LignageSide2 side;

	public LignageCsv(LignageSide2 side)
		{
		this.side = side;
		}

	/*- Export -----------------------------------------------------------------------------------*/

	public String csvPath()
		{
		// For example "lot.xml" for user u1 gives "lot_u1.csv" in the same folder.
		return side.sourceFile.sibling(side.sourceFile.getName().replace(".xml", "_"+Adex.UserID()+".csv")).getPath();
		}

	public DocumentList<CsvTable> buildExport()
		{
		DocumentList<CsvTable> answer = new DocumentList<>();
		// A single table holds every edition's rows. It is still returned inside a list.
		CsvTable csv = new CsvTable(COLUMNS).setFile(csvPath());
		for(Edition edition : side)
			{
			// Each row of the edition carries the same file name, derived from editionId.
			// feedLignageData uses it to find the edition again.
			String fichier = edition.getPdfName();

			for(Justif j : edition)
				csv.addRow(
					j.numOrdre,
					j.reference,
					j.annonceType,
					j.problem,
					fichier,
					j.type,
					j.depot,
					j.isLinked() ? Adex.UserID() : "",
					j.serializeRegions(),
					j.medialexId,
					j.title,
					j.text
					);
			}
		answer.add(csv);
		return answer;
		}

	/**
	 * Open csv info for current source file and user.
	 */
	public CsvTable loadCsv()
		{
		return CsvFile.fromCsv(csvPath());
		}

	public void feedLignageData()
		{
		// read csv file
		CsvTable csv = loadCsv();
		// With no readable csv, the justifs keep only what was read from the XML.
		if(csv == null)
			return;

		// feed editions/justifs
		for(Row r : csv.getRows())
			{
			PropertyMap row = r.toMap();
			// Removing ".pdf" turns the stored file name back into an edition key, as load puts
			// them into editions.
			String fichier = row.get(COL_FICHIER, "").replace(".pdf", "");
			Edition edition = side.editions.get(fichier);
			if(edition != null)
				{
				String numOrdre = row.get(COL_NUM_ORDRE, "");
				for(Justif j : edition)
					{
					// Every justif with an equal numOrdre is updated, not only the first. Missing
					// cells become "".
					if(j.numOrdre.equals(numOrdre))
						{
						// fill-up data
						j.problem = row.get(COL_PROBLEME, "");
						j.type = row.get(COL_TYPE, "");
						j.depot = row.get(COL_DEPOT, "");
						j.parseRegions(row.get(COL_ADEX_DATA, ""));
						}
					}
				}
			else if(FluentString.isNotBlank(fichier))
				Log.debug(this, ".feedLignageData - edition not found: "+fichier+" "+side.editions.keyList());
			}
		}

	/*- Self test --------------------------------------------------------------------------------*/

	public static void dumpCsv(String... argv)
		{
		RowList rows = CsvFile.fromCsv("E:/adex/ftp/mdxjnunit_20170928_DEMO.csv").getRows();
		for(Row row : rows)
			Utils.printLine(row.toMap().toString());
		}
	}
