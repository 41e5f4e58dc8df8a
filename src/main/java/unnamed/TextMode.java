/*
 * Text appends a run to the current line, Block starts a new text block, Line a new line.
 */
package unnamed;

public enum TextMode
{
    Text,
    Block,
    Line;

    public static TextMode[] copyValues()
    {
        return TextMode.values().clone();
    }

    public static TextMode parse(String value)
    {
        return TextMode.valueOf(TextMode.class, value);
    }
}
