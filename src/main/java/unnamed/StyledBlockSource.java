/*
 * Base for sources that hand out rendered blocks one at a time. A subclass answers hasNext,
 * nextElement and isComposite, while the loader, the paragraph style and the block type sit in
 * public fields. Consumed and flagged are plain flags, both false at first, changed only through
 * their setters.
 */
package unnamed;

/**
 * an iterator for document content, eg: text, tables, groups & rectangles.
 * @see BlockType
 */
 abstract public class StyledBlockSource 
{
	public DocumentLoader owner;
	public ParagraphStyle container;
	public BlockType type;
	private boolean consumed = false;
	private boolean flagged = false;
	
	public StyledBlockSource(DocumentLoader owner, ParagraphStyle container, BlockType type)
	{
		this.type = type;
		this.container = container;
		this.owner = owner;
	}

	/**
	 * Leaves owner and container null and sets only the type, NewLine.
	 */
	public StyledBlockSource()
	{
		this.type = BlockType.NewLine;
	}

	public BlockType getType() { return type; }
	
	protected void setType(BlockType type)
	{
		this.type = type;
	}

	public abstract RenderedBlock nextElement();
	public abstract boolean hasNext();
	public abstract boolean isComposite();
	public boolean isConsumed() { return consumed; }
	public void setConsumed(boolean consumed) { this.consumed = consumed; }
	public boolean isFlagged() { return flagged; }
	public void setFlagged(boolean flagged) {this.flagged = flagged; }
	public void setContainer(ParagraphStyle container) { this.container = container; }
	public ParagraphStyle getContainer() { return this.container; }
}
