package garrovel.res.icons;

import java.io.InputStream;

import javafx.embed.swing.SwingFXUtils;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.text.Font;
import javafx.util.Duration;

import garrovel.common.fx.base.FxText;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.graphics.Color3;

import unnamed.FontFile;

/**
 * The named icons of the icon font (FontAwesome, by its code points), as JavaFX text nodes or
 * images of the size and colour asked. The font file is looked for beside this class; it does not
 * ship, so a JDK font stands in and the icons show that font's glyphs for these code points.
 */
public enum Icon
{
	/**
	 * Several names share one code point, so they show the same glyph: CHAIN and LINK, CLOSE and
	 * REMOVE, COGS and GEARS, CHAIN_BROKEN and UNLINK.
	 */
	ANGLE_DOUBLE_LEFT('\uf100'), ANGLE_DOUBLE_RIGHT('\uf101'), BARS('\uf0c9'), BULLSEYE('\uf140'), CHAIN('\uf0c1'), CHAIN_BROKEN('\uf127'),
	CHEVRON_CIRCLE_LEFT('\uf137'), CHEVRON_CIRCLE_RIGHT('\uf138'), CHEVRON_LEFT('\uf053'), CHEVRON_RIGHT('\uf054'), CIRCLE('\uf111'),
	CLOSE('\uf00d'), CLOUD('\uf0c2'), CLOUD_DOWNLOAD('\uf0ed'), CODE('\uf121'), COG('\uf013'), COGS('\uf085'), COPY('\uf0c5'),
	DOWNLOAD('\uf019'), EDIT('\uf044'), FILE('\uf15b'), FILE_ALT('\uf016'), FILE_EXCEL_ALT('\uf1c3'), FILE_IMAGE_ALT('\uf1c5'),
	FILE_PDF_ALT('\uf1c1'), FILE_TEXT('\uf15c'), FILE_TEXT_ALT('\uf0f6'), FILE_WORD_ALT('\uf1c2'), FOLDER('\uf07b'),
	FOLDER_ALTPEN('\uf07c'), GEARS('\uf085'), IMAGE('\uf03e'), LINK('\uf0c1'), LIST('\uf03a'), LOCK('\uf023'), MAGIC('\uf0d0'),
	OBJECT_GROUP('\uf247'), PAPERCLIP('\uf0c6'), PARAGRAPH('\uf1dd'), PAUSE('\uf04c'), PLAY('\uf04b'), PLUS('\uf067'), PRINT('\uf02f'),
	QUESTION('\uf128'), REFRESH('\uf021'), REMOVE('\uf00d'), SAVE('\uf0c7'), SEARCH('\uf002'), SEARCH_PLUS('\uf00e'), STOP('\uf04d'),
	TAG('\uf02b'), TAGS('\uf02c'), TRASH('\uf1f8'), UNDO('\uf0e2'), UNLINK('\uf127'), UNLOCK('\uf09c'), UPLOAD('\uf093'),
	WARNING('\uf071');

	/**
	 * values() returns a new array on every call, so this one is made once and shared. A caller
	 * that writes into it changes it for everyone.
	 */
	public static final Icon[] AWESOME_ICONS = values();

	private static final String FONT_FILE = "FontAwesome.otf";
	private static final Color3 COLOR = Color3.ANTHRACITE;

	public final Character character;

	Icon(char c)
	{
		character = c;
	}

	private static Font font(double size)
	{
		// The font is read afresh on each call. A missing resource, a failed load (null) or a read
		// error falls back to the default font at the same size.
		try (InputStream in = Icon.class.getResourceAsStream(FONT_FILE)) {
			Font f = in == null ? null : Font.loadFont(in, size);
			return f == null ? Font.font(size) : f;
		} catch (java.io.IOException e) {
			return Font.font(size);
		}
	}

	/**
	 * The icon as a text node; icon is an Icon, or any other character or text to show.
	 */
	public static FxText Awesome(Object icon, int size, Color3 color)
	{
		// Anything that is not an Icon shows as String.valueOf of it, so a null shows the text
		// "null".
		FxText t = new FxText(0, 0, icon instanceof Icon ? String.valueOf(((Icon) icon).character) : String.valueOf(icon));
		t.setFont(font(size));
		return t.fill(color);
	}

	public static FxText Get(Icon icon, int size)
	{
		return Awesome(icon, size, COLOR);
	}

	/**
	 * The icon as an image of size pixels square, drawn with AWT so that no JavaFX thread is
	 * needed.
	 */
	public static Image Image(Icon icon, int size, Color3 color)
	{
		ArgbBitmap b = new ArgbBitmap(size, size);
		// The glyph is centred in the square at 80% of its side; a 32 px image uses a 25.6 pt
		// font.
		b.canvas().drawCenteredText(String.valueOf(icon.character), size / 2.0, size / 2.0, FontFile.load(Icon.class, FONT_FILE).deriveSize(size * 0.8), color);
		return SwingFXUtils.toFXImage(b, null);
	}

	public static FxText Add(int size)
	{
		return Get(PLUS, size);
	}

	public static FxText Copy(int size)
	{
		return Get(COPY, size);
	}

	public static FxText Remove(int size)
	{
		return Get(REMOVE, size);
	}

	public static FxText Refresh(int size)
	{
		return Get(REFRESH, size);
	}

	public static FxText Magic(int size)
	{
		return Get(MAGIC, size);
	}

	public static FxText Gears(int size, Color3 color)
	{
		return Awesome(GEARS, size, color);
	}

	public static FxText Unlock(int size, Color3 color)
	{
		return Awesome(UNLOCK, size, color);
	}

	public FxText get(int size)
	{
		return Get(this, size);
	}

	public FxText get(int size, Color3 color)
	{
		return Awesome(this, size, color);
	}

	public Image image(int size, Color3 color)
	{
		return Image(this, size, color);
	}

	public void set(ButtonBase button, int size, Color3 color)
	{
		// This replaces any graphic the button had.
		button.setGraphic(Awesome(this, size, color));
	}

	public void set(ButtonBase button, int size, EventHandler<ActionEvent> action)
	{
		set(button, size, COLOR);
		button.setOnAction(action);
	}

	/**
	 * Puts the icon on the button with a tooltip that shows after delay milliseconds.
	 */
	public void set(ButtonBase button, int size, int delay, String tip)
	{
		set(button, size, delay, tip, COLOR);
	}

	public void set(ButtonBase button, int size, int delay, String tip, Color3 color)
	{
		set(button, size, color);
		// This replaces any tooltip the button had.
		Tooltip t = new Tooltip(tip);
		t.setShowDelay(Duration.millis(delay));
		button.setTooltip(t);
	}

	public void set(ButtonBase button, int size, int delay, String tip, EventHandler<ActionEvent> action)
	{
		set(button, size, delay, tip, COLOR, action);
	}

	public void set(ButtonBase button, int size, int delay, String tip, Color3 color, EventHandler<ActionEvent> action)
	{
		set(button, size, delay, tip, color);
		button.setOnAction(action);
	}
}
