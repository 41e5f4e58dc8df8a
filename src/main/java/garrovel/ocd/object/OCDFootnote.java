package garrovel.ocd.object;

/**
 * The content of a footnote, kept in the page content apart from the body text.
 */
public class OCDFootnote extends OCDContent
{
	public static final String TYPE = "footnote";

	/**
	 * Being a content, it is listed by id in the page's sub-contents map.
	 */
	public OCDFootnote(OCDNode parent)
	{
		super(TYPE, parent);
	}
}
