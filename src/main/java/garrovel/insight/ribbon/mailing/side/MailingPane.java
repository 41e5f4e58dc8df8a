/*
 * Side pane for mail merge. It loads the first sheet of a spreadsheet as a table and lists the
 * table's headers. It then fills $header$ placeholders in the current page's text blocks with
 * successive rows of that table.
 */
package garrovel.insight.ribbon.mailing.side;

import javafx.fxml.FXML;
import javafx.scene.control.ListView;
import javafx.scene.layout.BorderPane;

import garrovel.common.Log;
import garrovel.common.fx.event.FxContext;
import garrovel.format.microsoft.excel.ExcelTag;
import garrovel.insight.ribbon.mailing.MailingRibbon;
import garrovel.insight.side.InsightSide;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;

import unnamed.CsvTable;
import unnamed.FileRef;
import unnamed.Row;

public class MailingPane extends InsightSide {

	@FXML public BorderPane rootPane;
	@FXML public ListView<String> mailList;

	public CsvTable table;
	public MailingRibbon tab;

	public MailingPane(MailingRibbon tab) {
		super(tab.env(), "Mailing Properties", MailingPane.class.getSimpleName());
		this.tab = tab;
		refresh();
	}

	/**
	 * Each .xlsx file in the arguments replaces the table, so the last one wins. Files of other
	 * types are ignored, and a table loaded by an earlier call is kept when no file matches.
	 */
	public void update(FileRef... files) {
		for (FileRef file : files) {
			if (file.hasExtension(new String[]{".xlsx"})) {
				table = ExcelTag.openDocument(file).firstSheet().dataTable();
				Log.debug(this, ".update - " + file.getName());
			}
		}
		if (table != null) {
			mailList.getItems().setAll(table.headers());
		}
		merge();
	}

	public void merge() {
		if (table == null) {
			return;
		}

		int i = 0;
		String[] ss = table.headers();

		// Spaces become underscores, so a header "First Name" matches the placeholder
		// $First_Name$. The header at index i1 is paired with the row's value in column i1.
		for (int i1 = 0; i1 < ss.length; i1++) {
			ss[i1] = ss[i1].replace(" ", "_");
		}

		// replaces $header$ placeholders in the text lines with the row's values
		for (OCDTextBlock block : tab.page().blocks()) {
			// Row index i is shared across blocks, so it advances once per templated block.
			Row o = table.rowAt(i);
			// When rowAt gives null, the block's text is left untouched.
			if (o != null) {
				boolean used = false;
				for (OCDTextLine line : block) {
					String s = line.string();
					if (s.contains("$")) {
						for (int i1 = 0; i1 < ss.length; i1++) {
							if (s.contains("$" + ss[i1] + "$")) {
								// The fallback text "not found" is used when the row yields no
								// value at column i1.
								s = s.replace("$" + ss[i1] + "$", o.getValueAtOr(i1, "not found"));
							}
						}

						// Only blocks with a line containing a "$" consume a row.
						used = true;
						line.retext(s);
					}
				}
				if (used) {
					i++;
				}
			}
		}
	}

	@Override
	public void refresh() {
	}

	public MailingPane clear() {
		return this;
	}

	public void popup(FxContext e) {

	}
}
