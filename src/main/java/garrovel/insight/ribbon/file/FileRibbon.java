package garrovel.insight.ribbon.file;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Separator;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.HBox;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxRibbon;
import garrovel.insight.interfaces.FxPaneLoader;
import garrovel.insight.interfaces.FxRibbonLoader;
import garrovel.insight.render.FxPager;
import garrovel.insight.side.InsightSide;
import garrovel.ocd.object.OCDPage;

/**
 * The File ribbon: open, save and save as, and a button for each pane the program registers in
 * its insighters; the pane picked shows right of the page, for the open document.
 */
public class FileRibbon extends FxRibbon
{
	public static FxRibbonLoader LOADER = FileRibbon::new;

	public final DocumentList<FxEnvironmentPane> panes = new DocumentList<>();
	private final HBox bar = new HBox(6);
	private final ToggleGroup group = new ToggleGroup();
	private final InsightSide side;
	private FxEnvironmentPane shown;

	public FileRibbon(FxEnvironment env)
	{
		super(env, "File");
		// Also the width of the side pane made below.
		rightSideSize = 420;
		Button open = new Button("Open"), save = new Button("Save"), saveAs = new Button("Save As..."), close = new Button("Close");
		open.setId("openBt");
		save.setId("saveBt");
		init(open, save);
		saveAs.setOnAction(e -> env.saveAsOCD(this));
		close.setOnAction(e -> env.closeOCD());
		bar.getChildren().addAll(open, save, saveAs, close, new Separator(javafx.geometry.Orientation.VERTICAL));
		bar.setAlignment(Pos.CENTER_LEFT);
		bar.setPadding(new Insets(6));
		getChildren().add(bar);
		side = new InsightSide(env, "Document", null);
		side.setPrefWidth(rightSideSize);
	}

	@Override
	public FxPager pager()
	{
		// With no pager yet a new FilePager is made on every call; it is not stored here.
		return pager == null ? new FilePager(this) : pager;
	}

	/**
	 * Makes the panes of the loaders registered so far; a pane that cannot be made is logged and
	 * left out.
	 */
	private void loadPanes()
	{
		// Only loaders registered since the last call are made: with 5 loaders and 3 panes,
		// loaders 3 and 4.
		for (FxPaneLoader loader : env.insight.insighters.subList(panes.size(), env.insight.insighters.size()))
		{
			FxEnvironmentPane pane;
			try
			{
				pane = loader.load(env);
			}
			catch (RuntimeException e)
			{
				Log.warn(this, ".loadPanes - " + e);
				pane = null;
			}
			// Null is added for a failed pane so panes keeps one entry per loader and the sublist
			// start stays right.
			panes.add(pane);
			if (pane == null)
				continue;
			// An effectively final copy for the lambda.
			FxEnvironmentPane p = pane;
			ToggleButton bt = new ToggleButton(pane.title, pane.icon);
			bt.setUserData(pane);
			bt.setContentDisplay(ContentDisplay.TOP);
			bt.setToggleGroup(group);
			bt.setOnAction(e -> show(p));
			bar.getChildren().add(bt);
			// The first pane made is shown when none is shown yet.
			if (shown == null)
			{
				bt.setSelected(true);
				show(p);
			}
		}
	}

	/** Shows the pane right of the page. */
	public void show(FxEnvironmentPane pane)
	{
		// The side pane is added on the first show only.
		if (!sidePanes.contains(side))
			addSidePane(side);
		shown = pane;
		// Toggles are matched by user data identity, so a show called from code also sets the
		// buttons.
		group.getToggles().forEach(t -> t.setSelected(t.getUserData() == pane));
		side.setText(pane.title);
		side.setContent(pane);
		pane.refresh();
	}

	public FxEnvironmentPane shown()
	{
		return shown;
	}

	@Override
	public void select()
	{
		// Panes are made before the ribbon is selected, so one is already shown.
		loadPanes();
		super.select();
	}

	/** The panes registered after the ribbon was selected first come with the document. */
	@Override
	public void ocdLoaded()
	{
		loadPanes();
		// The pane shown follows the new document.
		if (shown != null)
			shown.refresh();
	}

	@Override
	public void newPage(OCDPage page)
	{
		if (shown != null)
			shown.refresh();
	}
}
