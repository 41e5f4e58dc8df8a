package garrovel.insight;

import javafx.application.Platform;

import garrovel.app.Insight3;
import garrovel.app.Preferences;
import garrovel.common.collection.ItemList;
import garrovel.common.fx.FxRootPane;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.base.FxScene;
import garrovel.common.fx.dnd.FileDnD;
import garrovel.common.graphics.Metric;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.interfaces.FxFileProcessor;
import garrovel.insight.interfaces.FxPaneLoader;
import garrovel.insight.interfaces.FxRibbonLoader;
import garrovel.insight.ribbon.ebook.EBookRibbon;
import garrovel.insight.ribbon.file.FileRibbon;
import garrovel.insight.ribbon.insert.InsertRibbon;
import garrovel.insight.ribbon.mailing.MailingRibbon;
import garrovel.insight.ribbon.quiz.QuizRibbon;
import garrovel.insight.ribbon.structures.StructsRibbon;
import garrovel.insight.ribbon.textedit.EditRibbon;
import garrovel.insight.ribbon.toolbox.ToolboxRibbon;
import garrovel.ocd.resources.RS_OCD;

import unnamed.FileRef;

/**
 * The JavaFX shell of the document viewer: a window with a ribbon of tabs above the page board.
 * Subclasses register, in loadFX, the file processors that turn other files into OCD documents,
 * the ribbons and the panes of the File ribbon; the files given to launchFX are then opened.
 */
public class Insight extends FxRootPane
{
	/**
	 * A list of loaders or processors, kept in the order they are registered.
	 */
	public static class Loaders<T> extends ItemList<T>
	{
		@SafeVarargs
		@Override
		public final Loaders<T> add(T... items)
		{
			addItems(items);
			return this;
		}

		@SafeVarargs
		public final Loaders<T> addLoaders(T... items)
		{
			return add(items);
		}
	}

	/**
	 * What the window shows and how it behaves; subclasses set it in their constructor.
	 */
	public static class Config
	{
		public boolean debugMode = false;
		public boolean developerMode = false;
		/** The unit the box fields show, page units by default. */
		public Metric metric = new Metric("px", 72);
		public String ocrHotfolderPath = "//ocr-server.example/HotDrive/hot/";

		public boolean whiteBackground = true;
		public String sidePagesTitle = "Pages";
		public String logTitle = "Log";
		public boolean showConfigBt = true;
		public boolean showSearchBt = true;
		public boolean showValidBt = true;
		public boolean showSideDom = true;
		public boolean showSideNav = true;
		public boolean showSideLog = false;
		public boolean showRightSide = true;
		public int openingTabIndex = 0;
		public int nbOfDecimalsDisplayed = 2;
		/** Edits are saved to a copy beside the file until the user saves. */
		public boolean useTmpFile = true;
		/** Other files are converted to an .ocd file beside them. */
		public boolean createTmpOCD = false;

		/** What the page nodes show. */
		public boolean highlightTexts = false;
		public boolean highlightPaths = false;
		public boolean fonts = true;
	}

	static
	{
		// The window's controls are made with the shell, so JavaFX runs before.
		Fx.Start();
	}

	public final Config config = new Config();
	public final Preferences prefs;
	public final FxEnvironment env;

	public final Loaders<FxFileProcessor> fileProcessors = new Loaders<>();
	public final Loaders<FxRibbonLoader> ribbonLoaders = new Loaders<>();
	/** The panes of the File ribbon. */
	public final Loaders<FxPaneLoader> insighters = new Loaders<>();

	private final String title;
	/**
	 * Empty by default, so loadFX also works when the no-argument launchFX is called.
	 */
	private String[] files = {};

	public Insight(String title)
	{
		super(title, 1280, 860);
		this.title = title;
		// Field initializers have run by now, so config and the loader lists exist when the
		// environment and its gui are built.
		prefs = Preferences.of(this);
		env = new FxEnvironment(this);
	}

	public String title()
	{
		return title;
	}

	public FxEnvironment env()
	{
		return env;
	}

	/**
	 * Opens the window, then the given files: the first one, or the welcome document when none is
	 * given.
	 */
	public void launchFX(String... args)
	{
		// A null argument array counts as no files.
		files = args == null ? new String[0] : args;
		launchFX();
	}

	/**
	 * Builds the window: the shell, the ribbons registered before and in loadFX (the File ribbon
	 * when there are none), then opens the files.
	 */
	@Override
	public void loadFX(FxScene scene)
	{
		env.gui.build();
		// This takes the ribbons registered before launch, such as those added by main.
		env.gui.addRibbons(ribbonLoaders);
		loadFX();
		// This takes the ribbons that loadFX registered.
		env.gui.addRibbons(ribbonLoaders);
		// The File ribbon is the fallback, so the window always has at least one tab.
		if (env.gui.ribbonTabPane.ribbons().isEmpty())
			env.gui.ribbonTabPane.addRibbonTab(FileRibbon.LOADER);
		env.gui.ribbonTabPane.select(config.openingTabIndex);
		FileDnD.Handle(scene, this);

		// Only the first file is opened; any further arguments are not read here.
		FileRef file = files.length > 0 ? FileRef.of(files[0]) : welcomeFile();
		// The load is deferred to run after the window is built.
		if (file != null) Fx.RunLater(() -> env.load(file));
	}

	/**
	 * The document shown when no file is given.
	 */
	public FileRef welcomeFile()
	{
		return RS_OCD.WelcomeFile();
	}

	/** A drop goes to the ribbon shown (Mailing takes an .xlsx); the others hand it to the environment. */
	@Override
	public void fileDropped(FileDnD dnd)
	{
		// When no tab is selected, the environment takes the drop itself.
		if (env.ribbon() == null)
			env.fileDropped(dnd);
		else
			env.ribbon().fileDropped(dnd);
	}

	@Override
	public void refresh()
	{
		env.refresh();
	}

	/** The window closes: the ribbons let go what they hold. */
	@Override
	public void onClose()
	{
		for (garrovel.insight.core.FxRibbon ribbon : env.gui.ribbonTabPane.ribbons())
			ribbon.dispose();
	}

	public void closeApp()
	{
		// wnd is null when the window was never opened. Platform.exit then ends the JavaFX
		// application.
		if (wnd != null) wnd.close();
		Platform.exit();
	}

	public static void Open(FileRef file)
	{
		// This starts a whole Insight3 with every ribbon, not a window of the running instance.
		main(file.path());
	}

	/** The whole Insight: the converters and File panes of Insight3, with every ribbon. */
	public static void main(String... args)
	{
		Insight insight = new Insight3();
		// These are registered before launchFX, so the first addRibbons call in loadFX picks them
		// up.
		insight.ribbonLoaders.addAll(new FxRibbonLoader[]{FileRibbon.LOADER, EBookRibbon.LOADER, InsertRibbon.LOADER, MailingRibbon.LOADER, QuizRibbon.LOADER, ToolboxRibbon.LOADER, StructsRibbon.LOADER, EditRibbon.LOADER});
		insight.launchFX(args);
	}
}
