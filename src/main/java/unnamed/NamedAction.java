/*
 * Action holding the name read from the N entry, reported by getDestName and shown in its text
 * form.
 */
package unnamed;

public class NamedAction extends Action2 {
	private String destName = null;

	public NamedAction(BaseState parent, Attribute a) {
		super(parent, a);
		destName = a.get(new String[]{"N"}).asName().getValue();
	}

	public String getDestName() {
		return destName;
	}

	@Override
	public boolean isNamed() {
		return true;
	}

	@Override
	public String sticker() {
		return subtype + "[" + name + "]";
	}

	@Override
	public String toString() {
		// Debug text adds the destination name on a second line.
		return subtype + "[" + name + "]\nN[" + destName + "]";
	}
}
