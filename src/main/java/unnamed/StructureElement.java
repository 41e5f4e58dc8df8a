package unnamed;

/**
 * An element of the tagged structure of a document, with its role, the page its content is on by
 * default and its kids: elements and object references.
 */
public class StructureElement extends BaseState
{
	/** The page of the element's content, when its kids do not tell another. */
	public Destination defaultPage;

	public StructureElement(BaseState parent, Attribute dict)
	{
		this(parent, dict, 0);
	}

	private StructureElement(BaseState parent, Attribute dict, int depth)
	{
		// An element without S takes the role StructTreeRoot.
		super(dict.get("S").resolveString("StructTreeRoot"), parent);
		defaultPage = dict.get("Pg").toDestination();
		// Without its own Pg, an element inherits its parent element's page.
		if (defaultPage == null && parent instanceof StructureElement)
			defaultPage = ((StructureElement) parent).defaultPage;
		Node2 kids = dict.get("K").resolve();
		// K is either one kid or an array of kids; a single kid is wrapped.
		for (Node2 k : kids instanceof ArrayValue ? kids : java.util.List.of(kids))
		{
			Attribute kid = k.asDict();
			// No kids are read below depth 64, which bounds the recursion.
			if (!kid.isValid() || depth > 64)
				continue;
			if (kid.type().equals("OBJR"))
				addChild(new ObjectPointer(this, kid));
			else if (kid.has("S"))
				addChild(new StructureElement(this, kid, depth + 1));
		}
	}

	/** True for the structure a word processor (Microsoft Word) writes. */
	public boolean isWordBased()
	{
		Document4 d = document();
		if (d == null)
			return false;
		String made = d.info().get("Producer").stringOr("") + " " + d.info().get("Creator").stringOr("");
		// Any occurrence of "Word" in Producer or Creator counts.
		return made.contains("Word");
	}
}
