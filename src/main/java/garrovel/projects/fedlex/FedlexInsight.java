/*
 * Sets up the FedLex desktop application by registering its ribbons, file processors and panes. It
 * also offers a standalone CSV report on the archive's series directories. The report walks each
 * child of the RS and RO folders and writes one row per directory with its series, year, number
 * plus part, and file count. A starred summary row comes before these rows whenever the year
 * changes.
 */
package garrovel.projects.fedlex;

import garrovel.common.Decimals;
import garrovel.common.Log;
import garrovel.common.collection.TextBuilder;
import garrovel.format.ocr.alto.gui.Alto2OCDFx;
import garrovel.format.ocr.omnipage.Omni2OCDFx;
import garrovel.insight.Insight;
import garrovel.insight.interfaces.FxFileProcessor;
import garrovel.insight.interfaces.FxPaneLoader;
import garrovel.insight.interfaces.FxRibbonLoader;
import garrovel.insight.ribbon.file.FileRibbon;
import garrovel.insight.ribbon.file.PDFPane;
import garrovel.insight.ribbon.toolbox.ToolboxRibbon;

import unnamed.FileIO;
import unnamed.FileRef;

public class FedlexInsight
extends Insight
{

	public FedlexInsight() { super("FedLex"); }

	@Override
	public void loadFX() {
		// register ribbons, file processors and panes
		ribbonLoaders.addAll(new FxRibbonLoader[]{FileRibbon.LOADER, ToolboxRibbon.LOADER});
		fileProcessors.addAll(new FxFileProcessor[]{Omni2OCDFx.PROCESSOR, Alto2OCDFx.PROCESSOR});
		insighters.addLoaders(new FxPaneLoader[]{PDFPane.LOADER});
	}

	public static void csv() {
		String resDir = "H:/Bundesarchiv_RO_RS/";
		TextBuilder csv = new TextBuilder().separator(",");
		FileRef[] serDir = FileRef.concat(new FileRef[][]{
				FileRef.of(resDir+"RS").children(),
				FileRef.of(resDir+"RO").children()
		});
		String lastYear = null;
		for (FileRef fr : serDir) {
			if (fr.isDirectory()) {
				FedlexFileName parts = new FedlexFileName(fr.getPath());
				// summary row per year, counting the files of all its directories
				if (!Decimals.isEqual(lastYear, parts.year)) {
					int yCount = 0;
					// The total counts files in every directory whose name contains the year text,
					// across both series, so RS and RO files of that year are summed together.
					for (FileRef d : serDir) { if (d.name().contains(""+parts.year)) { yCount += d.children().length; } }
					csv.addRow(new Object[]{ "*" + parts.series, "*" + parts.year, "*", "*" + yCount });
					lastYear = parts.year;
				}
				csv.addRow(new Object[]{ parts.series, parts.year, "#" + parts.number + parts.part, "" + fr.children().length });
			} else {
				msg(".csv - not directory: " + fr.path());
			}
		}
		FileIO.writeText(FileRef.local("fedlex.csv"), csv.toString());
	}

	public static void msg(String msg) {
		Log.info(FedlexInsight.class, msg);
	}

	////////////////////////////////////////////////////////////////////////////////////

	public static void main(String ... args) {
		new FedlexInsight().launchFX(); // start GUI
	}

}
