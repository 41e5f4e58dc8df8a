package garrovel.res.fonts;

/**
 * Marks the folder of the font files that ship with the program; App adds it to
 * FontFile.resourceClasses. None ship today, so the JDK's own fonts serve.
 */
public class FONTS
{
}
