package garrovel.insight.core;

import java.util.HashSet;
import java.util.Set;

import javafx.geometry.Bounds;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.fx.event.FxContext;
import garrovel.common.fx.event.FxEventHandler;
import garrovel.common.fx.event.FxHandle;
import garrovel.common.fx.event.FxInput;
import garrovel.common.fx.event.FxKeyboard;
import garrovel.common.fx.event.FxMouse;
import garrovel.common.fx.event.FxScroll;
import garrovel.insight.interfaces.FxRibbonLoader;
import garrovel.insight.render.FxBoard;
import garrovel.insight.side.InsightSide;

/**
 * The parts of the Insight window: the header with the ribbon's tabs, the list of pages left, the
 * board with the page in the middle, the side panes of the ribbon right, the status bar below and
 * the glass pane that covers the window while a task runs. The board's events go to the ribbon of
 * the selected tab.
 */
public class InsightGui implements FxEventHandler
{
	/**
	 * The tabs of the ribbons.
	 */
	public class RibbonTabs extends TabPane
	{
		/**
		 * Holds every loader tried, failed ones too, so addRibbons never tries a failing loader
		 * again.
		 */
		private final Set<FxRibbonLoader> loaded = new HashSet<>();

		public RibbonTabs()
		{
			setTabClosingPolicy(TabClosingPolicy.UNAVAILABLE);
			// On a change the old ribbon is unselected, the side panes are shown for the new one,
			// and only then is the new one selected.
			getSelectionModel().selectedItemProperty().addListener((o, old, now) -> selected(ribbon(old), ribbon(now)));
		}

		private FxRibbon ribbon(Tab tab)
		{
			// The content of each tab is the ribbon itself, as addRibbonTab makes it.
			return tab == null ? null : (FxRibbon) tab.getContent();
		}

		public DocumentList<FxRibbon> ribbons()
		{
			DocumentList<FxRibbon> list = new DocumentList<>();
			for (Tab tab : getTabs())
				list.add(ribbon(tab));
			return list;
		}

		public FxRibbon selected()
		{
			return ribbon(getSelectionModel().getSelectedItem());
		}

		public void select(int index)
		{
			if (index >= 0 && index < getTabs().size())
				getSelectionModel().select(index);
		}

		/** Makes the ribbon and adds its tab; a loader that fails is logged. */
		public FxRibbon addRibbonTab(FxRibbonLoader loader)
		{
			// Added before loading, so a loader that throws still counts as loaded.
			loaded.add(loader);
			try
			{
				FxRibbon ribbon = loader.load(env);
				Tab tab = new Tab(ribbon.name(), ribbon);
				// The tab is added before init, so a selection the add brings about reaches the
				// ribbon before its init.
				getTabs().add(tab);
				ribbon.init();
				return ribbon;
			}
			catch (RuntimeException e)
			{
				Log.warn(this, ".addRibbonTab - " + e);
				e.printStackTrace();
				// With null the caller selects nothing.
				return null;
			}
		}

		public FxRibbon addRibbonTabAndSelect(FxRibbonLoader loader)
		{
			FxRibbon ribbon = addRibbonTab(loader);
			if (ribbon != null)
				getSelectionModel().selectLast();
			return ribbon;
		}

		public void close(FxRibbon ribbon)
		{
			if (ribbon == null)
				return;
			// Tabs are matched by the identity of their content.
			getTabs().removeIf(t -> t.getContent() == ribbon);
			// Removing the selected tab changes the selection, so the ribbon is unselected before
			// it is disposed.
			ribbon.dispose();
		}

		private void selected(FxRibbon old, FxRibbon now)
		{
			if (old != null)
				old.unselect();
			updateRightSide();
			if (now != null)
				now.select();
		}
	}

	/**
	 * Covers the window while a task runs, showing its progress.
	 */
	public static class GlassPane extends StackPane
	{
		/**
		 * -1 makes the bar indeterminate.
		 */
		private final ProgressBar bar = new ProgressBar(-1);

		public GlassPane()
		{
			getChildren().add(bar);
			setStyle("-fx-background-color: rgba(255,255,255,0.4);");
			setVisible(false);
		}

		public void show(boolean show)
		{
			setVisible(show);
			if (show)
				bar.setProgress(-1);
		}

		public void progress(double progress)
		{
			bar.setProgress(progress);
			// Reaching 1 hides the pane even without show(false).
			if (progress >= 1)
				setVisible(false);
		}
	}

	public final FxEnvironment env;
	public final BorderPane headerPane = new BorderPane();
	public final RibbonTabs ribbonTabPane = new RibbonTabs();
	public final FxBoard board = new FxBoard();
	public final ScrollPane boardScroll = new ScrollPane();
	public final ListView<Integer> pageList = new ListView<>();
	public final VBox rightSide = new VBox(5);
	public final Label statusPanel = new Label(" ");
	public final GlassPane glassPane = new GlassPane();

	private double zoom = 1;
	/**
	 * True while this class itself fills or marks the page list, so the list's listener loads no
	 * page.
	 */
	private boolean listing;

	public InsightGui(FxEnvironment env)
	{
		this.env = env;
	}

	/** Lays the parts out in the window. */
	public void build()
	{
		headerPane.setCenter(ribbonTabPane);

		StackPane center = new StackPane(board);
		center.setAlignment(Pos.TOP_CENTER);
		center.setPadding(new Insets(10));
		center.setStyle("-fx-background-color: #8a8f94;");
		boardScroll.setContent(center);
		boardScroll.setFitToWidth(true);
		boardScroll.setFitToHeight(true);
		// The focus a click gives the scroll pane goes on to the board, whose keys reach the ribbon.
		boardScroll.focusedProperty().addListener((o, was, is) -> { if (is) board.requestFocus(); });
		FxHandle.Get(board).events(this);

		pageList.setCellFactory(v -> new javafx.scene.control.ListCell<Integer>() {
			@Override
			protected void updateItem(Integer n, boolean empty)
			{
				super.updateItem(n, empty);
				setText(empty || n == null ? null : String.valueOf(n));
			}
		});
		pageList.getSelectionModel().selectedItemProperty().addListener((o, old, now) -> {
			// A cleared selection gives null. A page that is already shown is not loaded again.
			if (!listing && now != null && (env.page == null || env.page.number() != now))
				env.loadPage(now);
		});
		pageList.setPrefWidth(140);
		// Width 0 when the config hides the right side.
		rightSide.setPrefWidth(env.insight.config.showRightSide ? 250 : 0);
		rightSide.setPadding(new Insets(5));

		TitledPane pages = new TitledPane(env.insight.config.sidePagesTitle, pageList);
		pages.setCollapsible(false);
		pages.setMaxHeight(Double.MAX_VALUE);
		SplitPane split = new SplitPane(pages, boardScroll, rightSide);
		// Fractions of the split's width: pages up to 0.1, the board up to 0.75, the right side
		// the rest.
		split.setDividerPositions(0.1, 0.75);
		// The page list keeps its width as the window is resized.
		SplitPane.setResizableWithParent(pages, false);

		BorderPane main = new BorderPane(split, headerPane, null, statusPanel, null);
		statusPanel.setPadding(new Insets(2, 8, 2, 8));
		// The glass pane comes after the main pane, so it is drawn over it.
		env.insight.getChildren().addAll(main, glassPane);
	}

	/** Adds the tabs of the loaders that have none yet. */
	public void addRibbons(Iterable<FxRibbonLoader> loaders)
	{
		for (FxRibbonLoader loader : loaders)
			if (!ribbonTabPane.loaded.contains(loader))
				ribbonTabPane.addRibbonTab(loader);
	}

	/** Shows the side panes of the selected ribbon, and the pane the ribbon is given. */
	public void updateRightSide()
	{
		FxRibbon ribbon = ribbonTabPane.selected();
		rightSide.getChildren().clear();
		if (ribbon != null)
			for (InsightSide side : ribbon.sidePanes)
				rightSide.getChildren().add(side);
	}

	public void setTitleFilename(String name)
	{
		if (env.insight.window() != null)
			env.insight.window().setTitle(name == null ? env.insight.title() : name + " - " + env.insight.title());
	}

	// ===================================================================================
	//   Pages
	// ===================================================================================

	/** Lists the pages of the document. */
	public void updateLeftSide()
	{
		listing = true;
		pageList.getItems().clear();
		if (env.ocd != null)
			for (int i = 1; i <= env.ocd.nbOfPages(); i++)
				pageList.getItems().add(i);
		listing = false;
	}

	/** Marks the page shown in the list. */
	public void updatePage()
	{
		listing = true;
		if (env.page != null)
			pageList.getSelectionModel().select(Integer.valueOf(env.page.number()));
		else
			pageList.getSelectionModel().clearSelection();
		listing = false;
	}

	/** Shows the page that many pages after the one shown, or before for a negative delta. */
	public void updatePage(int delta)
	{
		// Stays within 1 to nbOfPages: on page 3 of 3 a delta of 1 does nothing. With no page
		// shown nothing happens.
		if (env.page != null && env.page.number() + delta >= 1 && env.page.number() + delta <= env.ocd.nbOfPages())
			env.loadPage(env.page.number() + delta);
	}

	public void nextPage()
	{
		nextPage(true);
	}

	public void prevPage()
	{
		nextPage(false);
	}

	/** Shows the next page, or with false the previous one, when there is one. */
	public void nextPage(boolean next)
	{
		updatePage(next ? 1 : -1);
	}

	public void refresh()
	{
		env.refresh();
	}

	/** Pixels a page unit. */
	public double zoom()
	{
		return zoom;
	}

	/** Draws the page at that many pixels a page unit, within the zooms of IS. */
	public void zoom(double zoom)
	{
		// The entries of IS.ZOOMS are taken as hundredths, the first as the least and the last as
		// the greatest. A zoom of 1.5 becomes 150, is clamped, and is kept as 1.5 if within them.
		this.zoom = Math.max(IS.ZOOMS[0], Math.min(IS.ZOOMS[IS.ZOOMS.length - 1], zoom * 100)) / 100;
		env.viewProps().scale = (float) this.zoom;
		env.updatePage();
	}

	/** Sets the zoom at which the page fills the width of the board, without drawing. */
	public void fitWidth(double width)
	{
		// A viewport of 100 or less is taken as 1000 wide. 30 pixels are kept free, and the zoom
		// never goes over 1.
		double w = boardScroll.getViewportBounds().getWidth();
		if (width > 0)
			zoom = Math.max(IS.ZOOMS[0], Math.min(100, ((w > 100 ? w : 1000) - 30) / width * 100)) / 100;
		// With a width of 0 or less the last zoom is kept, yet set again on the view.
		env.viewProps().scale = (float) zoom;
	}

	/** Scrolls the board so that the node shows. */
	public void ensureVisible(Node node)
	{
		// The node's bounds in the board's coordinates.
		Bounds b = board.sceneToLocal(node.localToScene(node.getBoundsInLocal()));
		// w and h are the parts of the board that do not fit the viewport. Hvalue and Vvalue run
		// from 0 to 1 over them.
		double w = board.getWidth() - boardScroll.getViewportBounds().getWidth();
		double h = board.getHeight() - boardScroll.getViewportBounds().getHeight();
		// Board 1200 wide, viewport 800, so w = 400; a node at x 200 gives Hvalue 0.5. When the
		// board fits, that way is not scrolled.
		if (w > 0)
			boardScroll.setHvalue(Math.max(0, Math.min(1, b.getMinX() / w)));
		if (h > 0)
			boardScroll.setVvalue(Math.max(0, Math.min(1, b.getMinY() / h)));
	}

	// ===================================================================================
	//   Board events, to the selected ribbon
	// ===================================================================================

	@Override
	public void keyEvent(FxKeyboard event)
	{
		FxRibbon ribbon = ribbonTabPane.selected();
		// Keys typed into a text field stay there.
		if (ribbon != null && !(event.event().getTarget() instanceof TextInputControl))
			ribbon.boardKeyEvent(event);
	}

	@Override
	public void mouseEvent(FxMouse event)
	{
		FxRibbon ribbon = ribbonTabPane.selected();
		if (ribbon != null)
			ribbon.boardMouseEvent(event);
	}

	@Override
	public void inputEvent(FxInput event)
	{
		FxRibbon ribbon = ribbonTabPane.selected();
		if (ribbon != null)
			ribbon.boardInputEvent(event);
	}

	/** With control held the wheel zooms through the zooms of IS. */
	@Override
	public void scrollEvent(FxScroll event)
	{
		FxRibbon ribbon = ribbonTabPane.selected();
		// A ribbon takes the wheel first by returning true.
		if (ribbon != null && ribbon.boardScrollEvent(event))
			return;
		if (event.event().isControlDown() && event.event().getDeltaY() != 0)
		{
			// One entry of IS.ZOOMS up when the wheel turns up, one down otherwise.
			int i = IS.ZoomIndex(zoom) + (event.event().getDeltaY() > 0 ? 1 : -1);
			// The index is clamped, so at either end the zoom stays.
			zoom(IS.ZOOMS[Math.max(0, Math.min(IS.ZOOMS.length - 1, i))] / 100);
			// Consumed so the scroll pane does not scroll as well.
			event.consume();
		}
	}

	@Override
	public void contextEvent(FxContext event)
	{
		FxRibbon ribbon = ribbonTabPane.selected();
		// Consumed only when the ribbon shows a popup.
		if (ribbon != null && ribbon.boardPopup(event))
			event.consume();
	}
}
