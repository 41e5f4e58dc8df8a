/*
 * Page renderer for documents built by DocumentLoader2. It reacts to style commands by editing
 * element markup or view settings and then refreshing, and it supplies one markup text parser as
 * its theme.
 */
package unnamed;

public class DocumentModel extends PageRenderer {

    private ViewSettings settings;
    private MarkupTextParser renderer;

    public DocumentModel(Reporter log, ViewSettings settings) {
        super(log, settings);
        this.settings = settings;
    }

    /**
     * ChangeWordSpace wraps characters startIndex to endIndex of the target's markup in a
     * word-space tag: abcdef with 2, 4 and 1.5 becomes ab<ws=1.5>cd<ws>ef. Indexes outside the
     * string throw.
     */
    @Override
    public void onCommand(StyleCommand style) {
        String id = style.getTarget();
        switch (style.getType()) {
            // instead of global style override the word space etc...
            case ChangeWordSpace:
                int startIndex =  style.getProperty("startIndex").asInt();
                int endIndex =  style.getProperty("endIndex").asInt();
                float wordSpace = style.getProperty("wordSpace").asFloat();
                TextElement text = (TextElement) document.getChild(id);
                String before = text.getFontStyle().substring(0, startIndex);
                String with = before + "<ws=" + wordSpace + ">" +
                        text.getFontStyle().substring(startIndex, endIndex) + "<ws>";
                before = with + text.getFontStyle().substring(endIndex);
                text.setFontStyle(before);
                getReporter().error(this + " please update only text content");
                refresh();
                break;
            case UseThumbnail:
                // The flag lives in the shared settings object, so the refresh that follows sees
                // it.
                settings.showPaths = style.getProperty("useThumbnail").asBoolean();
                refresh();
                break;
            default:
                getReporter().error(this + "not yet implemented " + style.getTarget());
        }

    }

    public void notifyChange(String id, String style) {
    }

    @Override
    public RunFactory createTheme() {
        // Created on the first call and reused after that.
        if(renderer == null) {
            renderer = new MarkupTextParser();
        }
        return renderer;
    }

    @Override
    public String getKind() {
        return null;
    }
}
