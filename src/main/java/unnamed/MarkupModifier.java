/*
 * Kinds of markup a TextModifier token can carry. UNDEFINED is its default, and END_OF_TEXT is
 * checked when a line is selected.
 */
package unnamed;

public enum MarkupModifier
{
   UNDEFINED,
   OPEN_MARKUP_SYMBOL,
   CLOSE_MARKUP_SYMBOL,
   SOFT_RETURN,
   CARRIAGE_RETURN,
   BOLD,
   ITALIC,
   SPACE,
   NON_BREAKING_SPACE,
   SUPERSCRIPT,
   WORD_SPACE_PERCENT,
   END_OF_TEXT,
   NEW_PAGE,
   OVERRIDE_STYLE,
   SUBSCRIPT,
   NEW_PARAGRAPH,
   TEXT_COLOR,
   TEXT_FONT,
   TEXT_FONT_SIZE, LINK
}
