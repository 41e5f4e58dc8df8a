package garrovel.insight.core;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.image.Image;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.StackPane;
import javafx.stage.Window;

import garrovel.common.Decimals;
import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.dialogs.FxFileChooser;
import garrovel.common.fx.dnd.FileDnD;
import garrovel.common.fx.dnd.FileDroppable;
import garrovel.common.fx.event.FxInput;
import garrovel.common.fx.event.FxKeyboard;
import garrovel.common.fx.event.FxMouse;
import garrovel.common.fx.event.FxScroll;
import garrovel.common.fx.menus.FxPopup;
import garrovel.common.graphics.Metric;
import garrovel.insight.core.popup.OpenPopup;
import garrovel.insight.core.popup.SavePopup;
import garrovel.insight.interfaces.FxBoardHandler;
import garrovel.insight.interfaces.FxEnvironmentable;
import garrovel.insight.render.FxOCDNode;
import garrovel.insight.render.FxPager;
import garrovel.insight.render.interaction.FxInteractor;
import garrovel.insight.side.InsightSide;
import garrovel.ocd.interfaces.OCDPageProcessor;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;

import unnamed.Bounds3;
import unnamed.FileOpener;
import unnamed.FileRef;

/**
 * A tab of the ribbon: its tool bar, read from the FXML file named after the class (its @FXML
 * fields are set before the subclass constructor goes on), the pager that draws the page for it
 * and the side panes it shows right of the page. The board's events reach the ribbon of the
 * selected tab; the pages it writes pass through process.
 */
public class FxRibbon extends StackPane implements FxBoardHandler, FxEnvironmentable, OCDPageProcessor, FileDroppable
{
	public final FxEnvironment env;
	public final FxPopup popup = new FxPopup();
	public final DocumentList<InsightSide> sidePanes = new DocumentList<>();
	public FxPager pager;
	/** Off while controls are set from the model, so their listeners leave the model alone. */
	public boolean events = true;
	public int iconSize = 20;
	public int rightSideSize = 250;

	private final String name;

	public FxRibbon(FxEnvironment env, String name)
	{
		this.env = env;
		this.name = name;
		// root is null when the ribbon has no FXML; the ribbon then shows no tool bar.
		Parent root = Fx.Fxml(this);
		if (root != null)
			getChildren().add(root);
		// This runs in the super constructor. An override of pager() in a subclass sees that
		// subclass's own fields still unset.
		pager = pager();
	}

	public String name()
	{
		return name;
	}

	@Override
	public FxEnvironment env()
	{
		return env;
	}

	public Window window()
	{
		return env.window();
	}

	public OCDDocument ocd()
	{
		return env.ocd;
	}

	public OCDPage page()
	{
		return env.page;
	}

	/** The pager of the ribbon, made once by the constructor. */
	public FxPager pager()
	{
		// While the field is null, each call makes a new pager.
		return pager == null ? new FxPager<>(this, true) : pager;
	}

	// ===================================================================================
	//   Life
	// ===================================================================================

	/** Sets up the controls, once the ribbon is in its tab. */
	public void init()
	{
	}

	/**
	 * The usual buttons of a tool bar, known by their id: open and save show their menus, back
	 * reads the page again, local opens the folder of the document.
	 */
	public void init(Button... buttons)
	{
		for (Button bt : buttons)
			switch (bt.getId() == null ? "" : bt.getId())
			{
				case "openBt":
					OpenPopup.Attach(this, bt);
					break;
				case "saveBt":
					SavePopup.Attach(this, bt);
					break;
				case "backBt":
					bt.setOnAction(e -> env.reloadPage());
					break;
				case "localBt":
					bt.setOnAction(e -> {
						if (ocd() != null)
							FileOpener.openFile(ocd().file().getAbsoluteFile().getParentFile());
					});
					break;
			}
	}

	/**
	 * The box fields x, y, width, height: edits move the interactor, in the unit shown.
	 */
	public void init(TextField... fields)
	{
		// Any of the fields fires this. Values are converted back from the shown unit to page
		// units, and ignored while events is off or there is no interactor.
		Fx.Listen((o, old, now) -> {
			Bounds3 b = fieldBox();
			Metric m = env.insight.config.metric;
			if (events && pager.hasInteractor())
				pager.interactor.update(new Bounds3(m.convertBack(b.x), m.convertBack(b.y), m.convertBack(b.width), m.convertBack(b.height)));
		}, fields);
	}

	/** Called when the ribbon is closed: its side panes let go what they hold. */
	public void dispose()
	{
		for (InsightSide side : sidePanes)
			side.dispose();
	}

	/** Called as the tab of the ribbon is selected: the ribbon draws the page. */
	public void select()
	{
		update();
	}

	public void unselect()
	{
		// Leaving the tab ends any interaction in progress.
		pager.stopInteract();
	}

	/** Draws the page again from the model. */
	public void update()
	{
		pager.update(env.page());
		refresh();
	}

	/** Brings the drawing up to date. */
	public void refresh()
	{
		pager.refresh();
	}

	public void reset()
	{
		// This assumes the pager has an interactor.
		pager.interactor.reset();
		update();
	}

	public void reload()
	{
		env.reloadPage();
	}

	/** Called when another page is shown. */
	public void newPage(OCDPage page)
	{
	}

	/** Called on the ribbon of the selected tab once it shows another page. */
	public void paged(OCDPage page)
	{
	}

	/** Called when a document is opened. */
	public void ocdLoaded()
	{
	}

	/** Called on each page as the document is written; false leaves the page out. */
	@Override
	public boolean process(OCDPage page)
	{
		return true;
	}

	// ===================================================================================
	//   Interaction
	// ===================================================================================

	/** Called as the interactor changes. */
	public void interact(FxInteractor interactor)
	{
	}

	/** Called as the interaction with a node starts. */
	public void startInteraction(FxOCDNode node)
	{
	}

	/** Starts to interact with the node of the page, returned, null when it is not shown. */
	public FxOCDNode pleaseInteract(OCDPaintable node)
	{
		// fxNodeOf gives null when the node is not drawn on the board.
		FxOCDNode fx = pager.fxNodeOf(node);
		if (fx != null)
			pager.pleaseInteract(fx, null);
		return fx;
	}

	/** The region the interactor frames, null when none. */
	public Bounds3 selection()
	{
		return pager.selection();
	}

	/** The box typed in the box fields, for the ribbons that have them. */
	public Bounds3 fieldBox()
	{
		return pager.interactor.bounds();
	}

	public void setBoxFields(Bounds3 box)
	{
	}

	/** Shows the value in the field, rounded as the program is set. */
	public FxRibbon set(TextInputControl field, double value)
	{
		// The value is converted to the unit shown, then cut to nbOfDecimalsDisplayed places, 2 by
		// default.
		field.setText(Decimals.format(env.insight.config.metric.convert(value), env.insight.config.nbOfDecimalsDisplayed));
		return this;
	}

	public void addSidePane(InsightSide pane)
	{
		sidePanes.add(pane);
		// The right side is rebuilt so the new pane shows.
		env.gui.updateRightSide();
	}

	// ===================================================================================
	//   Board events
	// ===================================================================================

	/** Page up and down turn the pages. */
	@Override
	public boolean boardKeyEvent(FxKeyboard key)
	{
		// Only key presses count. Control with Page Up or Page Down is left to other handlers.
		if (key.isDown() && !key.isControlDown() && (key.getCode() == KeyCode.PAGE_DOWN || key.getCode() == KeyCode.PAGE_UP))
		{
			env.gui.nextPage(key.getCode() == KeyCode.PAGE_DOWN);
			// Consumed so the board does not also scroll on the key.
			key.consume();
			return true;
		}
		return false;
	}

	@Override
	public boolean boardMouseEvent(FxMouse mouse)
	{
		return false;
	}

	@Override
	public boolean boardInputEvent(FxInput input)
	{
		return false;
	}

	@Override
	public boolean boardScrollEvent(FxScroll scroll)
	{
		return false;
	}

	/** The context menu of the board; false when the ribbon has none. */
	public boolean boardPopup(FxInput input)
	{
		return false;
	}

	@Override
	public void fileDropped(FileDnD dnd)
	{
		env.fileDropped(dnd);
	}

	// ===================================================================================
	//   Messages, images
	// ===================================================================================

	public void message(String text, double seconds, Boolean success)
	{
		env.message(text, seconds, success);
	}

	/** With a node, such as an icon, shown in the status bar beside the text. */
	public void message(String text, double seconds, Boolean success, Node graphic)
	{
		env.message(text, seconds, success);
		Fx.Run(() -> env.gui.statusPanel.setGraphic(graphic));
	}

	/** The page as drawn on the board. */
	public Image snapshot()
	{
		// The snapshot is the page node as it is drawn, at the current zoom.
		return env.gui.board.page.snapshot(null, null);
	}

	public void saveImageAs()
	{
		// The name offered is the document's with .png, or page.png when there is none.
		FileRef file = new FxFileChooser("Save Image As").file(new File(ocd() == null || ocd().file() == null ? "page.png" : ocd().file().withExtension(".png").getPath())).save(env.window());
		if (file != null)
			try
			{
				BufferedImage img = Fx.toBufferedImage(snapshot(), null);
				// Any extension other than jpg or jpeg is written as PNG.
				String format = file.hasExtension("jpg", "jpeg") ? "jpg" : "png";
				// JPEG has no alpha, so the image is flattened onto white first; ImageIO.write can
				// return false for a JPEG with alpha.
				if (format.equals("jpg") && img.getColorModel().hasAlpha())
				{
					BufferedImage rgb = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
					Graphics2D g = rgb.createGraphics();
					g.drawImage(img, 0, 0, Color.WHITE, null);
					g.dispose();
					img = rgb;
				}
				// write returns false when no writer takes the image.
				if (!ImageIO.write(img, format, file))
					message("Cannot write " + file.name(), 4, false);
			}
			catch (Exception e)
			{
				Log.warn(this, ".saveImageAs - " + file + ": " + e);
				message("Cannot write " + file.name(), 4, false);
			}
	}

	public void copyToClipboard()
	{
		ClipboardContent content = new ClipboardContent();
		content.putImage(snapshot());
		Clipboard.getSystemClipboard().setContent(content);
	}

	/** Opens the image of the clipboard, as the processors take it. */
	public void pasteFromClipboard()
	{
		Image image = Clipboard.getSystemClipboard().getImage();
		if (image == null)
			return;
		try
		{
			// The image is written to a PNG file so it goes through the file processors like a
			// dropped file.
			File file = File.createTempFile("clipboard-", ".png");
			ImageIO.write(Fx.toBufferedImage(image, null), "png", file);
			env.load(FileRef.of(file));
		}
		catch (Exception e)
		{
			Log.warn(this, ".pasteFromClipboard - " + e);
		}
	}
}
