/*
 * Wraps a PDF action dictionary; create() switches on the /S name to build a URI, Named or
 * JavaScript subclass and otherwise falls back to this plain class, whose kind tests all give
 * false.
 */
package unnamed;

/**
 * The action of a link or annotation; create() makes the kind its /S entry names.
 */
public class Action2 extends BaseState
{
	public String name;

	public Action2(BaseState parent, Attribute a)
	{
		super("Action", parent);
		subtype = "Action";
		name = a.get("S").resolveString("");
	}

	public static Action2 create(BaseState parent, Attribute a)
	{
		switch (a.get("S").resolveString(""))
		{
			case "URI": return new UriAction(parent, a);
			case "Named": return new NamedAction(parent, a);
			case "JavaScript": return new ScriptPageAction(parent, a);
			default: return new Action2(parent, a);
		}
	}

	public boolean isNamed()
	{
		return false;
	}

	public boolean isExternal()
	{
		return false;
	}

	public boolean isScriptPage()
	{
		return false;
	}

	@Override
	public String sticker()
	{
		// For a plain action whose /S is GoTo, this gives Action[GoTo].
		return subtype + "[" + name + "]";
	}
}
