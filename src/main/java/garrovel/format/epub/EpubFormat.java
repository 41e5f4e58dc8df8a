/*
 * Page renderer that ignores style commands, reports an empty kind and supplies a MarkupParser as
 * its run factory.
 */
package garrovel.format.epub;

import unnamed.PageRenderer;
import unnamed.ViewSettings;
import unnamed.StyleCommand;
import unnamed.RunFactory;
import unnamed.Reporter;

public class EpubFormat extends PageRenderer {

    private MarkupParser parser;

    public EpubFormat(Reporter lg, ViewSettings options) {
        super(lg, options);
    }

    @Override
    public void onCommand(StyleCommand cmd) {
    }

    @Override
    public RunFactory createTheme() {
        // Created once on the first call; later calls return the same parser instance.
        if (parser == null) {
            parser = new MarkupParser();
        }
        return parser;
    }

    @Override
    public String getKind() {
        return "";
    }
}
