/*
 * Pairs a name with a node; resolve returns the node's target() rather than the node, and toString
 * prints "name > value".
 */
package unnamed;

public class NamedValue  {

	public String name;
	public Node2 value;


	public NamedValue(String name, Node2 value) {
		this.name = name;
		this.value = value;
	}


	public String getName() {
		return this.name;
	}


	public Node2 getValue() {
		return this.value;
	}


	public Node2 resolve() {
		return this.value.target();
	}


	@Override
	public String toString() {
		return name + " > " + value;
	}


}
