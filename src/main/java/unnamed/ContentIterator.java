package unnamed;

/**
 * an iterator for document content, eg: text, tables, groups & rectangles.
 * @see ContentType
 */
 abstract public class ContentIterator 
{
	public DocumentLoader owner;
	public Style container;
	public ContentType type;
	/**
	 * consumed and flagged are stored here but never read by this class. Their meaning is set by
	 * whoever calls the setters.
	 */
	private boolean consumed = false;
	private boolean flagged = false;
	
	public ContentIterator(DocumentLoader owner, Style container, ContentType type)
	{
		this.type = type;
		this.container = container;
		this.owner = owner;
	}

	/**
	 * With no owner or container set, this constructor defaults the type to NewLine.
	 */
	public ContentIterator()
	{
		this.type = ContentType.NewLine;
	}

	public ContentType getType() { return type; }
	
	protected void setType(ContentType type)
	{
		this.type = type;
	}

	/**
	 * Implementations return null when hasNext is false rather than throwing an exception.
	 */
	public abstract StoryElement nextElement();
	public abstract boolean hasNext();
	public abstract boolean isComposite();
	public boolean isConsumed() { return consumed; }
	public void setConsumed(boolean consumed) { this.consumed = consumed; }
	public boolean isFlagged() { return flagged; }
	public void setFlagged(boolean flagged) {this.flagged = flagged; }
	public void setContainer(Style container) { this.container = container; }
	public Style getContainer() { return this.container; }
}
