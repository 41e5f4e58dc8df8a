package garrovel.ocd.object.metadata.dc;

/**
 * The Dublin Core elements.
 */
public enum DC
{
	/**
	 * The constant names are the element names that nsName writes, so renaming one changes the
	 * tag.
	 */
	title, creator, subject, description, publisher, contributor, date, type, format, identifier, source, language, relation, coverage, rights;

	/** The name with its namespace prefix, e.g. "dc:title". */
	public String nsName()
	{
		return "dc:" + name();
	}
}
