/*
 * Mutable index, offset and generation record tied to one fixed owner.
 */
package unnamed;

class ObjectRef
{

	protected int index;
  protected long offset;
  protected int generation;
	final ObjectOwner owner;

	ObjectRef(ObjectOwner owner)
  {
		this.owner = owner;
	}
}
