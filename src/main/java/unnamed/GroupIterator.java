/*
 * Serves the blocks of an item group one at a time: the group is rendered once in the constructor,
 * and each nextElement call returns a new block copying the width, height and image of the next
 * entry.
 */
package unnamed;

import java.util.List;

public class GroupIterator extends StyledBlockSource
{

	private List<RenderedBlock> elements;
	private int index = 0;

	public GroupIterator(DocumentLoader owner, ParagraphStyle container, ItemGroup group)
	{
		super(owner, container, BlockType.Group);
		this.elements = group.render();
	}

	@Override
	public RenderedBlock nextElement()
	{
		RenderedBlock element = null;
		if (hasNext())
		{
			element = new RenderedBlock();
			RenderedBlock next = elements.get(this.index++);
			element.setWidth(next.getWidth());
			element.setHeight(next.getHeight());
			element.setImage(next.getImage());
		}
		return element;
	}

	@Override
	public boolean hasNext()
	{
		return elements != null && index < elements.size();
	}

	@Override
	public boolean isComposite()
	{
		return false;
	}

}
