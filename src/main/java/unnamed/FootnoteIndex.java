/*
 * Builds a lookup of footnotes keyed by their id from a footnotes container. Child nodes that are
 * not tagged as footnotes are skipped before the cast, so the cast cannot meet another node kind.
 */
package unnamed;

import garrovel.common.collection.BaseValueList;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;
import garrovel.format.microsoft.word.object.WFootnote;
import garrovel.format.microsoft.word.object.WFootnotes;

public class FootnoteIndex extends BaseValueList<WFootnote> {

    private WFootnotes footnotes;

    public FootnoteIndex(WFootnotes footnotes) {
        this.footnotes = footnotes;
        for (MsNode f : footnotes) {
            if (!f.is(WordTag.footnote)) continue;
            WFootnote footnote = (WFootnote) f;
            put(footnote.id, footnote);
        }
    }
}
