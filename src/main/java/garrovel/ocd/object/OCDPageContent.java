package garrovel.ocd.object;

/**
 * The content of a page: the root of everything it paints.
 */
public class OCDPageContent extends OCDContent
{
	public OCDPageContent(OCDPage page)
	{
		super(page);
	}

	/**
	 * Tells this content apart from other content as the page's root.
	 */
	@Override
	public boolean isPageContent()
	{
		return true;
	}
}
