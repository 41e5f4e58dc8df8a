package unnamed;

import java.util.List;

public class GroupIterator extends ContentIterator
{

	private List<StoryElement> elements;
	private int index = 0;

	public GroupIterator(DocumentLoader owner, Style container, ItemGroup group)
	{
		super(owner, container, ContentType.Group);
		// The group is rendered once, in the constructor. Later changes to the group are not seen
		// by this iterator.
		this.elements = group.render();
	}

	@Override
	public StoryElement nextElement()
	{
		// Returns a new element that carries only the width, height and image, not the rendered
		// element itself.
		StoryElement element = null;
		if (hasNext())
		{
			element = new StoryElement();
			StoryElement next = elements.get(this.index++);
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
