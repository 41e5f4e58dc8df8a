/*
 * Renders one Edition row in the edition list: a status icon chosen from the edition's local file,
 * lock, pin and upload state, the label (with the file count while the edition is pinned), and
 * reduced opacity for hidden editions. updateEdition also keeps a back-reference from the
 * displayed Edition to this cell, and releases it on the edition the cell showed before.
 */
package garrovel.projects.adex.insight.side;

import javafx.geometry.Pos;
import javafx.scene.layout.BorderPane;

import garrovel.common.fx.base.Fx;
import garrovel.common.fx.base.FxText;
import garrovel.common.fx.containers.FxHBox;
import garrovel.common.fx.controls.FxLabel;
import garrovel.common.fx.controls.FxListCell;
import garrovel.common.graphics.Color3;
import garrovel.projects.adex.insight.Adex;
import garrovel.res.icons.Icon;

public class EditionCell extends FxListCell {
	private FxHBox 		row;
	private BorderPane 	iconPane = new BorderPane();
	private int			iconSize = 18;
	private LignageSide lignage;

	public EditionCell(LignageSide lignage) {
		this.lignage = lignage;
		this.setAlignment(Pos.CENTER_LEFT);
		row = new FxHBox().add(iconPane, Fx.Space()).align(Pos.CENTER_LEFT);
		style("-fx-border-width: 2px 0px 0px 0px; -fx-border-color:transparent;");
	}

	// Selection changes need no update
	public void onSelectedChanged(boolean selected) {
	}

	/**
	 * The icon is GREEN only when every justif without a problem has its PDF name in the lignage's
	 * uploadedJustifs; an edition with no justifs counts as sent. With a local file it shows
	 * FILE_TEXT when all are handled, else FILE_TEXT_ALT; without one it shows LOCK if ignored,
	 * CLOUD_DOWNLOAD if pinned, else CLOUD.
	 */
	public FxText statusIcon(Edition edition) {
		boolean sent = true;
		for(Justif j : edition) {
			if(!j.hasProblem() && !lignage.uploadedJustifs.has(j.getPdfFileName())) {
				sent = false;
				break;
			}
		}
		if(edition.ocdFile!=null) {
			if(edition.allHandled()) return awesomeIcon(Icon.FILE_TEXT,      sent?Adex.GREEN : Adex.BLACK);
			else 					 return awesomeIcon(Icon.FILE_TEXT_ALT,  sent?Adex.GREEN : Adex.BLACK);
		}else {
			if		(edition.ignored)	 return  awesomeIcon(Icon.LOCK,  	      sent?Adex.GREEN  : Adex.BLACK);
			else if	(edition.pinned)	 return  awesomeIcon(Icon.CLOUD_DOWNLOAD, sent?Adex.GREEN  : Adex.BLUE );
		}														         return      awesomeIcon(Icon.CLOUD,           sent?Adex.GREEN  : Adex.BLUE );
	}

	private FxText awesomeIcon(Icon aicon, Color3 color) {
		return Icon.Awesome(aicon,iconSize, color);
	}

	public void updateEdition(Edition item, boolean empty) {
		Object previous = getItem();
		// Cells are reused for other items, so the old edition is unlinked only if it still points
		// to this cell; a link already taken by another cell is kept.
		if(previous instanceof Edition && previous != item && ((Edition) previous).side == this) ((Edition) previous).side = null;
		super.updateItem(item, empty);
		if(empty) {
			setText("");
			setGraphic(new FxLabel("").height(30));
		} else if(item != null) {
			if(item.pinned) {	
				int filecount = lignage.ftp.countFiles(item.getOcdName());
				// While pinned, the label is followed by the value of countFiles for the edition's
				// OCD name and a percent sign.
				setText(item.getLabel()+"  ↓ "+filecount+"%");
			}else {
				setText(item.getLabel());
			}
			iconPane.setCenter(statusIcon(item));
			setGraphic(row.height(30));
			setOpacity(item.hidden? 0.4 : 1.0);
			// Registers this cell on the edition; it is released when the cell moves to another
			// item.
			item.side = this;
		}
	}

	@Override
	public void updateItem(Object item, boolean empty) {
		updateEdition((Edition) item, empty);
	}
}
