/*
 * Ties a label string and its index to the Reporter it belongs to. Only the owner is fixed.
 */
package unnamed;

class OwnedLabel
{
	int index;
	String label;
	final Reporter owner;

	public OwnedLabel(final Reporter owner, final int index, final String label) {
		super();
		this.owner = owner;
		this.index = index;
		this.label = label;
	}			
}
