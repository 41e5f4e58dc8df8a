package garrovel.format.akomantoso;

import garrovel.common.Documented;

/**
 * A keyword of the act's classification: its term, the category it belongs to and its weight.
 */
public class Keyword extends AkomaNode
{
    @Documented
    public String term = "";
    @Documented
    public String category = "";
    @Documented
    public float weight = 0;

    public Keyword(AkomaNode parent)
    {
        super("keyword", parent);
    }
}
