/*
 * Paragraph-item renderer that ignores style commands and lazily creates one DefaultMarkupParser,
 * returning that same instance from every createTheme call.
 */
package unnamed;

public class ParagraphItem extends PageRenderer {

    private DefaultMarkupParser parser;

    public ParagraphItem(Reporter reporter, ViewSettings style) {
        super(reporter, style);
    }

    @Override
    public void onCommand(StyleCommand command) {
    }

    @Override
    public RunFactory createTheme() {
        if (parser == null) {
            parser = new DefaultMarkupParser();
        }
        return parser;
    }

    @Override
    public String getKind() {
        return "Para_Item";
    }
}
