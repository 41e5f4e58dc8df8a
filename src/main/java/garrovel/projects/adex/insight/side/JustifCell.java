/*
 * Draws a Justif as a list row: its label with the region count, a status icon chosen by priority,
 * and reduced opacity when the edition is hidden. The uploaded test uses the side's
 * uploadedJustifs filter with the justif's pdf file name. While drawing, the cell stores itself in
 * justif.cell, so Justif.refreshCell can redraw the row through showItem.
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

public class JustifCell extends FxListCell
{
	/*- Variables --------------------------------------------------------------------------------*/

	private LignageSide side;

	private FxHBox row;
	private BorderPane pane = new BorderPane();

	private int iconSize = 18;

	/*- Setup ------------------------------------------------------------------------------------*/

	public JustifCell(LignageSide side)
	{
		super();

		this.side = side;

		setAlignment(Pos.CENTER_LEFT);

		row = new FxHBox().add(pane, Fx.Space()).align(Pos.CENTER_LEFT);

		style("-fx-border-width: 2px 0px 0px 0px; -fx-border-color:transparent;");
		}

	public void onSelected(boolean selected)
		{}

	/*- Icons ------------------------------------------------------------------------------------*/

	public FxText iconFor(Justif justif)
		{
		// A justif counts as uploaded when its generated pdf name is in the side's uploadedJustifs
		// filter.
		boolean uploaded = side.uploadedJustifs.has(justif.getPdfFileName());



		// The first matching test wins: problem, then linked, then the edition has an ocd file,
		// then uploaded only, then unknown. On the link and unlink icons, green instead of black
		// marks an uploaded justif.
		if(justif.hasProblem())
			return awesomeIcon(Icon.WARNING, Color3.ORANGE_RED);

		if(justif.isLinked())
			return awesomeIcon(Icon.LINK, uploaded ? Adex.GREEN : Adex.BLACK);

		if(justif.edition.hasFile())
			return awesomeIcon(Icon.UNLINK, uploaded ? Adex.GREEN : Adex.BLACK);

		if(uploaded)
			return awesomeIcon(Icon.UPLOAD, Color3.GREEN_LEAF);

		return awesomeIcon(Icon.QUESTION, Color3.STEEL_BLUE);
		}

	private FxText awesomeIcon(Icon icon, Color3 color)
		{
		return Icon.Awesome(icon, iconSize, color);
		}

	/*- Adopters ---------------------------------------------------------------------------------*/

	public void showItem(Justif justif, boolean empty)
		{
		// Both the list's updateItem and Justif.refreshCell come through here. refreshCell passes
		// false for empty.
		super.updateItem(justif, empty);

		if(empty)
			{
		  setText("");
		  // An empty row gets a blank label 30 high, which keeps its height equal to a filled row.
		  setGraphic(new FxLabel("").height(30));
			}

		else if(justif != null)
			{
			int n = justif.regions.size();

			// For example, a justif with two regions shows its label followed by " (2)". With no
			// regions there is no suffix.
			setText(justif.getLabel() + (n > 0 ? " (" + n + ")" : ""));

			pane.setCenter(iconFor(justif));

			setGraphic(row.height(30));

			// Dims rows of editions marked hidden to 0.4 opacity.
			setOpacity(justif.edition.hidden ? 0.4 : 1);

			justif.cell = this;
			}
		}

	@Override
	public void updateItem(Object o, boolean empty)
		{
		// Casts the item, so anything other than a Justif or null fails here.
		showItem((Justif)o, empty);
		}
	}
