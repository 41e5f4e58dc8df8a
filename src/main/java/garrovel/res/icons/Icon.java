package garrovel.res.icons;

import javafx.embed.swing.SwingFXUtils;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;

import unnamed.FontFile;

/**
 * The named icons of the icon font (FontAwesome, by its code points), drawn at the size and in
 * the colour asked. The font file is looked for beside this class; it does not ship, so a JDK
 * font stands in and the icons draw as that font's glyphs for these code points.
 */
public enum Icon
{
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

	public static final Icon[] AWESOME_ICONS = values();

	private static FontFile font;

	public final Character character;

	Icon(char c)
	{
		character = c;
	}

	private static synchronized FontFile font()
	{
		if (font == null)
			font = FontFile.load(Icon.class, "FontAwesome.otf");
		return font;
	}

	/**
	 * The icon as an image of size pixels square.
	 */
	public static Image Image(Icon icon, int size, Color3 color)
	{
		ArgbBitmap b = new ArgbBitmap(size, size);
		Canvas c = b.canvas();
		c.drawCenteredText(String.valueOf(icon.character), size / 2.0, size / 2.0, font().deriveSize(size * 0.8), color);
		return SwingFXUtils.toFXImage(b, null);
	}

	public static ImageView Awesome(Icon icon, int size, Color3 color)
	{
		return new ImageView(Image(icon, size, color));
	}

	public static ImageView Get(Icon icon, int size)
	{
		return Awesome(icon, size, Color3.ANTHRACITE);
	}

	public static ImageView Add(int size)
	{
		return Get(PLUS, size);
	}

	public static ImageView Copy(int size)
	{
		return Get(COPY, size);
	}

	public static ImageView Remove(int size)
	{
		return Get(REMOVE, size);
	}

	public static ImageView Refresh(int size)
	{
		return Get(REFRESH, size);
	}

	public static ImageView Magic(int size)
	{
		return Get(MAGIC, size);
	}

	public static ImageView Gears(int size, Color3 color)
	{
		return Awesome(GEARS, size, color);
	}

	public static ImageView Unlock(int size, Color3 color)
	{
		return Awesome(UNLOCK, size, color);
	}
}
